/*
 * Receives JPush's results for alias, tag, tag-check and mobile-number operations and passes each,
 * with its context, to the matching method of the shared PushOperatorHandler instance. The
 * JPushMessageReceiver default for that callback then runs.
 */
package com.dorredex.customer;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dorredex.customer.util.PushOperatorHandler;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		// The handler is called before the superclass callback, so it sees each result first. All
		// four callbacks keep this order.
		PushOperatorHandler.getInstance().handleAliasResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
		// Tag-check results go to their own handler method, apart from the tag results handled
		// below.
		PushOperatorHandler.getInstance().handleCheckTagResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		PushOperatorHandler.getInstance().handleMobileNumberResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	@Override
	public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
		PushOperatorHandler.getInstance().handleTagResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}
}

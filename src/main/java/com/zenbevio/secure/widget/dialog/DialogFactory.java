/*
 * Builds and shows tip dialogs with up to two buttons. The shorter overloads fill in the default
 * cancel and confirm labels and a null icon, and all of them end in the seven-argument create.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

public class DialogFactory {

	// 可灰黄类型对话框.
	public static ActionDialog create(Context context, String content, View.OnClickListener left,
			View.OnClickListener right) {
		return create(context, content, left, UiStrings.CANCEL, right,
				UiStrings.CONFIRM);
	}

	// 可灰黄类型对话框改变图标对象
	public static ActionDialog create(Context context, String content, View.OnClickListener left,
			View.OnClickListener right, Drawable drawable) {
		return create(context, content, left, UiStrings.CANCEL, right,
				UiStrings.CONFIRM, drawable);
	}

	// 可灰黄类型对话框改变两个按钮文本内容
	public static ActionDialog create(Context context, String content, View.OnClickListener left,
			String leftButton, View.OnClickListener right, String rightButton) {
		return create(context, content, left, leftButton, right, rightButton,
				null);
	}

	// 可灰黄类型对话框改变两个按钮文本内容及图标对象
	public static ActionDialog create(Context context, String content, View.OnClickListener left,
			String leftButton, View.OnClickListener right, String rightButton, Drawable drawable) {
		// A null listener leaves out its button. Left becomes a gray button and right a bright
		// one, each wrapped in a forwarding listener.
		ActionDialog dialog = new ActionDialog(context);
		if (left != null) {
			dialog.bindButton(new ForwardingClickListener(left), leftButton, new ButtonGray(context));
		}
		if (right != null) {
			dialog.bindButton(new ForwardingClickHandler(right), rightButton, new ButtonBright(context));
		}
		// Buttons are laid out only when at least one was bound; with both listeners null, the
		// dialog shows just the message and title.
		if (right != null || left != null) {
			dialog.layoutButtons();
		}
		dialog.addMessage(content, drawable);

		dialog.setTitle(UiStrings.TIP);
		// The dialog is already visible when it is returned, so callers keep it only to change or
		// dismiss it later.
		dialog.show();
		return dialog;
	}
}

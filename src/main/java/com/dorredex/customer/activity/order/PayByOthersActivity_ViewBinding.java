/*
 * Connects PayByOthersActivity's view fields and click handler to a view tree. The constructor
 * looks up each view by id, fails if a required one is missing or cannot be cast, and stores the
 * three clickable views so unbind can detach their listeners. Their clicks reach onViewClicked
 * through DebouncingOnClickListener, which drops repeat clicks arriving too close together. unbind
 * clears every field and may be called only once.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class PayByOthersActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private PayByOthersActivity target;
    private View view2131230874;
    private View view2131230908;
    private View view2131231114;

    @UiThread
    public PayByOthersActivity_ViewBinding(final PayByOthersActivity target, View source) {

        this.target = target;
        View view = Utils.findRequiredView(source, R.id.im_Back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_Back, "field 'imBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        this.view2131231114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_Right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_Right, "field 'tvRight'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_Price, "field 'tvPrice'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_Pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view2, R.id.btn_Pay, "field 'btnPay'", TextView.class);
        this.view2131230908 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                target.onViewClicked(view3);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btn_FriendPay, "field 'btnFriendPay' and method 'onViewClicked'");
        target.btnFriendPay = Utils.castView(view3, R.id.btn_FriendPay, "field 'btnFriendPay'", TextView.class);
        this.view2131230874 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view4) {
                target.onViewClicked(view4);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException.
        PayByOthersActivity payByOthersActivity = this.target;
        if (payByOthersActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the activity's fields are
        // nulled.
        this.target = null;
        payByOthersActivity.imBack = null;
        payByOthersActivity.tvTitle = null;
        payByOthersActivity.imRight = null;
        payByOthersActivity.tvRight = null;
        payByOthersActivity.tvPrice = null;
        payByOthersActivity.btnPay = null;
        payByOthersActivity.btnFriendPay = null;
        // Removing the listeners stops later clicks on these views from reaching the released
        // activity.
        this.view2131231114.setOnClickListener(null);
        this.view2131231114 = null;
        this.view2131230908.setOnClickListener(null);
        this.view2131230908 = null;
        this.view2131230874.setOnClickListener(null);
        this.view2131230874 = null;
    }
}

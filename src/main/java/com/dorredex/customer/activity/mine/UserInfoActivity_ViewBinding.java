/*
 * Connects the activity's @BindView fields and click method to views found in a layout, and undoes
 * that on unbind. The constructor looks up each required view by id in source and assigns it to
 * the target's field. The three clickable views also get a debounced listener that forwards to
 * onViewClicked(View). unbind nulls those fields, removes the listeners and drops the target, so a
 * second unbind call throws.
 */
package com.dorredex.customer.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here is how a repeated unbind is detected.
     */
    private UserInfoActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View imBackView;
    private View btnLlImageView;
    private View btnLlNameView;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // The text argument names the field and method for the error raised when the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
        target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
        imBackView = view;
        // The debouncing listener drops rapid repeat clicks before calling the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ll_image, "field 'btnLlImage' and method 'onViewClicked'");
        target.btnLlImage = Utils.castView(view, R.id.btn_ll_image, "field 'btnLlImage'", LinearLayout.class);
        btnLlImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ll_name, "field 'btnLlName' and method 'onViewClicked'");
        target.btnLlName = Utils.castView(view, R.id.btn_ll_name, "field 'btnLlName'", LinearLayout.class);
        btnLlNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCustomerImage = Utils.findRequiredViewAsType(source, R.id.iv_customer_image, "field 'ivCustomerImage'", ImageView.class);
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
        target.bigQrCode = Utils.findRequiredViewAsType(source, R.id.bigQrCode, "field 'bigQrCode'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind hits the exception above.
        this.target = null;

        target.imBack = null;
        target.tvTitle = null;
        target.imRight = null;
        target.tvRight = null;
        target.btnLlImage = null;
        target.btnLlName = null;
        target.ivCustomerImage = null;
        target.tvCustomerName = null;
        target.qrCode = null;
        target.bigQrCode = null;

        // Removing the listeners stops them from calling back into the released activity.
        imBackView.setOnClickListener(null);
        imBackView = null;
        btnLlImageView.setOnClickListener(null);
        btnLlImageView = null;
        btnLlNameView.setOnClickListener(null);
        btnLlNameView = null;
    }
}

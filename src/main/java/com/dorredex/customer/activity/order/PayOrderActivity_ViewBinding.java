/*
 * Binds the views of a PayOrderActivity layout into the activity's fields and sends clicks on the
 * back image, the pay button, the other-pay button and the right image to its onViewClicked(View)
 * handler. Every lookup is required, so `source` must hold each id with the declared type, or the
 * constructor throws partway through. The binding keeps the target and the four clickable views
 * until unbind. unbind nulls every field it set and detaches the listeners; a second call throws.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  private View imBackView;

  private View btnPayView;

  private View btnOtherPayView;

  private View imRightView;

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are first looked up untyped so the same View can be cast into the activity
    // field and also kept in imBackView for unbind. The description string is the text the
    // exception quotes if im_back is missing.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Every click here goes through a debouncing listener, so a rapid second tap is dropped until
    // the main thread has handled the first. The handler receives the tapped View, so one method
    // serves all four ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast is checked, so the view at rl_title must be a RelativeLayout or binding throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'tvTitle'", RelativeLayout.class);
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    target.tvSumPrice = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'", TextView.class);
    // The list view is only assigned here; this binding sets no adapter or listener on it.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'myListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_pay, "field 'btnOtherPay' and method 'onViewClicked'");
    target.btnOtherPay = Utils.castView(view, R.id.btn_other_pay, "field 'btnOtherPay'", TextView.class);
    btnOtherPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderActivity target = this.target;
    // The target doubles as the bound flag. It is null only after a previous unbind, so a repeat
    // call fails here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.tvAddress1 = null;
    target.tvInfo1 = null;
    target.tvAddress2 = null;
    target.tvInfo2 = null;
    target.tvSumPrice = null;
    target.myListView = null;
    target.btnPay = null;
    target.btnOtherPay = null;
    target.imRight = null;

    // Listeners are removed through the held Views, not the activity's fields, which were just
    // nulled. This drops the anonymous listeners' reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnOtherPayView.setOnClickListener(null);
    btnOtherPayView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
  }
}

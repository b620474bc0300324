/*
 * Binds the views of the order detail screen to the fields of an OrderInfoActivity, in the
 * ButterKnife style. The constructor looks up each required view in source, casts it and assigns
 * it to the target's field. The back icon, the right icon and the call button are also kept in
 * this binder's own fields, and each gets a debouncing click listener that forwards to
 * target.onViewClicked. unbind clears the target's fields and those three listeners, and it may
 * run only once.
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
import com.dorredex.customer.weight.MyListView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderInfoActivity target;

  /**
   * Held here so that unbind can detach the listener even after target.imBack has been set to
   * null.
   */
  private View imBackView;

  private View imRightView;

  private View btnCallView;

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The three click listeners all forward to the same onViewClicked, which dispatches on view
    // id; the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The list view must be a MyListView in the layout; castView throws on any other view type.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.myListView, "field 'myListView'", MyListView.class);
    target.tvTruckMode = Utils.findRequiredViewAsType(source, R.id.tv_truckMode, "field 'tvTruckMode'", TextView.class);
    target.tvDriverArrived = Utils.findRequiredViewAsType(source, R.id.tv_driver_arrived, "field 'tvDriverArrived'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCAddress = Utils.findRequiredViewAsType(source, R.id.tv_c_address, "field 'tvCAddress'", TextView.class);
    target.tvRAddress = Utils.findRequiredViewAsType(source, R.id.tv_r_address, "field 'tvRAddress'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvOrderFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_order_finishTime, "field 'tvOrderFinishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    // The call button is bound as a TextView, so any TextView subclass in the layout satisfies
    // this cast.
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", TextView.class);
    btnCallView = view;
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
    OrderInfoActivity target = this.target;
    // A second call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.myListView = null;
    target.tvTruckMode = null;
    target.tvDriverArrived = null;
    target.tvOrderNum = null;
    target.tvCAddress = null;
    target.tvRAddress = null;
    target.tvOrderPrice = null;
    target.tvCarType = null;
    target.tvOrderFinishTime = null;
    target.btnCall = null;

    // The listeners are detached through this binder's own view references, so clearing the
    // target's fields above does not affect this step.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}

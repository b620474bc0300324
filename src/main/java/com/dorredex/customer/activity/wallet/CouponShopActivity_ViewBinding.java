/*
 * Finds each view of CouponShopActivity's layout inside source and assigns it to the activity's
 * fields. It also routes clicks on tv_rule and im_back to onViewClicked. Required lookups throw
 * when an id is absent or has the wrong type. unbind clears the fields and listeners and may run
 * only once.
 */
package com.dorredex.customer.activity.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class CouponShopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as cleared.
   */
  private CouponShopActivity target;

  /**
   * Kept only so unbind can remove the listener it sets.
   */
  private View viewTvRule;

  private View viewImBack;

  @UiThread
  public CouponShopActivity_ViewBinding(final CouponShopActivity target, View source) {
    this.target = target;

    View view;
    target.imCouponBg = Utils.findRequiredViewAsType(source, R.id.im_coupon_bg, "field 'imCouponBg'", ImageView.class);
    // tv_rule is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    viewTvRule = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to onViewClicked,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // im_back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.im_back, "method 'onViewClicked'");
    viewImBack = view;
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
    CouponShopActivity target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imCouponBg = null;
    target.tvRule = null;
    target.recyclerView = null;
    target.ivNoTip = null;
    target.btnFunction = null;
    target.llNo = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
    viewImBack.setOnClickListener(null);
    viewImBack = null;
  }
}

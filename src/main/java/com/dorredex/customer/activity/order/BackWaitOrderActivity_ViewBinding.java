/*
 * ButterKnife binder for BackWaitOrderActivity. The constructor finds each required view under the
 * source view by id, casts it and stores it in the matching activity field. It also attaches a
 * debouncing click listener that calls onViewClicked(View) to the six views bound to iv_back,
 * iv_right, btn_start_ads, btn_end_ads, btn_order_time and ll_order_msg. unbind clears all those
 * fields and listeners, so the activity drops its references to the layout, and it can run only
 * once per binder.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class BackWaitOrderActivity_ViewBinding implements Unbinder {
  private BackWaitOrderActivity target;

  /**
   * Clickable views are kept in their own fields so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnStartAds;

  private View viewBtnEndAds;

  private View viewBtnOrderTime;

  private View viewLlOrderMsg;

  @UiThread
  public BackWaitOrderActivity_ViewBinding(final BackWaitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The field imBack is read from the id iv_back and tvTitle from iv_title; the description
    // string names the field, so a missing id reports which field failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.iv_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener drops a click that arrives while another click is still being
        // handled, so quick double taps call onViewClicked once.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.iv_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRight is bound by type only, with no listener, like the plain views further down.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // btn_start_ads, btn_end_ads and btn_order_time are cast to TextView, so the views with those
    // ids in the layout must be TextViews or subclasses.
    view = Utils.findRequiredView(source, R.id.btn_start_ads, "field 'btnStartAds' and method 'onViewClicked'");
    target.btnStartAds = Utils.castView(view, R.id.btn_start_ads, "field 'btnStartAds'", TextView.class);
    viewBtnStartAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_ads, "field 'btnEndAds' and method 'onViewClicked'");
    target.btnEndAds = Utils.castView(view, R.id.btn_end_ads, "field 'btnEndAds'", TextView.class);
    viewBtnEndAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_time, "field 'btnOrderTime' and method 'onViewClicked'");
    target.btnOrderTime = Utils.castView(view, R.id.btn_order_time, "field 'btnOrderTime'", TextView.class);
    viewBtnOrderTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to llTopBar are display-only: findRequiredViewAsType both finds and
    // casts them, and a missing id or a wrong type throws at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvCAddress = Utils.findRequiredViewAsType(source, R.id.tv_c_address, "field 'tvCAddress'", TextView.class);
    target.tvRAddress = Utils.findRequiredViewAsType(source, R.id.tv_r_address, "field 'tvRAddress'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.ivDriverImage = Utils.findRequiredViewAsType(source, R.id.iv_driver_image, "field 'ivDriverImage'", ImageView.class);
    target.ivDriverNum = Utils.findRequiredViewAsType(source, R.id.iv_driver_num, "field 'ivDriverNum'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvIvDriverNumMsg = Utils.findRequiredViewAsType(source, R.id.tv_iv_driver_num_msg, "field 'tvIvDriverNumMsg'", TextView.class);
    target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rlDriver'", RelativeLayout.class);
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", LinearLayout.class);
    // The order-message row is the only layout container given a click handler; it calls the same
    // onViewClicked with itself as the argument.
    view = Utils.findRequiredView(source, R.id.ll_order_msg, "field 'llOrderMsg' and method 'onViewClicked'");
    target.llOrderMsg = Utils.castView(view, R.id.ll_order_msg, "field 'llOrderMsg'", LinearLayout.class);
    viewLlOrderMsg = view;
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
    BackWaitOrderActivity target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views even if the activity
    // outlives its layout.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.btnStartAds = null;
    target.btnEndAds = null;
    target.btnOrderTime = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivNoTip = null;
    target.btnFunction = null;
    target.llNo = null;
    target.tvOrderType = null;
    target.tvOrderTime = null;
    target.tvCAddress = null;
    target.tvRAddress = null;
    target.tvOrderPrice = null;
    target.ivDriverImage = null;
    target.ivDriverNum = null;
    target.tvOrderNo = null;
    target.tvIvDriverNumMsg = null;
    target.rlDriver = null;
    target.llTopBar = null;
    target.llOrderMsg = null;

    // Each listener is removed before its view reference is dropped, so a later click on a view
    // that is still attached cannot reach the cleared activity.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnStartAds.setOnClickListener(null);
    viewBtnStartAds = null;
    viewBtnEndAds.setOnClickListener(null);
    viewBtnEndAds = null;
    viewBtnOrderTime.setOnClickListener(null);
    viewBtnOrderTime = null;
    viewLlOrderMsg.setOnClickListener(null);
    viewLlOrderMsg = null;
  }
}

/*
 * Binds WaitOrderActivity's annotated view fields and click handlers to a view tree and clears
 * them in unbind. The constructor looks up each id in the source, casts it and stores it on the
 * activity; six clickable views (back, right icon, location, cancel, thank-price and reorder) get
 * debounced listeners and are kept in private fields for unbind. Back is the one view wired to two
 * handlers, a no-argument onViewClicked and onViewClicked(View). unbind nulls every field and
 * listener and throws if run twice.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorredex.customer.R;

public class WaitOrderActivity_ViewBinding implements Unbinder {
  private WaitOrderActivity target;

  private View viewImBack;

  private View viewImRight;

  private View viewBtnLocation;

  private View viewBtnCancel;

  private View viewBtnThankPrice;

  private View viewBtnReOrder;

  @UiThread
  public WaitOrderActivity_ViewBinding(final WaitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description names two methods because two handlers are bound to im_back; a missing id
    // throws with this text.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack', method 'onViewClicked', and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Calls the no-argument onViewClicked first, then onViewClicked with the view, in that order
      // on each back tap the debounce lets through.
      @Override
      public void doClick(View v) {
        target.onViewClicked();
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // This layout uses underscore ids such as btn_location, unlike TransportOrderActivity's
    // btnLocation, while the field names match.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    // Cancel, thank-price and reorder are bound as LinearLayout rows, so the whole row takes the
    // tap.
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", LinearLayout.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThankPrice = Utils.findRequiredViewAsType(source, R.id.tv_thank_price, "field 'tvThankPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_thank_price, "field 'btnThankPrice' and method 'onViewClicked'");
    target.btnThankPrice = Utils.castView(view, R.id.btn_thank_price, "field 'btnThankPrice'", LinearLayout.class);
    viewBtnThankPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMakeTime = Utils.findRequiredViewAsType(source, R.id.tv_make_time, "field 'tvMakeTime'", TextView.class);
    // The field keeps the underscore name tv_wait_tip as declared on the activity.
    target.tv_wait_tip = Utils.findRequiredViewAsType(source, R.id.tv_wait_tip, "field 'tv_wait_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_order, "field 'btnReOrder' and method 'onViewClicked'");
    target.btnReOrder = Utils.castView(view, R.id.btn_re_order, "field 'btnReOrder'", LinearLayout.class);
    viewBtnReOrder = view;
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
    WaitOrderActivity target = this.target;
    // target is null after a first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.mapView = null;
    target.btnLocation = null;
    target.btnCancel = null;
    target.tvThankPrice = null;
    target.btnThankPrice = null;
    target.tvMakeTime = null;
    target.tv_wait_tip = null;
    target.btnReOrder = null;

    // Each stored view drops its listener, which captured the activity, and then the reference
    // itself.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnThankPrice.setOnClickListener(null);
    viewBtnThankPrice = null;
    viewBtnReOrder.setOnClickListener(null);
    viewBtnReOrder = null;
  }
}

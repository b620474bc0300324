/*
 * Binds the ReleaseOrderActivity layout into twenty-two activity fields and wires twelve clickable
 * views to the activity's click handlers. Eleven of them pass the tapped view to
 * onViewClicked(View). The back image first calls the no-argument onViewClicked() and then
 * onViewClicked(View), so both run on each accepted tap, in that order. Every lookup is required,
 * so `source` must hold all ids with the declared types or the constructor throws partway. unbind
 * nulls every field, then removes the twelve listeners through the views kept in this binding; a
 * second call throws.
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

import com.dorredex.customer.R;

public class ReleaseOrderActivity_ViewBinding implements Unbinder {
  private ReleaseOrderActivity target;

  /**
   * There is one held View per clickable id. Each is assigned once in the constructor and read
   * only by unbind to detach its listener.
   */
  private View imBackView;

  private View imRightView;

  private View tvMakeTimeView;

  private View tvCarTypeView;

  private View tvSafePriceView;

  private View tvRemarkView;

  private View tvThanksPriceView;

  private View btnPayOrderView;

  private View btnPriceDetailView;

  private View btnQuestionView;

  private View llMakeTimeView;

  private View tvCheckPriceView;

  @UiThread
  public ReleaseOrderActivity_ViewBinding(final ReleaseOrderActivity target, View source) {
    this.target = target;

    View view;
    // The description names the handler twice because two methods are bound to im_back. It is the
    // text quoted if the id is missing.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack', method 'onViewClicked', and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The order matters: onViewClicked() runs before onViewClicked(v), so any state the
        // no-argument handler changes is already in place when the view-based handler sees the
        // same tap.
        target.onViewClicked();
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
    target.tvAddress1 = Utils.findRequiredViewAsType(source, R.id.tv_address1, "field 'tvAddress1'", TextView.class);
    target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
    target.tvAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_address2, "field 'tvAddress2'", TextView.class);
    target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
    // tvMakeTime is both a displayed field and a click target. The untyped view is kept for
    // unbind, while castView throws with the field name if the layout gives it a type other than
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_make_time, "field 'tvMakeTime' and method 'onViewClicked'");
    target.tvMakeTime = Utils.castView(view, R.id.tv_make_time, "field 'tvMakeTime'", TextView.class);
    tvMakeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvDistance, like tvTitle and tvPrice, is display-only: it is cast directly with
    // findRequiredViewAsType and gets neither a held View nor a listener.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType' and method 'onViewClicked'");
    target.tvCarType = Utils.castView(view, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    tvCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safe_price, "field 'tvSafePrice' and method 'onViewClicked'");
    target.tvSafePrice = Utils.castView(view, R.id.tv_safe_price, "field 'tvSafePrice'", TextView.class);
    tvSafePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    tvRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvPrice is read-only here, while the neighbouring tvThanksPrice below is clickable; only the
    // latter is tracked for listener removal.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_thanks_price, "field 'tvThanksPrice' and method 'onViewClicked'");
    target.tvThanksPrice = Utils.castView(view, R.id.tv_thanks_price, "field 'tvThanksPrice'", TextView.class);
    tvThanksPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_order, "field 'btnPayOrder' and method 'onViewClicked'");
    target.btnPayOrder = Utils.castView(view, R.id.btn_pay_order, "field 'btnPayOrder'", TextView.class);
    btnPayOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btnPriceDetail is an ImageView while btnPayOrder is a TextView. The handler receives a plain
    // View either way, so the widget type does not affect which handler is called.
    view = Utils.findRequiredView(source, R.id.btn_price_detail, "field 'btnPriceDetail' and method 'onViewClicked'");
    target.btnPriceDetail = Utils.castView(view, R.id.btn_price_detail, "field 'btnPriceDetail'", ImageView.class);
    btnPriceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvRight, tvMakeTime2 and, later, ivMakeTime get no listeners from this binding; a tap on
    // them reaches the handler only if an ancestor wired here receives it.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvMakeTime2 = Utils.findRequiredViewAsType(source, R.id.tv_make_time2, "field 'tvMakeTime2'", TextView.class);
    // The activity field is named btn_question, unlike the camelCase fields around it. The held
    // View uses btnQuestionView, and unbind clears both names.
    view = Utils.findRequiredView(source, R.id.btn_question, "field 'btn_question' and method 'onViewClicked'");
    target.btn_question = Utils.castView(view, R.id.btn_question, "field 'btn_question'", ImageView.class);
    btnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If the layout nests tv_make_time inside ll_make_time, a tap can reach the handler through
    // either one. The handler should accept both ids.
    view = Utils.findRequiredView(source, R.id.ll_make_time, "field 'llMakeTime' and method 'onViewClicked'");
    target.llMakeTime = Utils.castView(view, R.id.ll_make_time, "field 'llMakeTime'", LinearLayout.class);
    llMakeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMakeTime = Utils.findRequiredViewAsType(source, R.id.iv_make_time, "field 'ivMakeTime'", ImageView.class);
    // This is the last required lookup. If any earlier line throws, the fields and listeners set
    // before it stay in place, because the constructor does not roll back.
    view = Utils.findRequiredView(source, R.id.tv_check_price, "field 'tvCheckPrice' and method 'onViewClicked'");
    target.tvCheckPrice = Utils.castView(view, R.id.tv_check_price, "field 'tvCheckPrice'", TextView.class);
    tvCheckPriceView = view;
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
    ReleaseOrderActivity target = this.target;
    // The target doubles as the bound flag. Nulling it before any field is touched makes a repeat
    // unbind fail here instead of partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvAddress1 = null;
    target.tvInfo1 = null;
    target.tvAddress2 = null;
    target.tvInfo2 = null;
    target.tvMakeTime = null;
    target.tvDistance = null;
    target.tvCarType = null;
    target.tvSafePrice = null;
    target.tvRemark = null;
    target.tvPrice = null;
    target.tvThanksPrice = null;
    target.btnPayOrder = null;
    target.btnPriceDetail = null;
    target.tvRight = null;
    target.tvMakeTime2 = null;
    target.btn_question = null;
    target.llMakeTime = null;
    target.ivMakeTime = null;
    target.tvCheckPrice = null;

    // Listeners are removed through the held Views in constructor order. Nulling each afterwards
    // drops the binding's last reference to that view and to the listener that captured the
    // activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
    tvMakeTimeView.setOnClickListener(null);
    tvMakeTimeView = null;
    tvCarTypeView.setOnClickListener(null);
    tvCarTypeView = null;
    tvSafePriceView.setOnClickListener(null);
    tvSafePriceView = null;
    tvRemarkView.setOnClickListener(null);
    tvRemarkView = null;
    tvThanksPriceView.setOnClickListener(null);
    tvThanksPriceView = null;
    btnPayOrderView.setOnClickListener(null);
    btnPayOrderView = null;
    btnPriceDetailView.setOnClickListener(null);
    btnPriceDetailView = null;
    btnQuestionView.setOnClickListener(null);
    btnQuestionView = null;
    llMakeTimeView.setOnClickListener(null);
    llMakeTimeView = null;
    tvCheckPriceView.setOnClickListener(null);
    tvCheckPriceView = null;
  }
}

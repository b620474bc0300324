/*
 * Binds the views of an order evaluation screen to the fields of an OrderEvaActivity, in the
 * ButterKnife style. The constructor looks up each required view in source, casts it to the
 * expected type and assigns it to a field of target. The back icon and the commit button are also
 * kept in this binder's own fields, and both get a debouncing click listener that calls
 * target.onViewClicked. unbind clears the target's view fields and those two listeners, and it may
 * run only once.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderEvaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderEvaActivity target;

  /**
   * Kept separately from target.imBack so that unbind can remove the click listener after the
   * target's field has been cleared.
   */
  private View imBackView;

  private View btnCommitView;

  @UiThread
  public OrderEvaActivity_ViewBinding(final OrderEvaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // Both clickable views call the single onViewClicked, which must tell them apart by view id;
    // the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.m_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.idFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flow_layout, "field 'idFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    target.tvStartLv = Utils.findRequiredViewAsType(source, R.id.tv_start_lv, "field 'tvStartLv'", TextView.class);
    // The field is bound as an EditText, so the layout view with this id must be one; castView
    // throws on any other view type.
    target.tvEvaReason = Utils.findRequiredViewAsType(source, R.id.tv_evaReason, "field 'tvEvaReason'", EditText.class);
    target.tvReasonListener = Utils.findRequiredViewAsType(source, R.id.tv_reason_listener, "field 'tvReasonListener'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverArrived = Utils.findRequiredViewAsType(source, R.id.tv_driver_arrived, "field 'tvDriverArrived'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderEvaActivity target = this.target;
    // A second call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.mRatingBar = null;
    target.idFlowLayout = null;
    target.btnCommit = null;
    target.tvLv = null;
    target.tvStartLv = null;
    target.tvEvaReason = null;
    target.tvReasonListener = null;
    target.tvDriverName = null;
    target.tvDriverArrived = null;

    // The listeners are removed through this binder's own view references, so it does not matter
    // that the target's fields were nulled above.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}

/*
 * Binds OrderCancelFragment's list, refresh layout and empty-state views by id. It adds no click
 * handlers, so it keeps nothing but the target for unbind. unbind nulls target first, so a second
 * call throws, and then clears the five fields.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class OrderCancelFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it; unbind uses it to detect a repeat call.
   */
  private OrderCancelFragment target;

  @UiThread
  public OrderCancelFragment_ViewBinding(final OrderCancelFragment target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if recycler_view, swipe_refresh_layout, ll_no,
    // iv_no_tip or btn_function is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", RelativeLayout.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_function, "field 'btnFunction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llNo = null;
    target.ivNoTip = null;
    target.btnFunction = null;
  }
}

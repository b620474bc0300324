/*
 * Binds OrderIngFragment's function button, empty-state icon and layout, list and refresh layout
 * by id, with no click listeners. unbind allows one call: it nulls target, then clears the five
 * fields.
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

public class OrderIngFragment_ViewBinding implements Unbinder {
  private OrderIngFragment target;

  @UiThread
  public OrderIngFragment_ViewBinding(final OrderIngFragment target, View source) {
    this.target = target;

    // These ids differ in case from the sibling fragments' ids: btn_Function, ll_No, recyclerView
    // and swipeRefreshLayout. The layout must declare these exact names.
    target.btnFunction = Utils.findRequiredViewAsType(source, R.id.btn_Function, "field 'btnFunction'", TextView.class);
    target.ivNoTip = Utils.findRequiredViewAsType(source, R.id.iv_no_tip, "field 'ivNoTip'", ImageView.class);
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_No, "field 'llNo'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Each lookup throws, naming the field, if the view is absent or has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderIngFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy is used because this.target was nulled just above.
    target.btnFunction = null;
    target.ivNoTip = null;
    target.llNo = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}

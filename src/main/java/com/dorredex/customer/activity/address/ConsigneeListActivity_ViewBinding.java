/*
 * Wires a ConsigneeListActivity to its layout. It fills the title, right image, RecyclerView and
 * SwipeRefreshLayout fields, and routes clicks on the back image and the btnAdd TextView to one
 * onViewClicked(View) handler. Every lookup is required, so a layout without one of these ids
 * fails as soon as the binding is constructed. unbind() may run only once; it clears the
 * activity's view fields and then removes both click listeners.
 */
package com.dorredex.customer.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class ConsigneeListActivity_ViewBinding implements Unbinder {
  private ConsigneeListActivity target;

  private View imBackView;
  /**
   * Held only so unbind() can remove its click listener; the activity's own btnAdd reference is
   * cleared separately.
   */
  private View btnAddView;

  @UiThread
  public ConsigneeListActivity_ViewBinding(ConsigneeListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has finished
    // dispatching on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", TextView.class);
    btnAddView = view;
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
    ConsigneeListActivity target = this.target;
    // Guards against a second unbind(); without it, the already-null listener views below would
    // throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.btnAdd = null;

    // Views are detached after the fields are nulled; the order between the two steps does not
    // matter, since both only drop references.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}

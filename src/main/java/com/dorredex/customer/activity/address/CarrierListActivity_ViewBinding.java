/*
 * Finds the carrier list screen's views inside a source view, stores them in fields of a
 * CarrierListActivity, and sends clicks on the back image and the add button to
 * onViewClicked(View). That method receives the clicked view, so it can tell the two apart. The
 * constructor binds everything in one pass, and unbind() undoes it exactly once by nulling those
 * fields and detaching both listeners.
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

public class CarrierListActivity_ViewBinding implements Unbinder {
  private CarrierListActivity target;

  private View imBackView;
  private View btnAddView;

  @UiThread
  public CarrierListActivity_ViewBinding(CarrierListActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is looked up once and then cast. A
    // missing id, or a view that is not an ImageView, throws IllegalStateException while binding.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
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
    CarrierListActivity target = this.target;
    // Nulling target first makes a second unbind() stop here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.btnAdd = null;

    // The anonymous listeners captured the activity, so detaching them stops the views from
    // keeping it reachable.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}

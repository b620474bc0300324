/*
 * Looks up the header views, a ListView, a TextView held as dialog, and a SideBar in the source
 * view and assigns them to a SelectCarTypeActivity. Only the back image gets a click handler,
 * which calls the activity's argument-free onViewClicked(). unbind() nulls all seven fields once
 * and removes that single listener.
 */
package com.dorredex.customer.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;
import com.dorredex.customer.weight.city.SideBar;

public class SelectCarTypeActivity_ViewBinding implements Unbinder {
  private SelectCarTypeActivity target;

  /**
   * The only view given a listener, so the only one this binding keeps for unbind().
   */
  private View imBackView;

  @UiThread
  public SelectCarTypeActivity_ViewBinding(SelectCarTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is discarded because the target's handler takes no arguments and is
        // bound only to the back image.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // R.id.car_list must be a ListView and R.id.sidrbar a SideBar, or the cast fails during
    // binding.
    target.carListView = Utils.findRequiredViewAsType(source, R.id.car_list, "field 'carListView'", ListView.class);
    // Bound as a plain TextView field with no listener; any use of it is up to the activity.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding no longer references the activity, and any later unbind() call
    // throws above.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.carListView = null;
    target.dialog = null;
    target.sideBar = null;

    // Removing the listener drops the view's link to the captured activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
  }
}

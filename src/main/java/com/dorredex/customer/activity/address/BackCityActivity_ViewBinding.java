/*
 * Connects BackCityActivity's @BindView fields and its onViewClicked handler to the views of its
 * layout for Butter Knife. ButterKnife.bind in the activity's onCreate creates this object. The
 * constructor looks up each required view by ID, throwing if one is missing or of the wrong type.
 * It also hooks the back, clear and confirm views to onViewClicked, and unbind later clears the
 * same fields and listeners.
 */
package com.dorredex.customer.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;
import com.dorredex.customer.weight.MyGridView;
import com.dorredex.customer.weight.city.SideBar;

public class BackCityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private BackCityActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View imBackView;

  private View tvRightView;

  private View btnClearView;

  @UiThread
  public BackCityActivity_ViewBinding(final BackCityActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    // The debouncing listener drops rapid repeat taps, then passes the view on to onViewClicked,
    // which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_listview, "field 'cityListView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.headCityGridView = Utils.findRequiredViewAsType(source, R.id.head_city_grid_view, "field 'headCityGridView'", MyGridView.class);
    target.cityTip = Utils.findRequiredViewAsType(source, R.id.city_tip, "field 'cityTip'", TextView.class);
    target.headCityLl = Utils.findRequiredViewAsType(source, R.id.head_city_ll, "field 'headCityLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackCityActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etSearchKey = null;
    target.btnClear = null;
    target.cityListView = null;
    target.dialog = null;
    target.sideBar = null;
    target.headCityGridView = null;
    target.cityTip = null;
    target.headCityLl = null;

    // Listeners are removed before the view references are dropped, so these views stop calling
    // into the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}

/*
 * Looks up the views of a CarInfoSureActivity layout inside a given root view, stores them in the
 * activity's fields, and sends taps on five of them to the activity's single onViewClicked method.
 * The constructor does all lookups and listener wiring at once. unbind undoes this: it clears the
 * activity's fields, then detaches the listeners through references this object kept for that
 * purpose. unbind may run only once per instance, because the second call finds target already
 * null and throws.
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
import com.dorredex.customer.weight.MyGridView;

public class CarInfoSureActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the activity's fields can be cleared; null afterwards marks this binding
   * as spent.
   */
  private CarInfoSureActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnGoBack;

  private View viewBtnCarSure;

  private View viewIvVinImage;

  @UiThread
  public CarInfoSureActivity_ViewBinding(final CarInfoSureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the description string names the field and method in that error, so a layout lacking any
    // of these ids aborts the whole binding.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView throws if the view found under this id is not an ImageView, so a layout change to
    // another widget type fails here rather than later.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // The debouncing listener drops a repeated tap that arrives before the first one has been
    // handled, so one quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method; the activity tells them apart by the id of the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one call, used for views that need a field but no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.carGridView = Utils.findRequiredViewAsType(source, R.id.car_grid_view, "field 'carGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_back, "field 'btnGoBack' and method 'onViewClicked'");
    target.btnGoBack = Utils.castView(view, R.id.btn_go_back, "field 'btnGoBack'", LinearLayout.class);
    viewBtnGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_car_sure, "field 'btnCarSure' and method 'onViewClicked'");
    target.btnCarSure = Utils.castView(view, R.id.btn_car_sure, "field 'btnCarSure'", LinearLayout.class);
    viewBtnCarSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vin_image, "field 'ivVinImage' and method 'onViewClicked'");
    target.ivVinImage = Utils.castView(view, R.id.iv_vin_image, "field 'ivVinImage'", ImageView.class);
    viewIvVinImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkGridView = Utils.findRequiredViewAsType(source, R.id.check_grid_view, "field 'checkGridView'", MyGridView.class);
    target.etCheckRemark = Utils.findRequiredViewAsType(source, R.id.et_check_remark, "field 'etCheckRemark'", TextView.class);
    target.llCheckView = Utils.findRequiredViewAsType(source, R.id.ll_check_view, "field 'llCheckView'", LinearLayout.class);
    target.vFit = Utils.findRequiredViewAsType(source, R.id.v_fit, "field 'vFit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarInfoSureActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled listener
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.carGridView = null;
    target.btnGoBack = null;
    target.btnCarSure = null;
    target.tvVin = null;
    target.ivVinImage = null;
    target.checkGridView = null;
    target.etCheckRemark = null;
    target.llCheckView = null;
    target.vFit = null;

    // Removing the listener drops the anonymous class, which holds the activity through the
    // captured target.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnGoBack.setOnClickListener(null);
    viewBtnGoBack = null;
    viewBtnCarSure.setOnClickListener(null);
    viewBtnCarSure = null;
    viewIvVinImage.setOnClickListener(null);
    viewIvVinImage = null;
  }
}

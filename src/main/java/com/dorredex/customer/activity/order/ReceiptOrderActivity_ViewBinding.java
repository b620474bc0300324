/*
 * Binds the views of a ReceiptOrderActivity layout, including a map view and a block of driver
 * detail views, into eighteen fields on the activity. Four views (back, right image, location and
 * telephone) also get listeners that pass the tapped view to onViewClicked(View). Each lookup is
 * required, so a missing id or wrong type throws before later fields are set. The binding holds
 * the target and the four clickable views until unbind, which clears everything it set; unbind may
 * run only once.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dorredex.customer.R;

public class ReceiptOrderActivity_ViewBinding implements Unbinder {
  private ReceiptOrderActivity target;

  /**
   * These held Views exist only so unbind can still reach the clickable views after the matching
   * activity fields have been nulled. Each is set once in the constructor.
   */
  private View imBackView;

  private View imRightView;

  private View btnLocationView;

  private View btnTelView;

  @UiThread
  public ReceiptOrderActivity_ViewBinding(final ReceiptOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing im_back throws here, before any field is assigned, so the activity is left
    // untouched.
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
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The binding only assigns the MapView and makes no lifecycle calls on it, so unbind merely
    // drops the reference.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // btnLocation is cast to ImageView after the untyped lookup; castView throws with the field
    // name if the layout uses another type.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDriverImage = Utils.findRequiredViewAsType(source, R.id.iv_driver_image, "field 'ivDriverImage'", ImageView.class);
    target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rlDriver'", RelativeLayout.class);
    // This binding sets no listener on llTel; of the telephone views only btn_tel is wired for
    // clicks here.
    target.llTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tel, "field 'btnTel' and method 'onViewClicked'");
    target.btnTel = Utils.castView(view, R.id.btn_tel, "field 'btnTel'", ImageView.class);
    btnTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six driver text views that follow are display-only: each is cast straight to TextView
    // and gets no held View or listener.
    target.tvDriverAge = Utils.findRequiredViewAsType(source, R.id.tv_driver_age, "field 'tvDriverAge'", TextView.class);
    target.tvDriverLicense = Utils.findRequiredViewAsType(source, R.id.tv_driver_license, "field 'tvDriverLicense'", TextView.class);
    target.tvDriverType = Utils.findRequiredViewAsType(source, R.id.tv_driver_type, "field 'tvDriverType'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverStart = Utils.findRequiredViewAsType(source, R.id.tv_driver_start, "field 'tvDriverStart'", TextView.class);
    target.tvDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'tvDriverNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptOrderActivity target = this.target;
    // A null target means unbind already ran. Clearing this.target before the field loop makes any
    // repeat call throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.mapView = null;
    target.btnLocation = null;
    target.ivDriverImage = null;
    target.rlDriver = null;
    target.llTel = null;
    target.tvOrderTip = null;
    target.tvStatus = null;
    target.btnTel = null;
    target.tvDriverAge = null;
    target.tvDriverLicense = null;
    target.tvDriverType = null;
    target.tvDriverName = null;
    target.tvDriverStart = null;
    target.tvDriverNum = null;

    // The held Views are used after the field clears above. Setting a null listener removes the
    // anonymous listener that captured the activity, and nulling the reference releases the view.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnTelView.setOnClickListener(null);
    btnTelView = null;
  }
}

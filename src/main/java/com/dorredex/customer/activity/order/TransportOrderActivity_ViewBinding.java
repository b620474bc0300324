/*
 * Binds TransportOrderActivity's annotated view fields and click handler to a view tree and clears
 * them again. The constructor resolves every id from the source view, including the map view,
 * driver details, status text and phone row, and assigns each cast result to the matching activity
 * field. Five ids (back, right icon, location, phone and pay) also get a debounced listener
 * forwarding the tapped view to onViewClicked. Those five views are kept in private fields so
 * unbind can remove their listeners after nulling the activity's fields; a second unbind throws.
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

public class TransportOrderActivity_ViewBinding implements Unbinder {
  private TransportOrderActivity target;

  /**
   * One field per clickable view; each is read only by unbind to detach its listener.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnLocation;

  private View viewBtnTel;

  private View viewBtnOrderPay;

  @UiThread
  public TransportOrderActivity_ViewBinding(final TransportOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if im_back is absent from the source, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The map view is only assigned here; nothing in this binding drives its lifecycle.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Lookup is by resource id only, so a layout without btnLocation makes this constructor throw
    // at bind time rather than leave the field null.
    view = Utils.findRequiredView(source, R.id.btnLocation, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btnLocation, "field 'btnLocation'", ImageView.class);
    viewBtnLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDriverImage = Utils.findRequiredViewAsType(source, R.id.ivDriverImage, "field 'ivDriverImage'", ImageView.class);
    target.rlDriver = Utils.findRequiredViewAsType(source, R.id.rlDriver, "field 'rlDriver'", RelativeLayout.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tvOrderTip, "field 'tvOrderTip'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // The phone icon and its row are bound separately: only btnTel gets a listener, llTel is just
    // stored.
    view = Utils.findRequiredView(source, R.id.btnTel, "field 'btnTel' and method 'onViewClicked'");
    target.btnTel = Utils.castView(view, R.id.btnTel, "field 'btnTel'", ImageView.class);
    viewBtnTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTel = Utils.findRequiredViewAsType(source, R.id.llTel, "field 'llTel'", LinearLayout.class);
    target.tvDriverAge = Utils.findRequiredViewAsType(source, R.id.tvDriverAge, "field 'tvDriverAge'", TextView.class);
    target.tvDriverLicense = Utils.findRequiredViewAsType(source, R.id.tvDriverLicense, "field 'tvDriverLicense'", TextView.class);
    target.tvDriverType = Utils.findRequiredViewAsType(source, R.id.tvDriverType, "field 'tvDriverType'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.tvDriverStart = Utils.findRequiredViewAsType(source, R.id.tvDriverStart, "field 'tvDriverStart'", TextView.class);
    target.tvDriverNum = Utils.findRequiredViewAsType(source, R.id.tvDriverNum, "field 'tvDriverNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnOrderPay, "field 'btnOrderPay' and method 'onViewClicked'");
    target.btnOrderPay = Utils.castView(view, R.id.btnOrderPay, "field 'btnOrderPay'", TextView.class);
    viewBtnOrderPay = view;
    // All five listeners call the same onViewClicked(View), so that handler has to tell the
    // buttons apart from the view it receives.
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
    TransportOrderActivity target = this.target;
    // A cleared binding has target null, so calling unbind twice fails here.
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
    target.tvOrderTip = null;
    target.tvStatus = null;
    target.btnTel = null;
    target.llTel = null;
    target.tvDriverAge = null;
    target.tvDriverLicense = null;
    target.tvDriverType = null;
    target.tvDriverName = null;
    target.tvDriverStart = null;
    target.tvDriverNum = null;
    target.btnOrderPay = null;

    // Listeners are removed after the fields are nulled; each anonymous listener holds the
    // activity, so detaching them keeps the views from reaching it.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnLocation.setOnClickListener(null);
    viewBtnLocation = null;
    viewBtnTel.setOnClickListener(null);
    viewBtnTel = null;
    viewBtnOrderPay.setOnClickListener(null);
    viewBtnOrderPay = null;
  }
}

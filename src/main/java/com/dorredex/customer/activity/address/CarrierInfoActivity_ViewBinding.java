/*
 * Connects CarrierInfoActivity's @BindView fields and onViewClicked handler to its layout for
 * Butter Knife. The constructor finds each required view by ID, throwing if one is missing or of
 * the wrong type. It attaches debounced click listeners to the back, address, contacts and confirm
 * views, and unbind undoes both. All four clicks go to the single onViewClicked, which chooses by
 * view ID.
 */
package com.dorredex.customer.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class CarrierInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null here means the bindings were already cleared.
   */
  private CarrierInfoActivity target;

  /**
   * The four clickable views are kept so their listeners can be removed in unbind.
   */
  private View imBackView;

  private View tvAddressView;

  private View btnListView;

  private View btnSureView;

  @UiThread
  public CarrierInfoActivity_ViewBinding(final CarrierInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    // tv_address is bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'btnList' and method 'onViewClicked'");
    target.btnList = Utils.castView(view, R.id.btn_list, "field 'btnList'", ImageView.class);
    btnListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    // Confirm taps pass through the debouncer, so rapid repeat taps are dropped before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarrierInfoActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.etName = null;
    target.btnList = null;
    target.etPhone = null;
    target.btnSure = null;

    // Listeners are detached before the stored views are dropped, so no later click reaches the
    // cleared activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnListView.setOnClickListener(null);
    btnListView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

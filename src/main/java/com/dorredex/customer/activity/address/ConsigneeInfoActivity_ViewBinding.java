/*
 * Binds ConsigneeInfoActivity's views for ButterKnife. The constructor looks up each view by id in
 * source, checks its type and stores it in the matching field of target. It also attaches a click
 * listener to the five clickable views that forwards to target.onViewClicked, and keeps each of
 * those views in a field of its own. unbind clears all target fields, detaches those listeners and
 * drops target. It can run only once per binding.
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

public class ConsigneeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks a binding that is already cleared.
   */
  private ConsigneeInfoActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImBack;

  private View viewTvAddress;

  private View viewBtnList1;

  private View viewBtnList2;

  private View viewBtnSure;

  @UiThread
  public ConsigneeInfoActivity_ViewBinding(final ConsigneeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in the message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView before assigning it to the field.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener drops clicks that follow another click too quickly, then hands the
    // rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one call and are not kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_list_1, "field 'btnList1' and method 'onViewClicked'");
    target.btnList1 = Utils.castView(view, R.id.btn_list_1, "field 'btnList1'", ImageView.class);
    viewBtnList1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.et_name_2, "field 'etName2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_list_2, "field 'btnList2' and method 'onViewClicked'");
    target.btnList2 = Utils.castView(view, R.id.btn_list_2, "field 'btnList2'", ImageView.class);
    viewBtnList2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone2 = Utils.findRequiredViewAsType(source, R.id.et_phone_2, "field 'etPhone2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    viewBtnSure = view;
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
    ConsigneeInfoActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the binding no longer refers to the activity once this runs.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.etName = null;
    target.btnList1 = null;
    target.etPhone = null;
    target.etName2 = null;
    target.btnList2 = null;
    target.etPhone2 = null;
    target.btnSure = null;

    // Each listener refers to target, so removing it stops the view from keeping the activity
    // reachable.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewBtnList1.setOnClickListener(null);
    viewBtnList1 = null;
    viewBtnList2.setOnClickListener(null);
    viewBtnList2 = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}

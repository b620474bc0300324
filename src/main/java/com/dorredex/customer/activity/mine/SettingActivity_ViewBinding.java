/*
 * Binds SettingActivity's fields to views from its layout and attaches click listeners. The
 * constructor looks up each required view by id and casts it. The five clickable views all forward
 * to target.onViewClicked, which tells them apart by view id. unbind clears the target's fields
 * and detaches the listeners, and it may run only once.
 */
package com.dorredex.customer.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.dorredex.customer.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners later.
   */
  private View imBackView;
  private View btnChangePwdView;
  private View btnChangePhoneView;
  private View btnDelCustomerView;
  private View btnLoginOutView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View view) {
    this.target = target;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and the method in that error.
    View imBackView = Utils.findRequiredView(view, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(imBackView, R.id.im_back, "field 'imBack'", ImageView.class);
    this.imBackView = imBackView;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked twice.
    imBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that only display are looked up and cast, with no listener attached.
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(view, R.id.im_right, "field 'imRight'", ImageView.class);
    View btnChangePwdView = Utils.findRequiredView(view, R.id.btn_change_pwd, "field 'btnChangePwd' and method 'onViewClicked'");
    target.btnChangePwd = Utils.castView(btnChangePwdView, R.id.btn_change_pwd, "field 'btnChangePwd'", LinearLayout.class);
    this.btnChangePwdView = btnChangePwdView;
    btnChangePwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View btnChangePhoneView = Utils.findRequiredView(view, R.id.btn_change_phone, "field 'btnChangePhone' and method 'onViewClicked'");
    target.btnChangePhone = Utils.castView(btnChangePhoneView, R.id.btn_change_phone, "field 'btnChangePhone'", LinearLayout.class);
    this.btnChangePhoneView = btnChangePhoneView;
    btnChangePhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View btnDelCustomerView = Utils.findRequiredView(view, R.id.btn_del_customer, "field 'btnDelCustomer' and method 'onViewClicked'");
    target.btnDelCustomer = Utils.castView(btnDelCustomerView, R.id.btn_del_customer, "field 'btnDelCustomer'", LinearLayout.class);
    this.btnDelCustomerView = btnDelCustomerView;
    btnDelCustomerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View btnLoginOutView = Utils.findRequiredView(view, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(btnLoginOutView, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    this.btnLoginOutView = btnLoginOutView;
    btnLoginOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvSettingPhone = Utils.findRequiredViewAsType(view, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.btnChangePwd = null;
    target.btnChangePhone = null;
    target.btnDelCustomer = null;
    target.btnLoginOut = null;
    target.tvRight = null;
    target.tvSettingPhone = null;

    // Detaching the listeners drops each view's reference to the activity through target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
    btnChangePhoneView.setOnClickListener(null);
    btnChangePhoneView = null;
    btnDelCustomerView.setOnClickListener(null);
    btnDelCustomerView = null;
    btnLoginOutView.setOnClickListener(null);
    btnLoginOutView = null;
  }
}

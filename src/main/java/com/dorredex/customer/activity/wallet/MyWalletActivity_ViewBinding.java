/*
 * Connects MyWalletActivity's annotated fields to views in its layout and sends clicks on its
 * eight clickable views to onViewClicked. The constructor looks up each view by id and casts it to
 * the field's type. For each clickable view it also keeps the view in a view field and attaches a
 * debouncing listener. unbind later nulls every target field and detaches those listeners, so
 * whatever the constructor adds must be mirrored there.
 */
package com.dorredex.customer.activity.wallet;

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

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private MyWalletActivity target;

  /**
   * The eight View fields hold the clickable views so unbind can remove their listeners;
   * view2131231114 holds im_back, and the rest follow the order of the constructor's bindings.
   */
  private View view2131231114;

  private View view2131230864;

  private View view2131230928;

  private View view2131230853;

  private View view2131230884;

  private View view2131230897;

  private View view2131230922;

  private View view2131230912;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout, so a removed or renamed view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    view2131231114 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are bound by type only and get no stored View field.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_credit, "field 'btnCredit' and method 'onViewClicked'");
    target.btnCredit = Utils.castView(view, R.id.btn_credit, "field 'btnCredit'", LinearLayout.class);
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'btnShop' and method 'onViewClicked'");
    target.btnShop = Utils.castView(view, R.id.btn_shop, "field 'btnShop'", LinearLayout.class);
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'onViewClicked'");
    target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", LinearLayout.class);
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_income, "field 'btnIncome' and method 'onViewClicked'");
    target.btnIncome = Utils.castView(view, R.id.btn_income, "field 'btnIncome'", LinearLayout.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_margin, "field 'btnMargin' and method 'onViewClicked'");
    target.btnMargin = Utils.castView(view, R.id.btn_margin, "field 'btnMargin'", LinearLayout.class);
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank_card, "field 'btnBankCard' and method 'onViewClicked'");
    target.btnBankCard = Utils.castView(view, R.id.btn_bank_card, "field 'btnBankCard'", LinearLayout.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view. Any id added to the @OnClick list in MyWalletActivity needs the same
    // lookup, stored field and listener here, plus matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.btn_pay_pwd, "field 'btnPayPwd' and method 'onViewClicked'");
    target.btnPayPwd = Utils.castView(view, R.id.btn_pay_pwd, "field 'btnPayPwd'", LinearLayout.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of these views must exist in the layout with the given type; a view of another class
    // makes the lookup fail.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCustomerMemberName = Utils.findRequiredViewAsType(source, R.id.tv_customerMemberName, "field 'tvCustomerMemberName'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvCredit'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvSpend = Utils.findRequiredViewAsType(source, R.id.tv_spend, "field 'tvSpend'", TextView.class);
    target.tvBond = Utils.findRequiredViewAsType(source, R.id.tv_freezingAmount, "field 'tvBond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind call fails here, since the first call sets target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ivImage = null;
    target.btnCredit = null;
    target.btnShop = null;
    target.btnBalance = null;
    target.btnIncome = null;
    target.btnMargin = null;
    target.btnBankCard = null;
    target.btnPayPwd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvCustomerMemberName = null;
    target.tvCredit = null;
    target.tvBalance = null;
    target.tvSpend = null;
    target.tvBond = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes, each of which captures target.
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
  }
}

/*
 * Connects SelectPremiumActivity's annotated view fields and its onViewClicked handler to the
 * views under a given root, and undoes that in unbind. The constructor looks up each id in the
 * source view, casts it to the field's type and stores it on the activity; for the four clickable
 * ids it also keeps the view and installs a debounced listener that forwards the tapped view to
 * onViewClicked. unbind may run once: it clears the activity's fields, removes the stored
 * listeners and drops its own references.
 */
package com.dorredex.customer.activity.order;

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
import com.dorredex.customer.weight.MyGridView;

public class SelectPremiumActivity_ViewBinding implements Unbinder {
  private SelectPremiumActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on this view.
   */
  private View viewImBack;

  private View viewBtnPremium;

  private View viewBtnPremium2;

  private View viewBtnSure;

  @UiThread
  public SelectPremiumActivity_ViewBinding(final SelectPremiumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source tree; the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // ButterKnife's debouncing listener shares one flag across all such listeners and ignores taps
    // until a reset posted after the first tap has run, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only looked up and cast; imRight and tvRight get no
    // listener here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.dialogInput = Utils.findRequiredViewAsType(source, R.id.dialog_input, "field 'dialogInput'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_premium, "field 'btnPremium' and method 'onViewClicked'");
    target.btnPremium = Utils.castView(view, R.id.btn_premium, "field 'btnPremium'", TextView.class);
    viewBtnPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_premium2, "field 'btnPremium2' and method 'onViewClicked'");
    target.btnPremium2 = Utils.castView(view, R.id.btn_premium2, "field 'btnPremium2'", TextView.class);
    viewBtnPremium2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.baofeiPrice = Utils.findRequiredViewAsType(source, R.id.baofei_price, "field 'baofeiPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPremiumActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.dialogInput = null;
    target.tvUnit = null;
    target.gridView = null;
    target.btnPremium = null;
    target.btnPremium2 = null;
    target.btnSure = null;
    target.tvPrice = null;
    target.baofeiPrice = null;

    // Each anonymous listener captures the activity, so removing them stops these views from
    // holding it.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnPremium.setOnClickListener(null);
    viewBtnPremium = null;
    viewBtnPremium2.setOnClickListener(null);
    viewBtnPremium2 = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}

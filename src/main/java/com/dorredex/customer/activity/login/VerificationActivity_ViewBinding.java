/*
 * Connects a VerificationActivity to its layout: a header, phone and code EditTexts, a
 * LinearLayout, and four clickable views (back, clear, code and login). All four clicks reach the
 * same onViewClicked(View), which gets the clicked view and so must branch on it. Each clickable
 * view is kept in its own field here, because unbind() needs them to remove the listeners after
 * the activity's fields are nulled. Binding fails with IllegalStateException if any id is missing
 * or has the wrong type, and unbind() works only once.
 */
package com.dorredex.customer.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  private View imBackView;
  private View btnClearView;
  private View btnCodeView;
  /**
   * One field per view that got a listener; the other bound views need no cleanup beyond nulling
   * the activity's fields.
   */
  private View btnLoginView;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    View view;
    // Most ids here are camel-case (R.id.imBack, not im_back); R.id.ll_code_login is the
    // exception, so renaming an id in either style in the layout breaks this lookup.
    view = Utils.findRequiredView(source, R.id.imBack, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.imBack, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.imRight, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    // Despite its name, btnClear must be an ImageView in the layout, or this cast throws.
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etCode has no listener here; only the neighbouring btnCode view is clickable.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The LinearLayout is bound for the activity to use, with no click handling attached.
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Like the other three listeners, this passes the clicked view, so onViewClicked must
        // check its id to decide whether it was back, clear, code or login.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means a repeat call throws at the check above instead of
    // failing later with a NullPointerException.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etPhone = null;
    target.btnClear = null;
    target.etCode = null;
    target.btnCode = null;
    target.llCodeLogin = null;
    target.btnLogin = null;

    // All four listeners captured the activity; each must be removed, or that view keeps the
    // activity reachable after unbind().
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

package com.dorredex.customer.activity.login;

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

/**
 * Binds the two password inputs and routes back and login clicks to onViewClicked(View).
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View imBackView;
  private View btnLoginView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target, View source) {
    this.target = target;

    View view;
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
    // Kept as a View in btnLoginView so unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // The suffixes are shifted: etPwd1 reads R.id.et_pwd and etPwd2 reads R.id.et_pwd1, so keep
    // this pairing when renaming either.
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.btnLogin = null;
    target.tvRight = null;
    target.etPwd1 = null;
    target.etPwd2 = null;

    imBackView.setOnClickListener(null);
    imBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

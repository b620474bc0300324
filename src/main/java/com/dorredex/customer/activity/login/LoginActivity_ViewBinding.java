/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id and stores it in
 * the activity's field. For clickable views it also attaches a DebouncingOnClickListener that
 * forwards to onViewClicked, and keeps the view so unbind can remove that listener later. The
 * required-view helpers fail when an id is missing from the layout or has the wrong type, so
 * layout changes must keep these ids. unbind nulls every field and listener and may run only once.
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

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These views are kept only so unbind can detach the listeners attached in the constructor.
   */
  private View viewBtnClear;

  private View viewBtnCode;

  private View viewBtnLogin;

  private View viewBtnLoginType;

  private View viewBtnForget;

  private View viewBtnAgree;

  private View viewBtnPrivacy;

  private View viewImBack;

  private View viewIvAgree;

  private View viewVLine;

  private View viewVLineL;

  /**
   * Each view that has both a field and a click handler is found once, cast to the field's type
   * and then given its listener, so the field and the click target are the same view.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    viewBtnClear = view;
    // Drops clicks that arrive before the main thread re-enables the listener, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnSeePwd = Utils.findRequiredViewAsType(source, R.id.btn_see_pwd, "field 'btnSeePwd'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_type, "field 'btnLoginType' and method 'onViewClicked'");
    target.btnLoginType = Utils.castView(view, R.id.btn_login_type, "field 'btnLoginType'", TextView.class);
    viewBtnLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "field 'btnForget' and method 'onViewClicked'");
    target.btnForget = Utils.castView(view, R.id.btn_forget, "field 'btnForget'", TextView.class);
    viewBtnForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
    target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", TextView.class);
    viewBtnPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.ll_pwd_login, "field 'llPwdLogin'", LinearLayout.class);
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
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
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    viewIvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_line and v_line_l have no field in the activity. They are looked up only to receive
    // clicks, which onViewClicked uses to hide the keyboard or to toggle the agreement.
    view = Utils.findRequiredView(source, R.id.v_line, "method 'onViewClicked'");
    viewVLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_line_l, "method 'onViewClicked'");
    viewVLineL = view;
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
    LoginActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these view fields sees null.
    target.etPhone = null;
    target.btnClear = null;
    target.etPwd = null;
    target.btnSeePwd = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnLogin = null;
    target.btnLoginType = null;
    target.btnForget = null;
    target.btnAgree = null;
    target.btnPrivacy = null;
    target.llPwdLogin = null;
    target.llCodeLogin = null;
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivAgree = null;

    // Removing each listener stops the view from holding the anonymous listener, which references
    // the activity.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnLoginType.setOnClickListener(null);
    viewBtnLoginType = null;
    viewBtnForget.setOnClickListener(null);
    viewBtnForget = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
    viewBtnPrivacy.setOnClickListener(null);
    viewBtnPrivacy = null;
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewIvAgree.setOnClickListener(null);
    viewIvAgree = null;
    viewVLine.setOnClickListener(null);
    viewVLine = null;
    viewVLineL.setOnClickListener(null);
    viewVLineL = null;
  }
}

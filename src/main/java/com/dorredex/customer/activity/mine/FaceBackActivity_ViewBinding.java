/*
 * Binds FaceBackActivity's back icon, title row, feedback text box, count label and submit button
 * to views by id. Clicks on both the back icon and the button go to the same onViewClicked(View),
 * which receives the clicked view. unbind nulls target first, so calling it twice throws. It then
 * clears all seven fields and detaches both listeners through the views kept here.
 */
package com.dorredex.customer.activity.mine;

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

public class FaceBackActivity_ViewBinding implements Unbinder {
  private FaceBackActivity target;

  /**
   * Both clickable views are held so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View viewImBack;

  private View viewBtnLogin;

  @UiThread
  public FaceBackActivity_ViewBinding(final FaceBackActivity target, View source) {
    this.target = target;

    View view;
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
    target.etFaceBack = Utils.findRequiredViewAsType(source, R.id.et_face_back, "field 'etFaceBack'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The submit button is a TextView and shares the back icon's handler, passing its own view.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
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
    FaceBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etFaceBack = null;
    target.tvCount = null;
    target.btnLogin = null;

    // Listeners are cleared through the stored views, not through the target's fields, which are
    // already null at this point.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}

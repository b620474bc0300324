/*
 * ButterKnife binder for MsgInfoActivity: the constructor looks up each required view under the
 * source view, stores it in the activity's fields and wires the back button to onViewClicked,
 * while unbind undoes this so the activity no longer holds the views.
 */
package com.dorredex.customer.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class MsgInfoActivity_ViewBinding implements Unbinder {
  private MsgInfoActivity target;

  private View viewImBack;

  @UiThread
  public MsgInfoActivity_ViewBinding(final MsgInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    // The back view is kept in its own field so unbind can detach its click listener after the
    // activity's field has been cleared.
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgInfoActivity target = this.target;
    // A second unbind call fails here, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;

    viewImBack.setOnClickListener(null);
    viewImBack = null;
  }
}

/*
 * Binds CheckServiceActivity's eight view fields from a root view and attaches click listeners to
 * five of them, all forwarding to onViewClicked. unbind, allowed once, clears those fields and
 * detaches the listeners through its own saved view references.
 */
package com.dorredex.customer.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class CheckServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null here means the bindings were already cleared.
   */
  private CheckServiceActivity target;

  /**
   * Saved separately from the activity's fields so the listeners can be detached after those
   * fields are nulled.
   */
  private View viewImBack;

  private View viewTvRight;

  private View viewIvCheck;

  private View viewBtnUrl;

  private View viewBtnCommit;

  @UiThread
  public CheckServiceActivity_ViewBinding(final CheckServiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // imRight gets a field but no listener, matching its absence from the activity's click list,
    // so taps on it do nothing.
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // The debounced listener ignores a second tap that arrives before the first has been handled,
    // so commit or cancel cannot post twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_url, "field 'btnUrl' and method 'onViewClicked'");
    target.btnUrl = Utils.castView(view, R.id.btn_url, "field 'btnUrl'", TextView.class);
    viewBtnUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    viewBtnCommit = view;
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
    CheckServiceActivity target = this.target;
    // A second call fails here before touching the already-cleared listener references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.ivCheck = null;
    target.tvPrice = null;
    target.btnUrl = null;
    target.btnCommit = null;

    // Detaching the listeners releases the anonymous classes, which hold the activity through the
    // captured target.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewBtnUrl.setOnClickListener(null);
    viewBtnUrl = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}

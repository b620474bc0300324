/*
 * Base class for pages hosted by a BaseActivity. Subclasses supply the lifecycle callbacks, and
 * the helpers forward title, content, navigation and dialog calls to the attached activity. Every
 * helper dereferences activity, so attach must run first. The text and page-change hooks do
 * nothing by default, and getBankItem returns null.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.payform.ViewIds;

public abstract class BasePage {
    /**
     * Set by attach and null until then.
     */
    public BaseActivity activity;

    public abstract void onActivityResult(int i, int i2, Intent intent);

    public abstract void onCreate(Bundle bundle);

    public abstract void onDestroy();

    public abstract boolean onKeyDown(int i, KeyEvent keyEvent);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onSaveState(Bundle bundle);

    public void onBeforeTextChanged(Editable editable) {
    }

    public void onTextEdited(Editable editable) {
    }

    public void onAfterTextChanged(Editable editable) {
    }

    public void onPageChanged(int position) {
    }

    public BankItem getBankItem() {
        return null;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Must be called before onCreate, because the onCreate methods of these pages use activity
     * straight away.
     */
    public void attach(BaseActivity activity) {
        this.activity = activity;
    }

    public void startActivity(Intent intent) {
        this.activity.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        this.activity.startActivityForResult(intent, requestCode);
    }

    public void setTitle(CharSequence title) {
        this.activity.setTitle(title);
    }

    /** Shows the drawable (a resource id, 0 for none) before the text of the page's title bar. */
    public void setTitleLogo(int logoId) {
        // The title is looked up in the activity window, so it must be part of the current
        // content; a missing view, or one that is not a TextView, is ignored.
        View title = findViewById(ViewIds.TITLE);
        if (title instanceof TextView) {
            ((TextView) title).setCompoundDrawablesWithIntrinsicBounds(logoId, 0, 0, 0);
        }
    }

    /** Title mode 0: the title bar shows its text alone, without a logo. */
    public void setTitleMode(int mode) {
        // Any other mode leaves the title as it is.
        if (mode == 0) {
            setTitleLogo(0);
        }
    }

    protected void setProgressVisible(boolean visible) {
        this.activity.setProgressVisible(visible);
    }

    public void setDisplayMode(int mode) {
        this.activity.setDisplayMode(mode);
    }

    public void setContentView(View layout) {
        this.activity.setContentView(layout);
    }

    /**
     * Searches the whole activity window, so it finds any view added through setContentView.
     */
    public View findViewById(int viewId) {
        return this.activity.getWindow().findViewById(viewId);
    }

    public void finish() {
        this.activity.finish();
    }

    public void dismissDialog() {
        this.activity.dismissDialog();
    }

    public void setActivityBackground(Drawable drawable) {
        this.activity.setPageBackground(drawable);
    }
}

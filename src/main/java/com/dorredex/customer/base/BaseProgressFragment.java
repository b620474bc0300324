/*
 * Adds a lazily created spinner HUD and wires view setup. onViewCreated binds ButterKnife views
 * before calling init(), so code run from init() sees bound fields. Load errors, after the
 * inherited handling, also show a dialog with AppConfig.networkErrorMessage.
 */
package com.dorredex.customer.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorredex.customer.config.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class BaseProgressFragment extends BaseRequestFragment {

    protected KProgressHUD progressHud;
    protected IWXAPI wxApi;

    /**
     * The HUD is created once with the first caller's context, non-cancellable and dimmed to 0.5,
     * then reused. A call while it is already showing returns early, so it is never shown twice.
     */
    protected void showProgress(Context ctx) {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(ctx)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setDimAmount(0.5f);
        } else if (progressHud.isShowing()) {
            return;
        }

        progressHud.show();
    }

    @Override
    protected void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind ui views
        ButterKnife.bind(this, view);

        init();
    }

    @Override
    protected void onLoadError(String url, Throwable e) {
        super.onLoadError(url, e);

        showSimpleDialog(context, AppConfig.networkErrorMessage);
    }

}

/*
 * Shows the repayment-plan details of an installment payment in a web view inside an ActionDialog.
 * The dialog, its view and the loaded page are built once, on the first show(), and reused after
 * that.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.payform.InstallmentView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建分期还款详情对话框
 *
 */
public class InstallmentDialog {

    private Context context = null;

    private ActionDialog dialog = null;

    private WebView webView = null;

    private PayRequest payRequest = null;

    /**
     * 还款详情对话框构造函数
     * 
     * @param context 上下文环境
     */
    public InstallmentDialog(Context context, PayRequest payRequest) {
        this.context = context;
        this.payRequest = payRequest;
    }

    /**
     * webView must be found before loadInstallmentUrl runs, because that method loads the page
     * into it.
     */
    private void initDialog() {
        dialog = new ActionDialog(context);
        View view = new InstallmentView(context);
        webView = (WebView) view.findViewById(ViewIds.VIEW_INSTALLMENT_WEB_VIEW);
        loadInstallmentUrl();
        dialog.setTitle(UiStrings.INSTALLMENT_DETAILS);
        Drawable buttonString = CommonUtils.getDrawable(context, 300118);
        dialog.setRightButton(buttonString, new InstallmentDismissListener(this));
        dialog.view(view);
    }

    /**
     * With no request, nothing is loaded. If the plan cannot be parsed, the error is logged and
     * the base page loads without a query.
     */
    private void loadInstallmentUrl() {
        if (payRequest != null) {
            String url = "https://static.payments.example/installment_detail.html";
            try {
                JSONObject jsonRepayPlan = new JSONObject(payRequest.repayment_plan);
                // The plan is re-serialised by JSONObject and appended as "?param=" followed by
                // its JSON text.
                url = url + "?param=" + jsonRepayPlan.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl(url);
        }
    }

    public void dismiss() {
        CommonUtils.dismissDialog(dialog);
    }

    /**
     * Returns false before the first show(), because the dialog does not exist yet.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }
}

package com.zenbevio.secure.payform;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The page of the installment plan (VIEW_INSTALLMENT_WEB_VIEW) in InstallmentDialog.
 */
public class InstallmentView extends FrameLayout {

    public InstallmentView(Context context) {
        super(context);
        WebView web = new WebView(context);
        web.setId(ViewIds.VIEW_INSTALLMENT_WEB_VIEW);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 360)));
    }
}

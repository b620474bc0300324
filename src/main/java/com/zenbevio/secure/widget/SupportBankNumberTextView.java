/*
 * A text link that, when tapped, starts BaseActivity with an extra naming the PayIntro page,
 * launched from the hosting page.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.bankcard.BasePage;

/**
 * "支持银行N家>>": a tap opens the page of the supported banks (PayIntro).
 */
public class SupportBankNumberTextView extends TextView {

    private BasePage proxy;

    public SupportBankNumberTextView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a page set, a tap does nothing.
                if (proxy != null) {
                    Intent intent = new Intent(getContext(), BaseActivity.class);
                    // BaseActivity reads this extra to choose which page to host.
                    intent.putExtra("activity_proxy", "PayIntro");
                    proxy.startActivity(intent);
                }
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

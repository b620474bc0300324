/*
 * Screen where the user sees an inspection service fee, ticks an agreement checkbox, and either
 * confirms or declines the service. The choice goes back to the caller over EventBus before the
 * screen closes. initView reads the preselected state and fee from the intent. When no fee was
 * passed, it asks the server for one, and onResponse fills in the price. onViewClicked toggles the
 * checkbox, opens the agreement page, or posts an EventMessage with code 29720. That message
 * carries 0 from the right-hand header text, or 1 plus the fee from the commit button once
 * agreement is ticked.
 */
package com.dorredex.customer.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CheckServiceActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_url)
    TextView btnUrl;
    @BindView(R.id.btn_commit)
    TextView btnCommit;


    /**
     * Mirrors which checkbox image is shown; the commit button will not proceed while this is
     * false.
     */
    private boolean isAgreed = false;
    private int serviceType = 0;
    /**
     * Passed through centsToYuan before display, so it is held in cents; 0 is treated as "not yet
     * known" and triggers a server fetch.
     */
    private int serviceFee = 0;

    /**
     * Only shows the progress indicator and starts the request; the reply is handled in
     * onResponse, which matches it by this exact URL string and hides the progress again.
     */
    private void resetPreferences() {
        showProgress(this);
        get("http://203.0.113.10:8083/config/inspectionCost");

    }
    private void openAgreement() {
        Bundle bundle = new Bundle();
        // Both keys are passed as literal strings, so they must match exactly what WebViewActivity
        // reads.
        bundle.putString("Url", getString(R.string.inspection_url));
        bundle.putString("title", "常规查验服务协议");
        ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
    }
    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            // The code is compared as a string: "200" is success, "10000" or "40000" forces a
            // logout, and anything else shows the server's msg text.
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    // Must be identical to the URL given to get(), otherwise no case matches and
                    // the fee reply is silently ignored.
                    case "http://203.0.113.10:8083/config/inspectionCost":
                        serviceFee = StringUtils.parseIntOrZero(response.getString("data"));
                        tvPrice.setText("￥"+StringUtils.centsToYuan(serviceFee));
                        break;
                }


            } else if (code.equals("10000") || code.equals("40000")) {
                logout();

            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("常规查验服务");
        tvRight.setText("取消");
        serviceType = getIntent().getIntExtra("extraServiceType", 0);
        serviceFee = getIntent().getIntExtra("extraServiceFee", 0);
        Logger.e("check:" + serviceType);
        // Any non-zero value counts as already agreed; for example, 1 and 2 both show the ticked
        // image.
        if (serviceType == 0) {
            isAgreed = false;
            ivCheck.setImageResource(R.drawable.circle_check_no);
        } else {
            isAgreed = true;
            ivCheck.setImageResource(R.drawable.circle_check);
        }
        // An explicit fee of 0 in the intent cannot be told apart from a missing extra, so both
        // cases fetch the fee.
        if(serviceFee==0){
            resetPreferences();
        }else {
            tvPrice.setText("￥"+StringUtils.centsToYuan(serviceFee));
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_service;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.iv_check,R.id.btn_url,R.id.btn_commit,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_check:
                if (isAgreed) {
                    isAgreed = false;
                    ivCheck.setImageResource(R.drawable.circle_check_no);
                } else {
                    isAgreed = true;
                    ivCheck.setImageResource(R.drawable.circle_check);
                }
                break;
            case R.id.btn_url:
                openAgreement();
                break;
            case R.id.tv_right:
                // The decline message carries no fee, only the 0 flag.
                EventBus.getDefault().post(new EventMessage(29720, 0));
                finish();
                break;
            case R.id.btn_commit:
                if(isAgreed){
                    // Sends whichever fee is known at this moment; if the fetch has not returned
                    // yet, this is still 0.
                    EventBus.getDefault().post(new EventMessage(29720, 1,serviceFee));
                    finish();
                }else {
                    showToast(this, "请先阅读并同意常规查验服务义务与责任");
                }

                break;
        }
    }
}

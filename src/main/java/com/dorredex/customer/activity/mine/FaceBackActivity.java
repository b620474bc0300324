/*
 * Lets the customer type feedback and submit it. The request carries the stored phone number and
 * the trimmed text. A live counter shows the length of the text against 80. On code "200" the
 * field is cleared. Codes 10000 and 40000 log the user out, and any other code shows the server's
 * msg.
 */
package com.dorredex.customer.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;

import org.json.JSONObject;

public class FaceBackActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_face_back)
    EditText etFaceBack;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * The mobile value comes from preferences and is an empty string if no phone is stored.
     */
    private void submitFeedback(final String msg) {
        RequestParams params = new RequestParams();
        params.put("mobile", preferences.getString("phone", ""));
        params.put("content", msg);
        postRequest("http://203.0.113.1:8083/customer/customerPropose", params);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                if (url.equals("http://203.0.113.1:8083/customer/customerPropose")) {
                    showToast(this, "提交成功");
                    // Clearing the field also fires the TextWatcher, which resets the counter to
                    // 0/80.
                    etFaceBack.setText("");
                }
            } else if (!code.equals("10000") && !code.equals("40000")) {
                showToast(this, response.getString("msg"));
            } else {
                logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("意见反馈");
        etFaceBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Shows the raw length, spaces included, against 80. The limit itself is not
                // checked here.
                tvCount.setText(text.length() + "/80");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_back;
    }

    @OnClick({R.id.im_back, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

            case R.id.btn_login:
                // The text is trimmed first, so input made only of whitespace sends no request.
                String msg = etFaceBack.getText().toString().trim();
                if (!msg.isEmpty()) {
                    submitFeedback(msg);
                }
                break;
        }
    }
}

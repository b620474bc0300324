/*
 * Lets a user enter a new password twice and submits it for the phone and customer id passed in
 * the launching intent. The click handler checks the two entries locally, then resetPreferences
 * posts both hashed values with a signature of the id. A 200 reply shows a success toast and
 * closes the screen.
 */
package com.dorredex.customer.activity.login;

import android.os.Bundle;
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
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    private String phone="";
    private String password="";
    private String rePassword="";

    /**
     * Read from the intent extra "id"; it stays 0 when the extra is absent and is still sent and
     * signed as 0.
     */
    int customerId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.set_password_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");

        // phone is null if the extra is missing and is sent unchanged as the mobile parameter.
        phone = getIntent().getStringExtra("phone");
        customerId = getIntent().getIntExtra("id",0);

        int type = getIntent().getIntExtra("type",0);
    }

    @OnClick({R.id.im_back, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_login:
                password = getInputText(etPwd1);
                rePassword = getInputText(etPwd2);
                // Checks run in order: both fields filled, entries equal, at least 8 characters,
                // then StringUtils.isNumeric must be false; for example, "abc1234" has 7
                // characters and is rejected as too short.
                if(!password.isEmpty()&&!rePassword.isEmpty()){
                    if(!password.equals(rePassword)){
                        showToast(SetPasswordActivity.this,"输入的密码不一致");
                    }else if(password.length()<8){
                        showToast(SetPasswordActivity.this,"密码过短");
                    }else if(StringUtils.isNumeric(password)){
                        showToast(SetPasswordActivity.this,"请不要使用纯数字密码");
                    }else {
                        showProgress(this);
                        this.resetPreferences();
                    }
                }else{
                    showToast(SetPasswordActivity.this,"请完善信息");
                }
                break;
        }
    }

    /**
     * 提交新密码
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId",customerId);
        // The sign is built from the same id sent as customerId, so the two values must match.
        params.put("sign",StringUtils.signWithSalt(Integer.valueOf(customerId)));

        params.put("mobile",phone);
        // Both entries are hashed with AppConfig.appSecret appended, the same scheme the login
        // screen uses; they are already equal here, so both hashes match.
        params.put("password",Md5Utils.md5(password+ AppConfig.appSecret));
        params.put("rePassword",Md5Utils.md5(rePassword+AppConfig.appSecret));

        postRequest("http://203.0.113.10:8083/customer/setPassowrd", params);
    }

    @Override
    protected void onResponse(String _path, JSONObject _object) {
        this.dismissProgress();
        try {
            String code = _object.getString("code");
            if(code.equals("200")){
                switch (_path){
                    case "http://203.0.113.10:8083/customer/setPassowrd":
                        showToast(SetPasswordActivity.this,"密码修改成功");
                        finish();
                        break;
                }
            }else {
                // Codes 10000 and 40000 produce no toast here; every other non-200 code shows the
                // server's msg.
                if(!code.equals("10000")&&!code.equals("40000")){
                    showToast(SetPasswordActivity.this,_object.getString("msg"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

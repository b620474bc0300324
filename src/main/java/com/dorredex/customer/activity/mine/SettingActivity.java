/*
 * Settings screen. It shows the stored phone number and routes to password change, phone binding,
 * logout and account deletion. Logout runs only on the device: it resets preferences and switches
 * to the login screen. Deletion first asks for confirmation in a custom dialog, then posts
 * delCustomer. On success onResponse does the same reset and switch. The phone text is refreshed
 * in onStart, so a change made on another screen shows up on return.
 */
package com.dorredex.customer.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.activity.login.VerificationActivity;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.ActivityNavigator;

import org.json.JSONObject;

public class SettingActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.btn_change_pwd)
    LinearLayout btnChangePwd;
    @BindView(R.id.btn_change_phone)
    LinearLayout btnChangePhone;
    @BindView(R.id.btn_del_customer)
    LinearLayout btnDelCustomer;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_setting_phone)
    TextView tvSettingPhone;

    /**
     * Wipes every preference, then writes back these two keys so they survive logout and account
     * deletion.
     */
    private void resetPreferences() {
        SharedPreferences.Editor edit = preferences.edit();
        edit.clear();
        edit.putString("isFirstLogin", "isFirstLogin");
        edit.putString("isFirstPublic", "http://203.0.113.1:8083");
        edit.apply();
    }

    private void deleteAccount() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        postRequest("http://203.0.113.1:8083/customer/delCustomer", params);
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        tvSettingPhone.setText(preferences.getString("phone", ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs again each time the screen returns to the foreground, so a number changed in
        // BindingPhoneActivity appears here without a reload.
        tvSettingPhone.setText(preferences.getString("phone", ""));
    }

    @OnClick({R.id.im_back, R.id.btn_change_pwd, R.id.btn_change_phone, R.id.btn_login_out,
            R.id.btn_del_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

            case R.id.btn_change_pwd:
                Bundle bundle = new Bundle();
                // type 1 tells VerificationActivity which flow to run.
                bundle.putInt("type", 1);
                ActivityNavigator.startActivity(this, VerificationActivity.class, bundle);
                break;

            case R.id.btn_del_customer:
                // Routes to the override below, which sends the delete request only after the user
                // confirms.
                showSimpleDialog("提示", "注销账号会清空所有信息和数据，您确定注销账号吗？");
                break;

            case R.id.btn_login_out:
                // No server call is made; logout just resets local state.
                resetPreferences();
                ActivityNavigator.switchToActivity(this, LoginActivity.class);
                break;

            case R.id.btn_change_phone:
                startActivityOf(BindingPhoneActivity.class);
                break;
        }
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                if (url.equals("http://203.0.113.1:8083/customer/delCustomer")) {
                    resetPreferences();
                    ActivityNavigator.switchToActivity(this, LoginActivity.class);
                    showToast(this, "注销成功");
                }
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void showSimpleDialog(String s, String msg) {
        View view = View.inflate(this, R.layout.dialog_layout, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);

        tvTitle.setText(s);
        tvMsg.setText(msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final Dialog dialog = builder.setView(view).create();
        // Not cancelable, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress shown here is dismissed in onResponse.
                showProgress(SettingActivity.this);
                deleteAccount();
                dialog.dismiss();
            }
        });
    }
}

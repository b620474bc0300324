/*
 * Drives sign-in by phone number and SMS code. On start it asks for the latest app version, reads
 * device details and polls for the JPush registration ID, while the user types a phone number,
 * requests a code and accepts the agreements. Every request goes out through postRequest, and
 * every reply comes back through onResponse, which branches on the request URL. Login is held back
 * until the poll either finds a registration ID or gives up; Verify and the poll handler
 * coordinate this through the isCodeLogin and isGetId flags. A successful login stores the
 * customer in preferences, posts an EventBus message, registers the push alias and device info,
 * then replaces this screen with HomeActivity.
 */
package com.dorredex.customer.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.HomeActivity;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.LoginBean;
import com.dorredex.customer.bean.UpdateMsgBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DeviceInfoUtil;
import com.dorredex.customer.util.DeviceUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.RetryCountDownTimer;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.UpdateDialog;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen for signing in with an SMS code; the login-type button switches to LoginByPwdActivity and
 * carries the typed phone number over.
 */
public class LoginActivity extends BaseAppActivity {
    /***
     * 定时器检测推送id是否获取成功
     */
    Timer timer;
    /***
     * 使用密码登录，使用验证码登录
     */
    String[] btnType = {"使用密码登录", "使用验证码登录"};
    /***
     * 等待推送id的最长时间(单位:秒)
     */
    private final int MAX_NUM = 20;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_see_pwd)
    ImageView btnSeePwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_login_type)
    TextView btnLoginType;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.btn_privacy)
    TextView btnPrivacy;
    /**
     * Phone, password and code are copied from the inputs on each login click, and phone also on
     * each code request, so requestLogin, updateInfo and setAlis read the last copied values
     * rather than the live text.
     */
    private String phone = "";
    private String password = "";
    private String code = "";
    /**
     * Filled once by initDeviceInfo: UDID is the Android ID, osVersion is the system version, and
     * deviceType is brand and model joined by a hyphen, so brand X and model Y give X-Y.
     */
    private String UDID = "", osVersion = "";
    /**
     * Never reassigned in this class, so login always sends osType 0.
     */
    private int osType = 0;
    private String deviceType = "";
    private LoginBean loginBean;
    /**
     * Read from JPush after a successful login; when it is empty, the alias and device-info upload
     * are skipped.
     */
    private String registrationID = "";
    /**
     * Base for the poll's elapsed-seconds count, taken just before getId starts the timer.
     */
    private long startTime;
    @BindView(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    /***
     * 是否之前用户有提交登录验证码数据
     */
    private boolean isCodeLogin = false;
    /***
     * 推送id是否获取成功
     */
    private boolean isGetId = false;
    /***
     * 是否同意协议
     */
    private boolean isChoose = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Builds the screen state and fires the version check and push-ID polling before any user
     * input, so the poll clock starts when the screen opens.
     */
    @Override
    protected void initViews2() {
        tvTitle.setText("登录");
        underlineText(btnCode);
        underlineText(btnAgree);
        underlineText(btnPrivacy);
        imBack.setVisibility(View.INVISIBLE);
        //请求版本号接口
        requestAppVersion();
        initDeviceInfo();
        // Must be set before getId, because the first tick runs immediately and measures from this
        // value.
        startTime = SystemClock.elapsedRealtime();
        getId();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Shows the clear button only while the phone field has text.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    btnClear.setVisibility(View.VISIBLE);
                }else {
                    btnClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Prefills the phone number passed under the "phone" extra, the same key this screen uses
        // when opening LoginByPwdActivity.
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null){
                String phone = bundle.getString("phone", "");
                etPhone.setText(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll timer so its thread stops posting ticks after the screen closes; the
        // timer is created in getId during initViews2.
        timer.cancel();
    }

    @OnClick({R.id.v_line, R.id.btn_clear, R.id.btn_code, R.id.btn_login, R.id.btn_login_type, R.id.btn_forget, R.id.btn_agree, R.id.im_back, R.id.btn_privacy, R.id.iv_agree, R.id.v_line_l})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_type:
                // Hands the typed phone number to the other login screen and closes this one.
                Bundle bundle = new Bundle();
                bundle.putString("phone", getInputText(etPhone));
                ActivityNavigator.openAndClose(this, LoginByPwdActivity.class, bundle);
                break;
            case R.id.btn_clear:
                phone = "";
                etPhone.setText(phone);
                break;
            case R.id.btn_code:
                //获取验证码
                phone = getInputText(etPhone);
                // Only the length of the text from getInputText is checked, so any 11 characters
                // pass; other lengths show a toast and start neither the countdown nor the
                // request.
                if (phone.length() == 11) {
                    //开始倒计时
                    RetryCountDownTimer timer1 = new RetryCountDownTimer(btnCode,this, 60000, 1000, "获取验证码");
                    timer1.start();
                    etCode.setFocusable(true);
                    etCode.setFocusableInTouchMode(true);
                    etCode.requestFocus();
                    requestSMS();
                } else {
                    showToast(this,"请输入11位手机号");
                }
                break;
            case R.id.btn_login:
                // Without the agreement checkbox ticked, no input is read and nothing is sent.
                if (!isChoose){
                    showToast(this,"请同意相关协议");
                    toggleSoftInput(null,false);
                    return;
                }
                phone = getInputText(etPhone);
                code = getInputText(etCode);
                password = getInputText(etPwd);
                // Verify checks only phone and code; the password is read as well, and
                // requestLogin sends it when it is non-empty.
                Verify();
                Logger.e("小米id(登录按钮)"+ MiPushClient.getRegId(this));
                break;
            case R.id.iv_agree:
            case R.id.v_line_l:
                //勾选或取消同意协议
                if (isChoose) {
                    //取消勾选
                    isChoose = false;
                    ivAgree.setImageResource(R.drawable.shape_agree);
                } else {
                    //勾选同意协议
                    isChoose = true;
                    ivAgree.setImageResource(R.drawable.shape_agreed);
                }
                break;
            case R.id.btn_agree:
                getPermissionMessage(R.id.btn_agree);
                break;
            case R.id.btn_privacy:
                getPermissionMessage(R.id.btn_privacy);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.v_line:
                toggleSoftInput(null,false);
                break;

        }
    }

    /**
     * Single callback for every postRequest. It dismisses the progress dialog first, treats code
     * "200" as success and routes by exact URL, so a URL changed in a request method must be
     * changed in its case here too. Any other code shows the server's msg.
     */
    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            if (response.getString("code").equals("200")) {
                switch (url) {
                    //登录
                    case "http://203.0.113.1:8083/customer/login":
                        // Nickname and photo are stored only when non-empty, so an empty value
                        // keeps whatever was saved before; mobile, customer ID and token are
                        // always overwritten.
                        loginBean = new Gson().fromJson(response.toString(), LoginBean.class);
                        //存储昵称，手机号，客户id
                        SharedPreferences.Editor edit = preferences.edit();
                        if (ObjectUtils.isNotEmpty(loginBean.getData().getNickName())) {
                            edit.putString("NickName", loginBean.getData().getNickName());
                        }
                        if (ObjectUtils.isNotEmpty(loginBean.getData().getHeadPhoto())) {
                            edit.putString("headPhoto", loginBean.getData().getHeadPhoto());
                        }
                        edit.putString("phone", loginBean.getData().getMobile());
                        edit.putString("customerId", String.valueOf(loginBean.getData().getCustomerId()));
                        edit.putString("token", loginBean.getData().getToken());
                        // apply updates the in-memory preferences at once, so updateInfo below
                        // already reads the new customerId.
                        edit.apply();
                        //登陆成功后发送事件通知
                        EventBus.getDefault().post(new EventMessage(29700));
                        registrationID = JPushInterface.getRegistrationID(getApplicationContext());
                        // With no registration ID, HomeActivity opens straight away. Otherwise it
                        // opens only after the device-info request succeeds.
                        if (registrationID.isEmpty()) {
                            ActivityNavigator.openAndClose(LoginActivity.this, HomeActivity.class);
                        } else {
                            //设置极光alias别名
                            setAlis();
                            //上传用户设备信息
                            updateInfo();
                        }
                        break;
                    //获取验证码
                    case "http://203.0.113.1:8083/sms/sendSmsV2":
                        showToast(this,"发送成功");
                        break;
                    //向后台传用户设备信息
                    case "http://203.0.113.1:8083/customer/updateCustomerDeviceInfo":
                        // Second route to HomeActivity, reached after setAlis and updateInfo in
                        // the login branch.
                        ActivityNavigator.openAndClose(LoginActivity.this, HomeActivity.class);
                        break;
                    //获取版本号
                    case "http://203.0.113.1:8083/terminalVersion/getNewVersion":
                        UpdateMsgBean updateMsgBean = new Gson().fromJson(response.toString(), UpdateMsgBean.class);
                        // The dialog appears only when the server marks an update. forceUpdate
                        // makes the dialog non-cancelable and turns closing it into finishing this
                        // screen.
                        if (updateMsgBean.getData().isReform()) {
                            UpdateDialog dialog = new UpdateDialog(LoginActivity.this);
                            dialog.initView();
                            dialog.setCancelable(!(updateMsgBean.getData().isForceUpdate()));
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setUpdateInfo(updateMsgBean);
                            dialog.setOnCloseListener(new UpdateDialog.OnUpdateActionListener() {

                                @Override
                                public void onClicked() {
                                    if (updateMsgBean.getData().isForceUpdate()) {
                                        finish();
                                    }
                                }
                            });
                            dialog.setOnConfirmListener(new UpdateDialog.OnUpdateActionListener() {
                                @Override
                                public void onClicked() {
                                    // Opens the store page for the app through whatever handles
                                    // ACTION_VIEW for that address.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.customer"));
                                    startActivity(intent);
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            } else {
                showToast(this,response.getString("msg"));
            }
        } catch (Exception e) {

        }
    }

    /***
     * 验证手机号和验证码
     */
    private void Verify() {
        // Phone is checked before code, and the first empty field gets a toast and the keyboard.
        // When both are filled, the progress dialog shows and isCodeLogin is set. Login is sent
        // now only if the push-ID poll has already finished; otherwise the poll handler sends it.
        // For example, a click 5 s after opening with no ID yet waits for the tick that finds an
        // ID or passes 20 s.
        if (phone.isEmpty()) {
            showToast(this,"请输入手机号");
            toggleSoftInput(etPhone,true);
        } else {
            if (code.isEmpty()) {
                showToast(this,"请输入验证码");
                toggleSoftInput(etCode,true);
            } else {
                showProgress(this);
                isCodeLogin = true;
                if (isGetId) {
                    //获取推送id成功之后才进行登录
                    requestLogin();
                }
            }
        }
    }


    //设备信息
    private void initDeviceInfo() {
        // Read once at start; requestLogin sends all three values.
        UDID = DeviceUtils.getAndroidId(this);
        osVersion = DeviceInfoUtil.getSystemVersion();
        deviceType = DeviceInfoUtil.getDeviceBrand() + "-" + DeviceInfoUtil.getDeviceModel();
    }


    /***
     * 请求验证码接口
     */
    private void requestSMS() {
        // The sign covers the phone followed by the same millisecond timestamp that is sent, so
        // for phone P and time T the server can check P+T against it.
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        String time = System.currentTimeMillis() + "";
        params.put("timestamp", time);
        params.put("sign", StringUtils.signWithSalt(phone + time));
        postRequest("http://203.0.113.1:8083/sms/sendSmsV2", params);
    }

    /***
     * 请求登录接口
     */
    private void requestLogin() {
        RequestParams params = new RequestParams();
        // UDID is left out for one fixed mobile number and sent for every other number.
        if (!("13900000000".equals(phone))){
            params.put("UDID", UDID);
        }
        params.put("osType", osType);
        params.put("osVersions", osVersion);
        params.put("deviceType", deviceType);
        params.put("mobile", phone);
        // Password and code are each sent only when non-empty.
        if (!password.isEmpty()) {
            params.put("password", password);
        }
        if (!code.isEmpty()) {
            params.put("code", code);
        }
        postRequest("http://203.0.113.1:8083/customer/login", params);
    }

    /***
     * 上传设备信息
     */
    private void updateInfo() {
        if (registrationID.isEmpty()) {
            registrationID = "";
        }
        RequestParams params = new RequestParams();
        // customerId comes from the preferences written in the login branch of onResponse, so this
        // must run after that write; the sign is computed over the same value.
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("registration_id", registrationID);
        // Same alias as registered in setAlis: the MD5 of "android" followed by the phone.
        params.put("alias", Md5Utils.md5("android" + phone));
        params.put("tag", "");
        params.put("mobile", phone);
        postRequest("http://203.0.113.1:8083/customer/updateCustomerDeviceInfo", params);
    }

    /***
     * 请求版本号
     */
    private void requestAppVersion() {
        // Sent from initViews2; its reply in onResponse decides whether the update dialog shows.
        RequestParams params = new RequestParams();
        params.put("currentVersion", StringUtils.getVersionName(this));
        params.put("osType", 1);
        postRequest("http://203.0.113.1:8083/terminalVersion/getNewVersion", params);
    }
    /***
     * 设置极光alias
     */
    private void setAlis() {
        // Registers the alias with sequence 0; updateInfo uploads the same MD5 value.
        JPushInterface.setAlias(this, 0, Md5Utils.md5("android" + phone));
    }

    /***
     * 获取推送id
     */
    private void getId() {
        // A Timer thread posts, every 2 seconds, the whole seconds elapsed since startTime to this
        // Handler, which runs on the thread that created it. The handler stops polling when an ID
        // exists or more than MAX_NUM seconds have passed. For example, ticks at 0, 2, …, 20 s
        // keep waiting without an ID, and the 22 s tick gives up. Either way isGetId becomes true,
        // and a login already requested by Verify is sent then.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                String temp = JPushInterface.getRegistrationID(getApplicationContext());
                if (msg.what > MAX_NUM || !temp.isEmpty()) {
                    timer.cancel();
                    isGetId = true;
                    if (isCodeLogin) {
                        //获取推送id成功之后才进行登录
                        requestLogin();
                    }
                }
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Integer division truncates, so 21.9 s counts as 21 and does not yet pass
                // MAX_NUM.
                int time = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                Message msg = new Message();
                msg.what = time;
                handler.sendMessage(msg);
            }
        }, 0, 2 * 1000);
    }


    /**
     * 根据不同的点击进入不同的页面
     */
    private void getPermissionMessage(int id) {
        // Opens WebViewActivity with the URL from string resources and a title for the user
        // agreement or the privacy policy; any other id does nothing.
        Bundle bundle = new Bundle();
        if (id == R.id.btn_agree) {
            bundle.putString("Url", getString(R.string.user_url));
            bundle.putString("title", "用户协议");
            ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
        } else if (id == R.id.btn_privacy) {
            //隐私权限
            bundle.putString("Url", getString(R.string.privacy_url));
            bundle.putString("title", "隐私政策");
            ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
        }
    }

}

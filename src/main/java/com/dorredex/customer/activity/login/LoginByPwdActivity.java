/*
 * Signs a customer in with phone and password, but sends the login request only after push
 * registration is settled. initView starts a one-second Timer whose ticks go to a main-thread
 * Handler. When a JPush registration ID appears, or more than 20 seconds pass, that handler sets
 * jpushReady. The login button validates input and sets loginRequested, so whichever flag arrives
 * second calls requestLogin. A 200 login reply is stored by saveLoginInfo, which either goes
 * straight to HomeActivity or sets the push alias and posts device info; a 200 reply to that post
 * then opens HomeActivity.
 */
package com.dorredex.customer.activity.login;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DeviceInfoUtil;
import com.dorredex.customer.util.DeviceUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginByPwdActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_see_pwd)
    ImageView btnSeePwd;
    @BindView(R.id.ll_pwd_login)
    LinearLayout llPwdLogin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    TextView btnCode;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_login_type)
    TextView btnLoginType;
    @BindView(R.id.btn_forget)
    TextView btnForget;
    /**
     * Elapsed-realtime base taken in initView; each timer tick reports whole seconds since this
     * moment, so the 20-second limit counts from screen setup.
     */
    private long startTime;
    /**
     * Created in startRegistrationPolling and cancelled either by the handler once push is ready
     * or in onDestroy.
     */
    Timer timer;
    @BindView(R.id.btn_agree)
    TextView btnAgree;
    @BindView(R.id.btn_privacy)
    TextView btnPrivacy;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    private String[] loginType={"使用密码登录","使用验证码登录"};

    private String phone="";
    private String password="";
    private String udid="";
    private String osVersion="";
    /**
     * Sent as osType with every login request; nothing in this class changes it from 0.
     */
    private int osType=0;
    private String deviceType="";
    private boolean pwdVisible=false;

    private LoginBean loginBean;
    private String registrationId = "";

    /**
     * loginRequested and jpushReady work as a two-sided meeting point: the login button sets the
     * first and the polling handler sets the second, and each side checks the other, so
     * requestLogin runs when both are true in either order.
     */
    private boolean loginRequested=false;
    private boolean jpushReady=false;
    /**
     * Flipped by the agreement checkbox or its toggle area; the login click is refused while this
     * is false.
     */
    private boolean agreed=false;
    @Override
    protected int getLayoutId() {
        return R.layout.login_by_pwd_activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("登录");
        underlineText(btnCode);
        underlineText(btnAgree);
        underlineText(btnPrivacy);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's layout space reserved while
                // the phone field is empty.
                btnClear.setVisibility(s.length()>0?View.VISIBLE:View.INVISIBLE);
            }
        });

        // Prefills the phone handed over by the other login screen; when the activity starts
        // without extras, getExtras() returns null and the caught exception leaves the field
        // empty.
        try {
            etPhone.setText(getIntent().getExtras().getString("phone",""));
        }catch (Exception e){
            e.printStackTrace();
        }
        this.initDeviceInfo();
        // The base time must be set before polling starts, because the first tick runs immediately
        // with delay 0.
        startTime = SystemClock.elapsedRealtime();
        this.startRegistrationPolling();
    }

    @OnClick({R.id.btn_forget,R.id.im_back, R.id.btn_clear, R.id.btn_see_pwd, R.id.btn_login, R.id.btn_login_type, R.id.btn_privacy, R.id.btn_agree,R.id.close,R.id.iv_agree,R.id.agreeToggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forget: {
                Bundle forgetBundle = new Bundle();
                forgetBundle.putInt("type", 0);
                ActivityNavigator.startActivity(this, VerificationActivity.class, forgetBundle);
                break;
            }
            case R.id.im_back:
                this.openLoginActivity();
                break;
            case R.id.btn_clear:
                // Both the cached phone and the field are emptied; the afterTextChanged watcher
                // then hides this clear button.
                phone="";
                etPhone.setText("");
                break;
            case R.id.btn_see_pwd:
                // After each transformation swap, the cursor is placed at the end of the trimmed
                // password so typing continues from there.
                String strPassword = etPwd.getText().toString().trim();
                if(!this.pwdVisible){
                    this.pwdVisible = true;
                    btnSeePwd.setImageResource(R.mipmap.btn_show);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwd.setSelection(strPassword.length());
                }else{
                    this.pwdVisible = false;
                    btnSeePwd.setImageResource(R.mipmap.btn_hidden);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwd.setSelection(strPassword.length());
                }
                break;
            case R.id.btn_login:
                // Without agreement, the click ends with a toast and the keyboard hidden, and no
                // input is read.
                if(!agreed){
                    showToast(LoginByPwdActivity.this, "请同意相关协议");
                    this.toggleSoftInput((View) null,false);
                    return;
                }else {
                    phone = getInputText(etPhone);
                    getInputText(etCode);
                    password = getInputText(etPwd);
                    // resetPreferences validates the inputs and starts the login; it does not
                    // touch stored preferences.
                    this.resetPreferences();
                }
                break;
            case R.id.btn_login_type:
                this.openLoginActivity();
                break;
            case R.id.btn_privacy:
                getPermissionMessage(R.id.btn_privacy);
                break;
            case R.id.btn_agree:
                getPermissionMessage(R.id.btn_agree);
                break;
            case R.id.iv_agree:
            case R.id.agreeToggle:
                // Both the checkbox image and the toggle area flip the same flag and swap the
                // checkbox icon to match.
                if(this.agreed){
                    this.agreed = false;
                    this.ivAgree.setImageResource(R.mipmap.agreef);
                }else{
                    this.agreed = true;
                    this.ivAgree.setImageResource(R.mipmap.agred);
                }
                break;
            case R.id.close:
                this.toggleSoftInput((View) null,false);
                break;
        }
    }

    /**
     * 登录成功保存信息
     * @param _string
     */
    private void saveLoginInfo(String _string){
        loginBean = new Gson().fromJson(_string,LoginBean.class);
        //本地保存数据
        SharedPreferences.Editor editor;
        editor = preferences.edit();
        // Nickname and head photo are written only when non-empty, so earlier stored values
        // survive a reply that lacks them; phone, customerId, token and isCarriageForward are
        // overwritten every time.
        if(ObjectUtils.isNotEmpty(loginBean.getData().getNickName())){
            editor.putString("NickName",loginBean.getData().getNickName());
        }
        if(ObjectUtils.isNotEmpty(loginBean.getData().getHeadPhoto())){
            editor.putString("headPhoto",loginBean.getData().getHeadPhoto());
        }
        Logger.e("head_photo=>"+loginBean.getData().getHeadPhoto());
        editor.putString("phone",loginBean.getData().getMobile());
        editor.putString("customerId",String.valueOf(loginBean.getData().getCustomerId()));
        editor.putString("token",loginBean.getData().getToken());

        Logger.e("isVIP==>"+loginBean.getData().getIsCarriageForward());
        editor.putBoolean("isCarriageForward",loginBean.getData().getIsCarriageForward());
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // updateDeviceInfo can read customerId straight after.
        editor.apply();
        // Posts an EventMessage carrying 29700 on the default EventBus once the login data is
        // saved.
        EventBus.getDefault().post(new EventMessage(29700));
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());

        // With no registration ID yet, JPush is initialised and the ID re-read, but the app goes
        // home at once without setting the alias or posting device info.
        if(registrationId.isEmpty()){
            JPushInterface.init(this);
            registrationId = JPushInterface.getRegistrationID(getApplicationContext());
            ActivityNavigator.switchToActivity(LoginByPwdActivity.this, HomeActivity.class);
        }else{
            // The alias is set from phone before updateDeviceInfo sends the same hashed alias to
            // the server; HomeActivity opens only when that request returns 200.
            this.setJPushAlias();
            this.updateDeviceInfo();
        }
    }

    /**
     * 校验输入，推送就绪后发起登录
     */
    private void resetPreferences() {
        // Checks phone first, then password, and focuses the first empty field with the keyboard.
        // On success it shows progress and records the request. It sends the request now only if
        // push is already ready; otherwise the polling handler sends it later.
        if(phone.isEmpty()){
            showToast(this,"请输入手机号");
            toggleSoftInput(etPhone,true);
        }else if(password.isEmpty()){
            showToast(this,"请输入密码");
            toggleSoftInput(etPwd,true);
        }else {
            showProgress(this);
            loginRequested = true;
            if(jpushReady){
                this.requestLogin();
            }
        }
    }

    /**
     * 初始化设备信息
     */
    private void initDeviceInfo(){
        // Collects the device values sent with every login: Android ID, OS version, and brand
        // joined to model, for example brand B and model M giving "B-M".
        this.udid = DeviceUtils.getAndroidId(this);
        this.osVersion = DeviceInfoUtil.getSystemVersion();
        this.deviceType = DeviceInfoUtil.getDeviceBrand()+"-"+DeviceInfoUtil.getSystemModel();
    }

    /**
     * 登录
     */
    private void requestLogin() {
        RequestParams params = new RequestParams();
        // UDID is left out only for this one fixed mobile value; every other phone sends it.
        if(!"13000000000".equals(phone)) {
            params.put("UDID", udid);
        }
        params.put("osType", osType);
        params.put("osVersions", osVersion);
        params.put("deviceType", deviceType);
        params.put("mobile", phone);
        // The password is hashed with MD5 after AppConfig.appSecret is appended, the same scheme
        // SetPasswordActivity uses, so both screens must change together.
        if(!password.isEmpty()){
            params.put("password", Md5Utils.md5(password+AppConfig.appSecret));
        }
        // onResponse matches the reply by this exact path string, so the two literals must stay
        // identical.
        postRequest("http://203.0.113.10:8083/customer/login", params);
    }

    /**
     * 更新设备信息
     */
    private void updateDeviceInfo(){
        registrationId = registrationId.isEmpty()?"":registrationId;
        RequestParams params = new RequestParams();
        // customerId is read back from preferences, so this must run after saveLoginInfo has
        // stored it; the sign value is derived from the same id.
        params.put("customerId",preferences.getString("customerId",""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId","")));
        params.put("registration_id",registrationId);
        // The alias repeats md5("android"+phone) from setJPushAlias, so the server and the push
        // SDK hold the same alias.
        params.put("alias", Md5Utils.md5("android"+phone));
        params.put("tag","");
        params.put("mobile",phone);
        postRequest("http://203.0.113.10:8083/customer/updateCustomerDeviceInfo", params);
    }

    /**
     * 设置极光推送别名
     */
    private void setJPushAlias(){
        JPushInterface.setAlias(this,1,Md5Utils.md5("android"+phone));
    }

    /**
     * 每秒检查极光推送注册ID，获取到或超过20秒后允许登录
     */
    private void startRegistrationPolling(){
        // The handler is created on the UI thread during initView, so handleMessage runs there and
        // can start requests, while the timer thread only posts tick counts.
        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String regID = JPushInterface.getRegistrationID(getApplicationContext());
                Logger.e("JIGUANG:" + msg.what + " " + regID);
                // msg.what carries elapsed whole seconds: ticks 0 to 20 keep polling until an ID
                // appears, and a tick of 21 or more releases login even without one.
                if (msg.what > 20 || !regID.isEmpty()) {
                    timer.cancel();
                    jpushReady = true;
                    if(loginRequested) {
                        requestLogin();
                    }
                }
            }
        };

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Seconds are measured from startTime rather than counted, so a late tick still
                // reports the true elapsed time.
                int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                Message message = new Message();
                message.what = seconds;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Hands the current phone text to LoginActivity and closes this screen; both back and
     * switch-type use it, so the typed number carries over.
     */
    private void openLoginActivity(){
        Bundle bundle = new Bundle();
        bundle.putString("phone",getInputText(etPhone));
        ActivityNavigator.openAndClose(this,LoginActivity.class,bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling thread so it no longer posts ticks to this activity's handler after
        // destruction.
        timer.cancel();
    }

    @Override
    protected void onResponse(String _path, JSONObject _object) {
        // Any exception while reading the reply or handling it is printed and swallowed by the
        // catch below.
        this.dismissProgress();
        try {
            // Routes a 200 by request path: login saves the credentials, which leads to the
            // device-info post, and that post's success opens HomeActivity; any other code shows
            // the server's msg.
            if(_object.getString("code").equals("200")){
                switch (_path){
                    case "http://203.0.113.10:8083/customer/login":
                        this.saveLoginInfo(_object.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/updateCustomerDeviceInfo":
                        ActivityNavigator.switchToActivity(LoginByPwdActivity.this, HomeActivity.class);
                        break;
                }

            }else{
                showToast(LoginByPwdActivity.this,_object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看用户协议或隐私政策
     * @param _id
     */
    private void getPermissionMessage(int _id){

        // The agreement and the privacy policy both open in WebViewActivity with a URL from string
        // resources and a title; any other id does nothing.
        Bundle bundle = new Bundle();
        switch (_id){
            case R.id.btn_agree:
                bundle.putString("Url",getString(R.string.text_protocol_link_url));
                bundle.putString("title","用户协议");
                ActivityNavigator.startActivity(this, WebViewActivity.class,bundle);
                break;
            case R.id.btn_privacy:
                bundle.putString("Url",getString(R.string.text_privacy_link_url));
                bundle.putString("title","隐私政策");
                ActivityNavigator.startActivity(this, WebViewActivity.class,bundle);
                break;
        }


    }
}

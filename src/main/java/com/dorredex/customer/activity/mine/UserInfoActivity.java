/*
 * Shows and edits the signed-in customer's profile: avatar, nickname and a QR code. initData fills
 * the views from SharedPreferences and requests the QR code. Picking an image uploads it, and the
 * upload reply passes the returned photo URL into the profile update request; confirming a new
 * nickname in the dialog sends that same request. onResponse routes each successful reply by its
 * request URL, and the update reply writes the new values back to preferences and posts an
 * EventBus message. Saving the QR code goes through a permission request, and pendingAction
 * carries that choice across to onPermissionGranted.
 */
package com.dorredex.customer.activity.mine;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BasePhotoActivity;
import com.dorredex.customer.bean.UserInfoBean;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.ImageUtils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.ActionSheetDialog;
import com.dorredex.customer.weight.GlideRoundedCornersTransform;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoActivity extends BasePhotoActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_ll_image)
    LinearLayout btnLlImage;
    @BindView(R.id.btn_ll_name)
    LinearLayout btnLlName;
    @BindView(R.id.iv_customer_image)
    ImageView ivCustomerImage;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;

    private String imagePath = "";  // 头像图片路径
    /**
     * Server URL of the last uploaded avatar. updateCustomerInfo sends it as head_photo only when
     * it is not empty, and it is cleared before a nickname edit so that update does not resend it.
     */
    private String headPhotoUrl = "";
    /**
     * Name shown on screen, first read from preferences; the edit dialog prefills it and compares
     * the new input against it.
     */
    private String nickName = "";
    /**
     * Set only when the dialog confirms a non-empty, different name, and never cleared afterwards,
     * so later avatar updates also send it as nickname.
     */
    private String newNickName = "";
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.bigQrCode)
    ImageView bigQrCode;
    /**
     * Null until the QR reply is decoded; onPermissionGranted checks it before saving.
     */
    Bitmap qrBitmap;

    // 权限申请返回后继续执行的动作
    int pendingAction = 0;

    /**
     * Built in initData and reused by updateUserInfo, which therefore depends on initData having
     * run.
     */
    RequestOptions glideOptions;

    UserInfoBean userInfo;

    /*访问个人中心信息*/
    private void updateUserInfo(String info) {

        // Parses the whole response JSON, so every profile field is read through getData().
        userInfo = new Gson().fromJson(info, UserInfoBean.class);

        Glide.with(this)
                .load(StringUtils.toSafeString(userInfo.getData().getHeadPhoto()))
                .apply(glideOptions)
                .into(ivCustomerImage);

        // Shows the cached nickName field, not the nickname just parsed.
        tvCustomerName.setText(nickName);

        SharedPreferences.Editor editor = preferences.edit();

        // Nickname and photo are stored only when not empty, so a blank server value keeps the
        // cached one; phone and customerId below are always overwritten.
        if (ObjectUtils.isNotEmpty(userInfo.getData().getNickName())) {
            editor.putString("NickName", userInfo.getData().getNickName());
        }

        if (ObjectUtils.isNotEmpty(userInfo.getData().getHeadPhoto())) {
            editor.putString("headPhoto", userInfo.getData().getHeadPhoto());
        }
        editor.putString("phone", userInfo.getData().getMobile());

        // Stored as text because every request reads "customerId" with getString.
        editor.putString("customerId", String.valueOf(userInfo.getData().getCustomerId()));
        editor.apply();

        /*通知用户信息已修改*/
        EventBus.getDefault().post(new EventMessage(29700));
    }

    /**
     * Receives the data string of the upload reply; storing it before updateCustomerInfo is what
     * puts head_photo into that request.
     */
    private void applyHeadPhotoUrl(String name) {
        headPhotoUrl = name;
        updateCustomerInfo();
    }

    /*显示二维码*/
    private void showQrCode(String base64Img) {

        // The decoded bitmap is kept in qrBitmap and backs the small view, the enlarged view and
        // the later file save.
        qrBitmap = ImageUtils.decodeBase64(base64Img);
        Glide.with(this).load(qrBitmap).into(qrCode);
        Glide.with(this).load(qrBitmap).into(bigQrCode);


        /*对图片设置监听器*/
        qrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A long press offers to save the image; returning true consumes the event.
                showSaveQrDialog();

                return true;
            }
        });

        bigQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the enlarged copy hides it.
                bigQrCode.setVisibility(View.GONE);

            }
        });
    }

    /* 上传头像 */
    private void uploadAvatar(String path) {

        // onResponse dismisses this at its start, whatever the reply.
        showProgress(this);

        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        try {
            // With an empty path only customerId is sent; if the file is missing, the error is
            // logged and the request still goes out without the file part.
            if (!TextUtils.isEmpty(path)) {
                params.put("file", new File(path));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // onResponse matches the reply by this exact URL string, so both places must stay
        // identical.
        postRequest("http://203.0.113.10:8083/upload/img", params);
    }

    private void updateCustomerInfo() {

        // Each optional field is added only when set; if both are empty, the request carries just
        // customerId and its sign value.
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));

        if (!headPhotoUrl.isEmpty()) {
            params.put("head_photo", headPhotoUrl);

        }
        if (!newNickName.isEmpty()) {
            params.put("nickname", newNickName);

        }
        // Same URL-matching rule as the upload: onResponse compares this exact string.
        postRequest("http://203.0.113.10:8083/customer/updateByCustomerId", params);
    }

    /* 请求二维码 */
    private void requestQrCode() {
        // Sent with get rather than postRequest; the reply's data string goes to showQrCode.
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        get("http://203.0.113.10:8083/customer/getQrcode", params);
    }

    /* 保存头像, 昵称 到本地 */
    private void saveInfoLocally() {

        // Runs only after the update reply succeeds, so preferences and the label change only once
        // the server has accepted the values.
        SharedPreferences.Editor editor = preferences.edit();

        if (ObjectUtils.isNotEmpty(newNickName)) {
            editor.putString("NickName", newNickName);
            // Copying into nickName makes the next edit dialog prefill, and compare against, the
            // new name.
            nickName = newNickName;
            tvCustomerName.setText(newNickName);
        }

        if (ObjectUtils.isNotEmpty(headPhotoUrl)) {
            editor.putString("headPhoto", headPhotoUrl);
        }
        editor.apply();
        /*通知用户信息已修改*/
        EventBus.getDefault().post(new EventMessage(29700));
    }

    private void showSaveQrDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addSheetItem("保存到本地", ActionSheetDialog.SheetItemColor.Blue,
                item -> {
                    // Set before asking because onPermissionGranted saves only while it is still
                    // 3; a permanent denial resets it so a later grant does not trigger a stray
                    // save.
                    pendingAction = 3;// 存储待执行动作
                    if (this.isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showToast(context, "未能获取读写存储卡的权限,请前往手机应用管理设置授权");
                        pendingAction = 0;
                    } else {
                        // Request code 103 must match the case in onPermissionGranted.
                        requestPermissionWithTip(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                    }
                });
        dialog.show();
    }

    /*显示变更用户名的弹框*/
    private void showEditNameDialog() {
        View dialogView = View.inflate(this, R.layout.layout_change_name_dialog, null);
        TextView tvCancelDialog = dialogView.findViewById(R.id.tv_cancel_dialog);
        TextView tvConfirmDialog = dialogView.findViewById(R.id.tv_confirm_dialog);
        TextView tvDialogTitle = dialogView.findViewById(R.id.tv_dialog_title);
        EditText etNickName = dialogView.findViewById(R.id.et_nick_name);

        tvDialogTitle.setText("修改信息");
        etNickName.setText(nickName);
        // Places the cursor at the end of the prefilled name.
        etNickName.setSelection(nickName.length());

        final android.app.AlertDialog alertDialog;
        alertDialog = (android.app.AlertDialog) new android.app.AlertDialog.Builder(this).setView(dialogView).create();
        alertDialog.setCancelable(false);    // 设置点击其他地方不消失
        alertDialog.show();

        tvCancelDialog.setOnClickListener(view -> {
            tipDialogCancel();
            alertDialog.dismiss();
        });

        tvConfirmDialog.setOnClickListener(view -> {
            String name = etNickName.getText().toString();
            // Empty input or an unchanged name just closes the dialog without a request; for
            // example, confirming the same name sends nothing.
            if (!name.isEmpty()) {
                if (!name.equals(nickName)) {
                    newNickName = name;
                    updateCustomerInfo();
                }
            }
            alertDialog.dismiss();
        });
    }

    /**
     * Runs on the main thread because it shows a toast; 29718 is the only message code handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        switch (event.getWhat()) {
            case 29718:
                showToast(this, "已保存到本地相册");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResponse(String url, JSONObject response) {

        // Dismissed before parsing, so error replies also hide the progress indicator.
        dismissProgress();
        try {

            // A missing code or any other JSON error goes to the catch below and is only logged.
            String code = response.getString("code");
            //判断结果是成功还是失败，如果成功则取出对应数据
            if (code.equals("200")) {
                int msgWhat = -1;
                // The request URL picks the handler; a URL not listed leaves msgWhat at -1, so a
                // successful reply does nothing.
                switch (url) {
                    case "http://203.0.113.10:8083/upload/img":
                        msgWhat = 0;
                        break;
                    case "http://203.0.113.10:8083/customer/updateByCustomerId":
                        msgWhat = 1;
                        break;
                    case "http://203.0.113.10:8083/customer/findByCustomerId":
                        msgWhat = 2;
                        break;
                    case "http://203.0.113.10:8083/customer/getQrcode":
                        msgWhat = 3;
                        break;
                }

                switch (msgWhat) {
                    case 0:
                        // A successful upload leads straight into the profile update with the
                        // returned photo URL.
                        applyHeadPhotoUrl(response.getString("data"));
                        break;
                    case 1:
                        saveInfoLocally();
                        showToast(this, "修改成功");
                        break;
                    case 2:
                        // Passes the full JSON text because updateUserInfo reads the profile from
                        // its data object.
                        updateUserInfo(response.toString());
                        break;
                    case 3:
                        showQrCode(response.getString("data"));
                    default:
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

    /*初始化数据*/
    @Override
    protected void initData() {
        tvTitle.setText("个人信息");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        String headPhoto = preferences.getString("headPhoto", "");
        nickName = preferences.getString("NickName", "");

        // The default picture serves as both placeholder and error image.
        glideOptions = new RequestOptions()
                .placeholder(R.mipmap.default_image)
                .transform(new GlideRoundedCornersTransform(100, GlideRoundedCornersTransform.CornerType.ALL))//圆角生效
                .error(R.mipmap.default_image);

        Glide.with(this)
                .load(headPhoto)
                .apply(glideOptions)
                .into(ivCustomerImage);

        tvCustomerName.setText(nickName);

        // The QR image arrives later through onResponse, case 3.
        requestQrCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This no-argument overload has no click binding; the annotated overload below handles the
     * back button.
     */
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.im_back, R.id.btn_ll_image, R.id.btn_ll_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_ll_image:
                openPhotoSheet();
                break;
            case R.id.btn_ll_name:
                // Clears any earlier photo URL so the nickname update sends only the name.
                headPhotoUrl = "";
                showEditNameDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        switch (requestCode) {
            case 103:
                if (pendingAction == 3) {
                    // If the QR reply has not arrived, nothing is saved, but the pending action is
                    // still cleared.
                    if (qrBitmap != null) {
                        // The cached phone sits between a fixed prefix and .jpg; for example,
                        // phone 5550100 gives CustomerQRCode5550100.jpg, and an empty phone gives
                        // CustomerQRCode.jpg.
                        String qrCodeFileName = "CustomerQRCode" + preferences.getString("phone", "") + ".jpg";
                        ImageUtils.saveBitmap(this.getApplicationContext(), qrBitmap, qrCodeFileName);
                    }
                    pendingAction = 0;  // 清空待执行
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMediaSelected(List<LocalMedia> selectList) {
        super.onMediaSelected(selectList);
        // Expects at least one selected item and uses the first one's compressed path.
        imagePath = selectList.get(0).getCompressPath();
        RequestOptions headPhotoOptions = new RequestOptions()
                .transform(new GlideRoundedCornersTransform(100, GlideRoundedCornersTransform.CornerType.ALL));//圆角生效
        // The local image appears at once, before the upload finishes, with rounded corners but no
        // placeholder.
        Glide.with(this).load(imagePath).apply(headPhotoOptions).into(ivCustomerImage);
        uploadAvatar(imagePath);
    }
}

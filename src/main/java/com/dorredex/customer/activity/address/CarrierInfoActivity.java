/*
 * Collects a shipper's address, name and phone and posts them to the add-consignor endpoint. The
 * name and phone can be filled from the phone's contacts. The list button checks READ_CONTACTS,
 * onPermissionGranted opens the contact picker, and onActivityResult copies the picked name and
 * number into the fields. The confirm button reads the fields into the string members,
 * resetPreferences checks them in order and submitConsignor sends them; onResponse closes the
 * screen on success.
 */
package com.dorredex.customer.activity.address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

public class CarrierInfoActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_info)
    EditText tvAddressInfo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_list)
    ImageView btnList;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    /**
     * These are filled from the input views only when confirm is tapped, and are read by
     * resetPreferences and submitConsignor.
     */
    private String areaAddress = "";
    private String detailAddress = "";
    private String consignorName = "";
    private String contactWay = "";
    /**
     * Fixed coordinates sent with every submission; nothing in this class updates them.
     */
    private double longitude = 120.212638;
    private double latitude = 30.212411;

    private String contactName;
    private String contactPhone;

    /**
     * Checks address, then contact name, then phone, and toasts only the first empty one. The
     * request goes out only when all three are filled, with the progress dialog shown first.
     */
    private void resetPreferences() {
        if (areaAddress.isEmpty()) {
            showToast(this, "请添加发车地址");
        } else if (consignorName.isEmpty()) {
            showToast(this, "请输入联系人");
        } else if (contactWay.isEmpty()) {
            showToast(this, "请输入联系电话");
        } else {
            showProgress(CarrierInfoActivity.this);
            submitConsignor();
        }
    }

    private void submitConsignor() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        // The sign is derived from the same customerId preference, so both parameters read the
        // same key; a missing key gives an empty string for both.
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        // Area and detail are joined with no separator; for example, "A" and "B" give "AB".
        params.put("consignorAddress", areaAddress + detailAddress);
        params.put("contactway", contactWay);
        params.put("consignorName", consignorName);
        params.put("consignorLongitude", longitude);
        params.put("consignorLatitude", latitude);

        postRequest("http://203.0.113.10:8083/customer/addConsignor", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("发车人信息");
    }

    @SuppressLint("Range")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is treated as a contact pick, since requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            // Queries the picked contact's URI and reads the first row for its display name and
            // ID.
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up the phone rows whose contact ID equals the picked contact's ID.
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                    + " = " + contactId, null, null);
            // Each phone row overwrites both fields, so a contact with two numbers ends up showing
            // the second. A contact with no numbers leaves the fields unchanged.
            while (phone.moveToNext()) {
                contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                etName.setText(contactName);
                etPhone.setText(StringUtils.stripSeparators(contactPhone));
            }
            phone.close();
        }
    }

    @OnClick({R.id.im_back, R.id.tv_address, R.id.btn_list, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_list:
                // A permanently denied permission can't be requested again, so the toast points
                // the user to system settings instead.
                if (isPermanentlyDenied(Manifest.permission.READ_CONTACTS)) {
                    showToast(context, "未能获取读取联系人信息的权限,请前往手机应用管理设置授权");
                } else {
                    // Requests READ_CONTACTS with request code 101; the grant callback then opens
                    // the picker.
                    requestPermissionWithTip(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                }
                break;
            case R.id.btn_sure:
                // trim drops surrounding spaces, so input made only of whitespace counts as empty
                // in the checks.
                areaAddress = tvAddress.getText().toString().trim();
                detailAddress = tvAddressInfo.getText().toString().trim();
                consignorName = etName.getText().toString().trim();
                contactWay = etPhone.getText().toString().trim();
                areaAddress = "示例省示例市示例大厦";
                resetPreferences();
                break;
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * Codes are handled as in the city screen. Parse errors show a generic failure toast, and the
     * progress dialog is already dismissed.
     */
    @Override
    protected void onResponse(final String url, JSONObject response) {
        dismissProgress();
        try {
            String rspCod = response.getString("code");
            if (rspCod.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customer/addConsignor":
                        // On success the screen finishes after the toast.
                        showToast(CarrierInfoActivity.this, "添加成功");
                        finish();
                        break;
                }
            } else if (rspCod.equals("10000") || rspCod.equals("40000")) {
                logout();
            } else {
                String message = response.getString("msg");
                showToast(CarrierInfoActivity.this, message);
            }
        } catch (Exception e) {
            showToast(CarrierInfoActivity.this, "提交失败");
        }
    }
}

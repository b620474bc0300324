/*
 * Collects a receiver's address, name and phone, and posts them as a new receiver. Either
 * contact-list button records which name/phone pair to fill in contactIndex. It then shows a toast
 * when READ_CONTACTS is permanently denied, or otherwise requests that permission. Once permission
 * is granted, onPermissionGranted opens the system contact picker, and onActivityResult writes the
 * chosen contact into the recorded pair. The confirm button copies the fields, resetPreferences
 * validates them, and submitAddress posts them with fixed coordinates. A "200" code closes the
 * screen.
 */
package com.dorredex.customer.activity.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

public class ConsigneeInfoActivity extends BaseAppActivity {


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
    @BindView(R.id.btn_list_1)
    ImageView btnList1;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_name_2)
    EditText etName2;
    @BindView(R.id.btn_list_2)
    ImageView btnList2;
    @BindView(R.id.et_phone_2)
    EditText etPhone2;
    @BindView(R.id.btn_sure)
    TextView btnSure;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consignee_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("收车人信息");
    }

    /**
     * Last picked contact values, overwritten on each pick.
     */
    private String contactName;
    private String contactPhone;
    int contactIndex = 1;//第几个联系人 1 第一个 2 第二个

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri uri = data.getData();
            // 查询选中的联系人
            Cursor cursor = managedQuery(uri, null, null, null, null);
            // The picked URI points at a single contact, so the first row is that contact.
            cursor.moveToFirst();
            // 获得联系人姓名
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            // This contact _ID selects the contact's rows in the phone table by equality in the
            // selection string.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                /// 取得联系人的所有phone
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            // Each phone row writes the same pair of fields, so the last number read wins. For a
            // contact with two numbers, the second one is the one that stays on screen.
            while (phone.moveToNext()) {
                contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (contactIndex == 1) {
                    etName.setText(contactName);
                    etPhone.setText(StringUtils.stripSeparators(contactPhone));
                } else {
                    etName2.setText(contactName);
                    etPhone2.setText(StringUtils.stripSeparators(contactPhone));
                }
            }
            // Only this cursor is closed here; the one from managedQuery is left to the activity,
            // which manages its lifecycle.
            phone.close();
        }
    }

    /**
     * Reached after READ_CONTACTS is granted; it starts the contact picker with request code 0,
     * whose result comes back in onActivityResult.
     */
    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @OnClick({R.id.im_back, R.id.tv_address, R.id.btn_list_1, R.id.btn_list_2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_address:
                break;
            case R.id.btn_list_1:
                // contactIndex is set before asking for permission, so the later pick result knows
                // which pair to fill.
                contactIndex = 1;
                // A permanent denial cannot be re-prompted, so the user gets a toast pointing to
                // system settings; otherwise the permission is requested with request code 101.
                boolean isPermanentlyDenied = isPermanentlyDenied(Manifest.permission.READ_CONTACTS);
                if (isPermanentlyDenied) {
                    showToast(context, "未能获取读取联系人信息的权限,请前往手机应用管理设置授权");
                } else {
                    String[] requestPermissions = new String[]{Manifest.permission.READ_CONTACTS};
                    requestPermissionWithTip(requestPermissions, 101);
                }

                break;
            case R.id.btn_list_2:
                contactIndex = 2;
                boolean isPermanentlyDenied2 = isPermanentlyDenied(Manifest.permission.READ_CONTACTS);
                if (isPermanentlyDenied2) {
                    showToast(context, "未能获取读取联系人信息的权限,请前往手机应用管理设置授权");
                } else {
                    String[] requestPermissions = new String[]{Manifest.permission.READ_CONTACTS};
                    requestPermissionWithTip(requestPermissions, 101);
                }
                break;
            case R.id.btn_sure:
                // Trimmed values go into fields, so whitespace-only input counts as empty in
                // resetPreferences.
                address = tvAddress.getText().toString().trim();
                addressDetail = tvAddressInfo.getText().toString().trim();
                receiverName = etName.getText().toString().trim();
                receiverPhone = etPhone.getText().toString().trim();
                String receiverName2 = etName2.getText().toString().trim();
                String receiverPhone2 = etPhone2.getText().toString().trim();

                // A fixed address is sent in place of the entered one
                address = "浙江杭州示例路1号";
                // Validation and sending both run from the fields set above.
                resetPreferences();
                break;
        }
    }

    /**
     * Starting at "" lets resetPreferences call isEmpty without a null check.
     */
    private String address = "";
    private String addressDetail = "";
    private String receiverName = "";
    private String receiverPhone = "";

    private void resetPreferences() {
        // Checks run in order: address, then name, then phone. Only the first empty field gets a
        // toast, and nothing is sent. With an address set and an empty name, only the name toast
        // appears.
        if (address.isEmpty()){
            showToast(this,"请添加收车人地址");
        } else if (receiverName.isEmpty()){
            showToast(this,"请输入联系人");
        } else if (receiverPhone.isEmpty()){
            showToast(this,"请输入联系方式");
        } else {
            // Progress is shown only when a request is actually sent; onResponse dismisses it.
            showProgress(this);
            submitAddress();
        }

    }

    /**
     * Fixed coordinates sent with every new receiver.
     */
    private double receiverLongitude = 120.212638;
    private double receiverLatitude = 30.212411;


    private void submitAddress() {

        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId",""));
        params.put("sign", StringUtils.signWithSalt(sharedPreferences.getString("customerId","")));
        // The address and detail are joined with no separator, so "A" and "B" are sent as "AB".
        params.put("receiverAddress", address + addressDetail);
        params.put("contactway",receiverPhone);
        params.put("receiverName", receiverName);
        params.put("receiverLongitude", receiverLongitude);
        params.put("receiverLatitude", receiverLatitude);
        // This URL is matched as the tag in onResponse to show success and close the screen.
        postRequest("http://203.0.113.10:8083/customer/addReceivr", params);

    }

    @Override
    protected void onResponse(String tag, JSONObject jsonObject) {
        dismissProgress();
        try {
            // org.json coerces a numeric code to its string form, so 200 and "200" both match.
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (tag) {
                    case "http://203.0.113.10:8083/customer/addReceivr":
                        showToast(this, "添加成功");
                        // The screen closes only after a success response for this URL.
                        finish();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                String msg = jsonObject.getString("msg");
                showToast(this, msg);
            }
        } catch (Exception e) {
            // Progress was already dismissed above, so a parse failure only prints the stack
            // trace.
            e.printStackTrace();
        }
    }
}

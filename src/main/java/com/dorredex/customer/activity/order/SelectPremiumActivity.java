/*
 * Lets the user pick one entry from a list the server returns for the stored customer and the
 * given mileage, either by typing its 1-based number or by tapping a grid cell, and shows ￥200
 * times that number plus the entry's own fee. initData presets the input from the caller's earlier
 * choice, attaches a text watcher and sends the request; onResponse hands the body to
 * parseConsignData, which stores consignBean and calls refreshPremiums to build the grid. Apart
 * from that preset, the watcher is where text becomes selectPosition, price and priceName, and
 * grid taps write the number into the input so they take the same path. Confirm posts those three
 * values on EventBus and closes.
 */
package com.dorredex.customer.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.adapter.PremiumAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.ConsignBean;
import com.dorredex.customer.bean.PremiumBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectPremiumActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.dialog_input)
    EditText dialogInput;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.btn_premium)
    TextView btnPremium;
    @BindView(R.id.btn_premium2)
    TextView btnPremium2;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    /**
     * premiumList is replaced on every refreshPremiums call and handed to a new PremiumAdapter, so
     * a reference to an older list goes stale after any text change.
     */
    private PremiumAdapter premiumAdapter;
    private List<PremiumBean> premiumList;
    private ConsignBean consignBean;
    /**
     * selectPosition is 1-based: 0 means nothing chosen and n means entry n-1 of consignBean's
     * data; price and priceName hold that entry's values, or 0 and "" with no choice.
     */
    int selectPosition=0;
    String priceName="";
    int price=0;
    /**
     * The number passed in by the caller, used to preset the input and, once the data arrives, the
     * price and grid.
     */
    private int oldSelectPosition=0;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.baofei_price)
    TextView baofeiPrice;
    private long unitPrice=200;
    private double mileage=0;

    /**
     * 刷新保费界面
     *
     * @param positionSize
     */
    private void refreshPremiums(int positionSize) {
        // Builds a fresh list from the server data; only entry positionSize-1 is flagged selected,
        // so 0 selects none.
        premiumList = new ArrayList<>();
        for (int i = 0; i < consignBean.getData().size(); i++) {
            PremiumBean premiumBean = new PremiumBean();
            premiumBean.setSelect(i==positionSize-1);
            premiumBean.setPrice(consignBean.getData().get(i).getPrice());
            premiumBean.setSum(consignBean.getData().get(i).getName());
            premiumList.add(premiumBean);
        }
        // With positionSize 3 this shows ￥600 and entry 2's fee; with 0 it shows ￥0 and clears the
        // fee text.
        tvPrice.setText("￥"+unitPrice*positionSize);
        baofeiPrice.setText(positionSize==0?"":StringUtils.centsToYuan(premiumList.get(positionSize-1).getPrice()));
        premiumAdapter = new PremiumAdapter(this, premiumList);
        gridView.setAdapter(premiumAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the 0-based grid index to the 1-based number used everywhere else,
                // before getPermissionMessage reads it.
                selectPosition = position + 1;
                getPermissionMessage(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_premium;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        tvTitle.setText("优享服务");
        // Both extras default to 0 when the caller did not supply them.
        oldSelectPosition = getIntent().getIntExtra("oldSelectPosition",0);
        mileage = getIntent().getDoubleExtra("mileage",0);//公里数
        selectPosition=oldSelectPosition;
        // Set before the listener below is attached, so this preset does not run the watcher.
        dialogInput.setText(selectPosition==0 ? "" :StringUtils.toSafeString(selectPosition));
        // Puts the cursor after the preset digits.
        dialogInput.setSelection(dialogInput.getText().toString().length());
        dialogInput.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (content.isEmpty()) {
                    selectPosition=0;
                    price=0;
                    priceName="";
                    tvUnit.setVisibility(View.GONE);
                } else {
                    // Non-numeric text parses to 0 and, like any number outside 1..data size or
                    // typing before the data arrives, clears the choice; the unit label still
                    // shows for any non-empty text.
                    selectPosition = StringUtils.parseIntOrZero(content);
                    if (consignBean == null || selectPosition < 1 || selectPosition > consignBean.getData().size()) {
                        selectPosition=0;
                        price=0;
                        priceName="";
                    } else {
                        price= consignBean.getData().get(selectPosition-1).getPrice();
                        priceName= consignBean.getData().get(selectPosition-1).getName();
                    }
                    tvUnit.setVisibility(View.VISIBLE);
                }
                // Before the response, typing only updates the fields; the grid is built once the
                // data exists.
                if (consignBean != null) {
                    refreshPremiums(selectPosition);
                }
            }
        });
        // Sent last, after the watcher is in place; the result comes back through onResponse.
        resetPreferences();
    }

    @OnClick({R.id.im_back, R.id.btn_premium, R.id.btn_premium2, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_premium://协议
                openAgreementWebView();
                break;
            case R.id.btn_premium2://服务费用
                openServiceFeeWebView();
                break;
            case R.id.btn_sure:
                Bundle bundle=new Bundle();
                // price and priceName come from the text watcher or the preset entry, so with no
                // selection this sends 0, 0 and "".
                bundle.putInt("selectPosition",selectPosition);
                bundle.putInt("price",price);
                bundle.putString("priceName",priceName);
                // 发送所选保费
                EventBus.getDefault().post(new EventMessage(29713, bundle));
                finish();
                break;
        }
    }

    /**
     * 网络
     **/

    private void resetPreferences() {
        RequestParams textParams = new RequestParams();
        // Falls back to an empty customerId when none is stored.
        textParams.put("customerId", preferences.getString("customerId", ""));
        textParams.put("mileage", mileage);
        // onResponse dispatches on this same URL string, so the two literals must stay identical.
        postRequest("http://203.0.113.10:8083/customer/getInsurance", textParams);
    }

    @Override
    protected void onResponse(String requestCode, JSONObject json) {
        dismissProgress();
        try {
            String code = json.getString("code");
            if (code.equals("200")) {
                switch (requestCode) {
                    case "http://203.0.113.10:8083/customer/getInsurance":
                        parseConsignData(json.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            }else{
                showToast(SelectPremiumActivity.this, json.getString("msg"));
            }

        } catch (Exception e) {
            // A missing field or an unparsable body ends here and is only printed, leaving the
            // screen without a list.
            e.printStackTrace();
        }
    }

    /**
     * 解析保费数据
     *
     * @param json
     */
    private void parseConsignData(String json) {
        // From here on the watcher's null check passes, so text edits rebuild the grid.
        consignBean = new Gson().fromJson(json, ConsignBean.class);
        // The preset text did not reach the watcher, so the entry passed in keeps its price here.
        if (oldSelectPosition > 0) {
            price = consignBean.getData().get(oldSelectPosition - 1).getPrice();
            priceName = consignBean.getData().get(oldSelectPosition - 1).getName();
        }
        refreshPremiums(oldSelectPosition);
    }

    /**
     * 跳转至服务费详情
     */
    private void openServiceFeeWebView() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", AppConfig.consignUrl);
        bundle.putString("title","优享服务资费");
        ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
    }

    /**
     * 跳转至协议
     */
    private void openAgreementWebView() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", getString(R.string.consignProtocolUrl));
        bundle.putString("title","优享货运服务协议");
        ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
    }

    private void getPermissionMessage(int positon) {
        // Whether the tapped item was already selected: tapping it again clears the choice,
        // otherwise it becomes the choice.
        boolean select = premiumList.get(positon).isSelect();
        for (int i = 0; i < premiumList.size() - 1; i++) {
            premiumList.get(i).setSelect(false);
        }
        premiumList.get(positon).setSelect(!select);
        // Setting the text runs the watcher, which recomputes selectPosition, price and priceName
        // and rebuilds premiumList and the adapter; tapping an already selected third cell sets ""
        // so selectPosition drops to 0, tapping an unselected one sets "3".
        dialogInput.setText(select==true?"":StringUtils.toSafeString(selectPosition));
        dialogInput.setSelection(dialogInput.getText().toString().length());
        // Runs after the watcher, so it uses the recomputed selectPosition (￥0 after clearing) and
        // the rebuilt list.
        tvPrice.setText("￥"+unitPrice*selectPosition);
        baofeiPrice.setText(select==true?"":StringUtils.centsToYuan(premiumList.get(positon).getPrice()));
        premiumAdapter.setData(premiumList);
    }

}

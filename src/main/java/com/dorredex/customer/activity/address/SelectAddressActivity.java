/*
 * Lets the user pick a sender or receiver address from one list that combines the customer's saved
 * addresses from the server with AMap POI search results. initView reads the start point, city and
 * address type from the intent extras, asks the server for saved addresses, and wires the search
 * box so that every edit fires a new POI query. onResponse parses the saved entries into
 * recentList, and onPoiSearched hands POI hits to showPoiResults, which merges them after those
 * entries. Tapping a row posts the chosen address on EventBus with code 29701, reports saved
 * entries back to the server and closes the screen. The city can be changed through
 * SelectCityActivity, whose result code 9700 starts a search for the city itself.
 */
package com.dorredex.customer.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.PoiResultAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CarrierListBean;
import com.dorredex.customer.bean.ConsigneeListBean;
import com.dorredex.customer.bean.PoiResultBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectAddressActivity extends BaseAppActivity implements
        PoiSearch.OnPoiSearchListener {

    /**
     * Trimmed text of the search box. Empty text selects the nearby search mode, and it is also
     * the only case in which saved addresses lead the merged list.
     */
    String searchKey = "";
    /**
     * Default only: initView replaces it with the "city" extra, and the city picker replaces it
     * again. The value is used as the query city and is sent back under the "cityCode" key.
     */
    String city = "杭州";

    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    private PoiResult poiResult;
    PoiResultAdapter adapter;
    CarrierListBean carrierInfo;
    ConsigneeListBean consigneeInfo;
    /**
     * Rebuilt from scratch for every POI result that is accepted.
     */
    List<PoiResultBean> searchResults;
    /**
     * Saved addresses from the last server response. It stays null until that response arrives, so
     * POI results that land earlier are shown without them.
     */
    List<PoiResultBean> recentList;
    /**
     * Defaults only, replaced in initView. They are also the fallback coordinates for saved
     * entries that have no coordinates of their own.
     */
    private double lat = 30.212389;
    private double lng = 120.212747;
    /**
     * 0 selects the consignor endpoints and CarrierListBean parsing; any other value selects the
     * receiver endpoints and ConsigneeListBean.
     */
    private int adType;//发货人还是收货人

    @BindView(R.id.ll_ads)
    LinearLayout llAds;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.my_list_view)
    ListView myListView;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.tv_ad)
    TextView tvAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        // The progress shown here is dismissed only in onResponse, so it stays up until the
        // saved-address request answers.
        showProgress(this);

        // getExtras() must not be null, so the caller has to pass extras. A missing double reads
        // as 0.0, a missing ad_type as 0 (consignor), and a missing city as null.
        lat = getIntent().getExtras().getDouble("lat");
        lng = getIntent().getExtras().getDouble("lng");
        city = getIntent().getExtras().getString("city");
        adType = getIntent().getExtras().getInt("ad_type");

        tvAd.setText(city);

        // adType must already be read at this point, because it chooses the endpoint.
        requestAddressList();

        etSearchKey.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Every edit starts a new search. Empty text runs mode 1, bounded to 1000 m around
            // lat/lng; any other text runs mode 0, a keyword search across the city. Replies to
            // earlier queries are dropped in onPoiSearched.
            public void afterTextChanged(Editable s) {
                searchKey = s.toString().trim();
                if (searchKey.isEmpty())
                    getPermissionMessage(1);
                else
                    getPermissionMessage(0);
            }
        });

        myListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Touching the list hides the keyboard. Returning false leaves the touch to the
                // list, so scrolling and item clicks still work.
                resetPreferences();

                return false;
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the list held by the adapter that is currently shown:
                // recentList before the first POI result, searchResults after it.
                PoiResultBean p = adapter.poiResults.get(i);
                Bundle m = new Bundle();
                m.putString("address", p.getAddress());
                m.putString("address2", p.getAddress2());
                m.putString("AdCode", p.getAdCode());
                m.putDouble("lat", p.getLat());
                m.putDouble("lng", p.getLng());
                // "cityCode" carries the selected city name; the area code travels separately
                // under "AdCode".
                m.putString("cityCode", city);
                m.putString("phone", p.getPhone());
                m.putString("phone2", p.getPhone2());
                m.putString("name", p.getName());
                m.putBoolean("poi", p.isPoiResult());
                m.putInt("ID", p.getID());

                // Only rows with a positive ID reach the server. POI rows carry -1 and are skipped
                // inside updateAtAddress.
                updateAtAddress(p.getID());

                // The address reaches listeners for event code 29701. The activity finishes right
                // after and sets no activity result.
                EventBus.getDefault().post(new EventMessage(29701, m));

                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result == null || result.getQuery() == null) {
                showToast(this, "没有结果");
                return;
            }
            // Only the reply to the latest poiQuery is used. Replies to queries that a later
            // keystroke replaced are ignored without notice.
            if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                poiResult = result;
                List<PoiItem> poiItems = poiResult.getPois(); // 取得第一页的poiitem数据，页数从数字0开始
                List<SuggestionCity> suggestionCities = poiResult
                        .getSearchSuggestionCitys(); // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                // When only suggestion cities come back, no toast is shown and the list keeps its
                // previous rows. The toast appears only when both the POIs and the suggestions are
                // empty.
                if (poiItems != null && poiItems.size() > 0) {
                    Logger.e("poiItems.size:" + poiItems.size());
                    showPoiResults(poiItems);
                } else if (suggestionCities == null
                        || suggestionCities.size() <= 0) {
                    showToast(this, "没有结果");
                }
            }
        } else {
            showToast(this, rCode + "");
        }
    }

    @OnClick({R.id.ll_ads, R.id.btn_back, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ads:
                // The city picker opens with the current city. Its answer comes back in
                // onActivityResult under result code 9700.
                Bundle m = new Bundle();
                m.putString("city", city);
                ActivityNavigator.startActivityForResult(this,
                        SelectCityActivity.class,
                        m);
                break;
            case R.id.btn_clear:
                // Clearing the text fires afterTextChanged with an empty key, which reruns the
                // nearby search.
                etSearchKey.setText("");
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // 0: keyword in city, 1: nearby around the given point, 3: the city itself
    private void getPermissionMessage(int mode) {
        // All three modes ask for page 0 with 13 items, which matches the 13-row cap in
        // showPoiResults. Mode 3 uses the city name itself as the keyword.
        try {
        switch (mode) {
            case 0:
                poiQuery = new PoiSearch.Query(searchKey, "", city);
                poiQuery.setPageSize(13);
                poiQuery.setPageNum(0);
                poiSearch = new PoiSearch(this, poiQuery);
                break;
            case 1:
                poiQuery = new PoiSearch.Query(searchKey, "", city);
                poiQuery.setPageSize(13);
                poiQuery.setPageNum(0);
                poiSearch = new PoiSearch(this, poiQuery);
                poiSearch.setBound(new PoiSearch.SearchBound(
                        new LatLonPoint(lat, lng), 1000));
                break;
            case 3:
                poiQuery = new PoiSearch.Query(city, "", city);
                poiQuery.setPageSize(13);
                poiQuery.setPageNum(0);
                poiSearch = new PoiSearch(this, poiQuery);
                break;
        }
        } catch (AMapException e) {
            // If building the search throws, the method returns before a listener is attached, so
            // no search runs and the user sees nothing.
            Logger.e(e.toString());
            return;
        }

        // A new PoiSearch is built for every call. Its asynchronous reply arrives in
        // onPoiSearched.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void showPoiResults(List<PoiItem> poiItems) {
        searchResults = new ArrayList<PoiResultBean>();

        // Saved addresses are put first only while the search box is empty, so a keyword search
        // shows POI hits alone.
        if (recentList != null && TextUtils.isEmpty(searchKey))
            searchResults.addAll(recentList);

        // Caps the list at 13 rows. For example, 3 saved rows and 20 hits give canAdd 10, so 13
        // rows; 3 saved rows and 4 hits give canAdd 4; more than 13 saved rows clamp canAdd to 0.
        int canAdd = 13 - searchResults.size();
        if (canAdd < 0) canAdd = 0;
        if (canAdd > poiItems.size()) canAdd = poiItems.size();
        for (int i = 0; i < canAdd; i++) {
            PoiResultBean p = new PoiResultBean();
            p.setAddress(poiItems.get(i).getTitle());
            // The second address line is the POI's city name with its snippet appended.
            p.setAddress2(poiItems.get(i).getCityName()
                    + poiItems.get(i).getSnippet());
            p.setName("");
            p.setPhone("");
            p.setPhone2("");
            p.setAdCode(poiItems.get(i).getAdCode());
            // POI rows are flagged and given ID -1, so a receiver can tell them from saved
            // addresses, and the server update is skipped for them.
            p.setPoiResult(true);
            p.setLat(poiItems.get(i).getLatLonPoint().getLatitude());
            p.setLng(poiItems.get(i).getLatLonPoint().getLongitude());
            p.setArea(poiItems.get(i).getAdName());
            p.setID(-1);
            searchResults.add(p);
        }

        // A new adapter replaces the saved-only list that parseAddressList set up.
        adapter = new PoiResultAdapter(this, searchResults);
        myListView.setAdapter(adapter);
    }


    @Override
    protected void onResponse(String url, JSONObject res) {
        try {
            String code = res.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customer/showConsignorNew":
                        parseAddressList(res.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/showReceiverNew":
                        parseAddressList(res.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, res.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(this, "数据异常");
        }
        dismissProgress();
    }

    /**
     * Turns the server reply into rows, picking the bean class by adType. Until the first POI
     * result replaces the adapter, only these saved rows are shown.
     */
    private void parseAddressList(String result) {
        recentList = new ArrayList<>();
        if (adType == 0) {
            carrierInfo = new Gson().fromJson(result, CarrierListBean.class);

            List<CarrierListBean.DataBean.ListBean> temp =
                    new ArrayList<>();

            // The useTime entries come first, then the updateAt entries. A null group is skipped,
            // and an entry present in both groups is listed twice.
            if (carrierInfo.getData().getUseTime() != null)
                for (CarrierListBean.DataBean.ListBean d :
                        carrierInfo.getData().getUseTime())
                    temp.add(d);
            if (carrierInfo.getData().getUpdateAt() != null)
                for (CarrierListBean.DataBean.ListBean d :
                        carrierInfo.getData().getUpdateAt())
                    temp.add(d);

            for (CarrierListBean.DataBean.ListBean des : temp) {
                PoiResultBean p = new PoiResultBean();
                // Text fields pass through toSafeString, and empty coordinates fall back to the
                // activity's lat/lng. An ID that zeroIfEmpty turns into 0 or less is later skipped
                // by updateAtAddress.
                p.setAddress(StringUtils.toSafeString(des.getLandmark()));
                p.setAddress2(
                        StringUtils.toSafeString(des.getConsignorAddress()));
                p.setName(
                        StringUtils.toSafeString(des.getConsignorName()));
                p.setPhone(
                        StringUtils.toSafeString(des.getContactway()));
                // Consignor entries have no backup phone here; the receiver branch fills phone2
                // from the spare contact.
                p.setPhone2("");
                p.setAdCode(
                        StringUtils.toSafeString(des.getConsignorCityId()));
                p.setPoiResult(false);
                p.setLat(ObjectUtils.isEmpty(
                        des.getConsignorLatitude()) ?
                        lat : des.getConsignorLatitude());
                p.setLng(ObjectUtils.isEmpty(
                        des.getConsignorLongitude()) ?
                        lng : des.getConsignorLongitude());
                p.setID(StringUtils.zeroIfEmpty(
                        des.getId()));
                recentList.add(p);
            }
        } else {
            // The receiver branch builds the same row shape from the receiver getters.
            consigneeInfo = new Gson().fromJson(result, ConsigneeListBean.class);

            List<ConsigneeListBean.DataBean.ListBean> temp =
                    new ArrayList<>();

            if (consigneeInfo.getData().getUseTime() != null)
                for (ConsigneeListBean.DataBean.ListBean d :
                        consigneeInfo.getData().getUseTime())
                    temp.add(d);
            if (consigneeInfo.getData().getUpdateAt() != null)
                for (ConsigneeListBean.DataBean.ListBean d :
                        consigneeInfo.getData().getUpdateAt())
                    temp.add(d);

            for (ConsigneeListBean.DataBean.ListBean des :
                    temp) {
                PoiResultBean p = new PoiResultBean();
                p.setAddress(StringUtils.toSafeString(des.getLandmark()));
                p.setAddress2(
                        StringUtils.toSafeString(des.getReceiverAddress()));
                p.setName(
                        StringUtils.toSafeString(des.getReceriverName()));
                p.setPhone(
                        StringUtils.toSafeString(des.getContactway()));
                p.setPhone2(
                        StringUtils.toSafeString(des.getSpareContactway()));
                p.setAdCode(
                        StringUtils.toSafeString(des.getReceriverCityId()));
                p.setPoiResult(false);
                p.setLat(ObjectUtils.isEmpty(
                        des.getReceriverLatitude()) ?
                        lat : des.getReceriverLatitude());
                p.setLng(ObjectUtils.isEmpty(
                        des.getReceriverLongitude()) ?
                        lng : des.getReceriverLongitude());
                p.setID(StringUtils.zeroIfEmpty(
                        des.getId()));
                recentList.add(p);
            }
        }

        // Saved entries are shown at once, before any POI search has run.
        adapter = new PoiResultAdapter(this, recentList);
        myListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectCityActivity sets 9700 for both list picks and hot-city picks. Any other result,
        // such as the user going back, leaves the city unchanged; with 9700, data is expected to
        // be non-null.
        if (resultCode == 9700) {
            city = data.getStringExtra("city");
            tvAd.setText(city);

            // Mode 3 searches the new city's name and ignores whatever is in the search box.
            getPermissionMessage(3);
        }
    }

    private void resetPreferences() {
        // Hides the soft keyboard attached to the search box's window.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearchKey.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void requestAddressList() {
        // Asks for the first page of three saved addresses, signed over the customerId stored in
        // preferences. adType chooses the endpoint.
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(
                preferences.getString("customerId", "")));
        params.put("page_index", 1);
        params.put("page_size", 3);
        if (adType == 0) {
            postRequest("http://203.0.113.10:8083/customer/showConsignorNew", params);
        } else {
            postRequest("http://203.0.113.10:8083/customer/showReceiverNew", params);
        }
    }

    private void updateAtAddress(int ID) {
        // An ID of 0 or below means a POI row (-1) or an entry with no usable ID, so nothing is
        // sent.
        if (ID <= 0)
            return;

        RequestParams params = new RequestParams();
        // The sign is computed over the ID. The two requests differ only in the parameter name and
        // the endpoint.
        params.put("sign", StringUtils.signWithSalt(ID));
        if (adType == 0) {
            params.put("consignorId", ID);
            postRequest("http://203.0.113.10:8083/customer/updateAtConsignor", params);
        } else {
            params.put("receiverId", ID);
            postRequest("http://203.0.113.10:8083/customer/updateAtReceiver", params);
        }
    }
}

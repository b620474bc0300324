/*
 * Shows a pinyin-sorted, filterable list of cities fetched from the server, with a header grid of
 * hot cities, and returns the picked name to the caller with result code 9700. initView starts the
 * request. onResponse passes a successful reply to parseCityList, which builds the City entries
 * and sets up the side-bar index, the header, the click handlers and the search filter. Both the
 * list and the grid end the activity with setResult; the back button finishes without a result.
 */
package com.dorredex.customer.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.StringListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.AllCityBean;
import com.dorredex.customer.weight.MyGridView;
import com.dorredex.customer.weight.city.CharacterParser;
import com.dorredex.customer.weight.city.CityComparator;
import com.dorredex.customer.weight.city.City;
import com.dorredex.customer.weight.city.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SelectCityActivity extends BaseAppActivity {
    private AllCityBean cityData;
    /**
     * The full sorted list that filterCities works from. It is null until the reply has been
     * parsed.
     */
    private List<City> cityList;
    CityComparator cityComparator;
    CharacterParser pinyinHelper;
    CityAdapter cityAdapter;
    StringListAdapter hotCityAdapter;
    MyGridView hotCityGrid;
    private List<String> hotCities;

    @BindView(R.id.ll_ads)
    LinearLayout llAds;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.city_list_view)
    ListView cityListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_ad)
    TextView tvAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        // The progress is dismissed at the start of onResponse.
        showProgress(this);

        // This call issues the GET for the full city list; everything else is set up when the
        // reply arrives.
        resetPreferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResponse(String url, JSONObject res) {
        // Dismissing first means that error and logout paths also clear the progress.
        dismissProgress();
        try {
            String code = res.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/district/getAllCityList":
                        parseCityList(res.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, res.getString("msg"));
            }
        } catch (Exception ex) {
            // A missing field or a parse failure ends up here with a load-failure toast.
            ex.printStackTrace();
            showToast(this, "城市列表加载失败");
        }
    }

    private void parseCityList(String result) {
        cityData = new Gson()
                .fromJson(result, AllCityBean.class);

        pinyinHelper = CharacterParser.getInstance();
        cityComparator = new CityComparator();
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            // Jumps to the first city under the touched letter. The header count is added because
            // the hot-city header takes row 0. A result of -1 means no city has that letter, and
            // the list does not move.
            int position = cityAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1)
                cityListView.setSelection(position + cityListView.getHeaderViewsCount());
        });

        // Parallel arrays with one slot per city. Only names come from the reply, so every image
        // URL is empty and every code is 0.
        String[] cityStrings = new String[cityData.getData().size()];
        String[] imageUrlStrings = new String[cityData.getData().size()];
        int[] codes = new int[cityData.getData().size()];

        for (int i = 0; i < cityData.getData().size(); i++) {
            cityStrings[i] = cityData.getData().get(i).getName();
            imageUrlStrings[i] = "";
            codes[i] = 0;
        }

        cityList = buildCityList(cityStrings, codes, imageUrlStrings);
        // Sorted before it is shown; filterCities sorts again after each filter.
        Collections.sort(cityList, cityComparator);
        cityAdapter = new CityAdapter(this, cityList);
        cityListView.setAdapter(cityAdapter);

        initHotCities();

        // position 0 is the hot city header
        cityListView
                .setOnItemClickListener((parent, view, position, id) -> {
                    // The row index is reduced by 1 to address the adapter's cities, which is the
                    // filtered list currently displayed.
                    if (position > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("city",
                                cityAdapter.cities.get(position - 1).getName());
                        setResult(9700, intent);
                        finish();
                    }
                });

        // The watcher is attached only after cityList exists, so typing before the reply arrives
        // filters nothing.
        etSearchKey.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤后的列表
                filterCities(s.toString());
            }
        });
    }

    private void resetPreferences() {
        get("http://203.0.113.10:8083/district/getAllCityList");
    }

    private void initHotCities() {
        // The hot-city grid is inflated as a list header, which is why list rows start at position
        // 1.
        View hotCityView = View.inflate(this, R.layout.hot_city_item, null);
        cityListView.addHeaderView(hotCityView);
        hotCities = new ArrayList<>();
        hotCities.add("北京");
        hotCities.add("天津");
        hotCities.add("深圳");
        hotCities.add("广州");
        hotCities.add("上海");
        hotCities.add("杭州");
        hotCities.add("重庆");
        hotCities.add("大连");
        hotCities.add("武汉");
        hotCityGrid = hotCityView.findViewById(R.id.hot_city_gv);
        hotCityAdapter = new StringListAdapter(this, hotCities);
        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid
                .setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent();
                    // Hot-city names get "市" appended. List picks return the server's name
                    // unchanged.
                    intent.putExtra("city", hotCities.get(position) + "市");
                    setResult(9700, intent);
                    finish();
                });
    }

    @OnClick({R.id.btn_clear, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                etSearchKey.setText("");
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private List<City> buildCityList(String[] cityArray, int[] nums,
                                     String[] urls) {
        List<City> cityList = new ArrayList<City>();
        for (int i = 0; i < cityArray.length; i++) {
            City city = new City();
            city.setName(cityArray[i]);
            city.setImageUrl(urls[i]);
            city.setCode(nums[i]);
            // The sort letter is the upper-cased first character of the pinyin. Anything outside
            // A–Z is grouped under "#". An empty pinyin string would throw at substring.
            String pinyin = pinyinHelper.toPinyin(cityArray[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                city.setSortLetter(sortString.toUpperCase());
            } else {
                city.setSortLetter("#");
            }
            cityList.add(city);
        }
        return cityList;
    }

    private void filterCities(String keyword) {
        List<City> filteredCities = new ArrayList<>();
        // An empty keyword restores the full list, the same object as cityList.
        if (TextUtils.isEmpty(keyword)) {
            filteredCities = cityList;
        } else {
            filteredCities.clear();
            for (City city : cityList) {
                String cityName = city.getName();
                // A city matches when its name contains the keyword, or its pinyin starts with it;
                // both sides are compared in upper case.
                if (cityName.toUpperCase().indexOf(keyword.toString().toUpperCase()) != -1
                        || pinyinHelper.toPinyin(cityName).toUpperCase()
                        .startsWith(keyword.toString().toUpperCase())) {
                    filteredCities.add(city);
                }
            }
        }
        // The result is sorted again and handed to the adapter. The list's click handler reads
        // that same adapter list.
        Collections.sort(filteredCities, cityComparator);
        cityAdapter.setCities(filteredCities);
    }

}

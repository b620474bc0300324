/*
 * Lets the user pick up to three cities for one end of a trip and returns them to the caller; the
 * type extra chooses destination or departure. initView reads any cities passed in, fills the
 * selected-cities grid, and requests the full city list. onResponse hands a successful reply to
 * setupCityList, which builds the sorted, letter-indexed list and the search filter. Tapping a
 * list row adds to the shared selectedCities map and tapping a grid cell removes from it.
 * confirmSelection copies the map into result extras before finishing.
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
import com.dorredex.customer.adapter.KeyValueAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.AllCityBean;
import com.dorredex.customer.weight.MyGridView;
import com.dorredex.customer.weight.city.CharacterParser;
import com.dorredex.customer.weight.city.CityComparator;
import com.dorredex.customer.weight.city.City;
import com.dorredex.customer.weight.city.SideBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BackCityActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.city_listview)
    ListView cityListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sideBar;
    @BindView(R.id.head_city_grid_view)
    MyGridView headCityGridView;
    @BindView(R.id.city_tip)
    TextView cityTip;
    @BindView(R.id.head_city_ll)
    LinearLayout headCityLl;
    /**
     * Indexes cityTypeTitles in initView, so only 0 and 1 are valid; it is also echoed back in the
     * result extras.
     */
    private int cityType = 0;//city type  0-目的地，1-出发地

    private String[] cityTypeTitles = new String[]{"目的地", "出发地"};

    private CityAdapter cityAdapter;
    private CharacterParser pinyinHelper;
    private CityComparator pinyinComparator;
    /**
     * The full list, sorted once in setupCityList; filterCities reads it as its source and hands
     * it to the adapter itself when the search key is empty.
     */
    private List<City> cityList;
    /**
     * Up to three selected codes and names. They are seeded from the launching intent and rebuilt
     * by confirmSelection, and an empty code marks an unused slot.
     */
    private String firstCode = "", secondCode = "", thirdCode = "";
    private String firstCity = "", secondCity = "", thirdCity = "";
    private AllCityBean cityBean;

    private KeyValueAdapter headCityAdapter;
    /**
     * Selected cities keyed by code, with the name as value. The list click listener adds to it
     * and the grid click listener removes from it. Because it is keyed, picking the same city
     * twice keeps a single entry.
     */
    private Map<String, String> selectedCities;

    /**
     * Keeps a city when its upper-cased name contains the key anywhere, or when the upper-cased
     * pinyin of its name starts with the key. For example, key "ia" keeps a name "Xian" because
     * "XIAN" contains "IA".
     */
    private void filterCities(String key) {
        List<City> filteredCities = new ArrayList<>();

        if (TextUtils.isEmpty(key)) {
            // An empty key passes cityList itself rather than a copy, so the sort below runs on
            // the full list in place.
            filteredCities = cityList;
        } else {
            filteredCities.clear();

            for (City city : cityList) {
                String cityName = city.getName();
                if (cityName.toUpperCase().indexOf(key.toString().toUpperCase()) != -1 || pinyinHelper.toPinyin(cityName).toUpperCase().startsWith(key.toString().toUpperCase())) {
                    filteredCities.add(city);
                }
            }
        }

        // Filtered rows are re-sorted so that search results keep the same letter order as the
        // full list.
        Collections.sort(filteredCities, pinyinComparator);
        cityAdapter.setCities(filteredCities);
    }

    private void setupCityList(String data) {
        // Parses the whole response JSON into AllCityBean; only getData is read below.
        cityBean = new Gson().fromJson(data, AllCityBean.class);

        // The pinyin helper must exist before buildCityItems runs, because each sort letter is
        // derived from it.
        pinyinHelper = CharacterParser.getInstance();
        pinyinComparator = new CityComparator();

        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(letter -> {
            // Jumps the list to the first row for the touched letter; -1 means no row has that
            // letter, so the list stays where it is.
            int position = cityAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                cityListView.setSelection(position);
            }
        });

        String[] cities = new String[cityBean.getData().size()];
        String[] pinyin = new String[cityBean.getData().size()];
        String[] url = new String[cityBean.getData().size()];
        for (int i = 0; i < cityBean.getData().size(); i++) {
            cities[i] = cityBean.getData().get(i).getName();
            url[i] = "";
            // The pinyin slot is filled with the city code, so City.getPinyin returns the server
            // code, and that code becomes the key in selectedCities.
            pinyin[i] = cityBean.getData().get(i).getCode();
        }
        cityList = buildCityItems(cities, pinyin, url);

        Collections.sort(cityList, pinyinComparator);
        cityAdapter = new CityAdapter(this, cityList);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener((parent, view, position, id) -> {

            // Caps the selection at three. Once the map is full, even tapping a city that is
            // already selected only shows the toast.
            if (selectedCities.size() >= 3) {
                showToast(BackCityActivity.this, "最多选择3个城市");
            } else {
                // Reads from the adapter's current rows rather than cityList, so the position
                // matches the filtered list on screen.
                selectedCities.put(cityAdapter.cities.get(position).getPinyin(), cityAdapter.cities.get(position).getName());

                if (headCityAdapter != null) {
                    headCityAdapter.updateData(selectedCities);
                }
            }
        });

        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, including the empty text set by the clear button, which
                // restores the full list.
                filterCities(s.toString());
            }
        });
    }

    private void resetPreferences() {
        // The response is handled in onResponse, which calls setupCityList.
        get("http://203.0.113.10:8083/district/getAllCityList");
    }

    private void confirmSelection() {
        /**
         * city_str_1 类型（出发地，目的地）选择城市
         * city_str_2 类型（出发地，目的地）选择城市
         * city_str_3 类型（出发地，目的地）选择城市
         * selectCity1 类型（出发地，目的地）选择
         * selectCity2 类型（出发地，目的地）选择
         * selectCity3 类型（出发地，目的地）选择
         */

        firstCode = "";
        secondCode = "";
        thirdCode = "";
        firstCity = "";
        secondCity = "";
        thirdCity = "";
        // The slots were cleared just above so that leftovers from the launching intent do not
        // survive when fewer cities are selected now. Both lists come from the same map, and the
        // loop puts the code and name at each index into the numbered slots; indexes past 2 are
        // skipped.
        List<String> cities = new ArrayList<>(selectedCities.values());
        List<String> codes = new ArrayList<>(selectedCities.keySet());

        for (int i = 0; i < cities.size(); i++) {
            if (i == 0) {
                firstCode = codes.get(i);
                firstCity = cities.get(i);
            }
            if (i == 1) {
                secondCode = codes.get(i);
                secondCity = cities.get(i);
            }
            if (i == 2) {
                thirdCode = codes.get(i);
                thirdCity = cities.get(i);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("city1", firstCity);
        intent.putExtra("city2", secondCity);
        intent.putExtra("city3", thirdCity);
        intent.putExtra("code1", firstCode);
        intent.putExtra("code2", secondCode);
        intent.putExtra("code3", thirdCode);
        intent.putExtra("type", cityType);
        // size tells the caller how many of the three slots are filled; unused slots hold empty
        // strings.
        intent.putExtra("size", selectedCities.size());

        // The result code is 297297 rather than RESULT_OK, so the caller has to check for this
        // value.
        setResult(297297, intent);
        finish();

        // finish only schedules closing, so these log lines still run.
        Logger.e("selectCity1:" + firstCode);
        Logger.e("selectCity2:" + secondCode);
        Logger.e("selectCity3:" + thirdCode);
        Logger.e("city_str_1:" + firstCity);
        Logger.e("city_str_2:" + secondCity);
        Logger.e("city_str_3:" + thirdCity);
    }

    private void setupHeadCities() {
        cityTip.setText("已选城市");
        // A fresh map is built from the current slot fields, and it must exist before the list
        // click listener in setupCityList uses it.
        selectedCities = new HashMap<>();
        Logger.e("selectCity1" + firstCode);
        Logger.e("selectCity2" + secondCode);
        Logger.e("selectCity3" + thirdCode);

        // Empty codes are skipped, so only filled slots from the intent appear in the grid.
        if (!firstCode.isEmpty()) {
            selectedCities.put(firstCode, firstCity);
        }
        if (!secondCode.isEmpty()) {
            selectedCities.put(secondCode, secondCity);
        }
        if (!thirdCode.isEmpty()) {
            selectedCities.put(thirdCode, thirdCity);
        }

        headCityAdapter = new KeyValueAdapter(this, selectedCities);
        headCityGridView.setAdapter(headCityAdapter);
        headCityGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Removes the entry under the adapter's key at the tapped position, which is the city
            // code, then refreshes the grid.
            selectedCities.remove(headCityAdapter.keys.get(position));
            headCityAdapter.updateData(selectedCities);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The launching intent is expected to carry all six string extras, empty for unused slots,
        // because setupHeadCities calls isEmpty on the codes.
        cityType = getIntent().getIntExtra("type", 0);
        firstCode = getIntent().getStringExtra("code1");
        secondCode = getIntent().getStringExtra("code2");
        thirdCode = getIntent().getStringExtra("code3");
        firstCity = getIntent().getStringExtra("city1");
        secondCity = getIntent().getStringExtra("city2");
        thirdCity = getIntent().getStringExtra("city3");

        tvRight.setText("确定");
        // type must be 0 or 1 here, or the array lookup throws.
        tvTitle.setText(cityTypeTitles[cityType]);

        // The progress dialog stays up until onResponse dismisses it.
        showProgress(BackCityActivity.this);
        resetPreferences();
        setupHeadCities();
    }

    @OnClick({R.id.im_back, R.id.btn_clear, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_clear:
                // Setting empty text fires afterTextChanged, which refills the full list.
                etSearchKey.setText("");
                break;
            case R.id.tv_right:
                confirmSelection();
                break;
        }
    }

    @Override
    protected void onResponse(final String url, JSONObject response) {
        // Dismissed first so the dialog closes whatever the reply code is.
        dismissProgress();
        try {
            String rspCod = response.getString("code");
            // Code 200 routes by request URL, 10000 and 40000 lead to logout, and any other code
            // shows the server's msg text. A reply that fails to parse is only printed.
            if (rspCod.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/district/getAllCityList":
                        setupCityList(response.toString());
                        break;
                }
            } else if (rspCod.equals("10000") || rspCod.equals("40000")) {
                logout();
            } else {
                String message = response.getString("msg");
                showToast(BackCityActivity.this, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建城市进一步将其格式化
     */
    private List<City> buildCityItems(String[] cityNames, String[] pinyins, String[] imageUrls) {
        List<City> cityItems = new ArrayList<>();

        for (int i = 0; i < cityNames.length; i++) {
            City cityItem = new City();
            cityItem.setName(cityNames[i]);
            // Every image URL passed in from setupCityList is an empty string.
            cityItem.setImageUrl(imageUrls[i]);
            cityItem.setPinyin(pinyins[i]);

            // Takes the first pinyin letter of the name; anything outside A-Z, such as a digit, is
            // grouped under #.
            String pinyin = pinyinHelper.toPinyin(cityNames[i]).substring(0, 1).toUpperCase();

            if (pinyin.matches("[A-Z]")) {
                cityItem.setSortLetter(pinyin.toUpperCase());
            } else {
                cityItem.setSortLetter("#");
            }

            cityItems.add(cityItem);
        }

        return cityItems;
    }
}

/*
 * Lets the user pick a vehicle brand and then a series, and reports the choice through EventBus.
 * initData requests the brand list, and onResponse routes a successful reply by its URL to
 * loadBrands. loadBrands builds a pinyin-lettered, sorted list shown with CityAdapter and a letter
 * SideBar. Tapping a brand stores its id, name and logo in fields and requests that brand's
 * series; the reply opens a popup list. Tapping a series posts a bundle of the chosen names and
 * ids and closes the activity, so the brand fields must be set before the series request and popup
 * read them.
 */
package com.dorredex.customer.activity.car;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.address.CityAdapter;
import com.dorredex.customer.adapter.SeriesAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CarBrandBean;
import com.dorredex.customer.bean.CarSeriesBean;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.city.CharacterParser;
import com.dorredex.customer.weight.city.CityComparator;
import com.dorredex.customer.weight.city.City;
import com.dorredex.customer.weight.city.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectCarTypeActivity extends BaseAppActivity {

	@BindView(R.id.im_back)
	ImageView imBack;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.tv_right)
	TextView tvRight;

	@BindView(R.id.im_right)
	ImageView imRight;

	@BindView(R.id.car_list)
	ListView carListView;

	@BindView(R.id.dialog)
	TextView dialog;

	@BindView(R.id.sidrbar)
	SideBar sideBar;

	private SeriesAdapter seriesAdapter;

	private CityAdapter brandAdapter;
	private CharacterParser characterParser;
	private CityComparator pinyinComparator;

	private CarBrandBean brandBean;
	private CarSeriesBean seriesBean;

	/**
	 * Filled by the brand and series click handlers; brandId feeds requestSeriesList, while
	 * brandName and brandLogo fill the popup header.
	 */
	int brandId, seriesId;
	String brandName, seriesName, brandLogo, carTypeStr;
	/**
	 * The same sorted list given to brandAdapter, so a clicked row's position indexes it directly.
	 */
	private List<City> brandList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.car_activity_select_cartype;
	}

	@OnClick({ R.id.im_back })
	public void onViewClicked() {finish();}

	/**
	 * Dims the whole activity window: 0.6 while the series popup is open, and back to 1.0 when it
	 * is dismissed.
	 */
	private void setWindowAlpha(float alphaPercent) { WindowManager.LayoutParams lp = getWindow().getAttributes(); float alpha=alphaPercent; lp.alpha = alpha; getWindow().setAttributes(lp); }

	@Override
	protected void initData() {
		tvTitle.setText("车型选择");
		showProgress(this);
		resetPreferences();
	}

	private void resetPreferences() {
		// The brand list takes no parameters; its reply is matched by this exact URL in
		// onResponse.
		postRequest("http://203.0.113.10:8083/brand/getBrandList", null);
	}

	private void requestSeriesList() {
		RequestParams params = new RequestParams();
		// customerId falls back to an empty string when it is not stored; brandId comes from the
		// last brand click.
		params.put("customerId", sharedPreferences.getString("customerId", ""));
		params.put("brand_id", brandId);
		postRequest("http://203.0.113.10:8083/series/getSeriesList", params);
	}

	@Override
	protected void onResponse(String url, JSONObject response) {
		// The spinner is dismissed for every reply, including failures and unmatched URLs.
		dismissProgress();
		try {
			String responseCode = response.getString("code");
			if (responseCode.equals("200")) {
				// Dispatch compares the full URL string, so these cases must match the posted URLs
				// exactly.
				switch (url) {
					case "http://203.0.113.10:8083/brand/getBrandList":
						loadBrands(response.toString());
						break;
					case "http://203.0.113.10:8083/series/getSeriesList":
						showSeriesPopup(response.toString());
						break;
				}

			}else if(!responseCode.equals("10000") && !responseCode.equals("40000")) {
				showToast(this, response.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSeriesPopup(String str) {
		seriesBean = new Gson().fromJson(str, CarSeriesBean.class);
		View contentView = LayoutInflater.from(SelectCarTypeActivity.this).inflate(R.layout.car_popup_layout, null);
		ListView seriesLv = (ListView) contentView.findViewById(R.id.list_series);
		ImageView seriesLogo = (ImageView) contentView.findViewById(R.id.image);
		TextView seriesTitle = (TextView) contentView.findViewById(R.id.title);
		Glide.with(this).load(brandLogo).into(seriesLogo);
		seriesTitle.setText(brandName);
		seriesAdapter = new SeriesAdapter(this, seriesBean);
		seriesLv.setAdapter(seriesAdapter);

		final PopupWindow mPopPhoto = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// A background plus outside touch lets a tap outside close the popup, which then runs the
		// dismiss listener.
		mPopPhoto.setBackgroundDrawable(new ColorDrawable()); mPopPhoto.setOutsideTouchable(true); mPopPhoto.setFocusable(true);
		// Restoring alpha here covers every way the popup closes, whether by a series tap or an
		// outside tap.
		mPopPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() { @Override public void onDismiss() { setWindowAlpha(1.0f); } });

		mPopPhoto.showAsDropDown(imRight); setWindowAlpha(0.6f);
		// listener
		seriesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				seriesId = seriesBean.getData().get(position).getId();
				seriesName = seriesBean.getData().get(position).getNewName();
				carTypeStr = StringUtils.toSafeString(seriesBean.getData().get(position).getFitPlatformtruckList());
				mPopPhoto.dismiss();
				// The selection travels under these five keys in an EventMessage with id 29702,
				// and the activity closes right after posting.
				Bundle bundle = new Bundle();
				bundle.putString("brandName", brandName);
				bundle.putString("seriesName", seriesName);
				bundle.putString("mCarTypeStr", carTypeStr);
				bundle.putInt("brandId", brandId);
				bundle.putInt("seriesId", seriesId);
				EventBus.getDefault().post(new EventMessage(29702, bundle));
				finish();
			}
		});
	}

	/**
	 * The listeners are registered before the adapter exists, but they only read brandAdapter and
	 * brandList when a touch or click happens.
	 */
	private void loadBrands(String str) {
		brandBean = new Gson().fromJson(str, CarBrandBean.class);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new CityComparator();

		sideBar.setTextView(dialog);
		// set listerner
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				int position = brandAdapter.getPositionForSection(s.charAt(0));
				// -1 means no brand has that letter, so the list is left where it is.
				if (position != -1) {
					carListView.setSelection(position);
				}

			}
		});

		carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				brandId = brandList.get(position).getCode();
				brandName = brandList.get(position).getName();
				brandLogo = brandList.get(position).getImageUrl();
				showProgress(SelectCarTypeActivity.this);
				requestSeriesList();
			}
		});

		String[] brands = new String[brandBean.getData().size()];
		String[] logos = new String[brandBean.getData().size()];
		int[] ids = new int[brandBean.getData().size()];
		for (int i = 0; i < brandBean.getData().size(); i++) {
			brands[i] = brandBean.getData().get(i).getName();
			// A logo that ObjectUtils reports as empty is stored as an empty string.
			logos[i] = ObjectUtils.isEmpty(brandBean.getData().get(i).getBrandLogo()) ? "" : brandBean.getData().get(i).getBrandLogo();
			ids[i] = brandBean.getData().get(i).getId();
		}
		brandList = buildBrandList(brands, ids, logos);
		// sort here
		Collections.sort(brandList, pinyinComparator);
		brandAdapter = new CityAdapter(this, brandList);
		carListView.setAdapter(brandAdapter);
	}

	private List<City> buildBrandList(String[] brands, int[] ids, String[] logos) {
		List<City> sortList = new ArrayList<>();
		for (int i = 0; i < brands.length; i++) {
			City city = new City();
			city.setName(brands[i]);
			city.setImageUrl(logos[i]);
			city.setCode(ids[i]);
			String pinyin = characterParser.toPinyin(brands[i]);
			// Only the first pinyin character decides the group: pinyin starting with b becomes B,
			// and anything outside A to Z, such as a digit, goes under #. An empty pinyin would
			// make substring throw.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				city.setSortLetter(sortString.toUpperCase());
			} else {
				city.setSortLetter("#");
			}
			sortList.add(city);
		}
		return sortList;
	}
}

/*
 * Lets the user pick a province, city and area on three linked wheels filled from CityLoader data.
 * Each level's list holds the children of the item selected one level up. Turning the province
 * wheel rebuilds the city list and then the area list, and turning the city wheel rebuilds only
 * the areas. Confirm returns the three names joined by commas in the "area" extra with result code
 * 200, and back returns RESULT_CANCELED. The data is reloaded on every resume, which resets all
 * wheels to their first item.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.CityLoader;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.wheelview.OnWheelChangedListener;
import com.calmebex.market.wheelview.WheelAdapter;
import com.calmebex.market.wheelview.WheelView;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.rt.market.R;

import java.util.ArrayList;

/**
 *	地址选择
 */
public class AreaSelectionActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener, Thread.UncaughtExceptionHandler {

	private TextView cancelButton;
	private TextView confirmButton;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView areaWheel;

	private WheelAdapter provinceAdapter;
	private WheelAdapter cityAdapter;
	private WheelAdapter areaAdapter;

	/**
	 * Kept for the life of the activity; the lists are cleared and refilled in place, and new
	 * adapters are built over them.
	 */
	private ArrayList<CityChild> provinceList = new ArrayList<CityChild>();
	private ArrayList<CityChild> cityList = new ArrayList<CityChild>();
	private ArrayList<CityChild> areaList = new ArrayList<CityChild>();

	/**
	 * Default handler captured in onCreate; uncaughtException forwards to it, and onDestroy
	 * restores it.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	// 更新城市列表
	private void updateCities() {
		int currentProvinceIndex = provinceWheel.getCurrentItem();
		// An index past the end, or a null province or child list, leaves the city list empty
		// rather than failing.
		final CityChild currentProvince = currentProvinceIndex < provinceList.size()
				? provinceList.get(currentProvinceIndex) : null;
		cityList.clear();
		if (currentProvince != null && currentProvince.getChild() != null) {
			cityList.addAll(currentProvince.getChild());
		}
		cityAdapter = new WheelAdapter(this, cityList);
		cityAdapter.setTextColor(getResources().getColor(R.color.wheel_text_color));
		cityWheel.setViewAdapter(cityAdapter);
		// The city wheel is reset to 0 before updateAreas, so the areas are read for the first
		// city.
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	// 更新地区列表
	private void updateAreas() {
		int currentCityIndex = cityWheel.getCurrentItem();
		final CityChild currentCity = currentCityIndex < cityList.size()
				? cityList.get(currentCityIndex) : null;
		areaList.clear();
		if (currentCity != null && currentCity.getChild() != null) {
			areaList.addAll(currentCity.getChild());
		}
		areaAdapter = new WheelAdapter(this, areaList);
		areaAdapter.setTextColor(getResources().getColor(R.color.wheel_text_color));
		areaWheel.setViewAdapter(areaAdapter);
		areaWheel.setCurrentItem(0);
	}

	// 加载省市镇数据
	private void loadProvinceData() {
		// Fills all three lists along the first province and its first city. Each early return
		// leaves the lower lists empty, and onResume rebuilds the cities and areas afterwards
		// anyway.
		CityLoader cityLoader = new CityLoader();
		ArrayList<CityChild> result = cityLoader.loadCities(this);
		provinceList.clear();
		cityList.clear();
		areaList.clear();
		if (result == null || result.isEmpty()) {
			return;
		} else {
			provinceList.addAll(result);
			final CityChild province = provinceList.get(0);
			if (province == null || province.getChild() == null
					|| province.getChild().isEmpty()) {
				return;
			}
			cityList.addAll(province.getChild());
			final CityChild city = cityList.get(0);
			if (city == null || city.getChild() == null) {
				return;
			}
			areaList.addAll(city.getChild());
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The area wheel has no listener, so only province and city changes trigger a rebuild.
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateAreas();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			setResult(RESULT_CANCELED, null);
			finish();
			break;
		case R.id.action:
			StringBuilder addBuilder = new StringBuilder();
			// Example: selections A, B and C give "A,B,C". An empty level contributes "" and
			// gives, for instance, "A,,".
			addBuilder.append(String.format("%s,%s,%s", 
					getSelectedName(provinceList, provinceWheel),
					getSelectedName(cityList, cityWheel),
					getSelectedName(areaList, areaWheel))
			);
			Intent intent = new Intent();
			intent.putExtra("area", addBuilder.toString());
			// The code is 200 rather than RESULT_OK, so callers must test for 200.
			setResult(200, intent);
			finish();
			break;
		default:
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		setContentView(R.layout.area_selection_layout);
		// 设置界面
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root);
		LayoutUtil.adjustLayout(viewGroup, this);
		findViewById(R.id.titlebar).setBackgroundColor(
				getResources().getColor(R.color.area_selection_title_bg));
		cancelButton = (TextView) findViewById(R.id.back);
		// setTextSize(float) is in sp, while the 30 padding is in pixels.
		cancelButton.setTextSize(24);
		cancelButton.setTextColor(getResources().getColor(R.color.white));
		cancelButton.setText(R.string.cancel);
		// 左侧取消后退图标去掉
		cancelButton.setCompoundDrawables(null, null, null, null);
		cancelButton.setPadding(30, 0, 0, 0);
		cancelButton.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.action);
		confirmButton.setTextSize(24);
		confirmButton.setText(R.string.confirm);
		confirmButton.setTextColor(getResources().getColor(R.color.white));
		confirmButton.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(null);
		provinceWheel = (WheelView) findViewById(R.id.province_selector);
		// Only the province and city wheels report changes here.
		provinceWheel.addChangingListener(this);
		cityWheel = (WheelView) findViewById(R.id.city_selector);
		cityWheel.addChangingListener(this);
		areaWheel = (WheelView) findViewById(R.id.area_selector);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen discards the previous selection.
		loadProvinceData();
		provinceAdapter = new WheelAdapter(this, provinceList);
		provinceAdapter.setTextColor(getResources().getColor(R.color.wheel_text_color));
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.setCurrentItem(0);
		updateCities();
	}

	@Override
	protected void onDestroy() {
		// Restores the previous handler only if this one is still installed.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		super.onDestroy();
	}

	private String getSelectedName(ArrayList<CityChild> list, WheelView wheel) {
		// Returns "" for an index outside the list or a null entry, so confirming with empty data
		// does not fail.
		int index = wheel.getCurrentItem();
		if (index < 0 || index >= list.size() || list.get(index) == null) {
			return "";
		}
		return list.get(index).getName();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Handled here first, then passed to the previous handler.
		AppUtils.handleException(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}

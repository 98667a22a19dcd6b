/*
 * A city picker that fills one flat RecyclerView list with section titles, the located city,
 * common addresses, letter headers and city rows, with a quick index bar that jumps to each
 * letter. On open it starts an AMap location request. Each location result is stored in the
 * application and triggers a city-list request for the province, city and adCode read when the
 * activity was built. refreshList, addCommonAddresses, showSwitchDialog and scrollToLetter share
 * the list and the letter-to-position map with the adapter and are left package-visible to the
 * callback objects that receive this activity. Tapping a row records the choice through
 * CityManager and closes the screen.
 */
package com.calmebex.market.common.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.torsano.lib.core.utils.PreferenceHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.adapter.CityAdapter;
import com.calmebex.market.common.bean.CityChild;
import com.calmebex.market.common.bean.CityInfo;
import com.calmebex.market.common.bean.CityInfoItem;
import com.calmebex.market.common.bean.CityTitileInfo;
import com.calmebex.market.common.bean.HomeAddressInfo;
import com.calmebex.market.common.bean.newbean.HomeProvince;
import com.calmebex.market.common.bean.newbean.HomeQuickTitle;
import com.calmebex.market.common.location.CityManager;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.ConfirmDialog;
import com.calmebex.market.view.QuickIndexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCitySelectActivity extends CalmebexActivityWithBack {
    /**
     * Null until assigned from outside this class; refreshList does nothing while it is null or
     * has no address groups.
     */
    CityInfo cityInfo = null;
    CityAdapter adapter;
    ConfirmDialog confirmDialog;
    private LinearLayoutManager layoutManager;
    private String cityName = "";
    private String provinceName = "";
    private String adCode = "";
    /**
     * Handed to the adapter in initView; each change here is followed by notifyDataSetChanged.
     */
    private List<CityInfoItem> list = new ArrayList<>();
    private List<String> quickLetters = new ArrayList<>();
    /**
     * Maps an index letter to the list position of its header row. The positions are absolute, so
     * inserting rows above a header must shift them, as addCommonAddresses does.
     */
    private Map<String, Integer> letterPositions = new HashMap<>();
    private AMapLocationClient locationClient;
    private QuickIndexView quickIndexView;
    private RecyclerView recyclerView;

    /**
     * The three values are captured once at construction, and requestCityList keeps sending these
     * captured values.
     */
    public HomeCitySelectActivity() {
        provinceName = FNApplication.getInstance().provinceName;
        cityName = FNApplication.getInstance().cityName;
        adCode = FNApplication.getInstance().adCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_city_select;
    }

    @Override
    protected void initView() {
        super.initView();
        pageId = "2";
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.list);
        quickIndexView = (QuickIndexView) findViewById(R.id.quickindex);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CityAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter gets the still-empty list before any data arrives.
        adapter.setData(list);
        adapter.setOnItemClickListener(new CityItemClickListener());
        quickIndexView.setOnTouchLetterChangedListener(new LetterTouchListener(this));
        ImageSelectHelper.getInstance();
        // The city list is only requested after the client delivers a result to LocationCallback.
        startLocation(new LocationCallback());

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // The client is stopped and destroyed, and the field is nulled, so no location result
            // arrives after the screen is gone.
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    final void loadIndex() {
        // Asks for the "index" address list; IndexCallback receives the result.
        CommonParamsManager.getInstance().requestAddressList("index", new IndexCallback(this));
    }

    /**
     * Inserts a title at 0 and the addresses from 1, then moves every letter header down by
     * addresses.size() + 1. For example, with 3 addresses, a header at 10 moves to 14. A null or
     * empty list changes nothing.
     */
    final void addCommonAddresses(List<HomeAddressInfo> addresses) {
        if (addresses != null && addresses.size() > 0) {
            list.add(0, new CityTitileInfo(getString(R.string.city_choose_item_common_address)));
            list.addAll(1, addresses);
            adapter.notifyDataSetChanged();
            if (letterPositions != null && letterPositions.size() > 0) {
                for (Map.Entry<String, Integer> entry : letterPositions.entrySet()) {
                    entry.setValue(entry.getValue() + addresses.size() + 1);
                }
            }
        }
    }

    private void requestCityList() {
        // Old rows are cleared before the request, so stale cities are not shown while waiting.
        if (list != null && list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        CommonParamsManager.getInstance().requestCityList(provinceName, cityName, adCode, new CityListCallback(this));
    }

    /**
     * With isCityChange false the list is rebuilt from scratch. With true, new rows are appended
     * after those already present, and addProvinces records positions against that longer list.
     */
    final void refreshList(boolean isCityChange) {
        if (!isActivityAlive()) {
            return;
        }
        if (cityInfo == null || cityInfo.getAddress() == null || cityInfo.getAddress().size() == 0)
            return;

        if (!isCityChange) {
            list.clear();
        }
        // The located city gets its own section only when its error message is empty and location
        // permission is granted.
        if (Utils.isEmpty(cityInfo.getLocation().getError_message()) && ImageSelectHelper.getInstance().hasLocationPermission(this)) {
            list.add(new CityTitileInfo(getString(R.string.city_choose_item_location)));
            list.add(cityInfo.getLocation());
        }
        addProvinces(cityInfo.getAddress());
        // With no letters the index bar is hidden, so it never shows an empty strip.
        if (quickLetters != null && quickLetters.size() > 0) {
            quickIndexView.setVisibility(View.VISIBLE);
            quickIndexView.setLetters(quickLetters);
            quickIndexView.postInvalidate();
        } else {
            quickIndexView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For each group it appends a letter header, records that header's index (list.size() - 1,
     * taken right after adding it), then appends the group's cities. For example, after a 2-row
     * location section, the first header lands at 2 and its cities start at 3. A null or empty
     * argument leaves the previous letters and positions in place.
     */
    private void addProvinces(ArrayList<HomeProvince> provinces) {
        if (provinces != null && provinces.size() > 0) {
            quickLetters.clear();
            letterPositions.clear();
            for (int i = 0; i < provinces.size(); i++) {
                HomeProvince item = provinces.get(i);
                HomeQuickTitle cityTitileInfo = new HomeQuickTitle(item.key);
                quickLetters.add(item.key);
                list.add(cityTitileInfo);
                letterPositions.put(item.key, list.size() - 1);
                if (item.provinces != null && item.provinces.size() > 0) {
                    // Only the last city of each group drops its divider, so a group does not end
                    // with a line just above the next header.
                    item.provinces.get(item.provinces.size() - 1).isNeedDivider = false;
                    list.addAll(item.provinces);
                }
            }
            adapter.setLetterPositions(letterPositions);
        }
    }

    @Override
    protected void trackPageView() {
        super.trackPageView();
        Track mTrack = new Track(2);
        mTrack.setEventID("33");
        TrackUtils.onTrack(mTrack);
    }

    private void setupToolbar() {
        getLeftButton().setText(getString(R.string.city_select_str7));
        getLeftButton().setPadding((int) getResources().getDimension(R.dimen.cityselecter_dp2), 0, 0, 0);
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.citySelect_color1));
        setTitle(getString(R.string.city_select_title));
        getNavigationBar().getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.cityselecter_sp1));
        refreshNavigationBar();
    }

    /**
     * Returns without showing anything if a dialog is already up, the activity is gone, the
     * message is empty, or the dialog reports itself locked. One dialog is created lazily and
     * reused. The message fills both placeholders of the format string.
     */
    final void showSwitchDialog(String message, String selectedCity, String addrId) {
        if (confirmDialog != null && confirmDialog.isShowing())
            return;
        if (!isActivityAlive() || message == null || message.length() == 0) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.customDialog);
        }

        if (confirmDialog.isLocked())
            return;
        confirmDialog.show();
        // SwitchConfirmListener receives the chosen city, address id and message for the positive
        // button.
        confirmDialog.setTitleBackground(getResources().getDrawable(R.drawable.toast_title_bg1)).setTitleText(getString(R.string.city_select_str3)).setMessage(String.format(getResources().getString(R.string.msg_province_change), message, message), true).setNegativeButton(getString(R.string.no), null).setPositiveButton(getString(R.string.yes), new SwitchConfirmListener(this, selectedCity, addrId, message));
    }

    /**
     * A target at or above the first visible row, or below the last, uses scrollToPosition. A
     * target already on screen is scrolled by its child's top so it reaches the top edge. For
     * example, with rows 5 to 12 visible and a target of 8, it takes child 3 and scrolls by that
     * child's top.
     */
    final void scrollToLetter(int position) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Returns without starting anything if there is no context or listener. The client is
     * configured once and reused; a running request is stopped before the new listener is set. Any
     * exception while setting the listener or starting is caught and ignored, in which case no
     * city list is requested.
     */
    public void startLocation(LocationCallback listener) {
        if (mContext == null
                || listener == null) {
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationOption.setNeedAddress(true);
            // 1000 * 60 * 10 = 600000 ms, which is ten minutes between updates.
            locationOption.setInterval(1000 * 60 * 10);
            locationOption.setWifiActiveScan(false);
            locationOption.setMockEnable(false);
            locationClient.setLocationOption(locationOption);
        } else {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
        try {
            locationClient.setLocationListener(listener);
            locationClient.startLocation();
        } catch (Exception e) {
        }
    }

    private class CityItemClickListener implements CityAdapter.OnItemClickListener {

        @Override
        public void onAddressClick(View view, int position) {
            // Every address row is unchecked first, so at most one stays checked.
            for (CityInfoItem cityInfoItem : list) {
                if (cityInfoItem.itemType == 2) {
                    ((HomeAddressInfo) cityInfoItem).isChecked = false;
                }
            }
            if (list.get(position).itemType == 2) {
                HomeAddressInfo model = (HomeAddressInfo) list.get(position);
                model.isChecked = true;

                // The city code is the part before the first "-", so an areaCode "X-Y" gives "X".
                // Without a "-", nothing is saved, but the screen still closes below.
                if (!Utils.isEmpty(model.areaCode) && model.areaCode.contains("-")) {
                    String cityCode = model.areaCode.split("-")[0];
                    CityManager.getInstance().saveAddress(
                            model.addrId,
                            model.latitude,
                            model.longitude
                    );
                    String areaCode = model.areaCode;
                    areaCode = Utils.isEmpty(areaCode) ? Utils.getDefaultAreaCode(cityCode) : areaCode;
                    CityManager.getInstance().setCity(model.province, cityCode, areaCode, true);
                }
            }
            adapter.notifyDataSetChanged();
            finish();
        }

        @Override
        public void onLocationClick(View view, int position) {
            // Choosing the located city clears any saved address and stores the city with its
            // parent code, falling back to a default derived from the city code.
            if (list.get(position).itemType == 3) {
                CityInfo.Location model = (CityInfo.Location) list.get(position);
                String cityCode = model.getCode();
                String areaCode = model.getParentCode();
                areaCode = Utils.isEmpty(areaCode) ? Utils.getDefaultAreaCode(cityCode) : areaCode;
                CityManager.getInstance().clearAddress();
                CityManager.getInstance().setCity(model.getName(), cityCode, areaCode, true);
                finish();
            }
        }

        @Override
        public void onCityClick(View view, int position) {
            // Every city row is unchecked first.
            for (CityInfoItem cityInfoItem : list) {
                if (cityInfoItem.itemType == 4) {
                    ((CityChild) cityInfoItem).setChecked(false);
                }
            }
            if (list.get(position).itemType == 4) {
                CityChild model = (CityChild) list.get(position);
                // A saved address is kept only while the picked city matches the city part of the
                // current area code; otherwise it is cleared.
                if (!Utils.isEmpty(CityManager.getInstance().getAddrId()) && !Utils.isEmpty(CityManager.getInstance().getAreaCode())) {
                    String currentCity = CityManager.getInstance().getAreaCode().split("-")[0];
                    if (!model.getCode().equals(currentCity)) {
                        CityManager.getInstance().clearAddress();
                    }
                }
                model.setChecked(true);
                // The main area code comes first from preferences keyed by the city code, then
                // from the city's parent code, then from Utils.getDefaultAreaCode.
                String mainCityCode = PreferenceHelper.getInstance(HomeCitySelectActivity.this).getString(model.getCode());
                mainCityCode = Utils.isEmpty(mainCityCode) ? model.getParentCode() : mainCityCode;
                mainCityCode = Utils.isEmpty(mainCityCode) ? Utils.getDefaultAreaCode(model.getCode()) : mainCityCode;

                CityManager.getInstance().setCity(model.getName(), model.getCode(), mainCityCode, true);
                finish();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public class LocationCallback implements AMapLocationListener {

        /**
         * Runs for each result the client delivers. Each run stores the location and requests the
         * city list again, which first clears the rows on screen.
         */
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            FNApplication.getInstance().setLocation(amapLocation);
            requestCityList();
        }
    }
}

/*
 * Lists cities under sticky group headers and saves the city the user taps as the selected one.
 * initData registers CityListEventListener on EventBus and sends a CityListRequest through
 * NetworkClient to CityListCallback, and fetchCityListFromCache sends the same kind of request
 * with caching on. refreshCityList turns cityInfo into parallel lists for CityListAdapter and
 * refills cityNames and cityCodes, which onItemClick reads by list position. Unless interfaceCode
 * is "nogps", row 0 holds the located city and cannot be picked. onResume refreshes the list, and
 * onDestroy unregisters the listener.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.core.event.EventBus;
import com.calmebex.market.adapter.CityListAdapter;
import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.common.data.CityPreferences;
import com.calmebex.market.unused.base.TitleBarActivity;
import com.calmebex.market.unused.view.ToastHelper;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ConfirmDialog;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.wellavia.datamodel.valuebean.bean.newbean.CityChild;
import com.wellavia.datamodel.valuebean.bean.newbean.CityGroup;
import com.wellavia.datamodel.valuebean.bean.newbean.CityInfo;
import com.wellavia.datamodel.valuebean.request.city.CityListRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CitySelectActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    private CityListAdapter cityAdapter;
    private StickyListHeadersListView cityListView;
    /**
     * cityNames and cityCodes are parallel and share their indexes with the adapter rows,
     * including the blank-code location row at index 0 when there is one.
     */
    private ArrayList<String> cityNames = new ArrayList();
    private ArrayList<String> cityCodes = new ArrayList();
    String currentCityCode = "";
    String currentCityName = "";
    CityInfo cityInfo = null;
    /**
     * When set to "catch", refreshCityList passes an empty error message to the adapter.
     */
    private String locationMode = "online";
    /**
     * Replaced in initCityList by the "interfaceCode" extra; of all values, only "nogps" changes
     * behaviour (no location row, and a toast plus a result on selection).
     */
    String interfaceCode = "gps";
    private CityListEventListener cityListEventListener;

    /**
     * 刷新列表
     */
    final void refreshCityList() {

        // Returns early until the screen is active and cityInfo has a non-empty city list;
        // onResume calls this before any reply may have arrived.
        if (!isActive() || cityInfo == null || cityInfo.getCityList() == null || cityInfo.getCityList().size() == 0) {
            return;
        }
        // 省名
        String province = cityInfo.getProvince().getName();
        ArrayList<String> citys = new ArrayList<String>(); // 城市名
        ArrayList<String> titles = new ArrayList<String>(); // 城市首字母
        ArrayList<Integer> sections = new ArrayList<Integer>(); // 分段
        ArrayList<Boolean> showdivs = new ArrayList<Boolean>(); // 是否展示分隔条
        ArrayList<Boolean> showBottom = new ArrayList<Boolean>(); // 每块的长底线
        cityCodes.clear();
        cityNames.clear();
        // i becomes the section number of each group. Example: with the location row, that row is
        // section 0 and the first group is 1; with "nogps", i starts at -1, so the first group is
        // 0.
        int i = 0;
        if (!interfaceCode.equals("nogps")) {
            i = 0;
            // Placeholder row, filled with the resolved city name once the loop is done.
            cityCodes.add("");
            cityNames.add("");
            titles.add(getString(R.string.city_select_str1));
            citys.add("");
            sections.add(0);
            showdivs.add(false);
            showBottom.add(false);
        } else {
            i = -1;
        }
        for (CityGroup cityGroup : cityInfo.getProvince_groups()) {
            i++;
            for (int j = 0; j < cityGroup.getList().size(); j++) {
                CityChild bean = cityGroup.getList().get(j);
                citys.add(bean.getName());
                titles.add(cityGroup.getName());
                sections.add(i);
                showdivs.add(false);
                cityCodes.add(bean.getCode());
                cityNames.add(bean.getName());
                // 当前分组的最后一个元素，添加长底线
                if (cityGroup.getList().size() != 0 && cityGroup.getList().size() == j + 1) {
                    showBottom.add(true);
                } else {
                    showBottom.add(false);
                }
            }
        }
        // Province name, or for reachable flag 2 the nickname or the fallback string.
        String cityName = resolveReachableCity(cityInfo.getReachable_flag(), province);
        if (!interfaceCode.equals("nogps")) {
            citys.set(0, cityName);
            cityNames.set(0, cityName);
        }

        if (cityAdapter != null) {
            // Outside "catch" mode, the error message is shown when the flag is 1, or when it is 2
            // and the name is not the fallback string; otherwise it is empty.
            if (getLocationMode().equals("catch")) {
                cityAdapter.setData(citys, titles, sections, showdivs, showBottom, "", interfaceCode);
            } else {
                cityAdapter.setData(citys, titles, sections, showdivs, showBottom, cityInfo.getReachable_flag() == 1 || (cityInfo.getReachable_flag() == 2 && !cityName.equals(getString(R.string.city_select_str2))) ? cityInfo.getError_message() : "", interfaceCode);
            }
            // An empty argument makes the highlight search by city code rather than by name.
            highlightSelectedCity("");
            cityAdapter.notifyDataSetChanged();
        }
    }

    private String getLocationMode() {
        return locationMode;
    }

    final void loadCurrentCity() {
        currentCityName = MobileMySelf.get().getCityName();
        currentCityCode = MobileMySelf.get().getCityCode();
    }

    /**
     * 根据城市可达标志取适合的名字
     *
     * @param reachable_flag
     * @param cityName
     * @return
     */
    private String resolveReachableCity(int reachable_flag,
                                        String cityName) {
        // Only flag 2 changes the name: to the application's nickname when it is set, otherwise to
        // the fallback string.
        String map = cityName;
        if (reachable_flag == 2) {
            String nickName = BaseApplication.getInstance().nickname;
            if (nickName != null && !nickName.equals("")) {
                map = nickName;
            } else {
                map = getString(R.string.city_select_str2);
            }
        }
        return map;
    }

    /**
     * 高亮显示城市
     */
    private void highlightSelectedCity(String newcity) {
        // Both searches start at 1 when row 0 is the location row, so that row is never
        // highlighted.
        int position = -1;
        if (newcity != null && !newcity.equals("")) {
            if (cityNames != null && cityNames.size() > 0) {
                for (int i = !interfaceCode.equals("nogps") ? 1 : 0; i < cityNames.size(); i++) {
                    if (cityNames.get(i).equals(AppUtils.getSelectedCityCode(this))) {
                        position = i;
                        break;
                    }
                }
            }
        } else {
            int tempPosition = -1;
            if (cityCodes != null && cityCodes.size() > 0) {
                for (int i = !interfaceCode.equals("nogps") ? 1 : 0; i < cityCodes.size(); i++) {
                    if (cityCodes.get(i).equals(AppUtils.getSelectedCityCode(this))) {
                        tempPosition = i;
                        break;
                    }
                }
                position = tempPosition;
            }
        }
        // With no match, the adapter keeps whatever row it had selected before.
        if (cityAdapter != null && position != -1) {
            cityAdapter.setSelectedPosition(position);
        }
    }

    /**
     * 设置定位方式
     */
    final void setLocationMode(String para) {
        this.locationMode = para;
    }

    /**
     * 局部城市匹配
     */
    private String matchCityName(String cityName) {
        // Skips index 0 and takes the first entry whose first two characters equal the input's;
        // example: input "Paris" matches the first later entry that starts with "Pa". A match also
        // overwrites currentCityCode and currentCityName. With no match the input is returned
        // unchanged, and an empty or null input gives "".
        String calCityName = "";
        loadCurrentCity();
        if (cityName != null && !cityName.equals("")) {
            String matchingCityName = "";
            if (cityNames != null && cityNames.size() > 0) {
                for (int i = 0; i < cityNames.size(); i++) {
                    if (i != 0) {
                        String shortCName = cityNames.get(i).substring(0, 2);
                        String shortCityName = cityName.substring(0, 2);
                        if (shortCName.equals(shortCityName)) {
                            matchingCityName = cityNames.get(i);
                            currentCityCode = cityCodes.get(i);
                            currentCityName = cityNames.get(i);
                            break;
                        }
                    }
                }
            }
            if (matchingCityName.equals("")) {
                matchingCityName = cityName;
            }
            calCityName = matchingCityName;
        }
        return calCityName;
    }

    /**
     * 切换省份确认框
     */
    final void confirmProvinceChange(final String newProvince) {
        // The new province fills both placeholders of the message; "no" only closes the dialog,
        // while "yes" is handled by ProvinceChangeConfirmListener.
        final ConfirmDialog dialog = new ConfirmDialog(this,
                R.style.customDialog);
        dialog.show();
        dialog.setTitleText(getString(R.string.city_select_str3));
        dialog.setMessage(String.format(getResources().getString(R.string.msg_province_change),
                newProvince, newProvince));
        dialog.setNegativeButton(getString(R.string.no), null);
        dialog.setPositiveButton(getString(R.string.yes),
                new ProvinceChangeConfirmListener(this, dialog, newProvince));
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        getLeftButton().setText(getString(R.string.city_select_str7));
        getLeftButton().setPadding((int) getResources().getDimension(R.dimen.cityselecter_dp2), 0, 0, 0);
        getTitleBarView().setBackgroundColor(getResources().getColor(
                R.color.citySelect_color1));
        setTitleText(getString(R.string.city_select_title));
        getTitleBar().getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.cityselecter_sp1));
    }

    private void initCityList() {
        cityListView = (StickyListHeadersListView) findViewById(R.id.list);
        cityListView.setDividerHeight(0);
        cityAdapter = new CityListAdapter(CitySelectActivity.this);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(this);
        // interfaceCode is fixed here in onCreate, before any list is built, so every row-0 rule
        // in this class sees the final value.
        interfaceCode = getIntent().getStringExtra("interfaceCode") == null ? "gps" : getIntent().getStringExtra("interfaceCode");
        TrackingUtils.track(CitySelectActivity.this, "1004", null,
                null, getIntent().getStringExtra("type"), null, "http://gapp.shop.example/general/GetCityList", null, "33");
    }

    private void requestCityList() {
        cityListEventListener = new CityListEventListener(this);
        // The listener is registered before the first request is sent and stays registered until
        // onDestroy.
        EventBus.getInstance().register(cityListEventListener);
        requestCityByLocation();
    }

    final void fetchCityListFromCache() {
        String mobile = BaseApplication.getInstance().mobile;
        final CityListRequest request = new CityListRequest(mobile);
        request.setUseCache(true);
        NetworkClient.getInstance().send(request, new CacheCityListCallback(this));
    }

    /**
     * 定位获取城市列表
     */
    private void requestCityByLocation() {
        String mobile = BaseApplication.getInstance().mobile;
        // When the application has no mobile value, the located city from LocationHelper is sent
        // in its place.
        if (mobile == null || mobile.equals("")) {
            mobile = LocationHelper.getInstance().getLocatedCity();
        }
        final CityListRequest request = new CityListRequest(mobile);
        NetworkClient.getInstance().send(request, new CityListCallback(this));
    }

    @Override
    protected void initData() {
        requestCityList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setContentView(R.layout.activity_city_select);
        initCityList();
        loadCurrentCity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The location row only shows a name and carries no code, so taps on it are ignored.
        if (!interfaceCode.equals("nogps") && position == 0) {
            return;
        }
        // Tapping the already selected city does nothing and leaves the screen open.
        if (!cityCodes.get(position).equals(AppUtils.getSelectedCityCode(this))) {
            cityAdapter.setSelectedPosition(position);
            cityAdapter.notifyDataSetChanged();
            // The choice is written both through AppUtils and to CityPreferences, and
            // CityPreferences observers are notified only after the code and name are both set.
            AppUtils.saveSelectedCity(CitySelectActivity.this,
                    cityCodes.get(position),
                    cityNames.get(position), false);
            CityPreferences.getInstance().setCityCode(cityCodes.get(position));
            CityPreferences.getInstance().setCityName(cityNames.get(position));
            CityPreferences.getInstance().notifyObservers();

            TrackingUtils.track(CitySelectActivity.this, "1005", null,
                    cityCodes.get(position), getIntent()
                            .getStringExtra("type"), null, "click", null,
                    "City: " + cityCodes.get(position) + " " + cityNames.get(position));

            // Only in "nogps" mode does the user get a toast and the caller get result 101;
            // otherwise the screen just finishes.
            if (interfaceCode.equals("nogps")) {
                ToastHelper.show("帮您切换到" + cityNames.get(position));
                setResult(101);
            }
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("33");
    }

    @Override
    protected void onDestroy() {
        if (cityListEventListener != null) {
            EventBus.getInstance().unregister(cityListEventListener);
            cityListEventListener = null;
        }
        super.onDestroy();
    }

    /**
     * onResume 停留页面时长
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list from whatever cityInfo holds; on the first resume it is usually still
        // empty, so nothing changes.
        refreshCityList();
        TrackingUtils.onPageStart(this, "33");
    }
}

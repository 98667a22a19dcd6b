/*
 * Android screen for picking a delivery address or a city, with keyword search over AMap POIs. Its
 * layout switches between three states: a normal list, city picking with a letter quick-index, and
 * search mode with the keyword box focused. The lifecycle runs in order: initParams reads the
 * launch flags, initView wires the views and picks the first state, initData starts a one-shot
 * location fix, and onResume reloads the list based on login and whether the quick index is
 * showing. The shared fields addressList, nearAddressList, cityList, searchAddressList and
 * locationInfo feed refreshList or showSearchResults, which rebuild one mixed item list for the
 * single adapter. The helper listener objects are all built with this activity, so package-private
 * fields and final methods are reachable from them.
 */
package com.calmebex.market.fastdelivery.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.CityInfoItem;
import com.calmebex.market.common.holder.ListResultHolder;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.location.LocationCache;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.fastdelivery.adapter.FastSelectAndSearchAddressAdapter;
import com.calmebex.market.fastdelivery.bean.FastCityInfoItem;
import com.calmebex.market.fastdelivery.bean.FastSelectAddressInfo;
import com.calmebex.market.order.activity.NewAddressActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.QuickIndexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastSelectAndSearchAddressActivity extends FNBaseActivity {
    /**
     * Intent extra keys read in initParams through getExtras(), so the activity must be launched
     * with extras, as both static start helpers do.
     */
    public static final String EXTRA_IS_TO_SELECT_ADDRESS = "isToSelectAddress";
    public static final String EXTRA_IS_FROM_ADDRESS_LOCATION = "isFromAddressLocation";

    /**
     * Request codes matched in onActivityResult: a login result opens NewAddressActivity under
     * REQUEST_NEW_ADDRESS, and the other two close this screen.
     */
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_NEW_ADDRESS = 1002;
    public static final int REQUEST_ADDRESS_FINISH = 1003;
    QuickIndexView quickIndexView;
    TextView cityView;
    private ImageView backButton;
    ClearEditText keywordEdit;
    TextView searchView;
    private View backgroundView;

    private RecyclerView addressRecyclerView;
    private View noDataLayout;
    FastSelectAndSearchAddressAdapter addressAdapter;
    /**
     * A single location row reused on every refresh; refreshList overwrites its isSelectCity flag
     * each time, so the same row serves both city and address mode. It starts with an empty
     * AMapLocation whose provider is "lbs".
     */
    FastSelectAndSearchAddressAdapter.LocationInfo locationInfo =
            new FastSelectAndSearchAddressAdapter.LocationInfo(new AMapLocation("lbs"), false);

    PoiItem selectedPoi;
    ArrayList<FastCityInfoItem> cityList;
    String currentCityName;
    String selectedCityName;
    ImageView refreshImageView;

    /**
     * Saved addresses, nearby POIs and keyword results; refreshList reads the first two and
     * showSearchResults reads the third.
     */
    List<FastSelectAddressInfo> addressList = new ArrayList<FastSelectAddressInfo>();
    List<FastSelectAndSearchAddressAdapter.AMapAddressInfo> nearAddressList = new ArrayList<FastSelectAndSearchAddressAdapter.AMapAddressInfo>();
    List<FastSelectAndSearchAddressAdapter.AMapAddressInfo> searchAddressList = new ArrayList<FastSelectAndSearchAddressAdapter.AMapAddressInfo>();

    AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * isToSelectAddress picks the first state, and isSearching together with it decides whether
     * Back leaves search mode or goes to the default handling.
     */
    boolean isToSelectAddress = true;
    boolean isSearching = false;
    boolean isFromAddressLocation = false;

    FastSelectAndSearchAddressAdapter.OnAddressActionListener adapterListener = new AdapterItemListener(this);

    /**
     * Launches without expecting a result; isFromAddressLocation is not put, so initParams falls
     * back to false.
     */
    public static void startToSelectAddress(Activity activity) {
        Intent intent = new Intent(activity, FastSelectAndSearchAddressActivity.class);
        intent.putExtra(EXTRA_IS_TO_SELECT_ADDRESS, true);
        activity.startActivity(intent);
    }

    /**
     * Launches for a result with isToSelectAddress false, so initView opens straight in search
     * state with the keyboard shown.
     */
    public static void startForResult(Activity activity, int requestCode, boolean isFromAddressLocation) {
        Intent intent = new Intent(activity, FastSelectAndSearchAddressActivity.class);
        intent.putExtra(EXTRA_IS_TO_SELECT_ADDRESS, false);
        intent.putExtra(EXTRA_IS_FROM_ADDRESS_LOCATION, isFromAddressLocation);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_select_address;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // getBoolean without a default gives false when the key is absent.
        isToSelectAddress = getIntent().getExtras().getBoolean(EXTRA_IS_TO_SELECT_ADDRESS);
        isFromAddressLocation = getIntent().getExtras().getBoolean(EXTRA_IS_FROM_ADDRESS_LOCATION, false);
    }

    LinearLayoutManager layoutManager;

    @Override
    protected void initView() {
        super.initView();
        // Kept as a field because scrollToItem queries its first and last visible positions.
        layoutManager = new LinearLayoutManager(this);
        quickIndexView = (QuickIndexView) findViewById(R.id.quickindex);
        cityView = (TextView) findViewById(R.id.tv_city);
        cityView.setText(CityManager.getInstance().getCityName());
        currentCityName = CityManager.getInstance().getCityName();
        cityView.setOnClickListener(new CityClickListener(this));
        quickIndexView.setOnTouchLetterChangedListener(new QuickIndexListener(this));

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new BackClickListener(this));

        keywordEdit = (ClearEditText) findViewById(R.id.edit_keyword);
        keywordEdit.setOnClickListener(new EditClickListener(this));
        searchView = (TextView) findViewById(R.id.tv_search);
        searchView.setOnClickListener(new SearchClickListener(this));
        keywordEdit.setOnTextWatcher(new KeywordTextWatcher(this));

        backgroundView = findViewById(R.id.rv_bg);
        backgroundView.setOnClickListener(new BackgroundClickListener(this));

        addressRecyclerView = (RecyclerView) findViewById(R.id.rv_fast_select_addres);
        addressRecyclerView.setLayoutManager(layoutManager);
        addressAdapter = new FastSelectAndSearchAddressAdapter(this);
        addressAdapter.setOnAddressActionListener(adapterListener);
        addressRecyclerView.setAdapter(addressAdapter);
        noDataLayout = findViewById(R.id.search_no_data_layout);

        // The select-address flow starts on the list; the for-result flow starts in search mode.
        if (isToSelectAddress) {
            resetToNormalState();
        } else {
            showSearchState();
            Utils.showKeyboard(keywordEdit);
        }
    }

    /**
     * resetToNormalState hides the quick index and enables the edit box, so both changes must come
     * after that call or they would be undone.
     */
    final void resetToCityState() {
        resetToNormalState();
        keywordEdit.setEnabled(false);
        quickIndexView.setVisibility(View.VISIBLE);
    }

    /**
     * The edit box is made non-focusable and cleared, so a tap does not start typing in place;
     * showSearchState turns focus back on. Only this method sets isSearching to false.
     */
    final void resetToNormalState() {
        showNavigationBar();
        keywordEdit.setFocusable(false);
        keywordEdit.clearFocus();
        keywordEdit.setText("");
        keywordEdit.setEnabled(true);
        cityView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        addressRecyclerView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        quickIndexView.setVisibility(View.GONE);
        isSearching = false;
    }

    /**
     * Shows the back arrow, search button and dim background, and hides the city label;
     * isSearching is not changed here.
     */
    final void showSearchState() {
        hideNavigationBar();
        keywordEdit.setFocusable(true);
        keywordEdit.setFocusableInTouchMode(true);
        keywordEdit.requestFocus();
        keywordEdit.setEnabled(true);
        cityView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        addressRecyclerView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        quickIndexView.setVisibility(View.GONE);
    }

    /**
     * Two-button dialog whose choices go to OpenLocationDialogCallback, built with this activity.
     */
    final void showOpenLocationDialog() {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.str_fast_select_addres_open_location_hint))
                .negativeText("手工选择地址")
                .positiveText("去开启")
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new OpenLocationDialogCallback(this))
                .show();
    }

    @Override
    public void setupNavigationBar(FNNavigationBar mNavigationBar) {
        super.setupNavigationBar(mNavigationBar);
        mNavigationBar.setTitle(R.string.str_fast_select_addres);
        // The right-hand navigation text opens the add-address flow through
        // AddAddressClickListener.
        mNavigationBar.getTvRightDefault().setText(R.string.str_fast_select_addres_add);
        mNavigationBar.getTvRightDefault().setVisibility(View.VISIBLE);
        mNavigationBar.getTvRightDefault().setOnClickListener(new AddAddressClickListener(this));
    }

    /**
     * Any result other than RESULT_OK is ignored. After login the add-address screen opens only if
     * the user manager reports a logged-in user.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                if (FNApplication.getInstance().getUserManager().isLogin()) {
                    NewAddressActivity.startForResult(this, REQUEST_NEW_ADDRESS, true);
                }
            } else if (requestCode == REQUEST_NEW_ADDRESS) {
                finish();
            } else if (requestCode == REQUEST_ADDRESS_FINISH) {
                finish();
            }
        }
    }

    @Override
    public ListResultHolder.ItemActionListener createItemActionListener() {
        return new CityCallback(this);
    }

    /**
     * Location starts on every entry; the tracking event is sent only in the select-address flow.
     */
    @Override
    protected void initData() {
        super.initData();
        startLocating();
        if (isToSelectAddress) {
            JSONObject object = new JSONObject();
            object.put("kuaipei_flag", "1");
            Track track;
            track = new Track(1);
            track.setPage_id("141")
                    .setPage_col("KP0005")
                    .setTrack_type("1")
                    .setRemarks(object.toJSONString());
            TrackUtils.onTrack(track);
        }
    }

    /**
     * Sets up a one-shot, high-accuracy AMap fix whose result goes to LocationListener. Each call
     * creates a new client, which stopLocating releases in onDestroy.
     */
    private void startLocating() {
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new LocationListener(this));
        //启动定位
        locationClient.startLocation();
    }

    /**
     * A visible quick index means city mode. Logged-in users refetch the address list from the
     * server, while anonymous users only rebuild from data in memory, with city mode chosen the
     * same way in both branches.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (FNApplication.getInstance().getUserManager().isLogin()) {
            if (quickIndexView != null && quickIndexView.getVisibility() == View.VISIBLE) {
                loadAddresses(true);
            } else {
                loadDefaultAddresses();
            }
        } else {
            if (quickIndexView != null && quickIndexView.getVisibility() == View.VISIBLE) {
                refreshList(true);
            } else {
                showAddressList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocating();
    }

    /**
     * Nulling the client makes a second call do nothing.
     */
    private void stopLocating() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    final void loadCityList() {
        ProgressUtils.showProgress(this);
        CommonParamsManager.getInstance().requestCityList(new CityListCallback(this));
    }

    /**
     * Requests the address list with two empty string arguments and shows progress first;
     * isRefresh is handed to AddressListCallback.
     */
    private void loadAddresses(boolean isRefresh) {
        ProgressUtils.showProgress(this);
        CommonParamsManager.getInstance().requestAddressList("", "", new AddressListCallback(this, isRefresh));
    }

    private void loadDefaultAddresses() {
        loadAddresses(false);
    }

    /**
     * Builds the adapter list from a title, the shared location row, then either saved addresses
     * plus nearby POIs or city groups. Example in address mode with 2 saved addresses and 15 POIs:
     * title, location, title, 2 addresses, title and 10 POIs make 16 rows.
     */
    final void refreshList(boolean isSelectCity) {
        List list = new ArrayList();
        list.add(new FastSelectAndSearchAddressAdapter.TitileInfo(
                getResources().getString(isSelectCity ? R.string.str_fast_select_city_location_title : R.string.str_fast_select_addres_location_title)));
        locationInfo.isSelectCity = isSelectCity;
        list.add(locationInfo);
        if (!isSelectCity) {
            if (addressList != null && addressList.size() > 0) {
                list.add(new FastSelectAndSearchAddressAdapter.TitileInfo(
                        getResources().getString(R.string.str_fast_select_addres_address_title)));
                for (FastSelectAddressInfo info : addressList) {
                    // Each saved address is checked only when its id equals the cached selected
                    // id; getConsignee() and getAddrId() must be non-null here or equals fails.
                    info.setChecked(false);
                    info.setChecked(info.getConsignee().getAddrId().equals(LocationCache.getInstance().getSelectedAddrId()));
                    list.add(info);
                }
            }
            if (nearAddressList != null && nearAddressList.size() > 0) {
                list.add(new FastSelectAndSearchAddressAdapter.TitileInfo(
                        getResources().getString(R.string.str_fast_select_addres_near_address_title)));
                // At most the first 10 nearby POIs are shown, even if the list holds more.
                for (int i = 0; i < nearAddressList.size() && i < 10; i++) {
                    list.add(nearAddressList.get(i));
                }
            }
        } else {
            if (cityList != null && cityList.size() > 0) {
                addCityItems(list, cityList);
                // addCityItems has just refilled cityLetters, so the quick index shows exactly the
                // letters of non-empty groups.
                if (cityLetters != null && cityLetters.size() > 0) {
                    quickIndexView.setVisibility(View.VISIBLE);
                    quickIndexView.setLetters(cityLetters);
                    quickIndexView.postInvalidate();
                } else {
                    quickIndexView.setVisibility(View.GONE);
                }
            }
        }
        addressAdapter.setData(list);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one mark row per non-empty group, followed by its city rows, and records each mark's
     * adapter position. The positions count the title and location rows added before. Example:
     * groups A (2 cities) and B (1 city) after 2 leading rows give A at 2, its cities at 3 and 4,
     * B at 5 and its city at 6, so the map is {A:2, B:5}.
     */
    private void addCityItems(List<CityInfoItem> items,
                              ArrayList<FastCityInfoItem> cityInfoList) {
        if (cityInfoList != null && cityInfoList.size() > 0) {
            // Cleared first so that repeated refreshes do not pile up letters or stale positions.
            cityLetters.clear();
            cityIndexMap.clear();
            for (int i = 0; i < cityInfoList.size(); i++) {
                FastCityInfoItem item = cityInfoList.get(i);
                if (null != item && item.citys != null && item.citys.size() > 0) {
                    FastSelectAndSearchAddressAdapter.FastQuickMarkInfo quickMarkInfo
                            = new FastSelectAndSearchAddressAdapter.FastQuickMarkInfo(item.key);
                    cityLetters.add(quickMarkInfo.titleMark);
                    items.add(quickMarkInfo);
                    // If a key repeats, the later group's position replaces the earlier one in the
                    // map, but the letter is added to cityLetters twice.
                    cityIndexMap.put(item.key, items.size() - 1);
                    for (int j = 0; j < item.citys.size(); j++) {
                        FastSelectAndSearchAddressAdapter.FastCityInfo cityInfo =
                                new FastSelectAndSearchAddressAdapter.FastCityInfo();
                        cityInfo.cityName = item.citys.get(j).name;
                        cityInfo.cityCode = item.citys.get(j).code;
                        // The last city of each group is drawn without a divider.
                        if (null != item.citys && item.citys.size() - 1 == j) {
                            cityInfo.isNeedDivider = false;
                        }
                        cityInfo.mark = item.key;
                        items.add(cityInfo);
                    }
                }
            }
            addressAdapter.setCityIndexMap(cityIndexMap);
        }
    }

    final void showAddressList() {
        refreshList(false);
    }

    /**
     * Requests up to 10 POIs on the first page, limited to the given city and to a 5000-metre
     * radius around the point. The query type is null and results go to NearbyPoiSearchListener.
     */
    final void searchNearbyPoi(String keyword, String type, String currentCityName, LatLonPoint latLonPoint) {
        PoiSearch.Query query = new PoiSearch.Query(keyword,null, currentCityName);
        query.setPageSize(10);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new NearbyPoiSearchListener(this, query));
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Requests up to 20 POIs on the first page for keyword and type, limited to the city, with no
     * distance bound; results go to KeywordPoiSearchListener.
     */
    final void searchKeywordPoi(final String keyword, final String type, final String city) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, type, city);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new KeywordPoiSearchListener(this, query));
        poiSearch.searchPOIAsyn();
    }

    /**
     * An empty or null searchAddressList still shows the list with no rows; the empty-result view
     * only appears through showNoData.
     */
    final void showSearchResults() {
        List<CityInfoItem> list = new ArrayList<CityInfoItem>();
        if (searchAddressList != null && searchAddressList.size() > 0) {
            for (FastSelectAndSearchAddressAdapter.AMapAddressInfo info : searchAddressList) {
                list.add(info);
            }
        }
        addressRecyclerView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        addressAdapter.setData(list);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and the dim background so that only the no-data layout is visible.
     */
    final void showNoData() {
        addressRecyclerView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * In the select-address flow, Back during a search returns to the normal list and consumes the
     * event; in every other case the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isListenEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isToSelectAddress && isSearching) {
                resetToNormalState();
                showAddressList();
                isListenEvent = true;
            }
        }
        return isListenEvent ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * Maps each letter to the adapter position of its mark row and is given to the adapter;
     * cityLetters holds the same letters in list order for the quick index.
     */
    private Map<String, Integer> cityIndexMap = new HashMap<String, Integer>();
    private List<String> cityLetters = new ArrayList<String>();

    /**
     * Three cases. A row at or above the first visible one is brought in with scrollToPosition. A
     * visible row is scrolled by its top offset so it lands at the top. Example: with rows 3 to 10
     * visible and target 7, child 4 is used. Rows beyond the last visible one fall back to
     * scrollToPosition.
     */
    final void scrollToItem(int pistion) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if (pistion <= firstPosition) {
            addressRecyclerView.scrollToPosition(pistion);
        } else if (pistion <= lastPosition) {
            View view = addressRecyclerView.getChildAt(pistion - firstPosition);
            int top = view.getTop();
            addressRecyclerView.scrollBy(0, top);
        } else {
            addressRecyclerView.scrollToPosition(pistion);
        }
    }

    /**
     * A linear interpolator keeps the rotation at a constant speed instead of easing at each loop.
     */
    private void startRefreshAnimation(final ImageView refreshIcon) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_fast_select_and_search_refresh_rotate);
        animation.setInterpolator(new LinearInterpolator());
        if (null != animation) {
            refreshIcon.startAnimation(animation);
        }
    }

    /**
     * Clearing the animation stops the rotation started by startRefreshAnimation.
     */
    final void stopRefreshAnimation(final ImageView refreshIcon) {
        refreshIcon.clearAnimation();
    }
}

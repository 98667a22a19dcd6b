/*
 * Lets the user pick an address on a map and hands it back to the calling screen as result extras.
 * The map starts at one of two points: a one-shot device location fix, started when the map calls
 * activate and delivered to onLocationChanged, or a preset "latitude_longitude" point that is
 * reverse geocoded and moved to. The code then runs nearby POI searches around the current center,
 * ten items per page, and shows them in a list that can page further. Dragging the map restarts
 * that search at the new center. A separate keyword search mode fills a second list. Picking an
 * item from either list sends a distribution check, and a successful answer sets the result and
 * finishes the screen.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torsano.lib.core.utils.ActivityLauncher;
import com.torsano.lib.core.utils.Logger;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.CityInfoItem;
import com.calmebex.market.common.bean.newbean.RecommendDistribute;
import com.calmebex.market.common.bean.newbean.ReqParamIsDistribution;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.manager.LocationCache;
import com.calmebex.market.common.request.RequestManager;
import com.calmebex.market.common.request.SimpleFNParser;
import com.calmebex.market.fastdelivery.adapter.FastSelectAndSearchAddressAdapter;
import com.calmebex.market.order.adapter.addressbook.AddressBookAdapter;
import com.calmebex.market.order.view.MapPullToRefreshRecyclerView;
import com.calmebex.market.utils.CalmebexToastUtil;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.NetworkStatus;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.ClearEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The paging fields (pageNum, hasMore, loadingMore) and the shared poiItems list are changed by
 * the location, camera, POI search and load-more callbacks. Any of these paths can reset or extend
 * the list that the adapter shows.
 */
public class AddressLocationActivity extends FNBaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.OnCameraChangeListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AddressBookAdapter.ItemClickListener, AddressBookAdapter.LoadMoreListener {

    /**
     * Used as a prefix when suggestion-city details are logged.
     */
    private static final String TAG = AddressLocationActivity.class.getSimpleName();

    private MapView mapView;
    private View mapListContent;

    private MapPullToRefreshRecyclerView mapListView;
    private RecyclerView mRecyclerView;
    private AddressBookAdapter addressBookAdapter = null;

    /*搜索相关*/
    ClearEditText keywordEdit;
    private TextView searchButton;
    private String poiName = "";
    private String city = "";
    private String address = "";
    /**
     * Backs the nearby list: replaced or extended by handlePoiResults, and cleared whenever a new
     * location or map center starts a fresh search.
     */
    private List<PoiItem> poiItems = new ArrayList();
    /**
     * Rows of the keyword search list, in the same order the fast-select adapter shows them, so an
     * adapter position indexes straight into this list.
     */
    List<FastSelectAndSearchAddressAdapter.AMapAddressInfo> addressInfos = new ArrayList<>();
    private RecyclerView fastSelectRecyclerView;
    private LinearLayoutManager fastSelectLayoutManager;

    private FastSelectAndSearchAddressAdapter fastSelectAdapter;
    /**
     * Zero-based page of the nearby search; loadMore raises it by one and a new map center or
     * onResume sets it back to 0.
     */
    private int pageNum = 0;
    /**
     * True while a load-more page is pending; handlePoiResults reads it to choose between
     * appending to poiItems and replacing them.
     */
    private boolean loadingMore = false;
    /**
     * Cleared once a page returns fewer than 10 items, after which loadMore starts no request.
     */
    private boolean hasMore = true;
    /**
     * Set by enterSearchMode and cleared by resetSearch; while true, the back key and back view
     * leave search mode instead of closing the screen.
     */
    private boolean searchMode = false;
    private View noDataLayout;
    private View noMoreDataView;

    private View backView;
    private View backgroundView;
    private View searchNoDataLayout;

    /*地图相关*/
    private AMap mAMap;
    /**
     * Marker added in setupMyLocation and pinned to the map view's center by pixels after the
     * first location fix.
     */
    private Marker marker;
    /**
     * Callback the map passes to activate; a location fix is forwarded to it so the map draws the
     * location dot. It is null after deactivate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Latest nearby query; onPoiSearched drops any response whose query does not equal it, so
     * results from an older center are not shown.
     */
    private PoiSearch.Query query;
    /**
     * Latest keyword query, compared the same way so that results from earlier keystrokes are
     * dropped.
     */
    private PoiSearch.Query keywordQuery;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Saved by restoreState so exInitView can pass it to mapView.onCreate.
     */
    private Bundle savedInstanceState;
    private String cityName = "";

    private GeocodeSearch geocodeSearch;
    /**
     * On the non-reverse-geocode path of onRegeocodeSearched, the first result is skipped and this
     * flag is cleared.
     */
    private boolean skipFirstRegeocode = true;
    /**
     * Current search center, updated by location fixes, camera moves and moveToPoint; loadMore
     * searches around it.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Optional start point in the form "latitude_longitude", read from the launching intent.
     */
    private String preLocation = null;
    private String preCity = null;

    private AMapLocationClient spareLocationClient;

    /**
     * Extra keys written by startWithLocation and read back in exInitAfter.
     */
    public static final String PRE_LOCATION_KEY = "pre_location";
    public static final String PRE_CITY_KEY = "pre_city";

    /**
     * Opens the picker without expecting a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddressLocationActivity.class);
        ActivityLauncher.getInstance().start(activity, intent);
    }

    /**
     * Opens the picker so that the address chosen in selectPoiItem comes back to the caller under
     * requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().startForResult(activity, AddressLocationActivity.class, requestCode);
    }

    /**
     * Opens the picker with a start point, for example preLocation "31.2_121.4" with latitude
     * first, so the map centers there instead of using the device location.
     */
    public static void startWithLocation(Activity activity, String preLocation, String preCity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(PRE_LOCATION_KEY, preLocation);
        bundle.putString(PRE_CITY_KEY, preCity);
        ActivityLauncher.getInstance().startForResult(activity, AddressLocationActivity.class, bundle, requestCode);
    }


    /**
     * The theme is set before calling super so it is in place before the layout is built.
     */
    @Override
    protected boolean onPreCreate(Bundle savedInstanceState) {
        setTheme(R.style.FastTheme);
        return super.onPreCreate(savedInstanceState);
    }

    @Override
    protected boolean restoreState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return super.restoreState(savedInstanceState);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_address_location;
    }

    /**
     * Both values stay null if the intent has no extras under these keys, and setupMyLocation then
     * uses the device location.
     */
    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        Intent intent = getIntent();

        if (intent != null) {
            preLocation = intent.getStringExtra(PRE_LOCATION_KEY);
            preCity = intent.getStringExtra(PRE_CITY_KEY);
        }
    }

    /**
     * Looks up the views, connects the search box and both lists, and creates the map view with
     * any saved state.
     */
    @Override
    protected void exInitView() {
        super.exInitView();

        fastSelectLayoutManager = new LinearLayoutManager(this);

        mapListContent = findViewById(R.id.map_list_content);
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);

        noDataLayout = findViewById(R.id.ll_no_data_layout);
        noDataLayout.setOnClickListener(this);

        noMoreDataView = findViewById(R.id.tv_no_more_data);
        noMoreDataView.setOnClickListener(this);

        keywordEdit = (ClearEditText) findViewById(R.id.edit_keyword);
        keywordEdit.setOnClickListener(this);
        // Each text change runs a keyword search at once. Trimmed empty text clears the rows and
        // shows the now empty list.
        keywordEdit.setOnTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String word = s.toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    searchByKeyword(word, "", "");
                } else {
                    addressInfos.clear();
                    showSearchResults();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Handles the keyboard search action and a plain enter key (IME_NULL). Empty text leaves
        // search mode; other text is searched untrimmed. Returning true consumes the action.
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
                    String word = v.getText().toString();
                    if (!TextUtils.isEmpty(word)) {
                        searchByKeyword(word, "", "");
                    } else {
                        resetSearch();//点击关闭搜索
                    }
                    return true;
                }
                return false;
            }
        });

        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        backgroundView = findViewById(R.id.rv_bg);

        fastSelectRecyclerView = (RecyclerView) findViewById(R.id.rv_fast_select_addres);
        fastSelectRecyclerView.setLayoutManager(fastSelectLayoutManager);
        fastSelectAdapter = new FastSelectAndSearchAddressAdapter(this);
        fastSelectAdapter.setOnAddressActionListener(itemClickListener);
        fastSelectRecyclerView.setAdapter(fastSelectAdapter);

        searchNoDataLayout = findViewById(R.id.search_no_data_layout);

        mapListView = (MapPullToRefreshRecyclerView) findViewById(R.id.map_list);
        mapView = (MapView) findViewById(R.id.map);
        // A failure while the map view is created is logged and setup continues, so the rest of
        // the screen still loads.
        try {
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
            Logger.getInstance().e("mapView onCreate exception  --->" + e.toString());
            e.printStackTrace();
        }

        // Pull-to-refresh is turned off; more rows come from the adapter's load-more callback.
        mapListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mapListView.setScrollingWhileRefreshingEnabled(true);
        mapListView.setFlip();
        mRecyclerView = mapListView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // City name from the shared city manager, read once when the views are set up.
        cityName = CityManager.getInstance().getCityName();
    }

    /**
     * The screen starts in the plain map mode before the map is set up.
     */
    @Override
    protected void onViewsReady() {
        super.onViewsReady();

        resetSearch();

        /*初始化地图界面*/
        initMap();
    }

    /**
     * Builds a new adapter over the given list each time, so a fresh result replaces the whole
     * list. A null or empty list shows the no-data view.
     */
    private void showPoiList(List<PoiItem> poiItemsList) {
        if (poiItemsList != null && poiItemsList.size() > 0) {
            showListContent();
            addressBookAdapter = new AddressBookAdapter(this, poiItemsList);
            addressBookAdapter.setLoadMoreListener((AddressBookAdapter.LoadMoreListener) this);
            addressBookAdapter.setItemClickListener((AddressBookAdapter.ItemClickListener) this);

            mRecyclerView.setAdapter(addressBookAdapter);
        } else {
            showNoData();
        }
    }

    /**
     * Swaps the nearby list for the no-data layout; showListContent does the reverse.
     */
    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        mapListView.setVisibility(View.GONE);
    }

    private void showListContent() {
        noDataLayout.setVisibility(View.GONE);
        mapListView.setVisibility(View.VISIBLE);
    }

    //初始化地图界面
    private void initMap() {
        // Returns early when the map is already set up, so calling it again neither adds a second
        // marker nor starts another fix.
        if (mAMap != null || Utils.isEmpty(mapView))
            return;
        mAMap = mapView.getMap();
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        setupMyLocation();
        showListContent();
    }

    /**
     * Leaves search mode. Making the search box unfocusable also marks this mode, because onClick
     * and enterSearchMode test isFocusable to decide whether to switch.
     */
    private void resetSearch() {
        keywordEdit.setFocusable(false);
        keywordEdit.clearFocus();
        // The visibility changes come after the text is cleared, so they override whatever panel
        // the text watcher may show when the text becomes empty.
        keywordEdit.setText("");
        keywordEdit.setEnabled(true);
        searchButton.setVisibility(View.GONE);

        fastSelectRecyclerView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);

        searchNoDataLayout.setVisibility(View.GONE);

        mapListContent.setVisibility(View.VISIBLE);

        searchMode = false;
    }

    /**
     * Makes the box focusable and opens the keyboard only when coming from the unfocusable state.
     * It always shows the search button and the dimmed background over the map list.
     */
    private void enterSearchMode() {
        if (!keywordEdit.isFocusable()) {
            keywordEdit.setFocusable(true);
            keywordEdit.setFocusableInTouchMode(true);
            keywordEdit.requestFocus();
            keywordEdit.setEnabled(true);
            Utils.showSoftInput(keywordEdit);
        }

        searchButton.setVisibility(View.VISIBLE);

        fastSelectRecyclerView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.VISIBLE);
        searchNoDataLayout.setVisibility(View.GONE);

        mapListContent.setVisibility(View.VISIBLE);

        searchMode = true;
    }

    /**
     * 设置自定义的定位资源
     */
    private void setupMyLocation() {
        // Configures how the map draws the location dot: a custom icon, a transparent border of
        // zero width and a fully transparent fill (alpha 0).
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location_local));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        mAMap.setMyLocationStyle(myLocationStyle);

        // Adds the center marker with no position set; it is placed by pixels once the first
        // location fix arrives.
        MarkerOptions markerOption = new MarkerOptions();
        marker = mAMap.addMarker(markerOption);
        marker.setIcon(BitmapDescriptorFactory.fromResource((R.drawable.icon_location_move)));
        marker.setDraggable(false);


        // With no preset point, the map becomes the location source and asks for one fix. A preset
        // point is split at "_" and reverse geocoded instead. A non-empty preset without "_" takes
        // neither branch.
        if (Utils.isEmpty(preLocation)) {
            mAMap.setOnCameraChangeListener(this);
            mAMap.setLocationSource(this);// 设置定位资源
            mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
        } else if (preLocation.contains("_")) {
            String[] latLonStr = preLocation.split("_");
            // Both parts are needed: "31.2_121.4" gives latitude 31.2 and longitude 121.4. A value
            // such as "31.2_" yields a single part and falls back to the device location.
            if (!Utils.isEmpty(latLonStr) && latLonStr.length > 1) {
                double latitude = LocationCache.getInstance().parseCoordinate(latLonStr[0]);
                double longitude = LocationCache.getInstance().parseCoordinate(latLonStr[1]);

                reverseGeocode(latitude, longitude);
            } else {
                mAMap.setOnCameraChangeListener(this);
                mAMap.setLocationSource(this);// 设置定位资源
                mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
                mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
            }
        }
    }

    /**
     * Also resets paging, so the next nearby result replaces the list rather than being appended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.isEmpty(mapView)) {
            mapView.onResume();
        }

        pageNum = 0;
        loadingMore = false;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // Without location permission, no client is created and no progress is shown. The map then
        // keeps the listener but never receives a fix.
        if (ImageSelectHelper.getInstance().hasLocationPermission(this)) {
            // The null check keeps a second activate from starting another request while a client
            // already exists.
            if (locationClient == null) {
                //初始化定位
                locationClient = new AMapLocationClient(this);
                //初始化定位参数
                locationOption = new AMapLocationClientOption();
                //设置定位回调监听
                locationClient.setLocationListener(this);
                //设置为高精度定位模式
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                locationOption.setOnceLocation(true);
                locationClient.setLocationOption(locationOption);
                // 在定位结束后，在合适的生命周期调用onDestroy()方法
                // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
                locationClient.startLocation();
                // The progress indicator is closed at the start of onLocationChanged.
                ProgressUtils.showProgress(this, true);
            }
        }
    }

    /**
     * Clearing the listener makes any fix that arrives later return early in onLocationChanged.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!Utils.isEmpty(mapView)) {
            mapView.onPause();
        }
    }

    /**
     * Releases the map view and any location client that deactivate has not already destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!Utils.isEmpty(mapView)) {
            mapView.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Back in search mode only leaves search mode; otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && searchMode) {
            resetSearch();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The back view and search button both hide the keyboard first. The back view leaves search
     * mode if it is active, or else goes back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                Utils.hideSoftInput(keywordEdit);
                if (searchMode) {
                    resetSearch();
                } else {
                    back();
                }
                break;
            case R.id.tv_search://切换回去
                Utils.hideSoftInput(keywordEdit);
                resetSearch();

                break;
            // A tap on the unfocusable search box enters search mode; the keyboard is toggled on
            // every tap of the box.
            case R.id.edit_keyword://点击进入搜索模式
                if (!keywordEdit.isFocusable()) {
                    enterSearchMode();

                }
                Utils.toggleSoftInput(this);
                break;
        }
    }

    /**
     * 检查是不是有定位权限，是否打开定位开关
     *
     * @return true可用
     */
    private boolean isLocationAvailable() {
        // Returns false without location permission, or when neither the GPS nor the network
        // provider is in the enabled provider list. Otherwise it returns true if either provider
        // reports enabled.
        if (!ImageSelectHelper.getInstance().hasLocationPermission(this)) {
            return false;
        }

        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (!providers.contains(LocationManager.GPS_PROVIDER)
                && !providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPSEnabled || isNetworkEnabled;
    }


    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // The progress indicator is closed for every callback, including failures and ones that
        // arrive after deactivate.
        ProgressUtils.dismissProgress(this);
        if (mListener == null || aMapLocation == null) {
            return;
        }
        // An error code of 0 marks a successful fix; any other code goes to the cached coordinates
        // or to the fallback request below.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            showListContent();

            //定位成功回调信息，设置相关消息
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

            // Only the first fix moves the camera, animating to zoom 15 over 1000 ms, and pins the
            // marker to the view center. For a 1080 x 1600 view the marker sits at pixel (540,
            // 800).
            if (firstLocate) {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 1000, null);// 定位一次，且将视角移动到地图中心点，地图依照设置的级别偏移
                firstLocate = false;

                float x = (mapView.getRight() - mapView.getLeft()) / 2;
                float y = (mapView.getBottom() - mapView.getTop()) / 2;
                marker.setPositionByPixels(((int) x), ((int) y));
            }

            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // city takes the province from the fix, and this value is later returned under the
            // "city" extra.
            city = aMapLocation.getProvince();
            poiName = aMapLocation.getPoiName();

            if (!Utils.isEmpty(poiItems)) {
                poiItems.clear();
            }

            // Online, a nearby search is run around the fix. Offline, one item is built from the
            // fix itself (POI name, with road and street number as the snippet) so the list is not
            // empty.
            if (NetworkStatus.isNetworkAvailable(this)) {
                searchPoi("", "", city, aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else {
                LatLonPoint mLatLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                PoiItem item = new PoiItem("", mLatLonPoint, aMapLocation.getPoiName(),
                        aMapLocation.getRoad() + aMapLocation.getStreetNum());

                item.setAdCode(aMapLocation.getAdCode());
                item.setAdName(aMapLocation.getDistrict());
                item.setCityName(aMapLocation.getCity());
                item.setProvinceName(aMapLocation.getProvince());

                List<PoiItem> singleItemList = new ArrayList();
                singleItemList.add(item);
                handlePoiResults(singleItemList);
            }
        } else {
            // -1.0 in either cached coordinate means there is no cached position; otherwise the
            // cached point is reverse geocoded and moved to.
            if (LocationCache.getInstance().getLatitude() != -1.0 &&
                    LocationCache.getInstance().getLongitude() != -1.0) {
                reverseGeocode(LocationCache.getInstance().getLatitude(), LocationCache.getInstance().getLongitude());
            } else {
                // Last resort is a separate location request. A failed fallback result leaves the
                // screen as it is.
                RequestManager.getInstance().requestLocation(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation spareLocation) {
                        if (spareLocation != null && spareLocation.getErrorCode() == 0) {

                            showListContent();

                            //定位成功回调信息，设置相关消息
                            mListener.onLocationChanged(spareLocation);// 显示系统小蓝点
                            // Any spare client is stopped and released once a good fallback fix
                            // arrives.
                            if (spareLocationClient != null) {
                                spareLocationClient.stopLocation();
                                spareLocationClient.onDestroy();
                                spareLocationClient = null;
                            }

                            // Unlike the main path, this path moves the camera but does not
                            // reposition the center marker.
                            if (firstLocate) {
                                LatLng latLng = new LatLng(spareLocation.getLatitude(), spareLocation.getLongitude());
                                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 1000, null);// 定位一次，且将视角移动到地图中心点，地图依照设置的级别偏移
                                firstLocate = false;
                            }

                            latitude = spareLocation.getLatitude();
                            longitude = spareLocation.getLongitude();
                            city = spareLocation.getProvince();
                            poiName = spareLocation.getPoiName();

                            if (!Utils.isEmpty(poiItems)) {
                                poiItems.clear();
                            }

                            if (!NetworkStatus.isNetworkAvailable(AddressLocationActivity.this)) {
                                LatLonPoint mLatLonPoint = new LatLonPoint(spareLocation.getLatitude(), spareLocation.getLongitude());
                                PoiItem item = new PoiItem("", mLatLonPoint, spareLocation.getPoiName(), spareLocation.getRoad() + spareLocation.getStreetNum());
                                item.setAdCode(spareLocation.getAdCode());
                                item.setAdName(spareLocation.getDistrict());
                                item.setCityName(spareLocation.getCity());
                                item.setProvinceName(spareLocation.getProvince());

                                List<PoiItem> singleItemList = new ArrayList();
                                singleItemList.add(item);
                                handlePoiResults(singleItemList);
                            } else {
                                searchPoi("", "", city, spareLocation.getLatitude(), spareLocation.getLongitude());
                            }
                        }
                    }
                });
            }
        }
    }

    /************************************* 搜索相关 start *************************************/
    /**
     * keyword表示搜索字符串，第二个参数表示POI搜索类型，二者选填其一，
     * 以给定经纬度为中心进行周边搜索
     */
    protected void searchPoi(String keyword, String POI_TYPE, String cityCode, double latitude, double longitude) {

        // Clears any map click listener before the search starts.
        mAMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件

        // The query has no city and city limiting is off, so the area is bounded only by the 1000
        // m circle around the center given to setBound.
        query = new PoiSearch.Query(keyword, POI_TYPE, "");
        query.setCityLimit(false);      // 设置查询是否只搜索当前设置城市的POI

        // The page size of 10 matches the check in handlePoiResults that treats a shorter page as
        // the last one.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageNum);// 设置查询页码

        // A new PoiSearch is created per call; its result arrives in onPoiSearched on this
        // activity.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));// 设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    /**
     * POI查询回调
     *
     * @param result POI查询结果
     * @param rCode  错误码，1000 为成功
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {//返回了结果
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;

                    ArrayList<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                    showListContent();

                    // The effect is that the empty-result handling runs only for an empty first
                    // page. An empty later page goes to handlePoiResults, which clears hasMore and
                    // adds nothing.
                    if (Utils.isEmpty(poiItems)
                            && (!Utils.isEmpty(poiItems) || pageNum == 0)) {
                        //未获得地点结果，但是有城市推荐
                        if (!Utils.isEmpty(suggestionCities)) {
                            // Suggested cities are only logged; the list is left unchanged.
                            showSuggestionCities(suggestionCities);
                        } else {
                            hasMore = false;
                            if (addressBookAdapter != null) {
                                addressBookAdapter.notifyDataSetChanged();
                            }
                            showNoData();
                        }
                    } else {
                        handlePoiResults(poiItems);
                    }
                } else {
                    Logger.getInstance().d("无结果");
                }
            } else {
                Logger.getInstance().e("无结果");
            }
        } else {
            Logger.getInstance().e("error_other：" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * Builds one log line per suggested city with its name, city code and ad code.
     */
    private void showSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName()
                    + "城市区号:" + cities.get(i).getCityCode()
                    + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }

        Logger.getInstance().e(TAG + " / suggestionCity:" + infomation);
    }

    /**
     * For example, a page of 7 items clears hasMore so loadMore stops, and a page of 10 leaves it
     * set. The items replace poiItems and get a new adapter, or, during load-more, are appended
     * and the existing adapter is refreshed.
     */
    private void handlePoiResults(List<PoiItem> poiItems) {
        if (poiItems.size() < 10) {
            hasMore = false;
        }

        if (!loadingMore) {
            if (this.poiItems != null) {
                this.poiItems.clear();
                this.poiItems.addAll(poiItems);
                showPoiList(this.poiItems);
            }
        }

        if (loadingMore) {
            if (this.poiItems != null) {
                this.poiItems.addAll(poiItems);
                showMorePoiList(this.poiItems);
            }
        }
    }

    /**
     * Does nothing if no adapter has been created yet.
     */
    private void showMorePoiList(List<PoiItem> moreItems) {
        if (addressBookAdapter != null) {
            addressBookAdapter.updateData(moreItems);
            addressBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the list adapter when it wants more rows. It returns true after asking for the
     * next page around the current center, and false once hasMore is cleared.
     */
    @Override
    public boolean loadMore() {
        if (hasMore) {
            loadingMore = true;
            // With pageNum 0, the request asks for page 1, the second page of ten.
            pageNum++;
            searchPoi("", "", "", latitude, longitude);
            return true;
        } else {
            loadingMore = false;
        }
        return false;
    }

    /**
     * A click on a nearby item sends it straight to the distribution check.
     */
    @Override
    public void onItemClick(View itemView, int position, PoiItem data) {
        if (data != null) {
            selectPoiItem(data);
        }
    }

    /**
     * Turns a clicked keyword result back into a PoiItem, using its title as the title and its
     * poiType as the snippet, before the same distribution check.
     */
    FastSelectAndSearchAddressAdapter.OnAddressActionListener itemClickListener
            = new FastSelectAndSearchAddressAdapter.OnAddressActionListener() {
        @Override
        public void onAddressItemClick(int position) {

            FastSelectAndSearchAddressAdapter.AMapAddressInfo item = addressInfos.get(position);
            PoiItem poiItem = new PoiItem("", item.latLng, item.title,
                    item.poiType);

            poiItem.setAdCode(item.getAdCode());
            poiItem.setAdName(item.getAdName());
            poiItem.setCityName(item.getCityName());
            poiItem.setProvinceName(item.getProvinceName());

            selectPoiItem(poiItem);
        }

        @Override
        public void onActionButtonClick(int position) {
        }
    };

    /************************************* 搜索相关 end *************************************/

    /************************************* 关键字搜索相关 start *************************************/
    final void searchByKeyword(String keyword, String POI_TYPE, String cityCode) {
        final PoiSearch.Query query = new PoiSearch.Query(keyword, POI_TYPE, cityCode);//第一个表示搜索的关键字，第二个表示POI搜索类型，第三个是poi搜索的区域，将城市编码或城市名放到此字段中
        // Kept in a field so the callback can tell whether a response belongs to the latest
        // keystroke.
        keywordQuery = query;
        query.setPageSize(20);
        query.setPageNum(0);// 设置查询页码
        // Searches are limited to the given city, but both callers pass an empty city code.
        query.setCityLimit(true);//设置查询是否只搜索当前设置城市的POI

        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int resultcode) {
                // Result codes other than 1000 are ignored, so the list keeps its previous rows.
                if (resultcode == 1000) {
                    if (result != null && result.getQuery() != null) {
                        // Only the response to the latest keyword request is used.
                        if (result.getQuery().equals(keywordQuery)) {
                            List<PoiItem> poiItems = result.getPois();
                            if (!Utils.isEmpty(poiItems)) {
                                addressInfos.clear();

                                for (PoiItem item : poiItems) {
                                    FastSelectAndSearchAddressAdapter.AMapAddressInfo addressInfo
                                            = new FastSelectAndSearchAddressAdapter.AMapAddressInfo(item);
                                    addressInfos.add(addressInfo);
                                }
                                showSearchResults();
                            } else {
                                // A matching response with no items clears the rows and shows the
                                // empty search panel.
                                addressInfos.clear();
                                fastSelectAdapter.notifyDataSetChanged();
                                showSearchEmpty();
                            }
                        }
                    } else {
                        // A null result or a result with no query clears the list even though the
                        // response cannot be matched to the latest query.
                        addressInfos.clear();
                        fastSelectAdapter.notifyDataSetChanged();
                        showSearchEmpty();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int resultcode) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * Copies addressInfos into the adapter's CityInfoItem list, shows the result list and hides
     * the map list. With no rows it shows an empty list, not the empty panel.
     */
    final void showSearchResults() {
        List<CityInfoItem> items = new ArrayList<>();
        if (addressInfos != null && addressInfos.size() > 0) {
            for (FastSelectAndSearchAddressAdapter.AMapAddressInfo info : addressInfos) {
                items.add(info);
            }
        }
        fastSelectRecyclerView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.GONE);
        searchNoDataLayout.setVisibility(View.GONE);

        mapListContent.setVisibility(View.GONE);

        fastSelectAdapter.setData(items);
        fastSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty panel in place of both the result list and the map list.
     */
    final void showSearchEmpty() {
        fastSelectRecyclerView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        searchNoDataLayout.setVisibility(View.VISIBLE);

        mapListContent.setVisibility(View.GONE);
    }

    /**
     * Sends the chosen item's coordinates, text and district code to the distribution check. The
     * screen closes only when the check answers with a code other than 99001.
     */
    private void selectPoiItem(final PoiItem item) {
        // An item with no LatLonPoint is sent as 0,0.
        Double Lng = (double) 0;
        Double lat = (double) 0;

        if (item.getLatLonPoint() != null) {
            Lng = item.getLatLonPoint().getLongitude();
            lat = item.getLatLonPoint().getLatitude();
        }
        String address = item.getTitle() + " " + item.getSnippet();
        String adCode = item.getAdCode();
        ReqParamIsDistribution paramIsDistirbution = new ReqParamIsDistribution(2);
        // Coordinates are sent as strings, for example 31.2 becomes "31.2".
        paramIsDistirbution.latitude = lat + "";
        paramIsDistirbution.longitude = Lng + "";
        paramIsDistirbution.addrMap = address;
        paramIsDistirbution.gdDistrictCode = adCode;
        paramIsDistirbution.isCalledAfter = false;
        RequestManager.getInstance().requestIsDistribution(paramIsDistirbution, new SimpleFNParser<RecommendDistribute>() {
            @Override
            public SimpleFNParser<RecommendDistribute> parse(RecommendDistribute response) {
                if (response != null) {
                    // Code 99001 shows the server message and keeps the picker open.
                    if (response.code.equals("99001")) {
                        CalmebexToastUtil.showToast(AddressLocationActivity.this, response.msg);
                        return null;
                    }

                    // Coordinates are read again from the item, so the result carries the same
                    // values that were sent, with 0 for an item that has no point.
                    Double resultLng = (double) 0;
                    Double resultLat = (double) 0;
                    if (item.getLatLonPoint() != null) {
                        resultLng = item.getLatLonPoint().getLongitude();
                        resultLat = item.getLatLonPoint().getLatitude();
                    }

                    Intent result = new Intent();
                    result.putExtra("Lon", resultLng);
                    result.putExtra("Lat", resultLat);
                    // Holds whatever was last stored in city: the province from a location fix, or
                    // the city from reverse geocoding.
                    result.putExtra("city", city);
                    // The name combines the chosen item's title and snippet, as the address sent
                    // for the check does. The title alone goes to detailAddress.
                    result.putExtra("name", item.getTitle() + " " + item.getSnippet());
                    result.putExtra("detailAddress", item.getTitle());
                    result.putExtra("provinceName", item.getProvinceName());
                    result.putExtra("cityName", item.getCityName());
                    result.putExtra("district", item.getAdName());
                    // When the response has no results, both extras are empty strings.
                    result.putExtra("dpName", response.results != null ? response.results.dpName : "");
                    result.putExtra("dpId", response.results != null ? response.results.dpId : "");
                    setResult(RESULT_OK, result);

                    finish();
                }
                return null;
            }
        });

    }
    /************************************* 关键字搜索相关 end *************************************/

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each finished camera move makes its target the new center, restarts paging at page 0 with
     * hasMore set, clears the list and searches nearby.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng latLng = cameraPosition.target;

        latitude = latLng.latitude;
        longitude = latLng.longitude;

        pageNum = 0;
        if (poiItems != null) {
            hasMore = true;
            poiItems.clear();
        }
        searchPoi("", "", "", latitude, longitude);
    }

    /**
     * Makes only the first successful fix move the camera; each fix path clears it after use.
     */
    private boolean firstLocate = true;

    /**
     * Used in two ways. In reverse-geocode mode, the first POI of the address becomes the new map
     * center. Otherwise the address POIs fill the nearby list, after the first result is skipped.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (!reverseGeocodeMode) {
            if (skipFirstRegeocode) {
                skipFirstRegeocode = false;
            } else {
                poiItems.clear();
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {

                        showListContent();

                        poiItems = result.getRegeocodeAddress().getPois();
                        // More than 20 POIs are cut to the first 19 (indexes 0 to 18).
                        if (poiItems.size() > 20) {
                            poiItems = poiItems.subList(0, 19);
                        }

                        addressBookAdapter.updateData(poiItems);
                        addressBookAdapter.notifyDataSetChanged();
                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                }
            }
        } else {
            if (rCode == 1000) {
                if (result != null && result.getRegeocodeAddress() != null
                        && result.getRegeocodeAddress().getPois() != null && result.getRegeocodeAddress().getPois().size() > 0) {
                    RegeocodeAddress addressItem = result.getRegeocodeAddress();

                    // Stores the geocoder's city, which is later returned under the "city" extra.
                    this.city = addressItem.getCity();
                    moveToPoint(addressItem.getPois().get(0).getLatLonPoint());
                } else {
                    showNoData();
                }
            } else {
                showNoData();
            }
        }
    }

    /**
     * On success the camera moves to the first geocoded address. A successful reply with no
     * addresses changes nothing; any other code shows the no-data view.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (i == 1000) {
            if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                moveToPoint(result.getGeocodeAddressList().get(0).getLatLonPoint());
            }
        } else {
            showNoData();
        }
    }

    /**
     * Set by reverseGeocode so that onRegeocodeSearched moves the map instead of refilling the
     * list.
     */
    private boolean reverseGeocodeMode = false;

    /**
     * Creates the geocoder and registers the camera listener once, then asks for an address within
     * 100 m of the point in the map's own coordinate system.
     */
    final void reverseGeocode(double latitude, double longitude) {
        reverseGeocodeMode = true;
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            mAMap.setOnCameraChangeListener(this);
        }

        LatLonPoint latlonPoint = new LatLonPoint(latitude, longitude);
        RegeocodeQuery query = new RegeocodeQuery(latlonPoint, 100f, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
    }

    /**
     * Makes the point the new center and, only if both coordinates are greater than 0, draws it.
     * Non-positive coordinates update the fields but move nothing.
     */
    private void moveToPoint(LatLonPoint point) {
        double latitude = point.getLatitude();
        double longitude = point.getLongitude();

        this.latitude = latitude;
        this.longitude = longitude;
        if (this.latitude > 0 && this.longitude > 0) {
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions markerC = new MarkerOptions();
            markerC.position(latLng);
            markerC.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_move));
            // Each call adds a draggable marker and a location-icon marker at the point.
            markerC.draggable(true);
            Marker marker = mAMap.addMarker(markerC);

            // Turns off the location dot so the map stays on the given point, then jumps there at
            // zoom 17.
            mAMap.setMyLocationEnabled(false);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));// 定位一次，且将视角移动到地图中心点。
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));

            // The draggable marker is pinned 14 dp above the view center; for a 1080 x 1600 view
            // at density 3 this is (540, 758).
            float x = (mapView.getRight() - mapView.getLeft()) / 2;
            float y = (mapView.getBottom() - mapView.getTop()) / 2;
            marker.setPositionByPixels(((int) x), ((int) y) - Utils.dip2px(this, 14));
            marker.showInfoWindow();

            //蓝点坐标
            MarkerOptions markerC2 = new MarkerOptions();
            markerC2.position(latLng);
            markerC2.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_local));
            markerC2.draggable(false);
            mAMap.addMarker(markerC2);
        }
    }

    /**
     * On each touch-down, Utils.shouldHideKeyboard decides from the focused view and the event
     * whether to close the keyboard. The event is then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (Utils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing for a null token. HIDE_NOT_ALWAYS keeps a keyboard open if it was shown
     * forcibly.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

/*
 * Shows a pickup-store detail screen: the store's name, address, hours and phone from the launch
 * extras, plus an AMap map with two text-label markers, one at the store position and one at the
 * goods position. start packs the eight values into a Bundle, and exInitBundle reads them back
 * with the same keys. exInitView feeds the saved state kept by exInterceptOnCreateAfter to the
 * MapView, then sets up the map; exInitAfter adds the markers, and onMapLoaded centres on the
 * store at zoom 14. When GPS or network location is on, the activity serves as the map's
 * LocationSource, running an AMapLocationClient between activate and deactivate. MapView lifecycle
 * calls are forwarded from the matching activity callbacks.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.view.FNNavigationBar;

public class TakeByselfDetailActivity extends FNBaseActivity
        implements View.OnClickListener, AMapLocationListener, AMap.OnMapLoadedListener, LocationSource {

    /**
     * Extra keys shared by launch (writer) and exInitBundle (reader); a key changed on one side
     * only makes that value fall back to its default.
     */
    private static final String TAKE_GOODS_LAT = "take_goods_lat";
    private static final String TAKE_GOODS_LNG = "take_goods_lng";
    private static final String TAKE_BYSELF_LAT = "take_byself_lat";
    private static final String TAKE_BYSELF_LNG = "take_byself_lng";
    private static final String STORE_PHONE = "storePhone";
    private static final String STORE_HOURS = "storeHours";
    private static final String STORE_ADDRESS = "storeAddress";
    private static final String STORE_NAME = "storeName";

    private TextView storeNameView, storeAddressView, storeHoursView, storePhoneView;
    private String storeName, storeAddress, storeHours, storePhone;
    /**
     * Boxed, but never null after exInitBundle, because getDoubleExtra returns 0.0 for a missing
     * extra.
     */
    private Double byselfLng, byselfLat, goodsLng, goodsLat;
    private LatLng byselfLatLng, goodsLatLng;
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Kept from onCreate because mapView.onCreate runs later, in exInitView, and needs the same
     * state to restore the map.
     */
    private Bundle savedState;

    /**声明locationClient对象*/
    private AMapLocationClient locationClient;
    /**定位参数*/
    private AMapLocationClientOption locationOption;
    /**声明监听对象*/
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * Public entry point; it forwards every argument unchanged to launch.
     */
    public static void start(Activity activity, double goodsLat, double goodsLng, double byselfLat, double byselfLng, String storePhone, String storeHours, String storeAddress, String storeName) {
        launch(activity, goodsLat, goodsLng, byselfLat, byselfLng, storePhone, storeHours, storeAddress, storeName);
    }

    /**
     * The argument order here (goods, then store coordinates, then phone, hours, address, name)
     * must match what callers pass.
     */
    private static void launch(Activity activity, double goodsLat, double goodsLng, double byselfLat, double byselfLng, String storePhone, String storeHours, String storeAddress, String storeName) {
        Bundle bundle = new Bundle();

        bundle.putDouble(TAKE_GOODS_LAT, goodsLat);
        bundle.putDouble(TAKE_GOODS_LNG, goodsLng);
        bundle.putDouble(TAKE_BYSELF_LAT, byselfLat);
        bundle.putDouble(TAKE_BYSELF_LNG, byselfLng);
        bundle.putString(STORE_PHONE, storePhone);
        bundle.putString(STORE_HOURS, storeHours);
        bundle.putString(STORE_ADDRESS, storeAddress);
        bundle.putString(STORE_NAME, storeName);

        // The Bundle travels as the intent extras that exInitBundle reads with getIntent().
        ActivityNavigator.getInstance().open(activity, TakeByselfDetailActivity.class, bundle);
    }

    @Override
    protected boolean exInterceptOnCreateAfter(Bundle savedInstanceState) {
        savedState = savedInstanceState;

        return super.exInterceptOnCreateAfter(savedInstanceState);
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        Intent intent = getIntent();
        // A missing coordinate reads as 0.0, so its marker would be placed at latitude 0,
        // longitude 0.
        goodsLat = intent.getDoubleExtra(TAKE_GOODS_LAT, 0.0);
        goodsLng = intent.getDoubleExtra(TAKE_GOODS_LNG, 0.0);
        byselfLat = intent.getDoubleExtra(TAKE_BYSELF_LAT, 0.0);
        byselfLng = intent.getDoubleExtra(TAKE_BYSELF_LNG, 0.0);
        // Strings may be null if absent; onClick checks the phone before dialling, while setText
        // just shows empty text.
        storePhone = intent.getStringExtra(STORE_PHONE);
        storeHours = intent.getStringExtra(STORE_HOURS);
        storeAddress = intent.getStringExtra(STORE_ADDRESS);
        storeName = intent.getStringExtra(STORE_NAME);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_take_detail;
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        mapView = (MapView) this.findViewById(R.id.map);
        // The MapView must receive onCreate before initMap calls getMap, and it also needs the
        // later resume, pause, save and destroy calls.
        mapView.onCreate(savedState);

        storeNameView = (TextView) this.findViewById(R.id.tv_take_store_name);
        storeNameView.setText(storeName);

        storeAddressView = (TextView) this.findViewById(R.id.tv_take_store_address);
        storeAddressView.setText(storeAddress);

        storeHoursView = (TextView) this.findViewById(R.id.tv_take_store_hour);
        storeHoursView.setText(storeHours);

        storePhoneView = (TextView) this.findViewById(R.id.tv_take_store_phone);
        storePhoneView.setText(storePhone);
        // Tapping the phone number opens the call confirmation dialog through onClick.
        storePhoneView.setOnClickListener(this);

        initMap();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        // byselfLatLng must be set before onMapLoaded runs, since it centres the camera on it.
        byselfLatLng = new LatLng(byselfLat, byselfLng);
        goodsLatLng = new LatLng(goodsLat, goodsLng);

        addStoreMarker(byselfLatLng, storeName);
        // The goods point gets a fixed label from resources instead of a name from the extras.
        addStoreMarker(goodsLatLng, mContext.getResources().getString(R.string.take_byself_address));
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar defaultNavigationBar) {
        super.initFNNavigationBar(defaultNavigationBar);
        showFNNavigationBar();
        defaultNavigationBar.setTitle(R.string.take_byself_detail);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new TakeByselfHideCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_store_phone:
                // A null or empty phone string makes the tap do nothing.
                if (storePhone != null && storePhone.length() > 0) {
                    callPhone(storePhone);
                }
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check means a repeat call leaves the existing map settings alone.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();

            uiSettings.setScaleControlsEnabled(true);   //设置显示比例尺
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            // The location layer is turned on only if a provider is enabled; otherwise the map
            // never gets this LocationSource and activate is never called.
            if (isLocationAvailable()) {
                enableLocation();
            }

            aMap.setOnMapLoadedListener(this);
        }
    }

    public void addStoreMarker(LatLng latlng, String name){
        // 创建Marker配置参数
        MarkerOptions markerOption = new MarkerOptions();
        // 在指定位置创建一个Marker标注样式
        markerOption.position(latlng);

        // The TextView is rendered into a bitmap and used as the marker icon, so the label appears
        // on the map itself.
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.take_infowindow_default);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(textView);
        // A null or zero-sized bitmap is skipped, and the marker keeps the default icon.
        if (bitmap != null && bitmap.getHeight() != 0 && bitmap.getWidth() != 0) {
            markerOption.icon(bitmap);
        }

        aMap.addMarker(markerOption);
    }

    /**
     * 激活定位
     */
    public void enableLocation() {
        // Registering this activity makes the map call activate and deactivate when it wants
        // location updates started or stopped.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 是否显示定位按钮
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mapView.onResume is called only when canShowMap allows it, while onPause below always
        // forwards onPause.
        if (com.calmebex.market.utils.AppUtils.canShowMap(mContext)) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();
        // Stops and releases the location client on every pause; the next activate builds a new
        // one because deactivate nulls the field.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
        // Handles a client that is still alive at destroy time; after deactivate the field is null
        // and this is skipped.
        if (locationClient != null ) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is stored even when a client already exists, so fixes go to the newest
        // listener.
        locationChangedListener = listener;
        // Only one client exists at a time; a second activate while one is running only swaps the
        // listener.
        if (locationClient == null) {
            // 初始化定位
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);

            // The high-accuracy mode uses GPS together with network positioning; Hight_Accuracy is
            // the library's own enum name.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged drop any fix that arrives after
        // deactivation.
        locationChangedListener = null;
        if (locationClient != null ) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is forwarded to the map only when a listener is registered and the location's
        // error code is 0, meaning success.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);
            }
        }
    }

    public void callPhone(String phoneStr) {
        // The dialog shows the number with call and cancel buttons; CallPhoneDialogCallback
        // receives the button result and the number.
        new MaterialDialog.Builder(this)
                .title(mContext.getResources().getString(R.string.take_byself_phone))
                .titleGravity(GravityEnum.START)
                .titleColorRes(R.color.color_medium_grey)
                .content(phoneStr)
                .contentGravity(GravityEnum.CENTER)
                .contentColorRes(R.color.color_medium_grey)
                .positiveText(R.string.search_phone_call)
                .negativeText(R.string.search_phone_cancle)
                .callback(new CallPhoneDialogCallback(this, phoneStr))
                .show();
    }

    @Override
    public void onMapLoaded() {
        // Two separate camera moves: the first pans to the store without changing zoom, and the
        // second sets zoom level 14.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(byselfLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }

    /**
     * Returns true if either the GPS or the network provider is enabled, for example GPS off but
     * network on gives true.
     */
    private boolean isLocationAvailable() {
        boolean available = false;
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsEnabled || networkEnabled) {
            available = true;
        }

        return available;
    }

}

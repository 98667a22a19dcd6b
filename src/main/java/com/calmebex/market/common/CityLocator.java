/*
 * Finds the device's city through the AMap location client and reports a change to the Handler
 * given to init. startLocation builds the client once, in battery-saving mode with addresses and a
 * ten-minute interval. Each fix updates the application's location, then asks the server for the
 * matching city. On success the client is stopped and the listener unregistered. applyLocation
 * compares the result with the account's city and posts either a city-changed or a locate-failed
 * message, and saveCity writes the located city through CityManager. init must run first, because
 * applyLocation and saveCity rely on the handler and the context it stores.
 */
package com.calmebex.market.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.CityInfo;
import com.calmebex.market.common.bean.NetCityList;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.Utils;

public class CityLocator {

    /**
     * Message "what" codes posted to the handler; the receiving code must use the same values to
     * tell a failed lookup from a changed city.
     */
    private int locateFailedWhat = 1001;
    private int cityChangedWhat = 1002;

    /**
     * Hold the account's city after loadCurrentCity, or the located city after applyLocation finds
     * a different one; saveCity writes these values.
     */
    private String cityName = "";
    private String cityCode = "";

    AMapLocationClient locationClient;
    CityLocationListener locationListener;

    private static volatile CityLocator instance;
    private Handler handler;
    private Context context;

    private CityLocator() {

    }

    /**
     * Double-checked locking on the class with a volatile field, so only one instance is built
     * even when several threads call this at the same time.
     */
    public static CityLocator getInstance() {
        if (instance == null) {
            synchronized (CityLocator.class) {
                if (instance == null) {
                    instance = new CityLocator();
                }
            }
        }

        return instance;
    }

    public void init(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
        // Starts the fields from the account's city, so saveCity before any fix writes back the
        // city already stored.
        loadCurrentCity();
    }

    public void startLocation() {
        if (locationListener == null) {
            locationListener = new CityLocationListener();
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(FNApplication.getInstance());
            locationClient.setLocationListener(locationListener);

            //初始化定位参数
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            //设置定位模式为低功耗模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置返回逆地址
            locationOption.setNeedAddress(true);
            //设置定位时间间隔
            locationOption.setInterval(600 * 1000);

            locationOption.setMockEnable(false);

            locationOption.setWifiActiveScan(true);

            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(locationOption);


        } else {
            // A running client is stopped, and the client is given the current listener again
            // (a successful lookup unregistered it) before the restart below.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.setLocationListener(locationListener);
        }

        //启动定位
        locationClient.startLocation();

    }

    public void stopLocation() {
        if (locationClient != null) {

            // The client and listener are set to null, so the next startLocation builds a new
            // client with fresh options.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationListener = null;
            locationClient = null;
        }
    }

    private void onCityListLoaded(NetCityList removeAreaResponse) {
        // A null or unsuccessful response is dropped, so no message is posted and the fields are
        // left unchanged.
        if ((removeAreaResponse != null) && (removeAreaResponse.isOperationSuccessful())) {
            CityInfo rd = removeAreaResponse.getResponseInfo();
            applyLocation(rd);
        }
    }

    class CityLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                // The city request reads provinceName and cityName from the application right
                // after updateLocation, so it uses the values for this fix.
                FNApplication.getInstance().updateLocation(location);

                MiscRequestManager.getInstance().getCityListRequest(FNApplication.getInstance().provinceName, FNApplication.getInstance().cityName, new ApiCallback() {
                    @Override
                    public void onSuccess(int reqstId, ApiResponse rd, boolean pagingEnabled, String feedBackInfo) {
                        onCityListLoaded((NetCityList) rd);

                        // After one successful server lookup the client is stopped and the
                        // listener removed, so further fixes need another startLocation call; an
                        // error leaves the client running.
                        if (locationClient != null) {
                            locationClient.stopLocation();
                            locationClient.unRegisterLocationListener(locationListener);
                        }
                    }

                    @Override
                    public void onError(int reqstId, int errFrom, String errCode, final String errDescription) {

                    }
                });

            }
        }

    }

    private void applyLocation(CityInfo cityInfo) {

        // Resetting to the account's city first means that when the located city matches it, the
        // fields keep the account's values.
        loadCurrentCity();

        CityInfo.Location location = cityInfo.getLocation();

        String resultName = location.getName();

        // An empty error message means the lookup succeeded; a message is only posted when the
        // located name differs from the account's city.
        if (Utils.isEmpty(location.getError_message())) {
            if (!resultName.equals(FNApplication.getInstance().getAccount().cityName)) {
                this.cityName = location.getName();
                this.cityCode = location.getCode();


                // Any queued message of the same kind is removed first, so the handler gets at
                // most one pending change or failure.
                handler.removeMessages(cityChangedWhat);
                handler.obtainMessage(cityChangedWhat, resultName).sendToTarget();
            }

        } else {
            handler.removeMessages(locateFailedWhat);
            // The failure message carries the application's province name, not the city.
            handler.obtainMessage(locateFailedWhat, FNApplication.getInstance().provinceName).sendToTarget();
        }
    }


    /**
     * 将定位城市设置为当前所在城市
     */
    public void saveCity() {
        if (context != null) {
            // Does nothing before init has set a context; the area code is worked out from the
            // city code by Utils.getAreaCode.
            CityManager.getInstance().updateCity(this.cityName, this.cityCode, Utils.getAreaCode(this.cityCode), true);
        }

    }

    /**
     * 加载当前城市
     */
    private void loadCurrentCity() {
        this.cityName = FNApplication.getInstance().getAccount().cityName;
        this.cityCode = FNApplication.getInstance().getAccount().cityCode;
    }

    public void registerNetReceiver() {
        if(context!=null){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Each call registers the same receiver again, and unregisterNetReceiver must follow a
            // register, since Android throws if the receiver was never registered.
            context.registerReceiver(mReceiver, intentFilter);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public void unregisterNetReceiver() {
        if(context!=null){
            context.unregisterReceiver(mReceiver);
        }
    }
}

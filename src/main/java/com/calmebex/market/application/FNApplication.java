/*
 * Application class that sets up process-wide services at startup and holds shared session state.
 * attachBaseContext hooks the plugin framework and installs MultiDex. onCreate then publishes the
 * static instance and context and, only in the process named after the package, sets up crash
 * handling, the database, caches, image loading, storage paths, location and third-party SDKs.
 * AMap fixes flow through LocationChangeListener into updateLocation, which fills the city,
 * province and gps fields. getAccount builds the user account lazily from encrypted preferences.
 */
package com.calmebex.market.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.wallet.api.BaiduWallet;
import com.torsano.lib.core.ExApplication;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.DiskCache;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.storage.UrlImageLoader;
import com.torsano.lib.core.storage.RealmManager;
import com.calmebex.market.plugin.MoumouPlugin;
import com.calmebex.market.plugin.PluginPackageHelper;
import com.calmebex.market.track.NewLogUtils;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.morgoo.droidplugin.PluginHelper;

import info.viila.android.linearallocfix.lib.LinearAllocFix;

import java.io.File;

public class FNApplication extends ExApplication {
    public static final String TAG = FNApplication.class.getName();
    /**
     * Set in onCreate and null before it runs.
     */
    private static FNApplication instance;
    private static Context mContext;
    /**
     * Created by the first startLocation call and released by exit.
     */
    private AMapLocationClient locationClient;

    public static FNApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This plugin hook runs before the process check, so it runs in every process of the app.
        if (PluginPackageHelper.getInstance().isPluginSupported()) {
            PluginHelper.getInstance().applicationOnCreate(getBaseContext());
        }
        // startLocation returns early while mContext is null, so mContext must be assigned before
        // the main-process block.
        mContext = this;
        instance = this;
        String currentProcessName = Utils.getProcessName(mContext, android.os.Process.myPid());
        // The setup below runs only when the current process name equals the package name; every
        // other process skips it.
        if (getPackageName().equals(currentProcessName)) {
            Logger.getInstance().setDebug(false);
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            RealmManager.getInstance().init(getBaseContext(), null, 1L, null);
            // Runs after the Realm setup and before the image loader is initialised, so an upgrade
            // clears the old disk cache first.
            handleVersionChange();
            UrlImageLoader.getInstance().init(mContext);
            if (NewLogUtils.canTrack) {
                startLocation(new LocationChangeListener());
            }
            TrackUtils.initAppString();
            // 清除首页版本号
            Utils.setPrefString(mContext, "SP_KEY_HOME_PAGE_VERSION", "");
            Utils.setPrefInt(mContext, "SP_KEY_DENSITYDPI", getResources().getDisplayMetrics().densityDpi);
            initStorageDirs();
            loadPackageInfo();
            // the chat plug-in: the app's side of it and its servers
            MoumouPlugin.init(this);

            // Failures in the Fresco cache and wallet setup are swallowed, so startup carries on
            // without them.
            try {
                Utils.initFrescoCache(mContext);
            } catch (Exception e) {
            }
            try {
                BaiduWallet.getInstance().initWallet(mContext);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Field initialisers run when the Application object is constructed, before attachBaseContext;
     * setLaunchTime can overwrite this value later.
     */
    public long launchTime = System.currentTimeMillis();

    /**
     * Stays empty until updateLocation accepts a fix that has both province and city.
     */
    public String cityName = "";

    public String provinceName = "";


    /***
     * android 4.0 以下需要修复 LinearAlloc
     */
    @Override
    protected void attachBaseContext(Context newBase) {

        // Only for API levels below 14. Any throwable from the fix is swallowed, which skips just
        // the logging.
        if (Build.VERSION.SDK_INT < 14) {
            try {
                long current = LinearAllocFix.getInstance()
                        .current();
                long hack = LinearAllocFix.getInstance().hack();
                Logger.getInstance().e("test ====> attachBaseContext LinearAllocFix.getInstance()" +
                        ".current() = " + current);
                Logger.getInstance().e("test ====> attachBaseContext LinearAllocFix.getInstance().hack() " +
                        "= " + hack);
            } catch (Throwable e) {
            }
        }
        // The plugin hook sees the new base context before super attaches it. MultiDex.install
        // comes after super because it needs the attached context.
        if (PluginPackageHelper.getInstance().isPluginSupported()) {
            PluginHelper.getInstance().applicationAttachBaseContext(newBase);
        }
        super.attachBaseContext(newBase);
        MultiDex.install(this);
    }

    public String cityId;

    /**
     * Holds "longitude,latitude" as formatted by setGpsCoordinates, and is null until the first
     * accepted fix.
     */
    public String gps;

    public String userAgent;

    /**
     * 清除上个版本缓存
     */
    private void handleVersionChange() {
        long s_version_code = EncryptedPrefs.getInstance(mContext).getLong("app_version_code");
        long c_version_code = AppInfo.getInstance().getVersionCode(mContext);
        // Only an upgrade stores the new code and clears the disk cache. For example, stored 41
        // with installed 42 clears once; later launches compare 42 with 42 and skip this step.
        if (s_version_code < c_version_code) {
            EncryptedPrefs.getInstance(mContext).putLong("app_version_code", c_version_code);
            DiskCache.getInstance(mContext).delete();
            Logger.getInstance().e("test ====> initUpdate()");
        }
    }

    /**
     * Built lazily by getAccount.
     */
    private AccountManager account;

    /**
     * 获取用户的UserID和token
     */
    public AccountManager getAccount() {
        // The user ID is restored only when the account is first built; later calls reuse the same
        // object.
        if (account == null) {
            account = new AccountManager();
            String userID = EncryptedPrefs.getInstance(mContext).getString("app_account_uid");
            account.restoreSavedUser(userID);
        }
        // The token is re-read from preferences whenever it is empty, so a token saved after the
        // first call is picked up on a later one.
        if (StringHelper.getInstance().isEmpty(account.token)) {
            String token = EncryptedPrefs.getInstance(mContext).getString("app_account_token");
            account.updateToken(token);
        }
        return account;
    }

    /**
     * 初始化文件存储目录
     */
    private void initStorageDirs() {
        File cacheDirPathDf, downloadDirPathDf;

        // Mounted external storage is preferred; otherwise both the cache and download trees go
        // under the app's cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // cacheDirPath is read here as a suffix and then replaced with the full path below, so
            // this method depends on running only once per process.
            cacheDirPathDf = new File(Environment.getExternalStorageDirectory().getPath() + AppConfig.AppPaths.cacheDirPath);
            downloadDirPathDf = new File(Environment.getExternalStorageDirectory().getPath() + "/CalmeBex/download/");
        } else {
            // 外部存储不可用时使用应用缓存目录
            cacheDirPathDf = new File(getCacheDir().getAbsolutePath() + AppConfig.AppPaths.cacheDirPath);
            downloadDirPathDf = new File(getCacheDir().getAbsolutePath() + "/CalmeBex/download/");
        }

        AppConfig.AppPaths.cacheDirPath = cacheDirPathDf.getPath();
        if (!cacheDirPathDf.exists()) {
            cacheDirPathDf.mkdirs();
        }
        if (!downloadDirPathDf.exists()) {
            downloadDirPathDf.mkdirs();
        }

        // The temp and image subdirectories hang off the resolved cache root: root R gives R/temp/
        // and R/image/. mkdirs also creates any missing parent directories.
        AppConfig.AppPaths.tempCachePath = cacheDirPathDf.getAbsolutePath()
                + "/temp/";
        File tempCacheDir = new File(AppConfig.AppPaths.tempCachePath);
        if (!tempCacheDir.exists()) {
            tempCacheDir.mkdirs();
        }

        AppConfig.AppPaths.imageCachePath = cacheDirPathDf.getAbsolutePath()
                + "/image/";
        File imageCacheDir = new File(AppConfig.AppPaths.imageCachePath);
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }

        // Only the Fresco path is recorded here; no directory is created for it.
        AppConfig.AppPaths.frescoCachePath = cacheDirPathDf.getAbsolutePath()
                + "/image_fresco/";

        // getAbsolutePath drops the trailing slash and it is added back, so
        // "/sdcard/CalmeBex/download/" keeps its form.
        AppConfig.AppPaths.downloadDirPath = downloadDirPathDf.getAbsolutePath() + "/";
        File downloadPathDir = new File(AppConfig.AppPaths.downloadDirPath);
        if (!downloadPathDir.exists()) {
            downloadPathDir.mkdirs();
        }
    }

    /**
     * Copies this package's versionCode into downloadState and its versionName into
     * pendingDownloadName. If the package lookup fails, both keep their previous values.
     */
    private void loadPackageInfo() {
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            AppConfig.AppPaths.downloadState = packageInfo.versionCode;
            AppConfig.AppPaths.pendingDownloadName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * A null context or listener makes this a no-op. The first call builds the client with
     * battery-saving mode, address lookup, a 600000 ms (ten-minute) interval and mock locations
     * off. Later calls stop a running client, swap the listener and restart with the original
     * options.
     */
    public void startLocation(LocationChangeListener listener) {
        if (mContext == null || listener == null) {
            return;
        }
        if (null == locationClient) {
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为低功耗模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 设置返回地址信息
            option.setNeedAddress(true);
            // 设置定位间隔,单位毫秒
            option.setInterval(10 * 60 * 1000);
            // 不允许模拟定位
            option.setMockEnable(false);
            locationClient.setLocationOption(option);
        } else {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
        }
        // Start failures are swallowed, which leaves the client configured but not reporting.
        try {
            locationClient.setLocationListener(listener);
            locationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * Stops updates and drops the client, so the next startLocation builds a fresh one and applies
     * its options again.
     */
    public void exit() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.setLocationListener(null);
            locationClient.setLocationOption(null);
            locationClient = null;
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGpsCoordinates(double longitude, double latitude) {
        // %s formats each double with Double.toString, longitude first; for example (116.4, 39.9)
        // gives "116.4,39.9".
        gps = String.format("%s,%s", longitude, latitude);
    }

    /**
     * A fix is accepted only when both province and city are non-empty. Then gps, province and
     * city are replaced together and true is returned. A null location, or one without both names,
     * returns false and leaves the fields unchanged.
     */
    public boolean updateLocation(AMapLocation location) {
        boolean hasUpdate = false;
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            String province = location.getProvince();
            String city = location.getCity();
            if (!Utils.isEmpty(province) && !Utils.isEmpty(city)) {
                setGpsCoordinates(longitude, latitude);
                setProvinceName(province);
                setCityName(city);
                hasUpdate = true;
            }
        }
        return hasUpdate;
    }

    /**
     * Receives the periodic AMap fixes and ignores the boolean that updateLocation returns.
     */
    protected class LocationChangeListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            updateLocation(amapLocation);
        }
    }
}

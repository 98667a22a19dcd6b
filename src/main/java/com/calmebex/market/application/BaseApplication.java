/*
 * Application subclass that sets up process-wide state at launch and holds static storage paths,
 * version info and a list of open activities. onCreate installs a crash handler in every process.
 * Everything else runs only in the process whose name matches the package name: loader context,
 * message service, singleton, directories, version info, configuration, optional startup work and
 * a network callback on the event bus. getInstance and getAppContext depend on that setup having
 * run. getAppString and setAppString share a lazily filled string guarded by a lock.
 */
package com.calmebex.market.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.core.context.ContextHolder;
import com.core.event.EventBus;
import com.core.loader.LoaderRegistry;
import com.core.settings.GlobalSettings;
import com.calmebex.market.application.CrashHandler;
import com.calmebex.market.startup.StartupTask;
import com.calmebex.market.unused.MessageService;
import com.calmebex.market.utils.AppConstants;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.ConfigLoader;
import com.calmebex.market.utils.NumberFormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: BaseApplication.java
 */
public class BaseApplication extends Application {
    public static final int TYPE_NONE = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static String sourceTag;

    private static BaseApplication instance;

    public String nickname;

    public String mobile;

    /**
     * Filled by loadVersionInfo during main-process startup; stays 0 if the package lookup fails.
     */
    public static int versionCode;

    public static String versionName;

    public static String appName = "MarketApp";

    /**
     * Holds a relative segment such as "/MarketApp/cache/" only briefly inside initDirs;
     * afterwards it is an absolute path ending in "/".
     */
    public static String cacheDir;

    public static String imageDir;

    public static String downloadDir;

    public static String lastVersion;


    /**
     * 包名
     */
    String packageName;

    Resources resources;

    public String token;

    /**
     * Read and written only under lock; null means the next getAppString call reloads the default.
     */
    static String appString = null;

    /*
     * 获取app字符串
     */
    public static String getAppString() {
        synchronized (lock) {
            // setAppString(null) puts the field back here, so the next call fetches the default
            // again.
            if (appString == null) {
                appString = NumberFormatUtil.getDefaultAppString();
            }
        }
        return appString;
    }


    /*
     * 设置app字符串
     */
    public static void setAppString(String newAppString) {
        Log.i("application", "setAppSting1");
        synchronized (lock) {
            if (newAppString != null) {
                Log.i("application", newAppString);
            }
            appString = newAppString;
        }
    }

    /**
     * Declared after the methods that use it, which works because static fields are initialized
     * when the class loads, before any of these methods can run.
     */
    static Object lock = new Object();

    private Activity currentActivity;

    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * 获取当前的application
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 获取context
     */
    public static Context getAppContext() {
        // Throws NullPointerException if instance is still null, i.e. before main-process onCreate
        // has run or in any other process.
        return BaseApplication.getInstance().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before the process check, so secondary processes get the crash handler too.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        String processName = NumberFormatUtil.getProcessName(this, android.os.Process
                                                                     .myPid());
        // Secondary processes of the app skip all of the setup below.
        if (getPackageName().equals(processName)) {
            GlobalSettings.debugMode = false;
            // 设置下数据的系统Loader上下文
            ContextHolder.context = getApplicationContext();
            // 注册数据的系统Loader
            LoaderRegistry.register(new StartupTask());

            MessageService.startMessageService(this);

            resources = getResources();
            packageName = getPackageName();
            // getInstance() returns null before this line, including during startMessageService
            // above.
            instance = this;
            // Directories and version info are filled before configuration loading and the rest of
            // startup.
            initDirs();
            loadVersionInfo();
            AppUtils.init();
            ConfigLoader.load(AppConstants.configName);

            if (AppConstants.enableStartup) {
                NumberFormatUtil.initStartup(this, new StartupCallback(this));
            }

            // The home-page version key is reset to an empty string on every main-process launch.
            NumberFormatUtil.putString(this, "SP_KEY_HOME_PAGE_VERSION", "");
            initNetwork();
            resources = getResources();

            // The current screen density is saved on each launch so that it is kept as an int
            // preference.
            NumberFormatUtil.putInt(this, "SP_KEY_DENSITYDPI",
                                   resources.getDisplayMetrics().densityDpi);
        }
    }

    private void initNetwork() {
        EventBus.getDefault().register(new NetworkCallback(this));
    }

    /**
     *添加活动
     */
    public void addActivity(Activity activity) {
        // Duplicates are allowed; the same activity can be added more than once.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first entry equal to the argument.
        activities.remove(activity);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void initDirs() {
        cacheDir = "/" + appName + "/cache/";
        downloadDir = "/" + appName + "/download/";
        // The local downloadDir shadows the static field, which is why the static is written as
        // BaseApplication.downloadDir below.
        File destDir, downloadDir;
        // Uses external storage when mounted, otherwise the app's internal cache folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            destDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath()
                                           + BaseApplication.downloadDir);
        } else {
            destDir = new File(getCacheDir().getAbsolutePath() + cacheDir);
            downloadDir = new File(getCacheDir().getAbsolutePath()
                                           + BaseApplication.downloadDir);
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // E.g. with external root "/sdcard" this gives "/sdcard/MarketApp/cache/". imageDir then
        // resolves to "/sdcard/MarketApp/cache/image/", because File collapses the doubled slash.
        cacheDir = destDir.getAbsolutePath() + "/";
        File imageDir = new File(cacheDir + "/image/");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        BaseApplication.downloadDir = downloadDir.getAbsolutePath() + "/";
        File dirDow = new File(BaseApplication.downloadDir);
        if (!dirDow.exists()) {
            dirDow.mkdirs();
        }
        BaseApplication.imageDir = imageDir.getAbsolutePath() + "/";
    }

    /*
     * 获取版本号与版本名
     */
    public void loadVersionInfo() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                                                                  PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void finishAllActivities() {
        // finish only asks each activity to close; the list is then cleared so it holds no
        // references to them.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void exitApp() {
        // currentActivity is tracked apart from the list, so it is finished on its own before the
        // list is processed.
        if (currentActivity != null) {
            currentActivity.finish();
        }
        finishAllActivities();
    }
}

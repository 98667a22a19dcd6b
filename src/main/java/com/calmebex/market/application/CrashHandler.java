/*
 * Handles any exception that no thread caught. It appends a report with device details, heap size,
 * app version and the stack trace to a timestamped text file in the app's external data log
 * folder. It then sends a second report, built from reflected Build fields and the cause chain, to
 * the app-log endpoint, and finally kills the process. The log folder is pruned by age and then by
 * total size before each write. reportCrash fills the shared deviceInfo map before building the
 * text from it, so those two steps must stay in that order.
 */
package com.calmebex.market.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StorageHelper;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常捕获处理， 上报异常信息和本地日志记录
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Name of the subfolder, under the app's external data directory, that holds one text file per
     * crash second.
     */
    private static final String LOG_DIR = "log";
    /**
     * Filled by collectDeviceInfo and read by buildCrashText. Entries stay between calls, and each
     * key is overwritten by its later value.
     */
    private Map<String, String> deviceInfo = new HashMap<>();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The local file is written before the network report, so the crash is kept on disk even
        // if reporting fails.
        try {
            //  将异常信息写入本地文件
            writeCrashLog(thread, ex);
            Logger.getInstance().e("crash message", Log.getStackTraceString(ex));
            reportCrash(FNApplication.getContext(), ex);
            // Waits two seconds before the process is killed, giving the report request started
            // just above time to run. An interrupt ends the wait early, and the kill still
            // follows.
            Thread.sleep(2000);
        } catch (InterruptedException inte) {

        }
        //  退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * log记录
     */
    @SuppressLint("DefaultLocale")
    private File writeCrashLog(final Thread thread, final Throwable ex) {
        //  将异常信息写入本地存储
        String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + FNApplication.getContext().getPackageName() + "/" + LOG_DIR + "/";
        final File dir = new File(path);
        // Pruning only runs when the folder already exists. On the first crash, mkdirs below
        // creates it and nothing is cleared.
        if (dir.exists()) {
            //  清理7天前的日志文件
            StorageHelper.getInstance().deleteExpiredFiles(dir, 604800000L);

            //  日志总大小大于10mb时清理日志
            long allFileSize = StorageHelper.getInstance().getDirSize(dir);
            // 10485760 bytes is 10 × 1024 × 1024. The size check runs after the age sweep, so only
            // files younger than seven days count toward it.
            if (allFileSize > 10485760L) {
                StorageHelper.getInstance().clearDir(dir);
            }
        }
        dir.mkdirs();
        // The name has one-second resolution and the writer below opens in append mode. Two
        // crashes in the same second therefore land in one file, split by the dashed separator
        // line.
        final File file = new File(dir.getAbsolutePath() + File.separator + getFileName());

        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(file, true));
            PackageInfo pi = FNApplication.getContext().getPackageManager().getPackageInfo(FNApplication.getContext().getPackageName(), 0);
            // Heap size is maxMemory divided twice by 1024, so 268435456 bytes prints as 256. The
            // body uses \r\n line ends while the separator below uses \n.
            pw.print(String.format("%s\r\n\r\nThread: %d\r\n\r\nMessage: %s\r\n\r\nManufacturer: %s\r\nModel: %s\r\nProduct: %s\r\n\r\n" +
                            "Android Version: %s\r\nAPI Level: %d\r\nHeap Size: %sMB\r\n\r\nVersion Code: %s\r\nVersion Name: %s\r\n\r\n" +
                            "Stack Trace:\r\n\r\n%s",
                    new Date(), thread.getId(), ex.getMessage(), Build.MANUFACTURER, Build.MODEL, Build.PRODUCT,
                    Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Runtime.getRuntime().maxMemory() / 1024 / 1024, pi.versionCode, pi.versionName, Log.getStackTraceString(ex)));
            pw.print("\n\n---------------------------------------------------------------------------\n\n");
        } catch (final Throwable t) {
            // A failure while opening the file, looking up package info or writing returns null
            // instead of the file. The finally block still closes the writer if it was opened.
            t.printStackTrace();
            return null;
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        return file;
    }

    @SuppressLint("SimpleDateFormat")
    private String getFileName() {
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        return df.format(new Date()) + ".txt";
    }

    /**
     * 收集设备参数信息并上报异常
     */
    private void reportCrash(Context ctx, Throwable throwable) {
        // Must run first, because buildCrashText reads the deviceInfo map this fills.
        collectDeviceInfo(ctx);
        String crashInfo = buildCrashText(throwable);
        RequestParams params = buildRequestEntity(crashInfo);
        new ApiRequest().request(ctx, false, params, new CrashReportCallback(this));
    }


    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal text null, so the map never holds
                // a null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
            // If the package lookup fails, the version entries and this timestamp are skipped, but
            // the Build fields below are still collected.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            deviceInfo.put("time", str);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Reads each field Build declares through get(null). Any field that throws is skipped on
        // its own, including one whose null value fails on toString.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    /***
     * 生成请求数据
     *
     */
    private String buildCrashText(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        // Lines follow HashMap iteration order, so the key=value order is not fixed.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the main trace, the trace of each cause is printed in turn until getCause returns
        // null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        return sb.toString();
    }

    /***
     * 生成请求数据
     *
     */
    private RequestParams buildRequestEntity(String requestbody) {
        RequestParams params = new RequestParams();
        // Posts to the configured app-log URL with the crash text as the msg parameter and type 1.
        params.url = AppConfig.EnvConfig.appLogUrl;
        params.paramMap = buildRequestParams(requestbody);
        return params;
    }

    public android.support.v4.util.ArrayMap<String, Object> buildRequestParams(String requestbody) {
        android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
        map.put("type", 1);
        map.put("msg", requestbody);
        return map;
    }
}

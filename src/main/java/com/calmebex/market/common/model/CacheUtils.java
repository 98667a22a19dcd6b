/*
 * Reads, writes and deletes cache files under AppConfig.AppPaths.cacheDirPath, naming each file by
 * passing its key through StringFormatUtils.simplifyUrl. readCache returns a file's text only when
 * the file's age suits the current network type, and it stores that type in the shared static
 * cachePolicy. readAsset loads a bundled asset as text.
 */
package com.calmebex.market.common.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CacheUtils {
    /**
     * Age limits in ms used by readCache: 3600000 and 300000.
     */
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int FIVE_MINUTES_MS = 5 * 60 * 1000;
    private static final String TAG = CacheUtils.class.getName();
    /**
     * Network type seen on the most recent readCache of an existing file. It is static, so all
     * callers share it.
     */
    public static int cachePolicy = 0;

    public static void deleteCache(File f) {

        // A null argument means the whole cache directory. The recursion deletes only files, so
        // the directories themselves remain.
        if (f == null) {
            try {
                File file = new File(AppConfig.AppPaths.cacheDirPath);
                if (file.exists()) {
                    deleteCache(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteCache(files[i]);
            }
        }
    }

    public static String readCache(Context ctx, String fileName) {

        String content = null;
        if (fileName != null) {
            Context mContext = ctx;
            // Without a context, the application context is used to query the network type.
            if (mContext == null) {
                mContext = FNApplication.getContext();
            }

            File f = new File(
                    AppConfig.AppPaths.cacheDirPath + StringFormatUtils.simplifyUrl(fileName));
            if (f.exists() && f.isFile()) {

                // Age in ms since the file was last written.
                long expiredTime = System.currentTimeMillis()
                        - f.lastModified();
                Log.d(TAG, f.getAbsolutePath() + " expiredTime:" + expiredTime
                        / 1000 / 60 + "min");

                // 按当前网络类型判断缓存是否仍然有效
                cachePolicy = H5Helper.getNetworkType(mContext);

                // Type 0 accepts any age, type 1 at most 300000 ms, type 2 at most 3600000 ms, and
                // other types any age that is not negative. Example: a file 600000 ms old is
                // rejected on type 1 but read on type 2. A null result means the file is missing,
                // too old or unreadable.
                if ((cachePolicy == 0 || expiredTime >= 0)
                        && (cachePolicy != 1 || expiredTime <= CacheUtils.FIVE_MINUTES_MS)
                        && (cachePolicy != 2 || expiredTime <= CacheUtils.ONE_HOUR_MS)) {
                    try {
                        content = FileUtils.readFileToString(f);
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }


            }
        }

        return content;
    }

    public static void writeCache(String fileText, String fileName) {

        File dir = null;
        // Nothing is written when the cache path is unset. The directory is created only when
        // external storage is mounted, and a failed write is only logged.
        if (AppConfig.AppPaths.cacheDirPath != null) {
            dir = new File(AppConfig.AppPaths.cacheDirPath);
            if (!dir.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir.mkdirs();
            }

            File f = new File(AppConfig.AppPaths.cacheDirPath + StringFormatUtils.simplifyUrl(fileName));
            try {
                FileUtils.writeStringToFile(f, fileText);
            } catch (IOException e) {
                Log.d(TAG, "write " + f.getAbsolutePath() + " data failed!");
                e.printStackTrace();
            }
        }
    }

    public static String readAsset(Context ctx, String fileName) {
        // Returns null if the asset cannot be opened or read.
        String content = null;
        try {
            InputStream is = ctx.getAssets().open(fileName);

            content = FileUtils.readStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }
}

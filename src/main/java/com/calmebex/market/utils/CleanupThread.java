/*
 * Runs CacheCleaner's full wipe off the calling thread: cache, external cache, databases,
 * shared_prefs and files, then each extra path. If the bundle carries an env key, that environment
 * code is then stored in EncryptedPrefs under a key built from ApiUrls.environmentName.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.os.Bundle;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.ApiUrls;
import com.calmebex.market.application.AppConfig.EnvConfig;

/**
 * 清除缓存的线程
 */
final class CleanupThread extends Thread {

    final Context context;
    final Bundle bundle;
    final String[] paths;

    CleanupThread(Context context, String[] paths, Bundle b) {
        super();
        this.context = context;
        this.paths = paths;
        bundle = b;
    }

    @Override
    public void run() {
        CacheCleaner.clearCacheDir(context);
        CacheCleaner.clearExternalCache(context);
        CacheCleaner.clearDatabases(context);
        CacheCleaner.clearSharedPrefs(context);
        CacheCleaner.clearFilesDir(context);
        for (String path : paths) {
            CacheCleaner.clearPath(path);
        }
        if(bundle!=null&& bundle.containsKey("env")){
            // The key is known to exist, so the fallback to the current environment code applies
            // only when the stored value isn't an int.
            int newEnv = bundle.getInt("env", EnvConfig.getEnvironmentCode());
            String environmentName = ApiUrls.environmentName;
            EncryptedPrefs.getInstance(FNApplication.getContext()).putInt("app_api_environment" + environmentName, newEnv);
        }
    }

}

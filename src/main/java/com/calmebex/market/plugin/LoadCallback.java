/*
 * Receives the install result for a downloaded invoice plugin APK. In both outcomes it clears the
 * downloading flag on the listener's plugin, so a new download may start.
 */
package com.calmebex.market.plugin;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StorageHelper;
import com.calmebex.market.plugin.callback.PluginCallback;

import java.io.File;

class LoadCallback extends PluginCallback {
    final DownloadListener listener;
    final File apkFile;

    LoadCallback(DownloadListener listener, File apkFile) {
        this.listener = listener;
        this.apkFile = apkFile;
    }

    @Override
    public void onSuccess() {
        Logger.getInstance().e("test =====> downloadPlugin loadPlugin onSuccess");
        listener.plugin.downloading = false;
        //安装完毕就删除文件
        StorageHelper.getInstance().deleteFile(apkFile);

    }

    @Override
    public void onFail(String message) {
        // On failure the APK file is left on disk; only the flag is reset.
        Logger.getInstance().e("test =====> downloadPlugin loadPlugin onFail message = " + message);
        listener.plugin.downloading = false;
    }
}

/*
 * Receives download events for the invoice plugin and keeps the owning InvoicePlugin's downloading
 * flag in step. The flag is set when the download starts and cleared on an error or a missing
 * file. When the file is present, it is handed to installation, and LoadCallback clears the flag
 * once installation ends.
 */
package com.calmebex.market.plugin;

import com.torsano.lib.core.cache.DownloadManager;
import com.torsano.lib.core.cache.Logger;

import java.io.File;

class DownloadListener implements DownloadManager.Callback {
    final InvoicePlugin plugin;

    DownloadListener(InvoicePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onInit(long totalSize, long currSize) {
        plugin.downloading = true;
        Logger.getInstance().e("test ====> downloadPlugin onInit totalSize = " + totalSize + " / currSize = " + currSize);
    }

    @Override
    public void onSuccess(String fileName, File targetFile) {
        Logger.getInstance().e("test ====> downloadPlugin onSuccess fileName = " + fileName);
        // Installs only when the downloaded file is on disk. Otherwise the flag is reset here,
        // because a flag left set would make every later downloadInvoicePlugin call return early.
        if (targetFile.exists()){
            InvoicePlugin.getInstance2().installInvoicePlugin(targetFile.getAbsolutePath(), new LoadCallback(this, targetFile));
        } else {
            Logger.getInstance().e("test ====> downloadPlugin onSuccess file not exists");
            plugin.downloading = false;
        }
    }

    @Override
    public void onError(String message) {
        Logger.getInstance().e("test ====> downloadPlugin onError message = " + message);
        plugin.downloading = false;
    }

    @Override
    public void onProgress(int code, long bytesPerSecondSpeed) {

    }
}

/*
 * Narrows the helper's generic install, uninstall, download and package-check operations to the
 * single invoice plugin package. It also launches the plugin's main screen with an order id and
 * invoice list. Downloading is gated by a Wi-Fi check and the downloading flag. After a download,
 * DownloadListener installs the APK and LoadCallback deletes it and clears the flag.
 */
package com.calmebex.market.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.PluginLauncher;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.plugin.callback.PluginCallback;

/**
 * 插件帮助类
 */
public class InvoicePlugin extends PluginPackageHelper{
    /**
     * Lazily created on the first getInstance2 call. DownloadListener calls back into this same
     * instance after a download completes.
     */
    private static InvoicePlugin instance2;
    /**
     * Set true by DownloadListener.onInit and reset by whichever listener or install callback ends
     * the attempt.
     */
    boolean downloading; //是否正在下载中

    public static InvoicePlugin getInstance2() {
        if (instance2 == null){
            instance2 = new InvoicePlugin();
        }
        return instance2;
    }

    //打开发票插件
    public void openInvoice(Activity activity, String orderId, String invoiceList) {
        Bundle extras = new Bundle();
        // Each extra key is the plugin package name followed by a suffix.
        extras.putString("com.calmebex.market.plugin_invoiceinvoice_main", "com.calmebex.market.plugin_invoice");
        extras.putString("com.calmebex.market.plugin_invoiceextra_order_id", orderId);
        extras.putString("com.calmebex.market.plugin_invoiceextra_result", invoiceList);

        PluginLauncher.getInstance().launch(activity, "com.calmebex.market.plugin_invoice", extras);

        // The calling activity is closed right after the launch, so it does not stay on the back
        // stack beneath the plugin.
        activity.finish();
    }

    //发票插件是否安装
    public boolean isInvoiceInstalled(){
        return isPluginPackage("com.calmebex.market.plugin_invoice");
    }

    //安装发票插件
    public void installInvoicePlugin(final String apkFilePath, final PluginCallback callback){
        installApk(apkFilePath, "com.calmebex.market.plugin_invoice", callback);

    }

    //卸载发票插件
    public void uninstallInvoicePlugin(final PluginCallback callback){
        uninstallPlugin("com.calmebex.market.plugin_invoice", callback);
    }

    //下载发票插件
    public void downloadInvoicePlugin(){
        // Downloads happen only on Wi-Fi; on any other network the call just logs and returns.
        if (!StringHelper.getInstance().isWifi(FNApplication.getContext())){
            Logger.getInstance().e("test ====> downloadPlugin do not wifi");
            return;
        }
        // A download or install still in progress ends the call, so two attempts never overlap.
        if (downloading){
            Logger.getInstance().e("test ====> downloadPlugin is downloading");
            return;
        }
        downloading = false;

        // From here DownloadListener drives the rest: it installs on success and resets the flag
        // on failure.
        downloadPlugin("com.calmebex.market.plugin_invoice", EnvConfig.pluginApk16Url, new DownloadListener(this));
    }
}

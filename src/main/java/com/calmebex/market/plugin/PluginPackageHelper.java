/*
 * Installs, uninstalls and downloads plugin APKs through PluginManager on systems where
 * isPluginSupported allows it. Install and uninstall check that the manager is connected, then
 * hand their work to TaskExecutor and report through PluginCallback. On an unsupported system
 * every method silently does nothing and isPluginPackage answers false.
 */
package com.calmebex.market.plugin;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.RemoteException;

import com.torsano.lib.core.cache.DownloadManager;
import com.torsano.lib.core.cache.KeyEncoder;
import com.torsano.lib.core.cache.TaskExecutor;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.plugin.callback.PluginCallback;
import com.morgoo.droidplugin.pm.PluginManager;

import java.io.File;

/**
 * 插件帮助类
 */
public class PluginPackageHelper {
    private static PluginPackageHelper instance;
    /**
     * Created lazily on the first call; every caller then shares this one instance.
     */
    public static PluginPackageHelper getInstance() {
        if (instance == null){
            instance = new PluginPackageHelper();
        }
        return instance;
    }

    //判断当前系统版本是否支持
    public boolean isPluginSupported(){
        // True only below API 23, so from API 23 on the methods below bail out.
        if (Build.VERSION.SDK_INT < 23){
            return true;
        } else {
            return false;
        }
    }

    public boolean isPluginPackage(String packageName){
        boolean isPluginPackage = false;
        if (isPluginSupported()){
            try {
                isPluginPackage = PluginManager.getInstance().isPluginPackage(packageName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isPluginPackage;
    }

    /**
     * 安装插件
     * @param apkPath apk文件路径
     * @param packageName apk包名
     * @param callback 结果回调
     */
    public void installApk(final String apkPath, final String packageName, final PluginCallback callback){
        if (isPluginSupported()) {
            final File file = new File(apkPath);
            // The callback must be non-null on these paths; a missing file fails before the
            // manager is consulted.
            if (!file.exists()) {
                callback.onFail(apkPath + "APK 文件未找到");
                return;
            }
            if (PluginManager.getInstance().isConnected()) {
                try {
                    ApplicationInfo applicationInfo = PluginManager.getInstance().getApplicationInfo(packageName, 0);
                    // If a package with that name is already installed, the request fails instead
                    // of replacing it.
                    if (applicationInfo != null) {
                        callback.onFail("已经安装了，不能再安装");

                    } else {
                        // Only this branch hands the install to TaskExecutor; its outcome is then
                        // left to InstallTask rather than this method.
                        TaskExecutor.getInstance().execute(new InstallTask(this, apkPath, callback));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail(e.getMessage());
                }
            } else {
                callback.onFail("插件服务正在初始化，请稍后再试");
            }
        }
    }

    /**
     * 卸载插件
     * @param packageName 插件包名
     * @param callback 结果回调
     */
    public void uninstallPlugin(final String packageName, final PluginCallback callback){
        if (isPluginSupported()) {
            if (PluginManager.getInstance().isConnected()) {
                TaskExecutor.getInstance().execute(new UninstallTask(this, packageName, callback));
            } else {
                callback.onFail("服务未连接");
            }
        }
    }

    /**
     * 下载插件
     * @param packageName 插件包名
     * @param downloadUrl 下载地址
     */
    public void downloadPlugin(final String packageName, final String downloadUrl, DownloadManager.Callback listener){
        if (isPluginSupported()){
            DownloadManager.Task info = new DownloadManager.Task();
            info.name = packageName;
            String hashKey = KeyEncoder.getInstance().encode(downloadUrl);
            info.fileKey = hashKey;
            info.enabled = true;
            info.downloadUrl = downloadUrl;
            // The suffix starts at the last dot, so a url ending in plugin.apk gives .apk; the url
            // must contain a dot, or substring(-1) throws.
            info.fileSuffix = downloadUrl.substring(downloadUrl.lastIndexOf("."));
            // The file name is KeyEncoder's key for the url plus the suffix, placed in
            // DownloadManager's directory.
            info.filePath = DownloadManager.getInstance().getDownloadDir(FNApplication.getContext()) + "/" + hashKey + info.fileSuffix;
            DownloadManager.getInstance().download(info, listener);
        }
    }
}

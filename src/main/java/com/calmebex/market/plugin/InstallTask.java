/*
 * Installs a plugin APK through DroidPlugin's PluginManager and reports the result to a
 * PluginCallback on whichever thread runs it. Any negative result code is a failure, and zero or
 * above counts as success.
 */
package com.calmebex.market.plugin;

import android.os.RemoteException;

import com.calmebex.market.plugin.callback.PluginCallback;
import com.morgoo.droidplugin.pm.PluginManager;

class InstallTask implements Runnable{
    final PluginPackageHelper helper;
    final String apkPath;
    final PluginCallback callback;

    InstallTask(PluginPackageHelper helper, String apkPath, PluginCallback callback) {
        this.helper = helper;
        this.apkPath = apkPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            int result = PluginManager.getInstance().installPackage(apkPath, 0);
            // 安装因请求的权限过多而失败
            if (result == -100001) {
                callback.onFail("安装失败，文件请求的权限太多");
            } else if (result < 0) {
                callback.onFail("安装失败，错误码：" + result);
            } else {
                callback.onSuccess();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onFail(e.getMessage());
        }
    }
}

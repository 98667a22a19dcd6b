/*
 * Removes a plugin package through DroidPlugin's PluginManager and reports to a PluginCallback.
 * The value returned by deletePackage is ignored, so any call that does not throw RemoteException
 * counts as success. The exception's message becomes the failure text.
 */
package com.calmebex.market.plugin;

import android.os.RemoteException;

import com.calmebex.market.plugin.callback.PluginCallback;
import com.morgoo.droidplugin.pm.PluginManager;

class UninstallTask implements Runnable{
    final PluginPackageHelper helper;
    final String packageName;
    final PluginCallback callback;

    UninstallTask(PluginPackageHelper helper, String packageName, PluginCallback callback) {
        this.helper = helper;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            PluginManager.getInstance().deletePackage(packageName, 0);
            callback.onSuccess();
        } catch (RemoteException e) {
            e.printStackTrace();
            callback.onFail(e.getMessage());
        }
    }
}

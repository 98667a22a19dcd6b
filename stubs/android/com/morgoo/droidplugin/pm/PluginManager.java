// Stand-in for the plugin host framework's package manager (com.morgoo.droidplugin.pm.PluginManager),
// which no registry serves: it keeps the package names of the plugins "installed" through it in
// memory and hosts none of them. The app uses plugins only below Android 6.
package com.morgoo.droidplugin.pm;

import android.content.pm.ApplicationInfo;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    /** installPackage's answer when the package was installed. */
    public static final int INSTALL_SUCCEEDED = 1;
    /** installPackage's answer when it could not be read. */
    public static final int INSTALL_FAILED_INVALID_APK = -2;

    private static final PluginManager INSTANCE = new PluginManager();
    private final Map<String, ApplicationInfo> installed = new HashMap<>();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return true;
    }

    public synchronized boolean isPluginPackage(String packageName) throws RemoteException {
        return installed.containsKey(packageName);
    }

    public synchronized ApplicationInfo getApplicationInfo(String packageName, int flags) throws RemoteException {
        return installed.get(packageName);
    }

    /** Installs the plugin whose package name is the APK file's name without ".apk". */
    public synchronized int installPackage(String apkPath, int flags) throws RemoteException {
        java.io.File file = new java.io.File(apkPath);
        if (!file.isFile()) {
            return INSTALL_FAILED_INVALID_APK;
        }
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = file.getName().replaceFirst("\\.apk$", "");
        info.sourceDir = apkPath;
        installed.put(info.packageName, info);
        return INSTALL_SUCCEEDED;
    }

    public synchronized int deletePackage(String packageName, int flags) throws RemoteException {
        return installed.remove(packageName) != null ? 1 : 0;
    }
}

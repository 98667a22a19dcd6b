// Stand-in for the plugin host framework's entry (com.morgoo.droidplugin.PluginHelper), which no
// registry serves: the application hands it its context at start; no plugin is hosted here.
package com.morgoo.droidplugin;

import android.content.Context;

public class PluginHelper {
    private static final PluginHelper INSTANCE = new PluginHelper();
    private Context context;

    public static PluginHelper getInstance() {
        return INSTANCE;
    }

    public void applicationAttachBaseContext(Context baseContext) {
        this.context = baseContext;
    }

    public void applicationOnCreate(Context baseContext) {
        this.context = baseContext;
    }
}

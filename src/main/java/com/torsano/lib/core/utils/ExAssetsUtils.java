/*
 * Gives one shared ResourceUtils subclass, built when the class loads, and adds readText, which
 * hands the context and path to the inherited readAssetFile and returns its result unchanged.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import com.torsano.lib.core.cache.ResourceUtils;

/**
 * Resources, views, assets and broadcasts (see ResourceUtils) under this name.
 */
public class ExAssetsUtils extends ResourceUtils {
    private static final ExAssetsUtils INSTANCE = new ExAssetsUtils();

    public static ExAssetsUtils getInstance() {
        return INSTANCE;
    }

    public String readText(Context context, String path) {
        return readAssetFile(context, path);
    }
}

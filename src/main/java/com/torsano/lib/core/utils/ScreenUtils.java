/*
 * Holds one AppInfo subclass, created eagerly, behind getInstance and adds nothing to what AppInfo
 * offers.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.AppInfo;

/**
 * Facts about the app and the screen (see AppInfo) under this name.
 */
public class ScreenUtils extends AppInfo {
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }
}

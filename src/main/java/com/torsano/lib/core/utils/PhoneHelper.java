/*
 * Exposes one PhoneUtils subclass, created when the class loads, through getInstance and adds no
 * members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.PhoneUtils;

/**
 * Opens the dialer (see PhoneUtils) under this name.
 */
public class PhoneHelper extends PhoneUtils {
    private static final PhoneHelper INSTANCE = new PhoneHelper();

    public static PhoneHelper getInstance() {
        return INSTANCE;
    }
}

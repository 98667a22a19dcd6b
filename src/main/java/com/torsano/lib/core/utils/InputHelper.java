/*
 * Exposes one shared KeyboardUtils subclass, built at class load, and adds no members.
 */
package com.torsano.lib.core.utils;

import com.torsano.lib.core.cache.KeyboardUtils;

/**
 * The soft keyboard (see KeyboardUtils) under this name.
 */
public class InputHelper extends KeyboardUtils {
    private static final InputHelper INSTANCE = new InputHelper();

    public static InputHelper getInstance() {
        return INSTANCE;
    }
}

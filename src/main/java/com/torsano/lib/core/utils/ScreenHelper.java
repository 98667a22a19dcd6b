/*
 * Shares one BooleanParser subclass and adds sp2px, which passes the context and sp value straight
 * to the inherited spToPx.
 */
package com.torsano.lib.core.utils;

import android.content.Context;
import com.torsano.lib.core.cache.BooleanParser;

/**
 * Conversions (see BooleanParser) under this name.
 */
public class ScreenHelper extends BooleanParser {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }
}

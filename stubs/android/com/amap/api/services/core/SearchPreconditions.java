// Stand-in for the map search SDK's argument checks (com.amap.api.services.core.SearchPreconditions).
package com.amap.api.services.core;

import android.content.Context;

public class SearchPreconditions {
    public static void checkContext(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_CONTEXT_NULL);
        }
    }
}

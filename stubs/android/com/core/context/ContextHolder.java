// Stand-in for the context holder of the data loader library (com.core.context.ContextHolder),
// which no registry serves: the application context the loaders use.
package com.core.context;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}

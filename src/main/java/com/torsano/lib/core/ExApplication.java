package com.torsano.lib.core;

import android.app.Application;

/**
 * Base application of the library's apps.
 */
public abstract class ExApplication extends Application {
}

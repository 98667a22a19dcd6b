/*
 * Reads the environment code once and uses it for both steps, the bundled defaults first and then
 * the server request; the name argument is not read.
 */
package com.calmebex.market.utils;

import com.calmebex.market.application.FNConstants;

/**
 * Loads the configuration the app starts with: the bundled one of the current environment,
 * then the server's (FNConstants.EnvConfig).
 */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    /** name is the bundled configuration's name; the environment decides which one is read. */
    public static void load(String name) {
        int env = FNConstants.EnvConfig.getEnvironmentCode();
        FNConstants.EnvConfig.loadDefaultConfig(env, false);
        FNConstants.EnvConfig.requestConfig(env, false);
    }
}

// Stand-in for the settings of the data loader library (com.core.settings.GlobalSettings), which
// no registry serves.
package com.core.settings;

public class GlobalSettings {
    public static boolean debugMode;
}

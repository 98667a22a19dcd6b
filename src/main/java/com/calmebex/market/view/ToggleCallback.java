/*
 * Base for callbacks that report a toggle being switched on or off, each with a boolean flag.
 */
package com.calmebex.market.view;

public abstract class ToggleCallback {
    public abstract void onToggleOn(boolean isCallbackInvoked);

    public abstract void onToggleOff(boolean isCallbackInvoked);
}

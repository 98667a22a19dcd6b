// Stand-in for the map SDK's map controls settings (com.amap.api.maps.UiSettings).
package com.amap.api.maps;

/**
 * Only stored; the SDK's setters change the map's controls.
 */
public final class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private boolean myLocationButtonEnabled;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}

// Stand-in for the wheel picker library (com.wheelview, not served by a registry): change listener.
package com.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

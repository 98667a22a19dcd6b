// Stand-in for the map SDK's map view (com.amap.api.maps.MapView): a plain grey area (no map tiles
// can be had here) that holds one AMap and follows the screen's life cycle calls.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        BitmapDescriptorFactory.init(context);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, so the map works without this call; the SDK's view needs it before its map can
     * be used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        post(new Runnable() {
            @Override
            public void run() {
                map.onLoaded();
            }
        });
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}

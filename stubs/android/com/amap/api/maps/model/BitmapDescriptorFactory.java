// Stand-in for the map SDK's marker image factory (com.amap.api.maps.model.BitmapDescriptorFactory):
// images come from a drawable resource or a drawn view.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {

    private static android.content.Context context;

    private BitmapDescriptorFactory() {
    }

    /** The map view hands its context here, so resources can be decoded. */
    public static void init(android.content.Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}

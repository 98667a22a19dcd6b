/*
 * Thin helpers over a Context: resource strings and colours, typed view lookup, reading an asset
 * file into text, and sending a broadcast. Each works on the context passed in and keeps no state.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resources, views, assets and broadcasts.
 */
public class ResourceUtils {
    private static final ResourceUtils INSTANCE = new ResourceUtils();

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }

    public Resources getResources(Context context) {
        return context.getResources();
    }

    public String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The colour as "#RRGGBB". */
    public String getColorHex(Context context, int colorId) {
        // Masking with 0xFFFFFF drops alpha, so 0x80FF0000 gives "#FF0000", and %06X pads 0x0000FF
        // to "#0000FF".
        return String.format("#%06X", context.getResources().getColor(colorId) & 0xFFFFFF);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        // The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller
        // assigns the result.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    /** The whole asset file as UTF-8 text; null when it can't be read. */
    public String readAssetFile(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BooleanParser.getInstance().readStream(in);
        } catch (IOException e) {
            Logger.getInstance().e("readAssetFile ====> " + path + " " + e.getMessage());
            return null;
        } finally {
            // The stream is closed whether reading succeeded or not; an error while closing is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void sendBroadcast(Context context, String action, Bundle extras) {
        // Implicit broadcast holding only the action and extras, delivered to every matching
        // receiver.
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}

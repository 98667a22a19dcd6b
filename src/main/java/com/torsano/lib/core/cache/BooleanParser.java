/*
 * Stateless conversion helpers behind a singleton. Many methods are aliases of one implementation:
 * fromJson calls parse, the four dp methods call dip2px, and serialize, encode, stringify and
 * toParamString call toJson. JSON goes through fastjson, and every parse failure is logged through
 * Logger and returned as null, so callers test for null rather than catch. Null or empty input
 * short-circuits, giving null from the parse and image methods and "" from toJson.
 */
package com.torsano.lib.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Conversions: JSON to and from objects (fastjson), flags and numbers from server values, dp/sp to
 * pixels, bitmaps to and from strings, bytes and drawables.
 */
public class BooleanParser {
    private static final BooleanParser INSTANCE = new BooleanParser();

    public static BooleanParser getInstance() {
        return INSTANCE;
    }

    /* ---------------- JSON ---------------- */

    /** Parses json into clazz; null when the text is empty or not valid for the class. */
    public <T> T parse(String json, Class<T> clazz) {
        // A null class is refused here, so JSON.parseObject never receives one; parseList does not
        // check clazz.
        if (json == null || json.length() == 0 || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.getInstance().e("parse ====> " + e.getMessage());
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return parse(json, clazz);
    }

    public <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Logger.getInstance().e("parseList ====> " + e.getMessage());
            return null;
        }
    }

    public <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public <T> List<T> toList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public String toJson(Object object) {
        // toJson(null) gives "" rather than the JSON text null, so a null object and an empty
        // result look the same to callers.
        if (object == null) {
            return "";
        }
        return JSON.toJSONString(object);
    }

    public String serialize(Object object) {
        return toJson(object);
    }

    public String encode(Object object) {
        return toJson(object);
    }

    public String stringify(Object object) {
        return toJson(object);
    }

    public String toParamString(Object object) {
        return toJson(object);
    }

    public String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to the end of the stream in 4 KB chunks and decodes once at the end as UTF-8, so a
        // multibyte character split across two chunks stays intact; the stream is left open for
        // the caller.
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /* ---------------- values ---------------- */

    /** Server 0/1 flags: 1 is true, anything else false (e.g. oversea 1 = overseas goods). */
    public boolean parseBoolean(int value) {
        // 0, 2 and -1 all give false.
        return value == 1;
    }

    public int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42; "4.2", "" or a number beyond
            // int range gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int toInt(String value, int defaultValue) {
        return parseInt(value, defaultValue);
    }

    /* ---------------- sizes ---------------- */

    public int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 1.5 is 15.0, giving 15, and 3dp at 2.625 is 7.875 + 0.5 = 8.375, giving 8. For negative
        // dp the cast truncates toward zero, e.g. -1dp at 1.5 is -1.5 + 0.5 = -1.0, giving -1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public int spToPx(Context context, float sp) {
        // Same rounding as dip2px, but with scaledDensity, which includes the user's font scale.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /* ---------------- images ---------------- */

    public String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect; Base64.DEFAULT output contains
        // line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, not a copy, so drawing on the result changes the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1; clamping to 1 yields a 1x1 bitmap instead
        // of a failed createBitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // Any drawable that is not fully opaque gets ARGB_8888 to keep transparency; opaque ones
        // use the 16-bit RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public Drawable bitmapToDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    public Drawable toDrawable(Bitmap bitmap) {
        return bitmapToDrawable(bitmap);
    }
}

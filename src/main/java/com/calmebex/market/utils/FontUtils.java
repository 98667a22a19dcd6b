/*
 * Applies a typeface loaded from app assets to a single TextView, or to every TextView under a
 * ViewGroup by walking nested groups recursively. Also offers string helpers that turn full-width
 * characters into half-width ones and tidy product titles.
 */
package com.calmebex.market.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontUtils {
    public static void applyDefaultFont(ViewGroup vg, Context context) {
        applyFont(vg, context, "roboto/Roboto-Light.ttf");
    }

    public static void applyFont(ViewGroup vg, Context context, String fontPath) {
        if (vg == null || context == null)
            return;
        // One Typeface is created per call and shared by all views in the tree.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        applyTypefaceToGroup(vg, context, typeface);
    }

    private static void applyTypefaceToGroup(ViewGroup viewGroup, Context context, Typeface typeface) {
        int count = viewGroup.getChildCount();
        View v;
        for (int i = 0; i < count; i++) {
            v = viewGroup.getChildAt(i);
            // TextView is tested first, so subclasses such as Button and EditText get the font
            // too.
            if (v instanceof TextView) {
                applyTypefaceToView((TextView) v, context, typeface);
            } else if (v instanceof ViewGroup) {
                applyTypefaceToGroup((ViewGroup) v, context, typeface);
            }
        }
    }


    public static void applyFontToView(TextView tv, Context context, String fontPath) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        applyTypefaceToView(tv, context, typeface);
    }

    private static void applyTypefaceToView(TextView tv, Context context, Typeface typeface) {
        tv.setTypeface(typeface);
    }

    /**
     * 字符串转半角
     *
     * @param input
     * 需要转化的字符串
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        if (input == null) {
            return null;
        }
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 清洗商品描述中的一些标点符号
     */
    public static String cleanTitle(String prdName) {
        // For example, 【新品】『好』！ becomes [新品]好!, after which outer whitespace is trimmed.
        String result = prdName.replaceAll("\u3010", "[").replaceAll("\u3011", "]").replaceAll("\uFF01", "!").replaceAll("\uFF1A", ":");
        Pattern p = Pattern.compile("[\u300e\u300f]");
        Matcher m = p.matcher(result);
        result = m.replaceAll("");
        result = result.trim();
        return result;
    }

    public static void setBold(TextView textView){
        if(textView!=null){
            // Fake bold draws a thickened stroke instead of loading a bold font.
            textView.getPaint().setFakeBoldText(true);
        }
    }
}

/*
 * Rewrites image URLs to ask for a fixed 90, 160 or 240 pixel square size, caching each result in
 * a static map for that size. A URL whose file name already ends in a width-x-height part has that
 * part replaced. Otherwise a size part is inserted before the extension. URLs that match neither
 * form are returned unchanged and are not cached, so their patterns are checked again on every
 * call.
 */
package com.calmebex.market.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ImageUrlResizer {

    /**
     * Keyed by the original URL and holding the rewritten one; the maps only grow, since nothing
     * removes entries.
     */
    private static Map<String, String> cache90 = new HashMap<String, String>();
    private static Map<String, String> cache160 = new HashMap<String, String>();
    private static Map<String, String> cache240 = new HashMap<String, String>();

    // 匹配 abc_300x500.jpg
    private static String replaceSizeInName(String oldUrl, int width, int height) {
        if (oldUrl != null) {
            // The pattern must match the whole URL, which has to end in "_", digits, x or X,
            // digits, a dot and a 2 to 4 letter extension.
            Pattern p = Pattern.compile("(.)*_([0-9])*[xX]([0-9])*\\.([a-zA-Z]){2,4}");
            if (p.matcher(oldUrl).matches()) {
                // "a_300x500.jpg" at 90 by 90 becomes "a_90x90.jpg"; only the first "_WxH." match
                // in the string is replaced.
                return oldUrl.replaceFirst("_[0-9]*x[0-9]*\\.", String.format("_%dx%d.", width, height));
            }
        }
        return null;

    }

    // 匹配 abc.jpg
    private static String appendSizeSuffix(String oldUrl, int width, int height) {
        if (oldUrl != null) {
            // The last dot is taken as the start of the extension, so "abc.jpg" at 90 by 90
            // becomes "abc_90x90.jpg".
            int pos = oldUrl.lastIndexOf(".");
            Pattern p = Pattern.compile("(.)*\\.([a-zA-Z]){2,4}");
            if (p.matcher(oldUrl).matches() && pos >= 0) {
                String l = oldUrl.substring(0, pos);
                String r = oldUrl.substring(pos);
                String whPart = String.format("_%dx%d", width, height);
                return l + whPart + r;
            }
        }

        // 不匹配任意一种图片url
        return null;
    }

    public static String resize90(String oldUrl) {
        if (oldUrl != null) {
            String newUrl = cache90.get(oldUrl);
            if (newUrl != null) {
                return newUrl;
            }

            // 尝试替换图片名中的尺寸
            newUrl = replaceSizeInName(oldUrl, 90, 90);
            // The in-name replacement is tried first, so a URL that already carries a size is
            // never given a second one.
            if (newUrl == null) {
                // 尝试为图片名加上尺寸
                newUrl = appendSizeSuffix(oldUrl, 90, 90);
            }
            if (newUrl != null) {
                cache90.put(oldUrl, newUrl);
                return newUrl;
            }
        }
        return oldUrl;
    }

    public static String passThrough(String oldUrl) {
        return oldUrl;
    }

    @Deprecated
    public static String resizeIfNeeded160(String oldUrl, boolean needResize) {
        // With needResize false, the URL is returned as given without touching the cache.
        if (needResize && oldUrl != null) {
            String newUrl = cache160.get(oldUrl);
            if (newUrl != null) {
                return newUrl;
            }

            // 尝试替换图片名中的尺寸
            newUrl = replaceSizeInName(oldUrl, 160, 160);
            if (newUrl == null) {
                // 尝试为图片名加上尺寸
                newUrl = appendSizeSuffix(oldUrl, 160, 160);
            }
            if (newUrl != null) {
                cache160.put(oldUrl, newUrl);
                return newUrl;
            }
        }
        return oldUrl;
    }

    public static String resize240(String oldUrl) {
        if (oldUrl != null) {
            String newUrl = cache240.get(oldUrl);
            if (newUrl != null) {
                return newUrl;
            }

            // 尝试替换图片名中的尺寸
            newUrl = replaceSizeInName(oldUrl, 240, 240);
            if (newUrl == null) {
                // 尝试为图片名加上尺寸
                newUrl = appendSizeSuffix(oldUrl, 240, 240);
            }
            if (newUrl != null) {
                cache240.put(oldUrl, newUrl);
                return newUrl;
            }
        }
        return oldUrl;
    }

    public static boolean isHttpUrl(String imgUrl) {
        return imgUrl != null && imgUrl.toLowerCase().startsWith("http://");
    }

}

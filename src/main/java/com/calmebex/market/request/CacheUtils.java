package com.calmebex.market.request;


import com.calmebex.market.home.model.HomeInfo;

/**
 * Static wrappers around common.model.CacheUtils and the home data preload.
 */
public class CacheUtils {
    private CacheUtils() {

    }

    public static void preload() {
        HomeInfo.oneInstance().asyncPreload();
    }

    public static void clear() {
        HomeInfo.oneInstance().clear();
    }

    /**
     * 读取缓存，失败时返回空串
     */
    public static String readCache(String urlKey) {
        String json = "";
        try {
            // Exceptions are swallowed, so callers get "" instead of a throw.
            json = com.calmebex.market.common.model.CacheUtils.readCache(null, urlKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * 写入缓存，成功返回 true
     */
    public static boolean writeCache(String urlKey, String json) {
        // The argument order here is key then json, the reverse of common.model.CacheUtils.writeCache.
        try {
            com.calmebex.market.common.model.CacheUtils.writeCache(json, urlKey);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}

/*
 * Realm row pairing an image url with a local file path; with no primary key, two rows may share
 * one url.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBBitmap extends RealmObject {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

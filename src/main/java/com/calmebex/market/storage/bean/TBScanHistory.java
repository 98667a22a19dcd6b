/*
 * Realm row written by HistoryStorage: content is the scanned text, type is HistoryStorage's
 * TYPE_URL or TYPE_GOODS, name and pic are set only for goods, and create_time is the insert time
 * in epoch milliseconds.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBScanHistory extends RealmObject {
    /**
     * HistoryStorage queries content and create_time by these exact names, so renaming either
     * field breaks its lookups.
     */
    private String content;
    private int type;
    private String name;
    private String pic;
    private long create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}

/*
 * Realm row of one searched key with a create_time long; there is no primary key, so repeats are
 * stored as separate rows.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBSearchHistory extends RealmObject {
    private String key;
    private long create_time;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}

/*
 * Realm model for one cached payload, a body string plus the time the entry was created, with
 * constants holding both field names; no primary key is declared, so Realm does not merge rows.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

/**
 * realm数据库 缓存表
 */
public class TBMerchandise extends RealmObject {

    public static final String BODY = "body";
    public static final String CREATE_TIME = "create_time";

    private String body;

    //缓存创建时间
    private long create_time;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}

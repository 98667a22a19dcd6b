/*
 * Realm row of a city's code and name; there is no primary key, so duplicate codes can be stored.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBCity extends RealmObject {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Realm row describing one alarm: the act_ and sm_ fields hold text exactly as set, alarm_millis
 * is the only numeric value, and cityCode with cityName keep a city next to the alarm. There is no
 * primary key, so nothing here stops duplicate alarms.
 */
package com.calmebex.market.storage.bean;

import io.realm.RealmObject;

public class TBSecKillAlarm extends RealmObject {
    private String act_seq;
    private String act_name;
    private String sm_seq;
    private String sm_name;
    /**
     * The price is kept as a String; this class never parses it, so any number format the caller
     * sets survives unchanged.
     */
    private String sm_price;
    /**
     * begin_time is text too, so sorting or comparing start times needs alarm_millis or parsing by
     * the caller.
     */
    private String begin_time;
    private long alarm_millis;
    private String cityCode;
    private String cityName;

    public String getAct_seq() {
        return act_seq;
    }

    public void setAct_seq(String act_seq) {
        this.act_seq = act_seq;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getSm_seq() {
        return sm_seq;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }

    public String getSm_name() {
        return sm_name;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }

    public String getSm_price() {
        return sm_price;
    }

    public void setSm_price(String sm_price) {
        this.sm_price = sm_price;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public long getAlarm_millis() {
        return alarm_millis;
    }

    public void setAlarm_millis(long alarm_millis) {
        this.alarm_millis = alarm_millis;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

/*
 * Holds one filter option as an av_seq and av_name pair and renders itself as a two-key HashMap
 * for the maps built by FilterArray.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.HashMap;

public class FilterNode implements Serializable{
    private static final long serialVersionUID = 1L;
    private String av_seq;
    private String av_name;
    public FilterNode(){
    	
    }
    public FilterNode(String av_seq, String av_name){
        this.av_seq = av_seq;
        this.av_name = av_name;
    }

    public String getAv_name() {
        return av_name;
    }

    public String getAv_seq() {
        return av_seq;
    }

    /**
     * Builds a fresh map on each call, so changes to the returned map do not touch this node. Null
     * fields are stored as null values.
     */
    public Object getMap() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("av_name", av_name);
        m.put("av_seq", av_seq);
        return m;
    }

    public void setAv_name(String av_name) {
        this.av_name = av_name;
    }

    public void setAv_seq(String av_seq) {
        this.av_seq = av_seq;
    }
}

/*
 * Pairs an av_seq with an av_name as a serializable value. The no-argument constructor leaves both
 * null. The two-argument one takes av_seq first, then av_name, and setters can change either
 * later.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

public class SelectArray implements Serializable {
    private static final long serialVersionUID = 1L;

    private String av_seq;

    private String av_name;

    public SelectArray() {
        super();
    }

    public SelectArray(String av_seq, String av_name) {
        super();
        this.av_seq = av_seq;
        this.av_name = av_name;
    }

    public String getAv_name() {
        return av_name;
    }

    public String getAv_seq() {
        return av_seq;
    }

    public void setAv_name(String av_name) {
        this.av_name = av_name;
    }

    public void setAv_seq(String av_seq) {
        this.av_seq = av_seq;
    }

}

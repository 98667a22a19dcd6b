package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * Pairs error_desc with sm_seq and sm_name. No field is checked, so any of them may be null.
 */
public class ShopcartError implements Serializable {
    private static final long serialVersionUID = 1;
    private String error_desc;
    private String sm_name;
    private String sm_seq;

    public String getError_desc() {
        return this.error_desc;
    }

    public String getSm_name() {
        return this.sm_name;
    }

    public String getSm_seq() {
        return this.sm_seq;
    }

    public void setError_desc(String error_desc) {
        this.error_desc = error_desc;
    }

    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }

    public void setSm_seq(String sm_seq) {
        this.sm_seq = sm_seq;
    }
}

/*
 * A serializable pair of Strings, ds_no and fee. The fee is text, so callers must parse it before
 * doing arithmetic.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

public class DSFee implements Serializable {
    private String ds_no;
    private String fee;

    public String getDs_no() {
        return ds_no;
    }

    public void setDs_no(String ds_no) {
        this.ds_no = ds_no;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}

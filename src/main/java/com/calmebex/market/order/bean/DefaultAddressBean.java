/*
 * Carries the one status string of the make-default answer, with a plain getter and setter and a
 * fixed serialVersionUID.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The answer to making an address the default: its status (1 done).
 */
public class DefaultAddressBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

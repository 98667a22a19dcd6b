package com.calmebex.market.order.bean;

import java.io.Serializable;

/**
 * The answer to making an address the default: its status (1 done).
 */
public class DefaultAddressBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

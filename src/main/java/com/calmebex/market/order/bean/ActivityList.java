/*
 * Serializable container for promotion data. Its one nested type reuses the home tip fields
 * unchanged and adds only a serial version.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.home.bean.TipInfo;

import java.io.Serializable;

/**
 * The promotions a goods of the order takes part in; each shows as a tag before the goods' name.
 */
public class ActivityList implements Serializable {
    /**
     * Fixed serial version, because the class is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A tag: form 1 is a text tag (name in color on bgcolor), form 2 an image tag (rlink).
     */
    public static class TypeTag extends TipInfo {
        private static final long serialVersionUID = 1L;
    }
}

/*
 * Describes the rejected cart rows as a type, an is_prompt flag and a list of ProductInfo rows,
 * each carrying only a rowid string.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goods of the error list sent back to the cart.
 */
public class OrderErrorRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private int is_prompt;
    /**
     * The getter returns this list itself, not a copy, so a caller's changes show up here; it is
     * null until set.
     */
    private ArrayList<ProductInfo> row_list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_prompt() {
        return is_prompt;
    }

    public void setIs_prompt(int is_prompt) {
        this.is_prompt = is_prompt;
    }

    public ArrayList<ProductInfo> getRow_list() {
        return row_list;
    }

    public void setRow_list(ArrayList<ProductInfo> row_list) {
        this.row_list = row_list;
    }

    /**
     * Serializable as well, so the whole bean, rows included, can be serialized together.
     */
    public static class ProductInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String rowid;

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

    }
}

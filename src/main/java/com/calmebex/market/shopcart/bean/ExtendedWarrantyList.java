/*
 * Serializable beans for a cart row's extended warranty offer: a title and icon, plus a list of
 * ExtendedWarrantyTypeBean choices that each carry ids, text, a price and a check flag. Getters
 * and setters store and return the references as given, with no null checks. Both classes
 * implement Serializable, so a bean can travel wherever Java serialization is used, as long as
 * every field it holds also serializes.
 */
package com.calmebex.market.shopcart.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** One kind of extended warranty offered for a cart row, with its choices. */
public class ExtendedWarrantyList implements Serializable {
    /**
     * Null until set; the getter returns this same list, so edits made through it change the bean.
     */
    private ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> extended_warranty_type;
    private String icon;
    private String title;

    public ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> getExtended_warranty_type() {
        return extended_warranty_type;
    }

    public void setExtended_warranty_type(ArrayList<ExtendedWarrantyList.ExtendedWarrantyTypeBean> extended_warranty_type) {
        this.extended_warranty_type = extended_warranty_type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** One warranty choice: cp_seq (its kind), dw_seq (its term), rowid, text, price, checked. */
    public static class ExtendedWarrantyTypeBean implements Serializable {
        private String cp_seq;
        private String dw_seq;
        private String rowid;
        private String desc;
        /**
         * Kept as text; this class never parses it as a number.
         */
        private String price;
        /**
         * An int flag read through getIs_check; it is 0 when never set.
         */
        private int is_check;

        public String getCp_seq() {
            return cp_seq;
        }

        public void setCp_seq(String cp_seq) {
            this.cp_seq = cp_seq;
        }

        public String getDw_seq() {
            return dw_seq;
        }

        public void setDw_seq(String dw_seq) {
            this.dw_seq = dw_seq;
        }

        public String getRowid() {
            return rowid;
        }

        public void setRowid(String rowid) {
            this.rowid = rowid;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }
    }
}

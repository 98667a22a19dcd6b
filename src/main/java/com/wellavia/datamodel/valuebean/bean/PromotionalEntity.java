/*
 * Carries a promotional listing: CampMain entries, Merchandise entries, a picture URL base and a
 * total count. picUrlBase starts as an empty string and total starts at 0, while both lists stay
 * null until set, so callers must check them before iterating.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PromotionalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<CampMain> camp_main;

    private ArrayList<Merchandise> MerchandiseList;

    private String picUrlBase = "";

    private int total = 0;

    public ArrayList<CampMain> getCamp_main() {
        return camp_main;
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return MerchandiseList;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public int getTotal() {
        return total;
    }

    public void setCamp_main(ArrayList<CampMain> camp_main) {
        this.camp_main = camp_main;
    }

    public void setMerchandiseList(ArrayList<Merchandise> mList) {
        this.MerchandiseList = mList;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    /**
     * Set on its own; nothing keeps total equal to the length of either list.
     */
    public void setTotal(int total) {
        this.total = total;
    }

}

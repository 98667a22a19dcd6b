/*
 * Holds one favourite shop for a list row. The server's fields sit beside checked, which starts
 * false on every new object, so a fresh list begins with no row selected.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.common.bean.newbean.MTag;
import java.util.ArrayList;

/** A favourite shop: logo, name, grades and tags; checked is the row's selection in edit mode. */
public class ShopMall {
    private int id;
    private String storeName = "";
    private String storeLogoUrl = "";
    /**
     * Null until set, as is type_tags, so check both before binding a row.
     */
    private ArrayList<Grades> storeGrades;
    private ArrayList<MTag> type_tags;
    private boolean checked;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getStoreLogoUrl() { return storeLogoUrl; }
    public void setStoreLogoUrl(String storeLogoUrl) { this.storeLogoUrl = storeLogoUrl; }
    public ArrayList<Grades> getStoreGrades() { return storeGrades; }
    public void setStoreGrades(ArrayList<Grades> storeGrades) { this.storeGrades = storeGrades; }
    public ArrayList<MTag> getType_tags() { return type_tags; }
    public void setType_tags(ArrayList<MTag> type_tags) { this.type_tags = type_tags; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }

    /**
     * One named score of the shop. The score is a double, so it can hold a fraction such as 4.5.
     */
    public static class Grades {
        private String name = "";
        /**
         * 0.0 until set.
         */
        private double score;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getScore() { return score; }
        public void setScore(double score) { this.score = score; }
    }
}

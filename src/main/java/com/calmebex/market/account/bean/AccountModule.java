/*
 * Describes one section of the account page and the entries inside it. The section's type picks
 * what it holds, and struct lists its entries. That list starts empty, and setStruct stores the
 * given reference, so the caller keeps sharing the list it passed.
 */
package com.calmebex.market.account.bean;

import java.util.ArrayList;

/** One section of the account page: 1 orders, 2 assets, 3 a grid of entries (struct). */
public class AccountModule {
    private int type;
    /**
     * Never null unless setStruct(null) is called, so an unfilled module iterates as zero entries.
     */
    private ArrayList<Struct> struct = new ArrayList<>();

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ArrayList<Struct> getStruct() { return struct; }
    public void setStruct(ArrayList<Struct> struct) { this.struct = struct; }

    /** One entry: its kind (1 web page with content, others a screen), title, subtitle, icon. */
    public static class Struct {
        private int type;
        /**
         * Unlike the other text fields, title has no default and is null until set.
         */
        private String title;
        private String titles = "";
        private String pic = "";
        private String content = "";

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitles() { return titles; }
        public void setTitles(String titles) { this.titles = titles; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}

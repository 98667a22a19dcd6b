/*
 * Search entry with a title and a URL, both starting as empty strings.
 */
package com.calmebex.market.home.bean;

public class SearchBlock {
    public SearchBlock(){
        title ="";
        url ="";
    }
    /**
     * 标题
     */
    public String title;

    /**
     * 搜索URL
     */
    public String url;
}

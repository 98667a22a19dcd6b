/*
 * API response for a paged list of add-on goods: one page of Merchandise with the current and
 * total page numbers, the keyword, the price range tabs and the selected tab. It extends
 * ApiResponse typed with its own class, and in the code shown its fields change only through its
 * setters.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

public class FeeNeed extends ApiResponse<FeeNeed> {
    private int current_page;
    /**
     * A String, like each tab's id, so the current tab can be compared with PriceMap.getId
     * directly.
     */
    private String current_price_map;
    private String keyword;
    private ArrayList<Merchandise> merchandiseList;
    private ArrayList<FeeNeed.PriceMap> price_map;
    /**
     * Defaults to 0 until set, as does current_page.
     */
    private int total_page;

    public int getCurrent_page() {
        return current_page;
    }

    public String getCurrent_price_map() {
        return current_price_map;
    }

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<Merchandise> getMerchandiseList() {
        return merchandiseList;
    }

    public ArrayList<FeeNeed.PriceMap> getPrice_map() {
        return price_map;
    }

    public int getTotal_page() {
        return total_page;
    }

    /** One price range tab of the add-on goods: its id and its title. */
    public static class PriceMap {
        private String id;
        private String value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setCurrent_price_map(String current_price_map) {
        this.current_price_map = current_price_map;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setPrice_map(ArrayList<FeeNeed.PriceMap> price_map) {
        this.price_map = price_map;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

}

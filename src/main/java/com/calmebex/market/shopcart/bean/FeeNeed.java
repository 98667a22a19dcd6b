package com.calmebex.market.shopcart.bean;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.ArrayList;

public class FeeNeed {
    private int current_page;
    private String current_price_map;
    private String keyword;
    private ArrayList<Merchandise> merchandiseList;
    private ArrayList<FeeNeed.PriceMap> price_map;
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
}

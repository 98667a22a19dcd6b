/*
 * Wraps one page of the member's favourite shops in data. The constructors create data and its
 * empty mall list, so on a new object getData().getMall() never returns null unless a setter
 * passes null.
 */
package com.calmebex.market.account.bean;

import java.util.ArrayList;

/** One page of the member's favourite shops. */
public class ShopHouseBean {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public ShopHouseBean() {
        data = new Data();
    }

    public static class Data {
        private ArrayList<ShopMall> mall;
        private int end;

        public ArrayList<ShopMall> getMall() { return mall; }
        public void setMall(ArrayList<ShopMall> mall) { this.mall = mall; }
        public int getEnd() { return end; }
        public void setEnd(int end) { this.end = end; }

        public Data() {
            mall = new ArrayList<>();
        }
    }
}

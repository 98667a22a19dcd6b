/*
 * Describes a goods tied to a main cart row, such as an accessory, gift, collocation or combo
 * part. It has every field of ShopcartMerchandiseMain plus index, it_saleqty and weight; weight
 * sits beside the inherited single_weight.
 */
package com.calmebex.market.shopcart.bean;

public class ShopcartMerchandiseOther extends ShopcartMerchandiseMain {
    private String index;
    private int it_saleqty;
    private String weight;

    public String getIndex() {
        return index;
    }

    public int getIt_saleqty() {
        return it_saleqty;
    }

    public String getWeight() {
        return weight;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIt_saleqty(int it_saleqty) {
        this.it_saleqty = it_saleqty;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

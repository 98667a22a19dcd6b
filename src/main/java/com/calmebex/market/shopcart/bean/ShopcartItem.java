/*
 * Describes one cart entry: the main goods plus the goods tied to it. Accessories, fixed and free
 * collocations, gifts and combo parts are lists of ShopcartMerchandiseOther, and the two
 * suggestion lists hold full ShopcartMerchandiseMain beans. ShopcartModel.feedBody takes only
 * main's sm_seq from each entry and skips an entry whose main is null.
 */
package com.calmebex.market.shopcart.bean;

import java.util.List;

import java.util.ArrayList;

public class ShopcartItem {
    /**
     * This list and the collocation, gift and combo lists all hold ShopcartMerchandiseOther, so
     * each part has every main-row field plus index, it_saleqty and weight.
     */
    private List<ShopcartMerchandiseOther> accessories;
    /**
     * Typed as an ArrayList of full goods beans, like suggested, unlike the List fields.
     */
    private ArrayList<ShopcartMerchandiseMain> cart_suggested;
    private List<ShopcartMerchandiseOther> fixed_collocation;
    private List<ShopcartMerchandiseOther> free_collocation;
    private List<ShopcartMerchandiseOther> gift;
    /**
     * The row's own goods. An answer may leave it null; feedBody tolerates that and adds no id.
     */
    private ShopcartMerchandiseMain main;
    private List<ShopcartMerchandiseOther> productCombo;
    private ArrayList<ShopcartMerchandiseMain> suggested;

    /**
     * Each getter returns the stored list itself, which may be null when the answer had none.
     */
    public List<ShopcartMerchandiseOther> getAccessories() {
        return accessories;
    }

    public ArrayList<ShopcartMerchandiseMain> getCart_suggested() {
        return cart_suggested;
    }

    public List<ShopcartMerchandiseOther> getFixed_collocation() {
        return fixed_collocation;
    }

    public List<ShopcartMerchandiseOther> getFree_collocation() {
        return free_collocation;
    }

    public List<ShopcartMerchandiseOther> getGift() {
        return gift;
    }

    public ShopcartMerchandiseMain getMain() {
        return main;
    }

    public List<ShopcartMerchandiseOther> getProductCombo() {
        return productCombo;
    }

    public ArrayList<ShopcartMerchandiseMain> getSuggested() {
        return suggested;
    }

    public void setAccessories(List<ShopcartMerchandiseOther> accessories) {
        this.accessories = accessories;
    }

    public void setCart_suggested(ArrayList<ShopcartMerchandiseMain> cart_suggested) {
        this.cart_suggested = cart_suggested;
    }

    public void setFixed_collocation(List<ShopcartMerchandiseOther> fixed_collocation) {
        this.fixed_collocation = fixed_collocation;
    }

    public void setFree_collocation(List<ShopcartMerchandiseOther> free_collocation) {
        this.free_collocation = free_collocation;
    }

    public void setGift(List<ShopcartMerchandiseOther> gift) {
        this.gift = gift;
    }

    public void setMain(ShopcartMerchandiseMain main) {
        this.main = main;
    }

    public void setProductCombo(List<ShopcartMerchandiseOther> productCombo) {
        this.productCombo = productCombo;
    }

    public void setSuggested(ArrayList<ShopcartMerchandiseMain> suggested) {
        this.suggested = suggested;
    }

}

package com.calmebex.market.shopcart.bean;

import java.util.List;

import java.util.ArrayList;

public class ShopcartItem {
    private List<ShopcartMerchandiseOther> accessories;
    private ArrayList cart_suggested;
    private List<ShopcartMerchandiseOther> fixed_collocation;
    private List<ShopcartMerchandiseOther> free_collocation;
    private List<ShopcartMerchandiseOther> gift;
    private ShopcartMerchandiseMain main;
    private List<ShopcartMerchandiseOther> productCombo;
    private ArrayList suggested;

    public List<ShopcartMerchandiseOther> getAccessories() {
        return accessories;
    }

    public ArrayList getCart_suggested() {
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

    public ArrayList getSuggested() {
        return suggested;
    }

}

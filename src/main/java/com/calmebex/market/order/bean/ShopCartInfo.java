/*
 * Holds one main Commodity and seven lists of related Commodity entries, each under its own field
 * with a plain getter and setter. Nothing ties the lists to one another or to main, so one goods
 * item may appear in more than one list.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cart row of a package: the main goods and the goods that go with it.
 */
public class ShopCartInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; callers must check it before reading the main goods.
     */
    private Commodity main;
    /**
     * Every list field is null until set, not empty, so iterating without a null check throws
     * NullPointerException.
     */
    private ArrayList<Commodity> suggested;
    private ArrayList<Commodity> gift;
    private ArrayList<Commodity> productCombo;
    private ArrayList<Commodity> free_collocation;
    private ArrayList<Commodity> fixed_collocation;
    private ArrayList<Commodity> cart_suggested;
    private ArrayList<Commodity> accessories;

    public Commodity getMain() {
        return main;
    }

    public void setMain(Commodity main) {
        this.main = main;
    }

    /**
     * Getters return the stored list itself, not a copy, so adding to or removing from it changes
     * this object.
     */
    public ArrayList<Commodity> getSuggested() {
        return suggested;
    }

    public void setSuggested(ArrayList<Commodity> suggested) {
        this.suggested = suggested;
    }

    public ArrayList<Commodity> getGift() {
        return gift;
    }

    public void setGift(ArrayList<Commodity> gift) {
        this.gift = gift;
    }

    public ArrayList<Commodity> getProductCombo() {
        return productCombo;
    }

    public void setProductCombo(ArrayList<Commodity> productCombo) {
        this.productCombo = productCombo;
    }

    public ArrayList<Commodity> getFree_collocation() {
        return free_collocation;
    }

    public void setFree_collocation(ArrayList<Commodity> free_collocation) {
        this.free_collocation = free_collocation;
    }

    public ArrayList<Commodity> getFixed_collocation() {
        return fixed_collocation;
    }

    public void setFixed_collocation(ArrayList<Commodity> fixed_collocation) {
        this.fixed_collocation = fixed_collocation;
    }

    /**
     * cart_suggested is a separate list from suggested; setting one leaves the other as it was.
     */
    public ArrayList<Commodity> getCart_suggested() {
        return cart_suggested;
    }

    public void setCart_suggested(ArrayList<Commodity> cart_suggested) {
        this.cart_suggested = cart_suggested;
    }

    public ArrayList<Commodity> getAccessories() {
        return accessories;
    }

    public void setAccessories(ArrayList<Commodity> accessories) {
        this.accessories = accessories;
    }
}

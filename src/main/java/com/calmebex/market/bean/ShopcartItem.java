/*
 * Serializable group of merchandise for one cart entry: a single MerchandiseMain plus five lists
 * of MerchandiseDetail. The constructor creates all five lists empty, so on a fresh object every
 * list getter returns a non-null list, while main stays null until setMain runs. Each setter
 * replaces the list reference outright, so passing null brings back a null list. Passing one list
 * to two items makes them share it, and a change through either shows in both.
 */
package com.calmebex.market.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopcartItem implements Serializable {
    private ArrayList<MerchandiseDetail> accessories;
    private ArrayList<MerchandiseDetail> gift;
    private MerchandiseMain main;
    private ArrayList<MerchandiseDetail> productCombo;
    private ArrayList<MerchandiseDetail> productMain;
    private ArrayList<MerchandiseDetail> suggested;

    /**
     * Creating the lists here lets callers add to a getter's result without a null check; a later
     * setter call with null undoes that guarantee.
     */
    public ShopcartItem() {
        this.productMain = new ArrayList<>();
        this.gift = new ArrayList<>();
        this.suggested = new ArrayList<>();
        this.accessories = new ArrayList<>();
        this.productCombo = new ArrayList<>();
    }

    public ArrayList<MerchandiseDetail> getAccessories() {
        return this.accessories;
    }

    public ArrayList<MerchandiseDetail> getGift() {
        return this.gift;
    }

    public MerchandiseMain getMain() {
        return this.main;
    }

    public ArrayList<MerchandiseDetail> getProductCombo() {
        return this.productCombo;
    }

    public ArrayList<MerchandiseDetail> getProductMain() {
        return this.productMain;
    }

    public ArrayList<MerchandiseDetail> getSuggested() {
        return this.suggested;
    }

    public void setAccessories(ArrayList<MerchandiseDetail> accessories) {
        this.accessories = accessories;
    }

    public void setGift(ArrayList<MerchandiseDetail> gift) {
        this.gift = gift;
    }

    public void setMain(MerchandiseMain main) {
        this.main = main;
    }

    public void setProductCombo(ArrayList<MerchandiseDetail> productCombo) {
        this.productCombo = productCombo;
    }

    public void setProductMain(ArrayList<MerchandiseDetail> productMain) {
        this.productMain = productMain;
    }

    public void setSuggested(ArrayList<MerchandiseDetail> suggested) {
        this.suggested = suggested;
    }
}

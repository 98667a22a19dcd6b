/*
 * Plain bean for the button bar: an integer kind, an integer collect flag and a list of JsBtnItem
 * entries, each field with a getter and a setter.
 */
package com.calmebex.market.html5.bean;

import java.util.ArrayList;

/**
 * The navigation buttons that a page sets through the JS bridge: btn_type 1 a text button, 2 share, 3 a menu; isStore for the collect state.
 */
public class JsNavigationBtn {

    /**
     * Both ints default to 0, outside the listed kinds, when never set.
     */
    private int btn_type;
    private int isStore;
    /**
     * getList returns this same reference, so a caller's changes show here; null until set.
     */
    private ArrayList<JsBtnItem> list;

    public int getBtn_type() {
        return btn_type;
    }

    public void setBtn_type(int btn_type) {
        this.btn_type = btn_type;
    }

    public int getIsStore() {
        return isStore;
    }

    public void setIsStore(int isStore) {
        this.isStore = isStore;
    }

    public ArrayList<JsBtnItem> getList() {
        return list;
    }

    public void setList(ArrayList<JsBtnItem> list) {
        this.list = list;
    }
}

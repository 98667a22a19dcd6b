/*
 * Serializable bean for one spec mark: its name, an int flag passed through as sent, and a select
 * state that defaults to false and that the class changes only through setSelect.
 */
package com.calmebex.market.shopcart.bean;

public class SpecData implements java.io.Serializable {
    private int flag;
    private String markName;
    private boolean select;

    public int getFlag() {
        return flag;
    }

    public String getMarkName() {
        return markName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}

/*
 * Groups a list of MerchandiseDetail children under one itno, with its sm_name, an is_itno_main
 * code, a hasSpecification flag and a select index. select starts at -1, which no list position
 * can equal, so it can mark that no child has been chosen until setSelect is called.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;

/**
 * 商品组件
 *
 */
public class ComboMerInfo {
	private String sm_name;
	private String itno;
	private int is_itno_main;	 //SPU商品(0:是, -1:否)
    /**
     * childList is null until setChildList is called. setSelect does not check the index against
     * the list's size.
     */
    private ArrayList<MerchandiseDetail> childList;

	private boolean hasSpecification;
    private int select = -1;
    public ArrayList<MerchandiseDetail> getChildList() {
        return childList;
    }
    public int getIs_itno_main() {
        return is_itno_main;
    }
    public String getItno() {
        return itno;
    }

    public int getSelect() {
        return select;
    }
    public String getSm_name() {
        return sm_name;
    }
    public boolean isHasSpecification() {
        return hasSpecification;
    }

    public void setChildList(ArrayList<MerchandiseDetail> childList) {
        this.childList = childList;
    }
    public void setHasSpecification(boolean hasSpecification) {
        this.hasSpecification = hasSpecification;
    }
    public void setIs_itno_main(int is_itno_main) {
        this.is_itno_main = is_itno_main;
    }
    public void setItno(String itno) {
        this.itno = itno;
    }
    public void setSelect(int select) {
        this.select = select;
    }
    public void setSm_name(String sm_name) {
        this.sm_name = sm_name;
    }
}

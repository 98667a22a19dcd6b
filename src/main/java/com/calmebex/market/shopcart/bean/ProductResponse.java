/*
 * API response that carries one page of Merchandise, a picture URL base and the total page count;
 * it extends ApiResponse typed with its own class.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.base.ApiResponse;
import java.util.ArrayList;
import com.calmebex.market.common.bean.newbean.Merchandise;

public class ProductResponse extends ApiResponse<ProductResponse> {
    private ArrayList<Merchandise> merchandiseList;
    /**
     * Only stored here; nothing in this class joins it to any picture path.
     */
    private String picUrlBase;
    /**
     * Defaults to 0 until set.
     */
    private int totalPageCount;

    public ArrayList<Merchandise> getMerchandiseList() {
        return merchandiseList;
    }

    public String getPicUrlBase() {
        return picUrlBase;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setMerchandiseList(ArrayList<Merchandise> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setPicUrlBase(String picUrlBase) {
        this.picUrlBase = picUrlBase;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

}

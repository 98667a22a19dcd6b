/*
 * Brand list response: memrchlist carries grouped brands, and getNetBrandList returns the
 * inherited body typed as NetBrandList.
 */
package com.calmebex.market.search.bean;

import com.calmebex.market.base.ApiResponse;

import java.util.ArrayList;

public class NetBrandList extends ApiResponse<NetBrandList> {


    public ArrayList<BrandGroup> memrchlist;

    public NetBrandList getNetBrandList(){
        return body;
    }
    public ArrayList<BrandGroup> getBrandGroups(){
        return memrchlist;
    }

}

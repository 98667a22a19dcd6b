/*
 * Wraps a ShopCartResponInfo body from ApiResponse and derives a flat array of item sm_seq values
 * from it. While a body exists, getCartItemSeqList rebuilds the array on each call; otherwise it
 * returns the last array built. The content-changed flag changes only through its setter.
 */
package com.calmebex.market.shopcart.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.ShopCartResponInfo;
import com.calmebex.market.common.bean.newbean.ShopcartItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetCartInfo extends ApiResponse<ShopCartResponInfo>{


    /**
     * Starts empty rather than null, so callers get a zero-length array before any body arrives.
     */
    String[] cartItemSeqList = {};
    boolean isCartContentChanged;


    public ShopCartResponInfo getResponseInfo() {
        return body;
    }

    /**
     * Keeps each row's main sm_seq in package order, skipping rows without a main and keeping
     * duplicates. For example, packages of 3 rows and 2 rows, with one row lacking a main, yield 4
     * entries.
     */
    private void generateCartItemSeqList(){
        ArrayList<String> itemSeqList = new ArrayList<String>();
        List<com.calmebex.market.common.bean.newbean.PackageListItem> packageList = getResponseInfo().getPackage_list();
        if(packageList!=null&&packageList.size()>0){
            Iterator<com.calmebex.market.common.bean.newbean.PackageListItem> it = packageList.iterator();
            while (it.hasNext()){
                com.calmebex.market.common.bean.newbean.PackageListItem next = it.next();
                List<ShopcartItem> shopcartList = next.getShopcartList();
                for(ShopcartItem shopcartItem:shopcartList){
                    if(shopcartItem.getMain()!=null)
                        itemSeqList.add(shopcartItem.getMain().getSm_seq());
                }
            }
        }

        String [] itemSeqStrArr=new String[itemSeqList.size()];
        itemSeqList.toArray(itemSeqStrArr);
        cartItemSeqList=itemSeqStrArr;
    }


    public String[] getCartItemSeqList() {
        if (getResponseInfo() != null)
            generateCartItemSeqList();
        return cartItemSeqList;
    }

    public boolean isCartContentChanged() {
        return isCartContentChanged;
    }

    public void setCartContentChanged(boolean isCartContentChanged) {
        this.isCartContentChanged = isCartContentChanged;
    }
}

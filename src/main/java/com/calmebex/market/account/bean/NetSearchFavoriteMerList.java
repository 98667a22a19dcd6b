/*
 * Holds one page of favourite goods found by keyword: the goods, item count, page index and page
 * total. getInstance() creates one shared object on its first call and then keeps returning it.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** One page of favourite goods found by keyword; getInstance() holds the pages shown so far. */
public class NetSearchFavoriteMerList extends ApiResponse<NetSearchFavoriteMerList> {
    private static NetSearchFavoriteMerList instance;

    public int count;
    public int pageIndex;
    public int totalPageCount;
    public ArrayList<Merchandise> goodsList = new ArrayList<>();

    /**
     * Synchronized so that two first calls made at the same time cannot create two objects.
     */
    public static synchronized NetSearchFavoriteMerList getInstance() {
        if (instance == null) {
            instance = new NetSearchFavoriteMerList();
        }
        return instance;
    }
}

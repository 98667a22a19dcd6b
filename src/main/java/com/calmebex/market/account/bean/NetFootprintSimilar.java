/*
 * Holds similar goods as a list of Recommend groups, each with its own MerchandiseList. Both
 * levels start empty, so an unfilled answer iterates as none.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;
import java.util.ArrayList;

/** Goods like a footprint's goods. */
public class NetFootprintSimilar extends ApiResponse<NetFootprintSimilar> {
    public ArrayList<Recommend> recommendList = new ArrayList<>();

    public static class Recommend {
        public ArrayList<Merchandise> MerchandiseList = new ArrayList<>();
    }
}

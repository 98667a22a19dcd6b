/*
 * Loads the favorites list page by page. prepareRequestBody derives the next page from how many
 * goods are held, and feedBody appends each later response's goods to the first body. clear drops
 * the body, so the next request starts again at page 1.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.RespFavoriteList;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;

import java.util.ArrayList;

public class FavoriteList extends BaseData<RespFavoriteList>{
    private static FavoriteList mInstance = new FavoriteList();
    private int pageIndex = 1;
    private int PAGE_SIZE = 10;

    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.favoriteList;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Reset to 1 each time, then derived from the held count: 10 goods give 10/10+1+0 = 2, and
        // 15 goods give 1+1+1 = 3.
        pageIndex = 1;
        if (body != null) {
            if (body.getGoodsList() != null) {
                pageIndex = body.getGoodsList().size() / PAGE_SIZE + 1 + (body.getGoodsList().size() % PAGE_SIZE > 0 ? 1 : 0);
            }
        }
        params.put("type", 0);
        params.put("pageIndex", pageIndex);
        params.put("onePageSize", PAGE_SIZE);
        return params;
    }

    public static FavoriteList oneInstance() {
        return mInstance;
    }

    @Override
    public void feedBody(int action, RespFavoriteList body) {
        // The first response is taken whole; later ones append their goods and overwrite the page
        // count, count and image base.
        if (this.body == null) {
            super.feedBody(action, body);
        } else {
            // Later responses append their goods to the held list.
            if (this.body.getGoodsList() == null) {
                // A held null list takes the new one, while a null new list leaves the held goods
                // alone.
                this.body.setGoodsList(body.getGoodsList());
            } else if (body.getGoodsList() != null) {
                this.body.getGoodsList().addAll(body.getGoodsList());
            }
            this.body.setTotalPageCount(body.getTotalPageCount());
            this.body.setCount(body.getCount());
            this.body.setPicUrlBase(body.getPicUrlBase());
            setChanged();
        }
    }

    @Override
    public void clear() {
        // The body is dropped before the base clear, so the next request derives page 1.
        body = null;
        super.clear();
    }

    /**
     * Page sent by the last request, or 1 before any request.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public boolean asyncGetFavoriteList() {
        return postRequest(0, false, false);
    }
    
    public int getTotalPageCount() {
        return body != null ? body.getTotalPageCount() : 0;
    }

    public String getPicUrlBase() {
        return body != null ? body.getPicUrlBase() : "";
    }

    public ArrayList<Merchandise> getGoodsList() {
        return body != null ? body.getGoodsList() : null;
    }

    public int getCount() {
        return body != null ? body.getCount() : 0;
    }

    /**
     * Returns the first held good whose sm_seq equals merID; returns null when the id or the list
     * is missing.
     */
    public Merchandise getMerchandise(String merID) {
        if (merID == null || body == null || body.getGoodsList() == null) {
            return null;
        }

        for (Merchandise mer : body.getGoodsList()) {
            if (merID.equals(mer.getSm_seq())) {
                return mer;
            }
        }
        return null;
    }
}

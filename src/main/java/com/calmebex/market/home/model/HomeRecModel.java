/*
 * Singleton paging model for the recommendation list. asyncNextPage takes the next page number
 * from the cached body's next field, or 1, and posts the request. feedBody merges each response:
 * the first becomes the body, and later ones clear the list when page 1 is reloaded, apply the new
 * items and paging fields, then call setChanged.
 */
package com.calmebex.market.home.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * 精品为你推荐
 *
 */
public class HomeRecModel extends BaseData<RespHomeRec> {

    private static final boolean DEBUG = false;
    private static HomeRecModel mInstance = new HomeRecModel();
    private int pageIndex = 1;

    @Override
    public final void loggingJSON(boolean success, String tag, String json) {
        if (DEBUG) {
            super.loggingJSON(success, tag, json);
        }
    }

    @Override
    protected String prepareRequestUrl(int requestType) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.bigDataMobileIndexGuess;
    }

    public void setNextPageIndex(int nextPageIndex) {
        this.pageIndex = nextPageIndex;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestType) {
        ArrayMap<String, Object> body = new ArrayMap<String, Object>();
        body.put("page", pageIndex);
        body.put("uuid", Utils.getDeviceIdentifier());
        body.put("mem_guid", Utils.getUid());
        return body;
    }

    public static HomeRecModel oneInstance() {
        return mInstance;
    }

    @Override
    public void feedBody(int requestType, RespHomeRec bean) {
        if (this.body == null) {
            super.feedBody(requestType, bean);
            body.setTemRecommendList(bean.getRecommendList());
        } else {
            // Page 1 means a restart, so the old items are dropped before the new page is applied.
            if (pageIndex == 1) {
                this.body.getRecommendList().clear();
            }
            body.setTemRecommendList(bean.getRecommendList());
            body.setRecommendList(bean.getRecommendList()) ;
            body.setNext(bean.getNext());
            body.setEnd(bean.getEnd());
            body.setPicUrlBase(bean.getPicUrlBase());
            setChanged();
        }
    }

    @Override
    public void clear() {
        body = null;
        super.clear();
    }

    public boolean hasNextPage() {
        // True until a response reports a non-zero end; with no body it assumes there are more
        // pages.
        return body == null||body.getEnd() == 0;
    }

    public boolean asyncNextPage() {
        // Example: after a response with next = 3 this requests page 3; with next = 0 or no body
        // it goes back to page 1.
        if (body != null && body.getNext() != 0) {
            setNextPageIndex(body.getNext());
        } else {
            setNextPageIndex(1);
        }
        return postRequest(0, false, false);
    }

    public String getPicUrlBase() {
        // Empty string when nothing is loaded.
        return body!=null? body.getPicUrlBase(): "";
    }

    public ArrayList<Merchandise> getRecommendList() {
        return body != null ? body.getRecommendList() : null;
    }
}

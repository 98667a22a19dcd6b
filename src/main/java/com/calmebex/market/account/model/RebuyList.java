/*
 * Loads a paged repurchase list through a shared instance and looks up merchandise in it by
 * sequence. Each request asks for the page number the previous reply gave as next, or page 1 when
 * nothing is stored. Later replies overwrite the stored list, image base and paging fields rather
 * than append to them. clear drops the body so the next request starts again at page 1.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.RebuyGroup;
import com.calmebex.market.account.bean.RespRebuyList;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;

import java.util.ArrayList;

public class RebuyList extends BaseData<RespRebuyList> {
    private static RebuyList mInstance;

    static {
        mInstance = new RebuyList();
    }

    public static RebuyList oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.rebuyList;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("page", getNextPageIndex());
        return body;
    }

    @Override
    public void feedBody(int requestId, RespRebuyList aBody) {
        // The first reply is stored by the base class. After that the same body object is updated
        // in place.
        if (body == null) {
            super.feedBody(requestId, aBody);
        } else {
            body.setRebuylist(aBody.getRebuylist());
            body.setPicUrlBase(aBody.getPicUrlBase());
            body.setEnd(aBody.isEnd());
            body.setNext(aBody.getNext());
            setChanged();
        }
    }

    @Override
    public void clear() {
        // Nulling body before the base clear makes getNextPageIndex fall back to 1.
        body = null;
        super.clear();
    }

    public boolean asyncGetRebuylist() {
        return postRequest(0, false, false);
    }

    private int getNextPageIndex() {
        // For example, a stored reply whose next is 3 makes the next request ask for page 3.
        return (body != null) ? body.getNext() : 1;
    }

    public String getPicUrlBase() {
        return (body != null) ? body.getPicUrlBase() : "";
    }

    public ArrayList<RebuyGroup> getRebuyGroup() {
        return (body != null) ? body.getRebuylist() : null;
    }

    public boolean getIsEnd() {
        return (body != null) && body.isEnd();
    }

    public Merchandise getMerchandise(String seq) {
        if (seq == null) {
            return null;
        }
        if (body == null) {
            return null;
        }
        if (body.getRebuylist() == null) {
            return null;
        }

        Merchandise rst = null;

        // Groups and their merchandise are scanned in order, and the first item whose sm_seq
        // equals seq is returned. The inner break only leaves one group, so rst is checked to stop
        // the outer loop too.
        for (RebuyGroup group : body.getRebuylist()) {
            for (Merchandise merchandise : group.getMerchandise()) {
                if (seq.equals(merchandise.getSm_seq())) {
                    rst = merchandise;
                    break;
                }
            }
            if (rst != null) {
                break;
            }
        }

        return rst;
    }
}

/*
 * Pages through the items a voucher applies to. asnycGetVoucherItem stores the point and voucher
 * type and either starts over or continues, prepareRequestBody advances currentPageIndex for each
 * request, and feedBody appends each later page to the held list.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.RespGetVoucherItem;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.model.BaseData;

import java.util.ArrayList;

public class GetVoucherItem extends BaseData<RespGetVoucherItem> {

    private static GetVoucherItem mInstance = new GetVoucherItem();
    /**
     * Last page number sent; it is public and is changed by prepareRequestBody and by a fresh,
     * non-load-more call.
     */
    public int currentPageIndex = 0;

    protected static final int PAGE_SIZE = 10;

    private String pointId;

    private int vtypeId;

    public static GetVoucherItem oneInstance() {
        return mInstance;
    }

    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetvoucheritem;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("token", FNApplication.getInstance().getAccount().token);
        params.put("pointId", pointId);
        params.put("vtypeId", vtypeId);
        params.put("onePageSize", PAGE_SIZE);
        // Pre-increment: after a reset to 0, the first request sends 1, the next sends 2, and so
        // on.
        params.put("pageIndex", ++currentPageIndex);
        return params;
    }

    public boolean asnycGetVoucherItem(boolean isLoadMore, String pointId, int vtypeId) {
        // A fresh load resets the page and empties the held list but keeps the body, so the next
        // response goes through feedBody's append branch and its items take the place of the old
        // ones.
        if (!isLoadMore) {
            currentPageIndex = 0;
            if (body != null) {
                body.getMerchandiseList().clear();
            }
        }
        this.pointId = pointId;
        this.vtypeId = vtypeId;
        return postRequest(0, false , false);
    }

    @Override
    public void feedBody(int action, RespGetVoucherItem body) {
        // Only the first response is kept whole; after that the list grows, and the page count and
        // image base follow the newest response.
        if (this.body == null) {
            super.feedBody(action, body);
        } else {
            // Each response appends its page to the held list.
            this.body.getMerchandiseList().addAll(body.getMerchandiseList());
            this.body.setTotalPageCount(body.getTotalPageCount());
            this.body.setPicUrlBase(body.getPicUrlBase());
            setChanged();
        }
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getTotalPageCount() {
        return body != null ? body.getTotalPageCount() : 0;
    }

    public String getBaseUrl() {
        return body != null ? body.getPicUrlBase() : "";
    }

    public ArrayList<Merchandise> getVoucherItemList() {
        return body != null ? body.getMerchandiseList() : null;
    }

    public Merchandise getMerchandise(String merID) {
        // Scans the held items for the first sm_seq equal to merID; returns null when either is
        // missing.
        if (merID == null || getVoucherItemList() == null) {
            return null;
        }

        for (Merchandise mer : getVoucherItemList()) {
            if (merID.equals(mer.getSm_seq())) {
                return mer;
            }
        }
        return null;
    }

}

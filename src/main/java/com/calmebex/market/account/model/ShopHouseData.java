/*
 * Lists the user's shop malls a page at a time and deletes chosen ones, with a shared State
 * choosing the address and body. asyncShopList and asyncDelShopList store their arguments and the
 * step, then post with the step's number as request id. A reply replaces the body when nothing is
 * stored, when it is for the first page, or when it is for a delete. Other list pages append their
 * malls to it. Page size, page index and the id list persist on the shared instance between calls.
 */
package com.calmebex.market.account.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.bean.ShopHouseBean;
import com.calmebex.market.account.bean.ShopMall;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;

import java.util.ArrayList;

public class ShopHouseData extends BaseData<ShopHouseBean> {
    private static ShopHouseData mInstance;

    public static enum State {
        /**
         * The numbers double as request ids, which feedBody compares against.
         */
        GETLIST(1), REMOVE(2);
        private int _value;

        private State(int aValue) {
            _value = aValue;
        }

        public int value() {
            return _value;
        }
    }

    private State mState;
    private ArrayList<String> idList;
    private int pageSize;
    private int pageCount;

    static {
        mInstance = new ShopHouseData();
    }

    public static ShopHouseData oneInstance() {
        return mInstance;
    }

    public ShopHouseData() {
        mState = State.GETLIST;
        idList = new ArrayList<String>();
        pageSize = 0;
        pageCount = 0;
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        String url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.mallListing;
        switch (getmState()) {
            case GETLIST:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.mallListing;
                break;
            case REMOVE:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.mallDelete;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        ArrayMap<String, Object> body = new ArrayMap<String, Object>();
        switch (getmState()) {
            case GETLIST:
                // The city code is read from the current account each time a list body is built.
                body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
                body.put("size", pageSize);
                body.put("index", pageCount);
                break;
            case REMOVE:
                String ids = "";
                // Ids are joined with commas and no trailing one: ["a", "b", "c"] gives "a,b,c",
                // and an empty list gives "".
                for (int i = 0; i < idList.size(); i++) {
                    if (i == idList.size() - 1) {
                        ids += idList.get(i);
                    } else {
                        ids += "" + idList.get(i) + ",";
                    }
                }
                body.put("ids", ids);
                break;
            default:
                break;
        }
        return body;
    }

    @Override
    protected void notifyDataChanged(int requestId) {
        notifyObservers(requestId);
    }

    @Override
    protected void feedBody(int requestId, ShopHouseBean aBody) {
        // pageCount keeps the index of the last asyncShopList call. Index 0 starts a fresh list,
        // and a delete reply replaces the stored body outright.
        if (body == null || requestId == State.REMOVE.value() || pageCount == 0) {
            super.feedBody(requestId, aBody);
        } else {
            // Malls are appended to the stored list in the order received.
            for (ShopMall merchandise : aBody.getData().getMall()) {
                body.getData().getMall().add(merchandise);
            }
            // The end flag is copied even from a page with no malls.
            body.getData().setEnd(aBody.getData().getEnd());
            setChanged();
        }
    }

    public boolean asyncShopList(State state, int pageSize, int pageCount) {
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        setmState(state);
        return postRequest(state.value(), false, false);
    }

    public boolean asyncDelShopList(State state, ArrayList<String> idList) {
        // The caller's list is kept by reference, not copied, so later changes to it reach the ids
        // sent.
        this.idList = idList;
        setmState(state);
        return postRequest(state.value(), false, false);
    }

    public State getmState() {
        return mState;
    }

    public void setmState(State mState) {
        this.mState = mState;
    }


}

/*
 * Requests one page of the user's order list, filtered by status, from the orderGetorderlist URL.
 * setState picks a State whose code is the action, and setParams supplies the channel, page size,
 * page index and the group and pre-sell flags. All of these fields, orderType included, are
 * written only when params are set.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.OrderList;

public class OrderListDataModel extends BaseRequestModel<OrderList> {
    private OrderListParams params;
    private State state = State.ALL;

    @Override
    public int getState() {
        return state.ordinal();
    }

    /**
     * Takes an ordinal, not the status code. Ordinals run 0–5 while the codes skip 5, so
     * setState(5) selects RETURNED with code 6.
     */
    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderGetorderlist;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        if (params != null) {
            body.put("channel", params.getChannel());
            body.put("onePageSize", params.getOnePageSize());
            body.put("pageIndex", params.getPageIndex());
            // orderType is the action argument, not read from state directly; requestWithFlags
            // hands getActionCode() to postRequest as that action.
            body.put("orderType", action);
            body.put("isGroup", params.getIsGroup());
            body.put("isPreSell", params.getIsPreSell());
        }
        return body;
    }

    @Override
    public void setParams(Object obj) {
        // Anything else, null included, clears params, so none of the list fields are written.
        if (obj instanceof OrderListParams) {
            params = (OrderListParams) obj;
        } else {
            params = null;
        }
    }

    @Override
    protected int getActionCode() {
        return state.getAction();
    }

    public enum State {
        /**
         * These codes are what getActionCode returns; no state has code 5.
         */
        ALL(0), WAIT_FOR_PAY(1), WAIT_FOR_SEND(2), WAIT_FOR_TAKE(3), COMPLETED(4), RETURNED(6);

        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /**
     * Plain holder filled through setters; unset ints are sent as 0 and an unset channel as null.
     */
    public static final class OrderListParams {
        private String channel;
        private int onePageSize;
        private int pageIndex;
        private int isGroup;
        private int isPreSell;

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getOnePageSize() {
            return onePageSize;
        }

        public void setOnePageSize(int onePageSize) {
            this.onePageSize = onePageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getIsPreSell() {
            return isPreSell;
        }

        public void setIsPreSell(int isPreSell) {
            this.isPreSell = isPreSell;
        }
    }
}

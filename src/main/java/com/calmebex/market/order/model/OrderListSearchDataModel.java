/*
 * Searches orders by keyword through the orderquerySearch URL, sending the keyword, page index and
 * page size from SearchParams. There is a single State, ALL, so getState and getActionCode both
 * return 0. setState accepts only 0; any other value throws ArrayIndexOutOfBoundsException.
 * Without params, only the base map is sent.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.bean.newbean.OrderList;

public class OrderListSearchDataModel extends BaseRequestModel<OrderList> {
    private SearchParams params;
    private State state = State.ALL;

    @Override
    public int getState() {
        return state.ordinal();
    }

    @Override
    public void setState(int state) {
        this.state = State.values()[state];
    }

    @Override
    public void setParams(Object obj) {
        // Non-SearchParams input, null included, clears params and no search fields are written.
        if (obj instanceof SearchParams) {
            params = (SearchParams) obj;
        } else {
            params = null;
        }
    }

    @Override
    protected int getActionCode() {
        return state.getAction();
    }

    /**
     * Unlike most models here, prepareRequestUrl and prepareRequestBody stay protected, so only
     * this package and subclasses can call them.
     */
    @Override
    protected String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.orderquerySearch;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        if (params != null) {
            body.put("keyword", params.getKeyword());
            body.put("pageIndex", params.getPageIndex());
            // Sent under the key pageSize, whereas the order list model sends its page size as
            // onePageSize.
            body.put("pageSize", params.getPageSize());
        }
        return body;
    }

    public enum State {
        ALL(0);
        private int action;

        State(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }

    /**
     * Holder set field by field; unset page values go out as 0 and an unset keyword as null.
     */
    public static final class SearchParams {
        private String keyword;
        private int pageIndex;
        private int pageSize;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}

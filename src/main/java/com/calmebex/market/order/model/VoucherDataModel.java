/*
 * Requests the voucher list from the getVoucherLists URL. It sends a point type and separate flag
 * from VoucherParams and, when the params carry a SubmitOrderBean, that order's overseas flag. It
 * keeps no state: getState and getActionCode return 0, and setState ignores its argument.
 */
package com.calmebex.market.order.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.VoucherListResponse;

public class VoucherDataModel extends BaseRequestModel<VoucherListResponse> {
    private VoucherParams params;

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public String prepareRequestUrl(int action) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.getVoucherLists;
    }

    @Override
    public ArrayMap<String, Object> prepareRequestBody(int action) {
        ArrayMap<String, Object> body = getRequestBody();
        if (params != null) {
            body.put("pointType", params.getPointType());
            body.put("is_seperate", params.getIsSeperate());
            // The order bean is optional; without it, is_overseas is not written.
            SubmitOrderBean orderBean = params.getOrderBean();
            if (orderBean != null) {
                body.put("is_overseas", orderBean.getOverseas());
            }
        }
        // getRequestBody() returns the same map as body, so the fields put above are included.
        return getRequestBody();
    }

    @Override
    public void setParams(Object obj) {
        // Other input, null included, clears params and no voucher fields are written.
        if (obj instanceof VoucherParams) {
            params = (VoucherParams) obj;
        } else {
            params = null;
        }
    }

    @Override
    protected int getActionCode() {
        return 0;
    }

    /**
     * Holder filled by setters; pointType and isSeperate default to 0 and the order bean to null
     * until set.
     */
    public static final class VoucherParams {
        private int pointType;
        private int isSeperate;
        private SubmitOrderBean orderBean;
        private String remark;

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public int getIsSeperate() {
            return isSeperate;
        }

        public void setIsSeperate(int isSeperate) {
            this.isSeperate = isSeperate;
        }

        public SubmitOrderBean getOrderBean() {
            return orderBean;
        }

        public void setOrderBean(SubmitOrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }
}

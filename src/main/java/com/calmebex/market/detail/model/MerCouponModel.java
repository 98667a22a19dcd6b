/*
 * Lists a product's coupons for a merchant and claims one, through two endpoints chosen by
 * ACTION_SHOW or ACTION_GET. The product id and merchant id are stored by bindData or asyncShow
 * and sent with both actions. A claim through asyncGet therefore reuses whatever those fields last
 * held. Observers receive the action id so they can tell the two responses apart.
 */
package com.calmebex.market.detail.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.coupon.MerCoupon;

public class MerCouponModel extends BaseData< MerCoupon > {

    public final static int ACTION_SHOW = 1;
    public final static int ACTION_GET = 2;

    private String sm_seq = "";
    /**
     * This is sent as the merchant id when no merchant has been bound.
     */
    private String merchant_id = "-1";

    private int saleType = 0;


    /**
     * Sent only with ACTION_GET. It is set through setIsCart and kept across requests.
     */
    private int isCart = 0;
    private String va_seq = "";
    private int status = 0;

    @Override
    protected String prepareRequestUrl( int action ) {
        String url = "";
        switch (action) {
            case ACTION_SHOW:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.couponShow;
                break;
            case ACTION_GET:
                url = AppConfig.EnvConfig.getNetConfig().wirelessAPI.couponGet;
                break;
        }
        return url;
    }

    @Override
    protected ArrayMap< String, Object > prepareRequestBody( int action ) {
        ArrayMap< String, Object > map = new ArrayMap<>();

        // Both actions carry these two keys, taken from the last bind or show.
        map.put("sm_seq", sm_seq);
        map.put("merchant_id", merchant_id);

        switch (action) {
            case ACTION_SHOW:
                map.put("saleType", saleType);


                break;
            case ACTION_GET:
                map.put("va_seq", va_seq);
                map.put("status", status);
                map.put("isCart", isCart);
                break;
        }

        return map;
    }

    /**
     * Stores the values without posting. The two-argument form leaves saleType unchanged.
     */
    public void bindData( String sm_seq, String merchant_id, int saleType ) {
        this.sm_seq = sm_seq;
        this.merchant_id = merchant_id;
        this.saleType = saleType;
    }

    public void bindData( String sm_seq, String merchant_id ) {
        this.sm_seq = sm_seq;
        this.merchant_id = merchant_id;
    }

    public void setIsCart( int isCart ) {
        this.isCart = isCart;
    }

    public boolean asyncShow( String sm_seq, String merchant_id, int saleType ) {
        boolean isSuccess = false;
        // A null or empty sm_seq returns false and changes no field. merchant_id is not checked.
        if (sm_seq != null && sm_seq.length() != 0) {
            this.sm_seq = sm_seq;
            this.merchant_id = merchant_id;

            this.saleType = saleType;

            isSuccess = postRequest(ACTION_SHOW, false, false);
        }
        return isSuccess;
    }

    public boolean asyncGet( String va_seq, int status ) {
        boolean isSuccess = false;
        // A null or empty va_seq returns false and posts nothing.
        if (va_seq != null && va_seq.length() != 0) {
            this.va_seq = va_seq;
            this.status = status;
            isSuccess = postRequest(ACTION_GET, false, false);
        }

        return isSuccess;
    }

    public MerCoupon getMerCoupon() {
        return body;
    }

    @Override
    protected void notifyDataChanged( int actionId ) {
        notifyObservers(actionId);
    }

}

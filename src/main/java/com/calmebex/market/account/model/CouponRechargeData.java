/*
 * Holds one shared instance that posts a voucher exchange request to the miscGetvoucher endpoint.
 * Callers set the code and point type on that instance and then call asyncCouponRecharge.
 * prepareRequestBody reads these fields when the request is built, so any value not set again
 * carries over from the previous caller.
 */
package com.calmebex.market.account.model;

import android.content.Context;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.bean.CouponEntity;

public class CouponRechargeData extends BaseData<CouponEntity> {

    private String code;
    /**
     * This value is always sent as 2, because no method changes it.
     */
    private int activity = 2;
    private int pointType;
    private Context context;

    /**
     * The instance is created eagerly and is the one oneInstance returns to every caller.
     */
    private static CouponRechargeData mInstance  =new CouponRechargeData();

    public static CouponRechargeData oneInstance(){
        return mInstance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setmExchange(Context context, int pointType) {
        this.context = context;
        // This pointType is sent as a body field in the next request.
        this.pointType = pointType;
    }

    @Override
    protected String prepareRequestUrl(int requestCode) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetvoucher;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int requestCode) {
        android.support.v4.util.ArrayMap<String, Object> body = new android.support.v4.util.ArrayMap<String, Object>();
        body.put("token", MiscRequestManager.getInstance().getToken());
        body.put("pointType", pointType);
        body.put("activity", activity);
        body.put("code", code);
        body.put("osType", 1);
        return body;
    }

    /**
     * 优惠兑换
     */
    public boolean asyncCouponRecharge()  {
        // The request uses code 0 with both flags false and returns the result of postRequest.
        return postRequest(0, false, false);
    }
}

/*
 * One shared instance sends shake requests. requestShake stores the count and calls postRequest,
 * and prepareRequestBody puts that count under the key "num". Observers such as ShakeActivity then
 * read the reply through getBody or the two helpers.
 */
package com.calmebex.market.common.shake.request;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.shake.bean.ShakeCoupon;
import com.calmebex.market.common.shake.bean.ShakeEntity;

/**
 * 摇一摇请求
 */
public class ShakeRequest extends BaseData<ShakeEntity> {

    /**
     * Created eagerly and shared by every caller, so the stored count, the last body and the
     * observers are common to all of them.
     */
    private static ShakeRequest instance = new ShakeRequest();

    private int num;

    public static ShakeRequest getInstance() {
        return instance;
    }

    @Override
    protected String prepareRequestUrl(int requestId) {
        return AppConfig.EnvConfig.getNetConfig().wirelessAPI.awardShake;
    }

    @Override
    protected ArrayMap<String, Object> prepareRequestBody(int requestId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The count is read when the body is built, so it is the value from the latest
        // requestShake call.
        params.put("num", num);
        return params;
    }

    public boolean requestShake(int num) {
        this.num = num;
        return postRequest(0, false, false);
    }

    /**
     * Returns null when there is no body; otherwise returns the body's goods detail.
     */
    public MerchandiseMain getMerchandise() {
        return getBody() == null ? null : getBody().getGoods_detail();
    }

    /**
     * Returns null when there is no body; otherwise returns the body's coupon detail.
     */
    public ShakeCoupon getCoupon() {
        return getBody() == null ? null : getBody().getCoupon_detail();
    }
}

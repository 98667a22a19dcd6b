/*
 * Builds signed request objects for three cart helper queries: free-shipping hints, coupon hints
 * and a paged product list. Each public method passes its arguments to a private builder that
 * nests a body map under the default params, serializes the whole map with BooleanParser and signs
 * it. The public method then hands the signed map and callback to the matching request class and
 * returns its newRequest result. The instance lives in a lazy Holder class, so getInstance is the
 * only way to reach it.
 */
package com.calmebex.market.shopcart.request;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.shopcart.request.api.CouponRequest;
import com.calmebex.market.shopcart.request.api.FreeShipRequest;
import com.calmebex.market.shopcart.request.api.ProductListRequest;

import java.util.Map;

/**
 * 购物车访问API统一接口
 */
public class ShopcartApi extends RequestParamBuilder {

    public static ShopcartApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Loaded on the first getInstance call; class initialization creates INSTANCE exactly once.
     */
    private static class Holder {
        private static final ShopcartApi INSTANCE = new ShopcartApi();
    }

    private ShopcartApi() {
    }

    /**
     * 包邮提示
     *
     * @param cart_type     页码
     * @param price         商品价格
     * @param item_id       商品itno
     * @param price_span_id 价格区间ID
     * @param freight_class 运费编号
     * @param dataCallback  回调
     */
    public Request requestFreeShip(int cart_type, String price, String item_id, String price_span_id,
                                   String freight_class, ApiCallback dataCallback) {
        return new FreeShipRequest(buildFreeShipParams(cart_type, price, item_id, price_span_id, freight_class),
                dataCallback).newRequest();
    }

    /**
     * 优惠券提示
     *
     * @param isfn         是否海外
     * @param merchant_id  商家ID
     * @param dataCallback 回调
     */
    public Request requestCoupon(int isfn, String merchant_id, ApiCallback dataCallback) {
        return new CouponRequest(buildCouponParams(isfn, merchant_id),
                dataCallback).newRequest();
    }

    /**
     * 获取商品列表
     *
     * @param isFn            页码
     * @param kind            商家id
     * @param overseasMode    海外模式
     * @param overseasCustoms 海关
     * @param promotion       海外供应商
     * @param prices          未使用
     * @param sequences       出口商
     * @param dataCallback    回调
     */
    public Request requestProductList(int isFn, String kind, int overseasMode, String overseasCustoms, String promotion, String prices, String sequences, ApiCallback dataCallback) {
        return new ProductListRequest(buildProductListParams(isFn, kind, overseasMode, overseasCustoms, promotion, prices, sequences),
                dataCallback).newRequest();
    }

    /**********以下为构建方法业务**************************/

    private Map<String, String> buildProductListParams(int isFn, String kind, int overseasMode, String overseasCustoms, String promotion, String prices, String sequences) {
        Map params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        // isFn is sent as pageIndex and paired with a fixed page size of PAGE_SIZE, which is 20.
        body.put("pageIndex", isFn);
        body.put("onePageSize", PAGE_SIZE);// 获取数量
        // kind goes out as merchant_id and promotion as overseas_provider; the same sequences
        // string fills both exporter and export_id.
        body.put("merchant_id", kind);
        body.put("overseas_mode", overseasMode);
        body.put("overseas_customs", overseasCustoms);
        body.put("overseas_provider", promotion);
        body.put("exporter", sequences);
        body.put("export_id", sequences);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    private Map<String, String> buildCouponParams(int isfn, String merchant_id) {
        Map params = buildDefaultParams();

        Map<String, Object> body = emptyBodyObject();
        // cart_type is fixed at 0 here, and isfn is sent as is_overseas.
        body.put("cart_type", 0);
        body.put("is_overseas", isfn);
        body.put("merchant_id", merchant_id);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    private Map<String, String> buildFreeShipParams(int cart_type, String price, String item_id, String price_span_id, String freight_class) {
        Map params = buildDefaultParams();

        Map<String, Object> body = emptyBodyObject();
        // Reads uid from the current account, so an account must be present when this runs.
        body.put("mem_guid", FNApplication.getInstance().getAccount().uid);
        body.put("item_id", item_id);
        // Appending "" turns the int into a string, so 2 becomes "2", sent under pageIndex;
        // freight_class is sent under freight_number.
        body.put("pageIndex", cart_type + "");
        body.put("price", price);
        body.put("price_span_id", price_span_id);
        body.put("freight_number", freight_class);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().toJson(params));
    }

    /**
     * Number of items requested per product list page.
     */
    private static final int PAGE_SIZE = 20;// 分页大小
}

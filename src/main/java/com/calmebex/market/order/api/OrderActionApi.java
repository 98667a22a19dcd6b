/*
 * Builds signed parameter maps for order-related calls and, for five of them, wraps the map in a
 * request object. Every build method follows one pattern. It takes the inherited default params
 * and fills a body map. It nests that body under "body", encodes the whole map with BooleanParser
 * and passes the encoded result to the inherited buildSignedParams. Each fetch method hands that
 * signed map and the callback to its request class and returns that object's newRequest(). All
 * callers share the single instance from getInstance.
 */
package com.calmebex.market.order.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.api.request.ConfirmReceiveRequest;
import com.calmebex.market.order.api.request.InvisibleOrderRequest;
import com.calmebex.market.order.api.request.OrderDetailRequest;
import com.calmebex.market.order.api.request.ReturnDetailRequest;
import com.calmebex.market.order.api.request.ShipDetailRequest;

import java.util.Map;

/**
 * 商城 中心订单,售后, 发票,等相关信息
 */
public final class OrderActionApi extends RequestParamBuilder {

    /**
     * Returns the field of InstanceHolder; the JVM initializes that holder class once, on the
     * first call, so the instance is created lazily without any locking here.
     */
    public static OrderActionApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private so that the holder's field stays the only instance.
     */
    private OrderActionApi() {
    }

    /**
     * 售后详情
     * 注意此处的orderId 是 ogSeq是大订单号 跟普通订单订单号是不一样的呀~
     *
     * @param orderId  订单编号(ogseq)
     * @param cpSeq    售后编号
     * @param mehodpay 支付类型
     */
    public Request fetchReturnDetail(String orderId, String cpSeq, String mehodpay, ApiCallback callback) {
        // The params are built and signed before the request object exists, so ReturnDetailRequest
        // only carries a finished map.
        return new ReturnDetailRequest(buildReturnParams(orderId, cpSeq, mehodpay), callback).newRequest();
    }

    public Map<String, String> buildReturnParams(String orderId, String cpSeq, String mehodpay) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("token", getToken());
        body.put("channel", getChannel());
        body.put("orderId", orderId);
        // Key names differ from parameter names here: mehodpay is sent as pick_seq and cpSeq as
        // returnId.
        body.put("pick_seq", mehodpay);
        body.put("returnId", cpSeq);
        map.put("body", body);
        // Encoding happens before signing, so buildSignedParams receives the default params and
        // the nested body together as one encoded map, not the bare body.
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }
    /**
     * 订单详情
     * 注意此处的orderId 是 ogSeq是大订单号 跟普通订单订单号是不一样的呀~
     *
     * @param orderId 订单编号(ogseq)
     */
    public Request fetchOrderDetail(String orderId, ApiCallback callback) {
        return new OrderDetailRequest(buildOrderDetailParams(orderId), callback).newRequest();
    }

    public Map<String, String> buildOrderDetailParams(String orderId) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("token", getToken());
        body.put("channel", getChannel());
        // The same body as buildReturnParams without pick_seq and returnId: token, channel and
        // orderId.
        body.put("orderId", orderId);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    /**
     * 物流详情
     * 注意此处的orderId 是 ogSeq是大订单号 跟普通订单订单号是不一样的呀~
     *
     * @param ogSeq     订单编号(ogseq)
     * @param cpSeq     售后编号
     * @param invoiceId 发票ID
     * @param waybillNo 运单号
     */
    public Request fetchShipDetail(String ogSeq, String cpSeq, int invoiceId, String waybillNo, ApiCallback callback) {
        return new ShipDetailRequest(buildShipDetailParams(ogSeq, cpSeq, invoiceId, waybillNo), callback).newRequest();
    }

    public Map<String, String> buildShipDetailParams(String ogSeq, String cpSeq, int invoiceId, String waybillNo) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // Unlike the builders above, this one adds no token or channel; cpSeq is sent as
        // subOrdersId.
        body.put("orderId", ogSeq);
        body.put("subOrdersId", cpSeq);
        // invoiceId stays an int inside the body, which the raw Map accepts without conversion to
        // String.
        body.put("dsNo", invoiceId);
        body.put("waybillNumber", waybillNo);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    /**
     * 去确认收货
     * 注意此处的orderId 是 ogSeq是大订单号 跟普通订单订单号是不一样的呀~
     *
     * @param payMethod   支付方式
     * @param orderId     二次提货单的orderIo
     * @param ticketNo    二次提货单的提货凭证
     * @param packageInfo 正常的订单和订单商品列表
     */
    public Request fetchConfirmReceive(int payMethod, String orderId, String ticketNo, String packageInfo, ApiCallback callback) {
        return new ConfirmReceiveRequest(buildConfirmReceiveParams(payMethod, orderId, ticketNo, packageInfo), callback).newRequest();
    }

    public Map<String, String> buildConfirmReceiveParams(int payMethod, String orderId, String ticketNo, String packageInfo) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("token", getToken());
        body.put("channel", getChannel());
        // payMethod 4 selects type 2 and sends ticketNo as package_info, leaving orderId and
        // packageInfo unused. Any other value selects type 1 and sends orderId plus packageInfo.
        // For example, payMethod 4 with ticketNo "T9" gives token, channel, type=2,
        // package_info="T9". payMethod 1 with orderId "A1" gives token, channel, type=1,
        // orderId="A1" and package_info set to packageInfo.
        if (payMethod == 4) {
            body.put("type", 2);
            body.put("package_info", ticketNo);
        } else {
            body.put("type", 1);
            body.put("orderId", orderId);
            body.put("package_info", packageInfo);
        }
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    /**
     * 隐藏订单
     * 注意此处的orderId 是 ogSeq是大订单号 跟普通订单订单号是不一样的呀~
     *
     * @param ogSeqId 大订单号
     */
    public Request fetchInvisibleOrder(String ogSeqId, ApiCallback callback) {
        return new InvisibleOrderRequest(buildInvisibleOrderParams(ogSeqId), callback).newRequest();
    }

    public Map<String, String> buildInvisibleOrderParams(String ogSeqId) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // The order id goes under ogSeq, the only key this method adds.
        body.put("ogSeq", ogSeqId);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    /**
     * 发票获取出处
     */
    public Map<String, String> buildInvoiceParams(String invoice_shop, String ogSeqORcpSeq) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // A null invoice_shop adds no keys at all, so the signed body is exactly what
        // emptyBodyObject returned; checking null first also keeps equals from throwing.
        if (invoice_shop != null) {
            body.put("invoice_shop", invoice_shop);
            // Only the exact string "3" sends the id as og_seq. Every other non-null value, such
            // as "1" or " 3", sends it as cp_seq.
            if (!invoice_shop.equals("3")) {
                body.put("cp_seq", ogSeqORcpSeq);
            } else {
                body.put("og_seq", ogSeqORcpSeq);
            }
        }
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }
    
    /**
     * 获取订单详情
     */
    public Map<String, String> buildOrderIdParams(String orderId) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // Only orderId is added, whereas buildOrderDetailParams also adds token and channel.
        body.put("orderId", orderId);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }
    
    /**
     * 查询历史记录
     */
    public Map<String, String> buildSearchParams(String str, int type) {
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        // The search text goes under chars, and type is kept as an int.
        body.put("chars", str);
        body.put("type", type);
        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }

    /**
     * Holder idiom: this nested class is loaded only when getInstance first reads INSTANCE.
     */
    private static class InstanceHolder {
        private static final OrderActionApi INSTANCE = new OrderActionApi();
    }

}

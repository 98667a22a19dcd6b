package com.calmebex.market.order.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.base.RequestParamBuilder;

import java.util.Map;

/**
 * 发票 相关 api
 */
public class OrderInvoiceApi extends RequestParamBuilder {

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * thread-safe without locking.
     */
    public static OrderInvoiceApi getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private OrderInvoiceApi() {
    }

    private static class InstanceHolder {
        private static final OrderInvoiceApi INSTANCE = new OrderInvoiceApi();
    }
    
    /**
     * 修改发票信息
     *
     * @param orderId        用户下单时返回的orderid
     * @param cname          收货人名字
     * @param zipCode        邮政编码
     * @param province       省份,查看出处
     * @param city           城市,查看出处
     * @param area           区域,查看出处
     * @param address        收货地址
     * @param invoiceType    发票类型（1 普通发票 2 增值税发票）
     * @param invoicePerson  发票抬头
     * @param invoiceShop    发票开票方
     * @param invoiceContent 发票内容
     */
    public Map<String, String> updateInvoiceInfo(String orderId, String cname, String zipCode,
                                                 String province, String city, String area,
                                                 String address, String invoiceType, String invoicePerson,
                                                 String invoiceShop, String invoiceContent) {
        // Wire keys differ from parameter names: cname goes as "name", invoicePerson as
        // "invoiceTitle", invoiceShop as "invkind". The body must be complete before it is put
        // under "body" and encoded, since only the encoded map is passed on to be signed.
        Map map = buildDefaultParams();
        Map body = emptyBodyObject();
        body.put("orderId", orderId);
        body.put("name", cname);
        body.put("zip", zipCode);
        body.put("province", province);
        body.put("city", city);
        body.put("area", area);
        body.put("addr", address);
        body.put("invoiceType", invoiceType);
        body.put("invoiceTitle", invoicePerson);
        body.put("invkind", invoiceShop);
        body.put("invoiceContent", invoiceContent);

        map.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().encode(map));
    }
}

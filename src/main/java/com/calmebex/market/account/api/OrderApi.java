/*
 * Builds and sends order calls: a single-item cart add, a contract-plan cart add, checkout, the
 * payment-settings lookup and recharge info. Each request method calls its matching build method
 * and passes the string map and callback to a request class, returning newRequest(). Build methods
 * start from buildDefaultParams and fill an empty body, which they put under "body". They
 * serialize that map with BooleanParser and return buildSignedParams of the string. Area and city
 * codes are read from FNApplication's current account at build time, so getAccount() must return
 * an account before those builders run.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.request.RechargeableInfoRequest;
import com.calmebex.market.account.request.VirtualAddShopCartRequest;
import com.calmebex.market.account.request.VirtualGetOrderRequest;
import com.calmebex.market.account.request.VirtualGetPayListRequest;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.type.PayCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderApi extends RequestParamBuilder {
    public interface StateCode {
        int STATE_1 = 1, STATE_2 = 2;
    }

    private static class SingletonHolder {
        private static final OrderApi INSTANCE = new OrderApi();
    }

    public static OrderApi getInstance() {
        return OrderApi.SingletonHolder.INSTANCE;
    }

    private OrderApi() {
    }

    /**
     * requestOrder and requestContractOrder both go through VirtualAddShopCartRequest; they differ
     * only in the body they build.
     */
    public Request requestOrder(String cellphone, String sm_seq, String sm_price_snapshot, ApiCallback callback) {
        Map<String, String> body = buildOrderBody(cellphone, sm_seq, sm_price_snapshot);
        return new VirtualAddShopCartRequest(body, callback).newRequest();
    }

    /**
     * Builds a one-entry product_list with kind and type 1, qty as the string "1", empty
     * parent_seq and campaign_seq, and the caller's price snapshot and phone number; is_seperate
     * is 6 here against 4 in buildContractOrderBody.
     */
    public Map<String, String> buildOrderBody(String cellphone, String sm_seq, String sm_price_snapshot) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("isGet", 1);
        body.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        body.put("action", 1);
        body.put("is_seperate", 6);
        List<Object> product_list = new ArrayList<>();
        Map<String, Object> product = new HashMap<>();
        product.put("kind", 1);
        product.put("type", 1);
        product.put("sm_seq", sm_seq);
        product.put("parent_seq", "");
        product.put("qty", "1");
        product.put("campaign_seq", "");
        product.put("sm_price_snapshot", sm_price_snapshot);
        product.put("cellphone", cellphone);//手机号码
        product_list.add(product);
        body.put("product_list", product_list);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }


    public Request requestContractOrder(int type, ChildComb mainComb, ChildComb subComb, String contract_id, String contract_set_id, String contract_phone_no, String contract_phone_owner, String contract_phone_owner_no, int qty, ApiCallback callback) {
        Map<String, String> body = buildContractOrderBody(type,mainComb, subComb, contract_id, contract_set_id, contract_phone_no, contract_phone_owner, contract_phone_owner_no, qty);
        return new VirtualAddShopCartRequest(body, callback).newRequest();
    }

    /**
     * Builds a two-entry product_list with the main comb at index 0 and the sub comb at index 1.
     * Both entries get the same type and qty, and qty is an int here but the string "1" in
     * buildOrderBody. The contract fields go on the main entry only. mainComb and subComb are
     * dereferenced directly, so neither may be null.
     */
    public Map<String, String> buildContractOrderBody(int type, ChildComb mainComb, ChildComb subComb, String contract_id, String contract_set_id, String contract_phone_no, String contract_phone_owner, String contract_phone_owner_no, int qty) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("isGet", 1);
        body.put("areaCode", FNApplication.getInstance().getAccount().areaCode);
        body.put("action", 1);
        body.put("is_seperate", 4);
        List<Object> product_list = new ArrayList<>();
        Map<String, Object> product = new HashMap<>();
        product.put("kind", mainComb.getKind());
        product.put("type", type);
        product.put("sm_seq", mainComb.getSm_seq());
        product.put("parent_seq", "");
        product.put("qty", qty);
        product.put("campaign_seq", "");
        product.put("sm_price_snapshot", mainComb.getSm_price());
        product.put("contract_id", contract_id);
        product.put("contract_set_id", contract_set_id);
        product.put("contract_phone_no", contract_phone_no);
        product.put("contract_phone_owner", contract_phone_owner);
        product.put("contract_phone_owner_no", contract_phone_owner_no);
        product_list.add(product);

        // sub item, linked to the main item through parent_seq
        Map<String, Object> subProduct = new HashMap<>();
        subProduct.put("kind", subComb.getKind());
        subProduct.put("type", type);
        // The sub entry's sm_seq comes from getItno(), not getSm_seq(), while the main entry uses
        // getSm_seq(); main sm_seq "A" gives the sub entry parent_seq "A".
        subProduct.put("sm_seq", subComb.getItno());
        subProduct.put("parent_seq", mainComb.getSm_seq());
        subProduct.put("qty", qty);
        subProduct.put("campaign_seq", "");
        subProduct.put("sm_price_snapshot", subComb.getSm_price());
        product_list.add(subProduct);
        body.put("product_list", product_list);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }


    public Request requestCheckout(String cellphone, ApiCallback callback) {
        Map<String, String> body = buildCheckoutBody(cellphone);
        return new VirtualGetOrderRequest(body, callback).newRequest();
    }

    /**
     * The checkout body holds the cellphone, the account city code and the app version. It also
     * carries an empty package list and a new Consignee with only the account area code set. The
     * device id goes in as cookie_id, along with is_seperate 6 and the union-pay pay code.
     */
    public Map<String, String> buildCheckoutBody(String cellphone) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("cellphone", cellphone);
        body.put("action", 1);
        body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
        body.put("app_version", getAppVersion());
        List<Object> pkg = new ArrayList<>();
        body.put("package", pkg);
        Consignee consignee = new Consignee();
        consignee.setAreaCode(FNApplication.getInstance().getAccount().areaCode);
        body.put("consignee", consignee);
        body.put("cookie_id", getDeviceId());
        body.put("is_seperate", 6);
        body.put("pay_code", PayCode.PAY_UNIONPAY.getValue());
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Request requestPaymentSettings(ApiCallback callback) {
        Map<String, String> body = buildEmptyBody();
        return new VirtualGetPayListRequest(body, callback).newRequest();
    }

    /**
     * Has the same shape as PagedListApi.buildEmptyBody, default params with an empty body, and is
     * used here for the payment-settings list.
     */
    public Map<String, String> buildEmptyBody() {
        Map<String, Object> params = buildDefaultParams();
        params.put("body", emptyBodyObject());
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }

    public Request requestRechargeInfo(String mobile, int type, ApiCallback callback) {
        Map<String, String> body = buildRechargeInfoBody(mobile, type);
        return new RechargeableInfoRequest(body, callback).newRequest();
    }

    /**
     * mobile and type go into body as given, with type kept as an int.
     */
    public Map<String, String> buildRechargeInfoBody(String mobile, int type) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        body.put("mobile", mobile);
        body.put("type", type);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }
}

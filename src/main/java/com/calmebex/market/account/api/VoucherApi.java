/*
 * Sends a CouponMutexRequest for a list of vouchers. The vouchers are reduced to voucher_id and
 * type pairs and combined with fixed flags and the caller's agent-bundle flag. The body then goes
 * into the default params, is serialized with BooleanParser and passed through buildSignedParams.
 */
package com.calmebex.market.account.api;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.account.request.CouponMutexRequest;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.order.bean.Amount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherApi extends RequestParamBuilder {
    private static class SingletonHolder {
        private static final VoucherApi INSTANCE = new VoucherApi();
    }

    public static VoucherApi getInstance() {
        return VoucherApi.SingletonHolder.INSTANCE;
    }

    private VoucherApi() {
    }

    public Request requestVouchers(ArrayList<Amount.VoucherDiscount> voucherLists, boolean has_agent_bundle, ApiCallback callback) {
        Map<String, String> body = buildVoucherBody(voucherLists, has_agent_bundle);
        return new CouponMutexRequest(body, callback).newRequest();
    }

    private Map<String, String> buildVoucherBody(ArrayList<Amount.VoucherDiscount> voucherLists, boolean has_agent_bundle) {
        Map<String, Object> params = buildDefaultParams();
        Map<String, Object> body = emptyBodyObject();
        List<Object> vouchers = new ArrayList<>();
        // The size check only skips the loop: an empty input still sends "vouchers" as an empty
        // list, while a null list throws on size().
        if (voucherLists.size() > 0) {
            for (Amount.VoucherDiscount vmap : voucherLists) {
                // Each voucher becomes a new map holding just voucher_id and type, so other
                // VoucherDiscount fields are not sent.
                Map<String, Object> map = new HashMap<>();
                map.put("voucher_id", vmap.getVoucher_id());
                map.put("type", vmap.getType());
                vouchers.add(map);
            }
        }
        body.put("vouchers", vouchers);
        // pointType 2, is_seperate 0 and is_overseas 0 are fixed for every call; only the voucher
        // list and has_agent_bundle come from the caller.
        body.put("pointType", 2);
        body.put("is_seperate", 0);
        body.put("is_overseas", 0);
        body.put("has_agent_bundle", has_agent_bundle);
        params.put("body", body);
        return buildSignedParams(BooleanParser.getInstance().serialize(params));
    }
}

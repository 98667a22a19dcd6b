/*
 * Each call starts a fresh body from emptyBodyObject and adds its own keys. It then builds a
 * SeckillRequest from the URL in the current config, the body, a new response object of the
 * matching type and the callback. Finally it returns what newRequest gives back. The nested
 * response classes only fix which data type each call's answer is parsed into.
 */
package com.calmebex.market.common.secKill.api;

import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.RequestParamBuilder;
import com.calmebex.market.common.bean.NetConfig;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.common.secKill.bean.SeckillBrand;
import com.calmebex.market.common.secKill.bean.SeckillHeader;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.common.secKill.bean.SeckillMyReminder;
import com.calmebex.market.common.secKill.bean.SeckillReminder;
import com.calmebex.market.common.secKill.request.SeckillRequest;

import java.util.Map;

/**
 * The seckill calls: header with the time tabs, one tab's page, a brand's page, setting and
 * cancelling a reminder, the user's reminders and the goods offered beside them.
 */
public class SeckillApi extends RequestParamBuilder {

    public static class HeaderResponse extends ApiResponse<SeckillHeader> {
    }

    public static class ListResponse extends ApiResponse<SeckillList> {
    }

    public static class BrandResponse extends ApiResponse<SeckillBrand> {
    }

    public static class ReminderResponse extends ApiResponse<SeckillReminder> {
    }

    public static class MyReminderResponse extends ApiResponse<SeckillMyReminder> {
    }

    /**
     * The holder class is loaded on the first getInstance, so the instance is made lazily and only
     * once, without locking.
     */
    private static class SingletonHolder {
        private static final SeckillApi INSTANCE = new SeckillApi();
    }

    public static SeckillApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SeckillApi() {
    }

    /**
     * Read on every call, so a change of environment config applies to the next request.
     */
    private static NetConfig.WirelessAPI api() {
        return EnvConfig.getNetConfig().wirelessAPI;
    }

    public Request requestHeader(ApiCallback callback) {
        return new SeckillRequest(api().seckillIndexHeader, emptyBodyObject(), new HeaderResponse(), callback).newRequest();
    }

    /**
     * act_no picks the time tab, as SeckillTab.getAct_no gives it; pageIndex and sm_seq go in as
     * passed.
     */
    public Request requestSeckillList(String actNo, int pageIndex, String smSeq, ApiCallback callback) {
        Map<String, Object> body = emptyBodyObject();
        body.put("act_no", actNo);
        body.put("pageIndex", pageIndex);
        body.put("sm_seq", smSeq);
        return new SeckillRequest(api().seckillIndexBody, body, new ListResponse(), callback).newRequest();
    }

    public Request requestBrand(String actId, int pageIndex, ApiCallback callback) {
        Map<String, Object> body = emptyBodyObject();
        body.put("act_id", actId);
        body.put("pageIndex", pageIndex);
        return new SeckillRequest(api().seckillBand, body, new BrandResponse(), callback).newRequest();
    }

    /**
     * operation: what the reminder button asks (set or cancel), as the callers pass it.
     */
    public Request requestReminder(int operation, int type, String actSeq, String smSeq, ApiCallback callback) {
        Map<String, Object> body = emptyBodyObject();
        body.put("operation", operation);
        body.put("type", type);
        body.put("act_seq", actSeq);
        body.put("sm_seq", smSeq);
        return new SeckillRequest(api().seckillReminder, body, new ReminderResponse(), callback).newRequest();
    }

    /**
     * Sends only the base body; the answer is parsed as SeckillMyReminder.
     */
    public Request requestMyReminder(ApiCallback callback) {
        return new SeckillRequest(api().seckillMyreminder, emptyBodyObject(), new MyReminderResponse(), callback).newRequest();
    }

    /**
     * Uses the seckillGuess URL and parses the answer as a SeckillList, the same shape as a tab's
     * page.
     */
    public Request requestReminderList(int pageIndex, ApiCallback callback) {
        Map<String, Object> body = emptyBodyObject();
        body.put("pageIndex", pageIndex);
        return new SeckillRequest(api().seckillGuess, body, new ListResponse(), callback).newRequest();
    }
}

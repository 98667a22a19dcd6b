/*
 * Exposes methods to JavaScript running in a web view and turns most page requests into Handler
 * messages, so the UI work happens on the handler's thread rather than on the thread that delivers
 * JavaScript calls. The two callHandler overloads let the page call public methods of this class
 * by name through reflection, and they log a tracking event for each call. Those calls run only
 * while AppWebActivity.isRunning, unless checking is turned off with setCheck(false). switchCity
 * updates the current city and account directly, and the sec-kill alarm methods save, schedule,
 * query or cancel alarms in SecKillAlarmStore.
 */
package com.calmebex.market.html5.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.Logger;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.bean.City;
import com.calmebex.market.common.bean.newbean.SearchBarH5;
import com.calmebex.market.bean.SecKillAlarm;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.bean.BackButton;
import com.calmebex.market.storage.SecKillAlarmStore;
import com.calmebex.market.storage.bean.TBSecKillAlarm;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.SecKillAlarms;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNJSBridge {
    /**
     * Maps a few params values to tracking event IDs. callHandler uses params as the key, so any
     * other value gives a null event ID.
     */
    private static final Map<String, String> CONST_MAP = new HashMap();
    private static String TAG = "FNJSBridge";
    private Context mContext;
    /**
     * Receiver for every UI request. When it is null, sendMessage2UI drops the message and returns
     * false.
     */
    private Handler mHandler;
    /**
     * When true, reflective calls run only while AppWebActivity.isRunning and otherwise return
     * "STOP". setCheck(false) lets them run regardless.
     */
    private boolean mIsCheck = true;

    public FNJSBridge(Handler handler) {
        this.mHandler = handler;
    }
    static {
        CONST_MAP.put("240", "mtab01");
        CONST_MAP.put("241", "mtab02");
        CONST_MAP.put("242", "mtab03");
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setCheck(boolean check) {
        this.mIsCheck = check;
    }

    @JavascriptInterface
    public String callHandler(String methodName, String params, String callback) {
        // showSearchBar needs the callback name passed in, so it goes through the two-argument
        // reflective path and its callback is not queued here.
        if ("showSearchBar".equals(methodName)) {
            return callHandlerForCallback(methodName, params, callback);
        }
        String retValue = callHandler(methodName, params);
        // The page's callback is queued with code 5 after every other call, even when the call
        // failed or returned "STOP".
        sendMessage2UI(5, "javascript: " + callback + "();");
        return retValue;
    }

    private String callHandlerForCallback(String method, String params, String callback) {
        String retValue;
        if (AppWebActivity.isRunning || !this.mIsCheck) {
            if (StringFormatUtils.isEmpty(method)) {
                return "Error methodName";
            }
            Class<? extends FNJSBridge> clazz = getClass();
            retValue = "";
            try {
                // Matches a public method taking (String, String). If no such method exists,
                // getMethod throws, and the catch returns the exception message instead.
                Method function = clazz.getMethod(method, new Class[]{params.getClass(), callback.getClass()});
                if (function == null) {
                    return retValue;
                }
                Object retObject = function.invoke(this, new Object[]{params, callback});
                if (retObject != null) {
                    retValue = retObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                retValue = e.getMessage();
            }
            // Tracking runs whether or not the call succeeded. For example, params "241" gives
            // event ID "mtab02".
            Track t = new Track(2);
            t.setEventID(CONST_MAP.get(params));
            TrackUtils.onTrack(t);
        } else {
            retValue = "STOP";
        }
        return retValue;
    }

    @JavascriptInterface
    public String callHandler(String methodName, String params) {
        String retValue;
        if (AppWebActivity.isRunning || !this.mIsCheck) {
            if (StringFormatUtils.isEmpty(methodName)) {
                return "Error methodName";
            }
            Class<? extends FNJSBridge> clazz = getClass();
            retValue = "";
            try {
                // Matches any public method with a single String parameter. This includes
                // getAlarmedSmSeqs, which has no @JavascriptInterface annotation and can be
                // reached from the page only through this dispatch.
                Method function = clazz.getMethod(methodName, new Class[]{params.getClass()});
                if (function == null) {
                    return retValue;
                }
                // A null result becomes "", and anything else becomes its toString, so boolean
                // methods return "true" or "false".
                Object retObject = function.invoke(this, new Object[]{params});
                if (retObject != null) {
                    retValue = retObject.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
                retValue = e.getMessage();
            }
            Track t = new Track(2);
            t.setEventID(CONST_MAP.get(params));
            TrackUtils.onTrack(t);
        } else {
            retValue = "STOP";
        }
        return retValue;
    }

    /**
     * Wraps type and info in a Message posted to mHandler, so requests reach the UI in the order
     * they were sent. Returns false only when there is no handler.
     */
    private boolean sendMessage2UI(int type, Object info) {
        if (this.mHandler == null) {
            return false;
        }
        Message msg = new Message();
        msg.what = type;
        msg.obj = info;
        this.mHandler.sendMessage(msg);
        return true;
    }

    @JavascriptInterface
    public String registerHandler(String handleName, String handleFunction) {
        // Answers the page at once by calling the named function with 'Yes Sir!' through message
        // code 5.
        sendMessage2UI(5, "javascript: " + handleName + "('Yes Sir!');");
        return "";
    }

    @JavascriptInterface
    public boolean toastMessage(String message) {
        return sendMessage2UI(4, message);
    }

    @JavascriptInterface
    public boolean setTitle(String data) {
        return sendMessage2UI(1, data);
    }

    @JavascriptInterface
    public boolean setNavigationBtn(String data) {
        // Empty strings are sent as null so the handler sees a single value for missing data.
        // shareDirectly, webimSendImg and setWechatShare do the same.
        return sendMessage2UI(3, TextUtils.isEmpty(data) ? null : data);
    }

    @JavascriptInterface
    public boolean shareDirectly(String s) {
        return sendMessage2UI(17, TextUtils.isEmpty(s) ? null : s);
    }

    @JavascriptInterface
    public boolean webimSendImg(String data) {
        return sendMessage2UI(18, TextUtils.isEmpty(data) ? null : data);
    }

    @JavascriptInterface
    public boolean setWechatShare(String data) {
        return sendMessage2UI(20, TextUtils.isEmpty(data) ? null : data);
    }

    @JavascriptInterface
    public boolean setActionButtom(String data) {
        return sendMessage2UI(2, data);
    }

    @JavascriptInterface
    public void startLoading(String data) {
        sendMessage2UI(7, Boolean.valueOf(true));
    }

    @JavascriptInterface
    public boolean stopLoading(String data) {
        return sendMessage2UI(9, Boolean.valueOf(false));
    }

    /**
     * Parses a City from JSON, updates CityManager's code, name and derived area code, then the
     * account's city, and returns a serialized BridgeResponse. Its result.errorCode is 0 on
     * success or -1 on any failure. If the account update throws, code 6 has already been sent but
     * code 8 never is.
     */
    @JavascriptInterface
    public String switchCity(String data) {
        BridgeResponse response = new BridgeResponse();
        Result result = new Result();
        try {
            City city = BooleanParser.getInstance().fromJson(data, City.class);
            CityManager.getInstance().setCityCode(city.getCode());
            CityManager.getInstance().setCityName(city.getName());
            CityManager.getInstance().setAreaCode(Utils.getAreaCode(city.getCode()));
            sendMessage2UI(6, null);
            FNApplication.getInstance().getAccount().updateCity(city.getCode(), city.getName());
            result.errorCode = BridgeResponse.ERROR_OK;
            sendMessage2UI(8, null);
        } catch (Exception e) {
            result.errorCode = BridgeResponse.ERROR_UNKNOWN;
            e.printStackTrace();
        } finally {
            // The result is attached in both outcomes, so the response always carries an
            // errorCode.
            response.result = result;
        }
        return BooleanParser.getInstance().toJson(response);
    }

    /**
     * Returns the stored alarms for the activity sequence in data as JSON, or "" if the query or
     * serialization throws.
     */
    public String getAlarmedSmSeqs(String data) {
        Logger.getInstance().e("test ====> getAlarmedSmSeqs jsonStr = " + data);
        String smSeqs = "";
        try {
            List<TBSecKillAlarm> tbSecKillAlarm = SecKillAlarmStore.getInstance().queryByActSeq(data);
            smSeqs = BooleanParser.getInstance().toJson(tbSecKillAlarm);
            Logger.getInstance().e("test ====> getAlarmedSmSeqs result = " + smSeqs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return smSeqs;
    }

    /**
     * Copies the page's alarm fields into a storage row, adds the account's current city name and
     * code, saves the row, schedules the alarm by act_seq, then records an "mremind" tracking
     * event. Returns false on empty input, unparsable JSON or any exception.
     */
    @JavascriptInterface
    public boolean setSecKillAlarm(String data) {
        Logger.getInstance().e("test ====> setSecKillAlarm jsonStr = " + data);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        boolean result = false;
        try {
            SecKillAlarm secKillAlarm = BooleanParser.getInstance().fromJson(data, SecKillAlarm.class);
            if (secKillAlarm == null) {
                return false;
            }
            TBSecKillAlarm tbSecKillAlarm = new TBSecKillAlarm();
            tbSecKillAlarm.setAlarm_millis(secKillAlarm.getAlarm_millis());
            tbSecKillAlarm.setSm_seq(secKillAlarm.getSm_seq());
            tbSecKillAlarm.setSm_price(secKillAlarm.getSm_price());
            tbSecKillAlarm.setSm_name(secKillAlarm.getSm_name());
            tbSecKillAlarm.setCityName(FNApplication.getInstance().getAccount().cityName);
            tbSecKillAlarm.setCityCode(FNApplication.getInstance().getAccount().cityCode);
            tbSecKillAlarm.setAct_name(secKillAlarm.getAct_name());
            tbSecKillAlarm.setAct_seq(secKillAlarm.getAct_seq());
            tbSecKillAlarm.setBegin_time(secKillAlarm.getBegin_time());
            SecKillAlarmStore.getInstance().save(tbSecKillAlarm);
            SecKillAlarms.scheduleSecKillAlarm(null, secKillAlarm.getAct_seq());
            Track t = new Track(2);
            ArrayMap<String, String> params = new ArrayMap<>();
            // Keys come from CONST_MAP by act_seq: act_seq "240" gives mtab01=mtab01 and
            // mtab01_merchandise=sm_seq. An unmapped act_seq gives a null key and a
            // "null_merchandise" key. Saving and scheduling happen first, so an exception from
            // here on returns false even though the alarm is already stored.
            params.put(CONST_MAP.get(secKillAlarm.getAct_seq()), CONST_MAP.get(secKillAlarm.getAct_seq()));
            params.put(CONST_MAP.get(secKillAlarm.getAct_seq()) + "_merchandise", secKillAlarm.getSm_seq());
            t.setEventID("mremind");
            t.setParam(params);
            TrackUtils.onTrack(t);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Cancels by sm_seq. Finding no stored alarm counts as success; otherwise the first matching
     * row's scheduled alarm is cancelled and every row with that sm_seq is deleted.
     */
    @JavascriptInterface
    public boolean cancelSecKillAlarm(String data) {
        Logger.getInstance().e("test ====> cancelSecKillAlarm jsonStr = " + data);
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        boolean result = false;
        try {
            SecKillAlarm secKillAlarm = BooleanParser.getInstance().fromJson(data, SecKillAlarm.class);
            if (secKillAlarm == null) {
                return false;
            }
            List<TBSecKillAlarm> tbSecKillAlarms = SecKillAlarmStore.getInstance().queryBySmSeq(secKillAlarm.getSm_seq());
            if (tbSecKillAlarms == null || tbSecKillAlarms.size() == 0) {
                return true;
            }
            SecKillAlarms.cancelSecKillAlarm(null, tbSecKillAlarms.get(0));
            SecKillAlarmStore.getInstance().deleteBySmSeq(secKillAlarm.getSm_seq());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @JavascriptInterface
    public void showSearchBar(String data, String callback) {
        String value = "";
        if (!Utils.isEmpty(data)) {
            SearchBarH5 searchBar = BooleanParser.getInstance().fromJson(data, SearchBarH5.class);
            // Shows the keyword when one is given, otherwise the placeholder: keyword "" with
            // placeholder "milk" sends "milk", and empty data sends "". The text goes out with
            // code 13 before the callback name with code 10, and the handler receives them in that
            // order.
            value = Utils.isEmpty(searchBar.keyword) ^ true ? searchBar.keyword : searchBar.placeholder;
        }
        sendMessage2UI(13, value);
        sendMessage2UI(10, callback);
    }

    @JavascriptInterface
    public void hideSearchBar(String data) {
        sendMessage2UI(11, null);
    }

    @JavascriptInterface
    public void onLoginSuccess(String data) {
        sendMessage2UI(1001, data);
    }

    @JavascriptInterface
    public void onLoginFail(String data) {
        sendMessage2UI(1002, data);
    }

    @JavascriptInterface
    public void setBackBtn(String data) {
        // Parses the page's back button description into a BackButton and sends it to the handler
        // with code 21.
        sendMessage2UI(21, BooleanParser.getInstance().fromJson(data, BackButton.class));
    }

    @JavascriptInterface
    public void setImageTitle(String url) {
        // Empty or null URLs are dropped without sending a message.
        if (!Utils.isEmpty(url)) {
            sendMessage2UI(22, url);
        }
    }

    /**
     * errorCode defaults to 0, the same value as ERROR_OK, so a Result counts as success until it
     * is set otherwise.
     */
    private class Result {
        public int errorCode = 0;

        private Result() {
        }
    }

    /**
     * The shape switchCity serializes as its reply, with the outcome nested under result.
     */
    private class BridgeResponse {
        public static final int ERROR_OK = 0;
        public static final int ERROR_UNKNOWN = -1;
        public Result result;

        private BridgeResponse() {
        }
    }
}

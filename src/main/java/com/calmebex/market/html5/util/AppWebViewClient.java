/*
 * Intercepts navigation, load and error events from a WebView and turns them either into in-app
 * screen openings or into numbered messages on an optional Handler. shouldOverrideUrlLoading
 * parses each URL with Utils.parseUrlScheme. URLs whose Protocol is www2fn are dispatched by
 * FunctionName to WebInterface static helpers and reported as handled, tel: links are forwarded to
 * the Handler, and anything else falls back to WebViewClient. onPageStarted and onPageFinished
 * post the page title and the loading on/off messages. The tabIndex field is written during
 * OpenPage dispatch and read later by the ProgressCallback this class creates for page id 12.
 */
package com.calmebex.market.html5.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.bean.ActivityData;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.WebInterface.WebFunction;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AppWebViewClient extends WebViewClient {
    /**
     * Every WebInterface call starts from this activity, and ProgressCallback reads it to show its
     * dialog.
     */
    Activity activity;
    /**
     * When true, onPageFinished skips hideLoading; nothing in this class sets it, so it stays
     * false unless assigned from outside.
     */
    public boolean loadingShown;
    /**
     * Written by the OpenPage branch before the switch and read later by
     * ProgressCallback.onComplete, so it holds the value from the most recent OpenPage URL.
     */
    int tabIndex;
    /**
     * Optional receiver of all status messages; every send is guarded by a null check, so with the
     * single-argument constructor the client only performs navigation.
     */
    Handler messageHandler = null;

    /**
     * Without a Handler, errors, titles, loading state and tel: links produce no messages.
     */
    public AppWebViewClient(Activity activity) {
        super();
        this.activity = activity;
    }

    public AppWebViewClient(Activity context, Handler handler) {
        this.activity = context;
        this.messageHandler = handler;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Sends message 16 with no payload; the error code, description and failing URL are not
        // passed on.
        if (messageHandler != null) {
            messageHandler.obtainMessage(16, null).sendToTarget();
        }
    }

    /**
     * Returns true when the URL was consumed here (every www2fn URL and every tel: link);
     * otherwise defers to WebViewClient, or returns false when view is null.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        // Any of these return-order pages posts message 14 and then still goes through the normal
        // parsing below, so the URL is not stopped by this check.
        if (url.contains("my/return_order/whole_complete.html")
                || url.contains("my/return_order/ziying_complete.html")
                || url.contains("my/return_order/ziying_progress.html")
                || url.contains("my/return_order/mall_complete.html")
                || url.contains("my/return_order/mall_progress.html")) {

            if (messageHandler != null)
                messageHandler.obtainMessage(14, null).sendToTarget();

        }

        //得到参数
        HashMap<String, Object> map = Utils.parseUrlScheme(url);
        // A null map gets the same tel:/default treatment as a parsed URL whose protocol is not
        // www2fn.
        if (map != null) {
            String protocol = (String) map.get("Protocol");
            // The protocol check ignores case, as does every FunctionName match below against
            // WebFunction values.
            if (protocol != null && protocol.equalsIgnoreCase("www2fn")) {
                String functionname = (String) map.get("FunctionName");

                // Parameters may be absent; branches that read it either check it for null first
                // or require it in their condition.
                HashMap<String, String> params = (HashMap<String, String>) map.get("Parameters");
                if (functionname.equalsIgnoreCase(WebFunction.FUNC_SEARCH_WITH_CATEGORY.value)) { //搜索同类别商品
                    if (params != null) {
                        String siSeq = params.get("si_seq");
                        WebInterface.searchBySiSeq(activity, siSeq);
                    }

                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_GET_MERCHANDISE.value)) { //商品详情
                    if (params != null) {
                        // seckill carries optional JSON; when non-empty it is parsed into
                        // ActivityData, which openProductDetail forwards to the detail screen and
                        // uses for tracking.
                        String json = params.get("seckill");
                        ActivityData activityData = null;
                        if (!StringFormatUtils.isEmpty(json)) {
                            activityData = BooleanParser.getInstance()
                                    .fromJson(json, ActivityData.class);
                        }
                        WebInterface.openProductDetail(activity, params.get("sm_seq"),activityData,params.get("detailfrom"));
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_SEARCH_WITH_KEY.value)) {
                    if (params != null) {
                        String keyword = params.get("keywords");
                        WebInterface.searchByKeyword(activity, keyword);
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_OPEN_URL.value) && params != null) { //打开网页
                    String urllink = params.get("url");
                    // Only values beginning with http (so https too) are followed; anything else,
                    // including an empty url, is ignored while the URL still counts as handled.
                    if (urllink != null && !urllink.equals("") && urllink.startsWith("http")) {
                        // With a null view a new AppWebActivity is started; with a view the target
                        // replaces the current page in place.
                        if (view == null) {
                            WebInterface.openWebPage(activity, urllink);
                        } else {
                            view.loadUrl(urllink);
                        }
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_GO_HOME.value) && params != null) {//跳转首页刷新
                    // refresh must be an integer string; Integer.valueOf throws
                    // NumberFormatException on a missing or non-numeric value, and that exception
                    // propagates out of this method.
                    int flag = Integer.valueOf(params.get("refresh"));
                    WebInterface.goToMainTabRefresh(activity, flag);
                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_CAMP.value) && params != null) {//跳转大图专题
                    String campaign_seq = params.get("campSeq");
                    WebInterface.openMarketing(activity, campaign_seq);
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_GO_SCORE_LIST.value)) {
                    WebInterface.openScoreQuery(activity);
                } else if (functionname.equalsIgnoreCase(WebFunction.FUNC_SHAKE.value)) {//摇一摇
                    // GoShake here and Shake below are separate function names that both open the
                    // shake screen.
                    WebInterface.openShake(activity);
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_LOGIN.value) && params != null) {//重新登录
                    String url_webView = params.get("url");
                    // openWebPageWithLogin shows the url in AppWebActivity when logged in, or
                    // hands it to LoginActivity otherwise.
                    WebInterface.openWebPageWithLogin(activity, url_webView);

                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_SWITCH_SITEID_SITE_NAME.value)) {//切换城市

                    // The city picker is started for a result with request code 1001, so its
                    // result returns to this activity's onActivityResult.
                    WebInterface.openCitySelect(activity);

                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_CHOOSE_STANDARD.value)) {//选择规格
                    if (params != null) {
                        WebInterface.openSpecification(activity, params.get("sm_seq"));
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_GO_CART.value)) {//跳转购物车
                    WebInterface.goToCart(activity);

                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_GO_SHAKE.value)) {//跳转摇一摇
                    WebInterface.openShake(activity);
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_GET_ORDER.value)) {//跳转订单详情
                    if (params != null) {
                        WebInterface.openOrderDetail(activity, params.get("id"));
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_REMAINDER.value)) {//我的余额
                    if (params != null) {
                        WebInterface.openRemainderDetail(activity, params.get("btSeq"));
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_CHANGE_PAY_PASSWORD.value)) {//修改支付密碼
                    if (params != null) {
                        WebInterface.openChangePayPassword(activity);
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_OPEN_PAGE.value) && params != null) {//打开新的page
                    // Defaults to 0 when tabIndex is absent or empty; only pages 12, 19, 21 and 22
                    // make use of it.
                    tabIndex = 0;//tab 默认为0
                    if (!Utils.isEmpty(params.get("tabIndex"))) {
                        tabIndex = Integer.valueOf(params.get("tabIndex"));
                    }
                    /**
                     * 1：首页
                     * 2：分类
                     * 3：购物车
                     * 4：我
                     *
                     * 10：摇一摇
                     * 11：我的定单
                     * 12：余额
                     * 14：我的返利
                     * 15：我的收藏
                     *
                     * 18：我的优惠券-全网优惠券
                     * 19：我的优惠券-我的优惠券
                     *
                     * 20：领取优惠券页面
                     * 21：历史优惠券 page=2
                     * 22：历史优惠券 page=4  历史优惠券-已使用
                     * 25: 结算
                     * 26:绑定手机
                     * 27:待评价
                     */

                    int id = Integer.valueOf(params.get("id"));
                    // Page ids map to MainActivity flags out of order: id 1 opens flag 2 (the flag
                    // goToMainTabRefresh uses), 2 opens 4, 3 opens 1 (the flag goToCart uses) and
                    // 4 opens 3. Unknown ids fall to default and do nothing.
                    switch (id) {
                        case 1:
                            WebInterface.openMainTab(activity, 2);
                            break;
                        case 2:
                            WebInterface.openMainTab(activity, 4);
                            break;
                        case 3:
                            WebInterface.openMainTab(activity, 1);
                            break;
                        case 4:
                            WebInterface.openMainTab(activity, 3);
                            break;
                        case 10:
                            WebInterface.openShake(activity);
                            break;
                        // After the login check, an isGroup value of 1 opens the group order list,
                        // any other isGroup value opens nothing, and no isGroup opens the ordinary
                        // order list.
                        case 11:
                            if (Utils.checkLoginForResult(activity, 102)) {
                                if (params.get("isGroup") != null) {
                                    int group = Integer.parseInt(params.get("isGroup"));
                                    if (group == 1) {
                                        WebInterface.openGroupOrderList(activity, group);
                                    }
                                } else {
                                    WebInterface.openOrderList(activity);
                                }
                            }
                            break;
                        // Utils.checkUser is given a ProgressCallback bound to this client; the
                        // coupon screen (tab 0, page tabIndex) opens later from its onComplete,
                        // not here.
                        case 12:
                            if (Utils.checkLoginForResult(activity, 102)) {
                                Utils.checkUser(activity, new ProgressCallback(this));
                            }

                            break;
                        case 14:
                            if (Utils.checkLoginForResult(activity, 102)) {
                                WebInterface.openRebuy(activity);
                            }
                            break;
                        case 15:
                            if (Utils.checkLoginForResult(activity, 102)) {
                                WebInterface.openMyCollect(activity);
                            }

                            break;
                        // Coupon ids map to CouponActivity tab 1 pages: 18 to page 3, 19 to page
                        // 0, 20 to page 1, 21 to page 2 and 22 to page 4; 19, 21 and 22 also pass
                        // tabIndex as query_page.
                        case 18:
                            WebInterface.openCouponTabPage3(activity);
                            break;
                        case 19:
                            WebInterface.openCouponTabPage0(activity, tabIndex);
                            break;
                        case 20:
                            WebInterface.openCouponTabPage1(activity);
                            break;
                        case 21:
                            WebInterface.openCouponTabPage2(activity, tabIndex);
                            break;
                        case 22:
                            WebInterface.openCouponTabPage4(activity, tabIndex);
                            break;
                        // is_overseas and is_seperate are parsed with Integer.parseInt, and the
                        // three id strings pass through unchecked, possibly null.
                        case 25:
                            int isOverseas = Integer.parseInt(params.get("is_overseas"));
                            int isSeperate = Integer.parseInt(params.get("is_seperate"));
                            String groupId = params.get("group_id");
                            String actId = params.get("act_id");
                            String merchantId = params.get("merchant_id");
                            WebInterface.openSubmitOrder(activity, isOverseas, isSeperate, groupId, actId, merchantId);
                            break;
                        case 26:
                            WebInterface.openBindPhone(activity);
                            break;
                        case 27:
                            WebInterface.openMeComments(activity);
                            break;
                        default:
                            break;
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_APPLYITEM.value)) { //打开可用商品列表,商场码
                    if (params != null) {
                        String vtype = params.get("vtype");
                        // The list opens only when vtype is non-empty; vtype is parsed as an
                        // integer and va_seq is passed through as is.
                        if (!Utils.isEmpty(vtype)) {
                            WebInterface.openRelevantMerList(activity, params.get("va_seq"), Integer.parseInt(vtype));
                        }
                    }
                } else if (functionname.equalsIgnoreCase(WebFunction.FUN_APPLYSCITEM.value)) { //打开可用商品列表,折扣码
                    if (params != null) {
                        try {
                            // brandIds is comma-separated, so "3,7" becomes ["3", "7"]; when
                            // absent, brands stays null.
                            String brandstr = params.get("brandIds");
                            List brands = null;
                            if (brandstr != null)
                                brands = Arrays.asList(brandstr.split(","));
                            WebInterface.openApplicableMerList(activity, params.get("va_seq"), params.get("cates"), brands, params.get("doorsill"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An unrecognised function name sends the user to the main tab with refresh 0
                    // rather than loading the URL.
                    WebInterface.goToMainTabRefresh(activity, 0);
                }

            } else {
                // tel: links become message 15 carrying the full URL string and are never loaded
                // by the WebView, even when no Handler is set.
                if (url.startsWith("tel:")) {
                    Message msg = new Message();
                    msg.what = 15;
                    msg.obj = url;
                    if (messageHandler != null)
                        messageHandler.sendMessage(msg);
                    return true;
                } else {
                    // Other URLs defer to WebViewClient when a view exists, and report not-handled
                    // when view is null.
                    if (view != null)
                        return super.shouldOverrideUrlLoading(view, url);
                    return false;
                }
            }
        } else {
            if (url.startsWith("tel:")) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = url;
                if (messageHandler != null)
                    messageHandler.sendMessage(msg);
                return true;
            } else {
                if (view != null)
                    return super.shouldOverrideUrlLoading(view, url);
                return false;
            }
        }
        // Reached after every www2fn dispatch, so such URLs never load in the WebView.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null && messageHandler != null) {
            String clickLoadUrl = view.getUrl();
            String webViewTitle = view.getTitle();
            if (clickLoadUrl != null && clickLoadUrl.equals("http://" + webViewTitle)) {
                webViewTitle = "";
            }
            messageHandler.obtainMessage(1, webViewTitle).sendToTarget();
            messageHandler.obtainMessage(12, webViewTitle).sendToTarget();
        }

        // Message 9 is sent unless loadingShown was set.
        if (!loadingShown) {
            hideLoading();
        }
        // Stores the finished URL in the static AppWebActivity.url, which every instance of this
        // client overwrites.
        AppWebActivity.url = url;


        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Posts the current title as message 1, using the same blanking rule as onPageFinished,
        // followed by message 3 with no payload.
        if (view != null && messageHandler != null) {
            String clickLoadUrl = view.getUrl();
            String webViewTitle = view.getTitle();
            if (clickLoadUrl != null && clickLoadUrl.equals("http://" + webViewTitle)) {
                webViewTitle = "";
            }
            messageHandler.obtainMessage(1, webViewTitle).sendToTarget();
            messageHandler.obtainMessage(3, null).sendToTarget();


        }
        // Message 7 goes out even when no view was given; the later onPageFinished sends the
        // matching message 9.
        startLoading();
        super.onPageStarted(view, url, favicon);
    }

    public void startLoading() {

        if (messageHandler != null) {
            messageHandler.obtainMessage(7, Boolean.valueOf(true)).sendToTarget();
        }
    }

    /**
     * Posts message 9 carrying Boolean false when a Handler exists, and returns true in every
     * case.
     */
    public boolean hideLoading() {
        if (messageHandler != null) {
            messageHandler.obtainMessage(9, Boolean.valueOf(false)).sendToTarget();
        }
        return true;
    }

}

/*
 * Static helpers that open app screens from WebView links. Each does nothing when the given
 * Context is null; otherwise it starts an explicit Intent whose fixed extra keys the target
 * activity reads. AppWebViewClient calls them while dispatching www2fn URLs, and ProgressCallback
 * calls openCouponTab. Most accept any Context, but openCitySelect and openApplicableMerList cast
 * it to Activity, and openOrderDetail and openSubmitOrder take an Activity directly.
 * openProductDetail also posts a tracking event keyed through CONST_MAP, and WebFunction lists the
 * function names the client matches against.
 */
package com.calmebex.market.html5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calmebex.market.account.activity.ApplicableMerListActivity;
import com.calmebex.market.account.activity.ChangePayWordActivity;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.MyCollectActivity;
import com.calmebex.market.account.activity.RebuyActivity;
import com.calmebex.market.account.activity.RelevantMerListActivity;
import com.calmebex.market.account.activity.RemainderDetailActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.BindPhoneActivity;
import com.calmebex.market.common.activity.CitySelectActivity;
import com.calmebex.market.bean.ActivityData;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.shake.activity.ShakeActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.detail.activity.SpecificationActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webView跳转应用内功能
 */
public class WebInterface {

    /**
     * The target goes under the content extra, the same key openWebPageWithLogin uses.
     */
    public static void openWebPage(Context context, String url) {
        if(null!=context){
            Intent intent = new Intent(context, AppWebActivity.class);
            intent.putExtra("content", url);
            context.startActivity(intent);
        }
    }

    public static void searchByKeyword(Context context, String keyword) {
        if(null!=context){
            Intent searchIntent = new Intent(context, SearchListActivity.class);
            searchIntent.putExtra("keywords", keyword);
            context.startActivity(searchIntent);
        }
    }

    /**
     * sm_seq is sent as merchandiseId and detailfrom as detailFrom; when activityData is present
     * it also goes under seckill, and a Track of type 2 with event id mproduct is posted.
     */
    public static void openProductDetail(Context context, String sm_seq, ActivityData activityData,String detailfrom) {
        if (null != context) {
            Intent detailIntent = new Intent(context, MerDetailActivity.class);
            detailIntent.putExtra("merchandiseId", sm_seq);
            detailIntent.putExtra("detailFrom",detailfrom);
            if (null!=activityData){
                detailIntent.putExtra("seckill", activityData);
                android.support.v4.util.ArrayMap<String, String> evenMap = new android.support.v4.util.ArrayMap<>();
                // Event keys come from CONST_MAP by act_seq, so act_seq 241 gives {mtab02: mtab02,
                // mtab02_merchandise: sm_seq}; an act_seq outside 240 to 242 looks up null, giving
                // a null key and the key null_merchandise.
                evenMap.put(CONST_MAP.get(activityData.getAct_seq()), CONST_MAP.get(activityData.getAct_seq()));
                evenMap.put(CONST_MAP.get(activityData.getAct_seq()) + "_merchandise", sm_seq);
                Track track = new Track(2);
                track.setEventID("mproduct");
                track.setParam(evenMap);
                TrackUtils.onTrack(track);
            }
            context.startActivity(detailIntent);
        }
    }

    public static void searchBySiSeq(Context context, String siSeq) {
        if(null!=context){
            Intent intent = new Intent(context, SearchListActivity.class);
            intent.putExtra("si_seq", siSeq);
            context.startActivity(intent);
        }
    }
    /**
     * Maps act_seq values to tracking tab names; it is filled once in the static block and read
     * only by openProductDetail.
     */
    private static final Map<String, String> CONST_MAP = new HashMap<>();

    static {
        CONST_MAP.put("240", "mtab01");
        CONST_MAP.put("241", "mtab02");
        CONST_MAP.put("242", "mtab03");

    }
    /**
     * Uses MainActivity flag 2 plus a refresh extra; AppWebViewClient passes 0 here for unknown
     * function names.
     */
    public static void goToMainTabRefresh(Context context, int refresh) {
        if(null!=context){
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", 2);
            intent.putExtra("refresh",refresh);
            context.startActivity(intent);
        }
    }

    public static void openMarketing(Context context, String campaign_seq) {
        if(null!=context){
            Intent intent = new Intent(context, MarketingActivity.class);
            intent.putExtra("marketing_camp_seq", campaign_seq);
            context.startActivity(intent);
        }
    }

    public static void openShake(Context context) {
        if(null!=context){
            context.startActivity(new Intent(context, ShakeActivity.class));
        }
    }

    /**
     * Opens AppWebActivity without a content extra.
     */
    public static void openEmptyWebPage(Context context) {
        if(null!=context){
            context.startActivity(new Intent(context, AppWebActivity.class));
        }
    }

    /**
     * The context must be an Activity because the picker starts for a result with request code
     * 1001; any other Context type throws ClassCastException.
     */
    public static void openCitySelect(Context context) {
        if(null!=context){
            Intent intent = new Intent(context, CitySelectActivity.class);
            ((Activity) context).startActivityForResult(intent, 1001);
        }
    }

    public static void openSpecification(Context context, String smSeqMain) {
        if(null!=context){
            Intent intent = new Intent(context, SpecificationActivity.class);
            intent.putExtra("sm_seqMain", smSeqMain);
            context.startActivity(intent);
        }
    }


    /**
     * Login state comes from FNApplication. When logged in, the Intent is built with the
     * application context but started with the caller's context. Otherwise LoginActivity receives
     * the url under url.
     */
    public static void openWebPageWithLogin(Context context, String url) {
        if(null!=context){
            if (FNApplication.getInstance().getAccount().isLogin()) {
                Intent intent = new Intent(FNApplication.getContext(), AppWebActivity.class);
                intent.putExtra("content", url);
                context.startActivity(intent);

            } else {

                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);

            }
        }
    }

    /**
     * Flag 1 selects the same MainActivity tab that OpenPage id 3 opens.
     */
    public static void goToCart(Context context) {
        if(null!=context){
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", 1);
            context.startActivity(intent);
        }
    }

    /**
     * index goes straight into flag; AppWebViewClient passes 1 to 4 here for OpenPage ids 1 to 4.
     */
    public static void openMainTab(Context context, int index) {
        if(null!=context){
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("flag", index);
            context.startActivity(intent);
        }
    }

    public static void openRebuy(Context context) {
        if(null!=context){
            Intent rebuyIntent = new Intent(context, RebuyActivity.class);
            context.startActivity(rebuyIntent);
        }
    }

    public static void openMyCollect(Context context) {
        if(null!=context){
            Intent collectIntent = new Intent(context, MyCollectActivity.class);
            context.startActivity(collectIntent);
        }
    }

    public static void openBindPhone(Context context) {
        if(null!=context){
            Intent intent = new Intent(context, BindPhoneActivity.class);
            context.startActivity(intent);
        }
    }

    public static void openOrderDetail(Activity activity, String orderID) {
        if (null!=activity){
            OrderDetailActivity.start(activity,orderID);
        }
    }

    /**
     * Extra keys mix styles: isOverseas is camel case, while is_seperate, group_id, act_id and
     * merchant_id keep the URL parameter names.
     */
    public static void openSubmitOrder(Activity activity, int isOverseas, int isSeperate, String group, String actId, String merchantId) {
        if (null != activity) {
            Intent intent = new Intent(activity, SubmitOrderActivity.class);
            intent.putExtra("isOverseas", isOverseas);
            intent.putExtra("is_seperate", isSeperate);
            intent.putExtra("group_id", group);
            intent.putExtra("act_id", actId);
            intent.putExtra("merchant_id", merchantId);
            activity.startActivity(intent);
        }
    }

    /**
     * Sets init_type 0; the group variant below sends isGroup instead and no init_type.
     */
    public static void openOrderList(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra("init_type", 0);
            context.startActivity(intent);
        }
    }

    public static void openGroupOrderList(Context context, int isGroup) {
        if (context != null) {
            Intent intent = new Intent(context, OrderListActivity.class);
            intent.putExtra("isGroup", isGroup);
            context.startActivity(intent);
        }
    }

    /**
     * Uses tab 0 with the given page, unlike the other coupon helpers, which all use tab 1.
     */
    public static void openCouponTab(Context context, int page) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 0);
            intent.putExtra("page", page);
            context.startActivity(intent);
        }
    }

    /**
     * Tab 1, page 3, with no query_page; reached from OpenPage id 18.
     */
    public static void openCouponTabPage3(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 1);
            intent.putExtra("page", 3);
            context.startActivity(intent);
        }
    }

    /**
     * page is always 0 here; the argument goes to query_page instead (OpenPage id 19).
     */
    public static void openCouponTabPage0(Context context, int page) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 1);
            intent.putExtra("page", 0);
            intent.putExtra("query_page", page);
            context.startActivity(intent);
        }
    }

    public static void openCouponTabPage1(Context context) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 1);
            intent.putExtra("page", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Fixed page 2, with the argument as query_page (OpenPage id 21); page 4 below follows the
     * same pattern for id 22.
     */
    public static void openCouponTabPage2(Context context, int page) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 1);
            intent.putExtra("page", 2);
            intent.putExtra("query_page", page);
            context.startActivity(intent);
        }
    }

    public static void openCouponTabPage4(Context context, int page) {
        if (null != context) {
            Intent intent = new Intent(context, CouponActivity.class);
            intent.putExtra("tab", 1);
            intent.putExtra("page", 4);
            intent.putExtra("query_page", page);
            context.startActivity(intent);
        }
    }

    public static void openMeComments(Context context) {
        if (null != context) {
            Intent i = new Intent(context, MeCommentListActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * The value goes under btaSeq; AppWebViewClient reads it from the btSeq URL parameter.
     */
    public static void openRemainderDetail(Context context, String btaSeq) {
        if (null != context) {
            Intent i = new Intent(context, RemainderDetailActivity.class);
            i.putExtra("btaSeq", btaSeq);
            context.startActivity(i);
        }
    }

    public static void openChangePayPassword(Context context) {
        if (null != context) {
            Intent i = new Intent(context, ChangePayWordActivity.class);
            context.startActivity(i);
        }
    }

    public static void openScoreQuery(Context context) {
        if (null != context) {
            Intent i = new Intent(context, ScoreQueryActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * va_seq travels as pointId and vtype as vtypeId.
     */
    public static void openRelevantMerList(Context context, String va_seq, int vtype) {
        if (null != context) {
            Intent i = new Intent(context, RelevantMerListActivity.class);
            i.putExtra("pointId", va_seq);
            i.putExtra("vtypeId", vtype);
            context.startActivity(i);
        }
    }

    /**
     * The context must be an Activity, and start takes the threshold before cates, so
     * should_cross_mer_amount (the client's doorsill parameter) is passed second.
     */
    public static void openApplicableMerList(Context context, String va_seq, String cates, List<Object> brands, String should_cross_mer_amount) {
        if (null != context) {
            ApplicableMerListActivity.start((Activity) context, va_seq, should_cross_mer_amount, cates, brands);
        }
    }



    /**
     * Function names carried in www2fn URLs; AppWebViewClient compares FunctionName with value
     * ignoring case, so openurl matches FUNC_OPEN_URL.
     */
    public static enum WebFunction {
        FUNC_OPEN_URL("OpenUrl"),                           //打开新的网页
        FUNC_SEARCH_WITH_CATEGORY("GetSMbyCategory"),       //搜索同类别的商品
        FUNC_GET_MERCHANDISE("GetMerchandise"),			 //商品详情
        FUNC_SEARCH_WITH_KEY("GetSMbyKey"),				 //根据关键字查询相关搜索
        FUNC_GO_HOME("GoHome"),                           //跳转首页刷新
        FUNC_CAMP("Camp"),                           	 //跳转大图专题
        /**
         * GoShake and Shake (FUN_GO_SHAKE) are distinct names that both open ShakeActivity.
         */
        FUNC_SHAKE("GoShake"),                           //跳转摇一摇
        FUN_LOGIN("Login"),                                  //重新登录
        FUN_GO_CART("GoCart"),                               //跳转到购物车
        FUN_GO_SHAKE("Shake"),                               //摇一摇
        FUN_SWITCH_SITEID_SITE_NAME("SwitchSiteidSiteName"),//切换城市
        FUN_CHOOSE_STANDARD("ChooseStandard"),               //选择规格
        /**
         * OpenPage carries a numeric id that AppWebViewClient switches on to pick the screen.
         */
        FUN_OPEN_PAGE("OpenPage"),          //新的类型跳转方式
        FUN_GET_ORDER("GetOrder"),        //跳转订单详情
        /**
         * ComeOutCrash opens openRemainderDetail and withdrawForgetPsd opens
         * openChangePayPassword; both branches require Parameters to be present.
         */
        FUN_REMAINDER("ComeOutCrash"),          //我的余额
        FUN_CHANGE_PAY_PASSWORD("withdrawForgetPsd"),  //修改支付密碼
        FUN_APPLYITEM("ApplyItem"),          //打开可用商品列表,商场码
        FUN_APPLYSCITEM("ApplyScItem"),        //打开可用商品列表,折扣码
        FUN_GO_SCORE_LIST("GoScoreList");            //我的积分
        public String value;

        WebFunction(String value) {
            this.value = value;
        }
    }

}

/*
 * Shows one informational web page picked by the integer "Type" extra. Each case sets a title
 * resource and a URL, and most also set a tracking page id. For most cases the URL depends on
 * Utils.isRTChannel; case 6 takes its URL from the caller's "Url" extra. The page loads after the
 * views have been bound.
 */
package com.calmebex.market.account.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

public class NormalWebActivity extends FNBaseActivity implements View.OnClickListener,Thread.UncaughtExceptionHandler{
    private TextView titleView;
    private WebView webView;
    /**
     * Only control with a click listener; it calls back().
     */
    private TextView backButton;//返回按钮

    @Override
    protected int exInitLayout() {
        return R.layout.normal_web_layout;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        backButton=(TextView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView=(TextView)findViewById(R.id.title);
        webView=(WebView)findViewById(R.id.webview);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Must run after exInitView, because loadPageContent uses the titleView and webView bound
        // there.
        loadPageContent();
    }

    private void loadPageContent(){
        // A missing extra defaults to 0, the common-problems page.
        int id=getIntent().getIntExtra("Type",0);
        String url=null;
        int resId=0;
        // Built every time but sent only in cases 0 to 4, each with its own event id.
        Track track = new Track(2);
        switch (id){
            //常见问题
            case 0:
                resId=R.string.more_usual_problem;
                pageId = "59";
                url=Utils.isRTChannel(this)? AppConfig.EnvConfig.rtCommonProblemUrl:AppConfig.EnvConfig.appCommonProblemUrl;
                //统计点击
                track.setEventID("48");
                TrackUtils.onTrack(track);
                break;
            //关于飞牛
            case 1:
                resId=R.string.more_about_calmebex;
                pageId = "60";
                url=Utils.isRTChannel(this)? AppConfig.EnvConfig.rtAboutUrl:AppConfig.EnvConfig.appAboutUrl;
                //统计点击
                track.setEventID("49");
                TrackUtils.onTrack(track);
                break;
            //服务条款
            case 2:
                pageId = "61";
                resId=R.string.more_service_protocol;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtServiceItemUrl
                        :AppConfig.EnvConfig.appServiceItemUrl;
                //统计点击
                track.setEventID("50");
                TrackUtils.onTrack(track);
                break;
            //专项宣传
            case 3:
                pageId = "62";
                resId=R.string.more_special;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtSpecialAnnouncementUrl
                        :AppConfig.EnvConfig.appSpecialAnnouncementUrl;
                //统计点击
                track.setEventID("51");
                TrackUtils.onTrack(track);
                break;
            //优惠券使用说明
            case 4:
                pageId = "63";
                resId=R.string.str_coupon_desc;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtVoucherUrl
                        :AppConfig.EnvConfig.appVoucherUrl;
                //统计点击
                track.setEventID("52");
                TrackUtils.onTrack(track);
                break;
            //积分说明
            case 5:
                pageId = "64";
                resId=R.string.more_point_desc;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtPointsUrl
                        :AppConfig.EnvConfig.appPointsUrl;
                // Cases 5 to 9 set a page id and a channel-specific URL but send no track event.
                break;
            //保税购买商品须知
            case 6:
                resId=R.string.buy_overseas_protocol;
                // Null if the caller did not supply a "Url" extra.
                url= (String) getIntent().getSerializableExtra("Url");
                break;
            case 7:
                pageId = "83";
                resId=R.string.more_zhapian;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtUrgentUrl
                        :AppConfig.EnvConfig.urgentUrl;
                break;
            case 8:
                pageId = "87";
                resId=R.string.more_member_explan;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtMemberExplainUrl
                        :AppConfig.EnvConfig.appMemberExplainUrl;
                break;
            //成长值
            case 9:
                pageId = "88";
                resId=R.string.more_grow_up;
                url=Utils.isRTChannel(this)?AppConfig.EnvConfig.rtGrowUpUrl
                        :AppConfig.EnvConfig.appGrowUpUrl;
                break;
            //账户余额说明
            case 10:
                // Cases 10 to 12 use one URL for every channel and leave pageId unchanged.
                resId=R.string.str_account_balance_desc;
                url=AppConfig.EnvConfig.appBalanceUrl;
                break;
            //品牌售后
            case 11:
                resId=R.string.more_warranty_service;
                url= AppConfig.EnvConfig.acppUrl;
                break;
            case 12:
                resId=R.string.pick_up_in_store;
                url= AppConfig.EnvConfig.inStorePickupUrl;
                break;

        }
        // Every case from 0 to 12 assigns both resId and url before these calls.
        titleView.setText(resId);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                back();
                break;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
    }
}

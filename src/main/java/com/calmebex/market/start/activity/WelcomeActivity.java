/*
 * Launch screen that chooses the screen to open next. It makes sure an access token exists,
 * fetching one through checkToken if needed. It then requests the start-advertisement data,
 * preloads the images listed there, and its callbacks record the outcome as an ad level in
 * encrypted preferences. In parallel, WelcomeHandler polls every 100 ms. Once data is flagged as
 * updated or 3 s have passed, and at least 500 ms after start, it calls startNextScreen, which
 * opens the single-image splash, the slide screen or MainActivity according to the stored level.
 * The navigated flag halts polling while a screen has been opened or the token dialog is up.
 */
package com.calmebex.market.start.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.bean.WelcomItem;
import com.calmebex.market.start.model.VvipStatusModel;
import com.calmebex.market.start.model.WelcomeModel;
import com.calmebex.market.start.model.WelcomeResponInfo;
import com.calmebex.market.track.NewLogUtils;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FileUtils;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 闪屏activity
 */
public class WelcomeActivity extends FNBaseActivity implements Observer {

    /**
     * Preference key holding the time, in ms, of the last VVIP status refresh.
     */
    private static final String VVIP_STATUS_TIME_KEY = "updateVvipStatusTime";
    /**
     * The what code of every poll message handled by WelcomeHandler.
     */
    public static final int MSG_POLL = 1;
    /**
     * Set only by checkToken. TokenResponseCallback ignores answers while it is null.
     */
    Request pendingRequest; // Keep reference to be able to cancel request
    private Context mContext;
    boolean dataUpdated = false; // lets the handler go on before the 3 s timeout
    /**
     * Set in exInitAfter. WelcomeHandler measures its 500 ms minimum and 3 s maximum from this
     * value.
     */
    long startTime = 0;
    /**
     * Set by startNextScreen and showTokenErrorDialog. Cleared by exInitAfter and by a valid token
     * response.
     */
    boolean navigated = false; // stops the handler from navigating

    /**
     * Bound to the main looper, so poll messages are handled on the UI thread whichever thread
     * posts them.
     */
    final Handler handler = new WelcomeHandler(this, Looper.getMainLooper());

    @Override
    protected boolean exInterceptOnCreateAfter(Bundle savedInstanceState) {
        // If MainActivity is already running, this screen is skipped: it forwards any launch URI
        // as a payload, finishes, and returns true instead of the base result.
        boolean isRunning = MainActivity.isRunning;
        if (isRunning) {
            Intent emptyIntent = getIntent();
            Uri uri = emptyIntent.getData();
            Intent intent = new Intent(this, MainActivity.class);
            if (null != uri) {
                String payload = uri.toString();
                // Only this channel's store scheme is replaced with the in-app scheme. Other URIs
                // pass through unchanged.
                payload = payload.replace(Utils.isRTChannel(this) ? "partnerstore://" : "mainstore://", "www2fn://");
                intent.putExtra("pushPayload", payload + "");
            }
            startActivity(intent);
            finish();
            return true;
        }
        return super.exInterceptOnCreateAfter(savedInstanceState);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_welcome_main;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
    }

    @Override
    protected void exInitAfter() {
        mContext = this;
        // Polling starts before any token handling, so both waits are counted from this moment.
        startTime = System.currentTimeMillis();
        navigated = false;
        Message msg = handler.obtainMessage(WelcomeActivity.MSG_POLL);
        handler.sendMessage(msg);

        Utils.createShortcut(this);
        // 日志目录
        FileUtils.ensureDirExists(NewLogUtils.getInstence().getLogFileDir());

        // With a stored token, loading starts at once. Otherwise a token is fetched first, and
        // TokenResponseCallback calls loadData once it arrives.
        if (FNApplication.getInstance().getAccount().hasAccessToken()) {
            loadData();
            trackLaunch();
        } else {
            checkToken();
        }

        super.exInitAfter();
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //屏幕宽高，方便其他界面使用
        Utils.saveScreenSize(AppInfo.getInstance().getScreenWidth(mActivity), AppInfo.getInstance().getScreenHeight(mActivity));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns about a missing network. The flow continues, and the poll still navigates
        // after its timeout.
        boolean isOpenNetwork = StringHelper.getInstance().isNetworkAvailable(mContext);
        if (!isOpenNetwork) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancel request when the destroyed
        if (pendingRequest != null) {
            // Nulling the field also makes TokenResponseCallback drop any late answer.
            pendingRequest.cancel();
            pendingRequest = null;
        }
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification from an observed Observable counts as fresh data.
        notifyDataUpdated();
    }

    /**
     * Posts an immediate poll, so navigation does not wait for the next 100 ms tick. The same poll
     * restarts the loop if it had stopped with navigated false.
     */
    private void notifyDataUpdated() {
        dataUpdated = true;
        Message msg = handler.obtainMessage(MSG_POLL);
        handler.sendMessage(msg);
    }

    /**
     * Runs from exInitAfter when a token exists, or from TokenResponseCallback after a valid token
     * arrives.
     */
    final void loadData() {
        // update vvip status at most once every 24 hours
        long antiHijackTimeStamp = EncryptedPrefs.getInstance(FNApplication.getContext()).getLong(VVIP_STATUS_TIME_KEY);
        long currenTimeMillis = System.currentTimeMillis();
        long dayMills = 86400000L;
        // Example: with the last refresh at T and now at T + 90,000,000 ms, 90,000,000 ≥
        // 86,400,000, so the status refreshes and T is rewritten. At T + 3,600,000 the refresh is
        // skipped.
        if (dayMills <= (currenTimeMillis - antiHijackTimeStamp)) {
            VvipStatusModel.oneInstance().asyncUpdate();
            EncryptedPrefs.getInstance(FNApplication.getContext()).putLong(VVIP_STATUS_TIME_KEY, currenTimeMillis);
        }
        // Flags data as updated before the request below is sent, so the poll moves on once 500 ms
        // have passed. The level it reads then is whatever is stored at that moment, which can
        // come from an earlier launch's preloading.
        notifyDataUpdated();
        // WelcomeRequestCallback receives the response and parses it in a ResponseParseTask, which
        // calls handleWelcomeInfo.
        FNRequest.getInstance().request(
                1,
                AppConfig.EnvConfig.getNetConfig().wirelessAPI.startAdvertise,
                MiscRequestManager.getInstance().getBodyParams(), 0,
                //闪屏页面
                new WelcomeRequestCallback(this));
    }

    final void checkToken() {
        // With no token endpoint configured, the error dialog is shown directly, and
        // pendingRequest is left unchanged.
        if (StringHelper.getInstance().isEmpty(AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGettoken)) {
            showTokenErrorDialog();
            return;
        }

        //检查获取接口
        pendingRequest = MiscRequestManager.getInstance().getAccountRequest(new TokenResponseCallback(this));
    }


    /**
     * 处理开机广告数据并预加载图片
     */
    final void handleWelcomeInfo(WelcomeResponInfo response) {

        // Nothing to preload. The stored ad level, URL and image paths from earlier runs are left
        // untouched.
        if (null == response || null == response.getItem() || 0 == response.getItem().size()) {
            return;
        }

        if (response.getItem().size() > 0) {
            List<WelcomItem> wList = response.getItem();
            for (WelcomItem welcomItem : wList) {
                String temp = welcomItem.getUrl();
                welcomItem.setUrl("www2fn://OpenUrl?url=" + temp);
            }
        }
        // Stored in the WelcomeModel singleton before any image load starts.
        WelcomeModel.onInstance().setWelcomeResponInfo(response);

        // A fresh loader for each response. The image callbacks release it when their images are
        // done.
        BitmapUtils imageLoader = new BitmapUtils(FNApplication.getContext());
        if (null != imageLoader) {
            // One item means a single splash advertisement. Its main image and, when present, its
            // background image each set level 1 on loading.
            if (response.getItem().size() == 1) {// 闪屏广告
                String url = response.getItem().get(0).getImg();
                String adImagePath = response.getItem().get(0).getImgbg();

                // The ImageView is only a load target and is not added to any layout here.
                ImageView imageView = new ImageView(mContext);
                imageLoader.display(imageView, url,
                        new AdImageCallback(this, imageView, imageLoader, url));
                if (StringHelper.getInstance().isNotEmpty(adImagePath)) {
                    imageLoader.display(new ImageView(mContext), adImagePath,
                            new AdLevelCallback(this));
                }

            } else if (response.getItem().size() > 1) {// 轮播引导页
                // Two or more items form a carousel. Every non-empty image path is preloaded and
                // saved as JSON under imgPaths for SlideImageActivity.
                ArrayList<String> imgPaths = collectImagePaths(response
                        .getItem());
                EncryptedPrefs.getInstance(FNApplication.getContext()).putString("imgPaths", BooleanParser.getInstance().toJson(imgPaths));
                for (String fname : imgPaths) {
                    ImageView imageView = new ImageView(mContext);
                    // Each image gets its own callback, but all of them share WelcomeModel's
                    // counter, so level 2 is written only after the last successful load.
                    imageLoader.display(imageView, fname,
                            new SlideImageCallback(this, imgPaths, imageLoader));
                }
            }
        }
    }

    /**
     * Does nothing when MainActivity is already running.
     */
    final void startNextScreen() {
        if (!MainActivity.isRunning) {
            navigated = true;
            startActivity(buildNextIntent());
            finish();
        }
    }

    private Intent buildNextIntent() {
        // Level written by the image callbacks or set to 0 by ResponseParseTask. Any value other
        // than 1 or 2 leads to MainActivity.
        int adShowLevel = EncryptedPrefs.getInstance(FNApplication.getContext()).getInt("adShowLevel");
        Intent intent = null;
        if (adShowLevel == 1) {
            intent = new Intent(mContext, SplashImageActivity.class);
            intent.putExtra("EXTRA_SPLASH_IMAGE_URL",
                    EncryptedPrefs.getInstance(FNApplication.getContext()).getString("splashImageUrl"));
        } else if (adShowLevel == 2) {
            intent = new Intent(this, SlideImageActivity.class);
            intent.putExtra("EXTRA_SLIDE_IMAGE_PATHS",
                    EncryptedPrefs.getInstance(FNApplication.getContext()).getString("imgPaths"));
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // The launch URI is forwarded whichever screen is chosen, with the channel's store scheme
        // rewritten as in exInterceptOnCreateAfter.
        Uri uri = getIntent().getData();
        if (null != uri) {
            String payload = uri.toString();
            payload = payload.replace(Utils.isRTChannel(this) ? "partnerstore://" : "mainstore://", "www2fn://");
            intent.putExtra("pushPayload", payload + "");
        }
        return intent;
    }

    final void trackLaunch() {
        // A launch whose intent carries a URI scheme is tracked with "5", any other launch with
        // "1".
        TrackUtils.trackBegin(!TextUtils.isEmpty(getIntent().getScheme()) ? "5" : "1");
    }

    /**
     * Each item adds its background image first and then its main image, skipping empty paths.
     * Example: items (bg A, img B) and (no bg, img C) give [A, B, C].
     */
    public static ArrayList<String> collectImagePaths(List<WelcomItem> wList) {
        ArrayList<String> imgPaths = new ArrayList<String>();
        for (WelcomItem welcomItem : wList) {
            if (StringHelper.getInstance().isNotEmpty(welcomItem.getImgbg())) {
                imgPaths.add(welcomItem.getImgbg());
            }
            if (StringHelper.getInstance().isNotEmpty(welcomItem.getImg())) {
                imgPaths.add(welcomItem.getImg());
            }
        }
        return imgPaths;
    }

    /***
     * 检查是不是token错误
     */
    public boolean isTokenError(Object response) {
        // Anything that is not a BaseData, including null, is not treated as a token error.
        if (response == null || !(response instanceof BaseData)) {
            return false;
        }
        BaseData baseData = (BaseData) response;
        // Error code 1000 or any negative code counts as a token error. 0 and all other positive
        // codes do not.
        if (baseData.getErrorCode() == 1000 || baseData.getErrorCode() < 0) {
            return true;
        }

        return false;
    }

    final void showTokenErrorDialog() {
        // Stops WelcomeHandler's polling, so it cannot navigate away while the dialog is showing.
        navigated = true;
        new MaterialDialog.Builder(mContext)
                .content(mContext.getResources().getString(R.string.toast_get_token_fail))
                .positiveText(mContext.getResources().getString(R.string.retry))
                .negativeText(mContext.getResources().getString(R.string.exit))
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new TokenDialogCallback(this))
                .show();
    }
}

/*
 * Shows a splash screen, either an image loaded from a URL with a per-second countdown, a skip
 * button and an optional action button, or an asset image held for a fixed time, then opens the
 * next screen through enterMain. exInitView reads the intent extras and the cached
 * WelcomeResponInfo to set the countdown length. exInitAfter then branches on EXTRA_IMAGE_SRC_TYPE
 * to load the image and start either the Timer or a delayed Handler message. enterMain clears
 * pending messages, stops the timer, forwards pushPayload to the target and records a finished
 * guide.
 */
package com.calmebex.market.start.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.bean.WelcomItem;
import com.calmebex.market.start.model.WelcomeModel;
import com.calmebex.market.start.model.WelcomeResponInfo;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class SplashImageActivity extends FNBaseActivity {
    private static final String TAG = "com.calmebex.market.start.activity";
    /**
     * Asset-mode display time in milliseconds, used when EXTRA_SPLASH_TIME is absent.
     */
    private static final long DEFAULT_SPLASH_TIME = 3000;

    private BitmapUtils bitmapUtils;

    TextView timeText;
    Timer timer;

    private boolean isGuide;

    private Intent nextIntent;

    private String pushPayload;

    private RelativeLayout adBackground;
    LinearLayout skipButton;
    TextView actionButton;
    private WelcomeResponInfo welcomeInfo;
    GestureDetector gestureDetector;
    WelcomItem welcomeItem;
    private boolean enableClickClose = true;

    /**
     * Countdown seconds; exInitView replaces this starting value on both of its branches.
     */
    int time = 1;

    Handler mHandler = new SplashHandler(this);
    private TimerTask timerTask = new SplashTimerTask(this);

    GestureDetector.OnGestureListener gestureListener = new SplashGestureListener(this);

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        if (!AppInfo.getInstance().hasMenuKey(this)) {
            setTheme(R.style.AppStartWithOutMenuTheme);
        }
        return false;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_splash_image;
    }

    @Override
    protected void exInitView() {
        adBackground = (RelativeLayout) findViewById(R.id.layout_welcome_ad_bg);
        skipButton = (LinearLayout) findViewById(R.id.btn_welcome_skip);
        timeText = (TextView) findViewById(R.id.tv_welcome_time);
        actionButton = (TextView) findViewById(R.id.btn_welcome_action);
        bitmapUtils = new BitmapUtils(this);

        isGuide = getIntent().getBooleanExtra("EXTRA_IS_GUIDE", false);
        enableClickClose = getIntent().getBooleanExtra("EXTRA_ENABLE_CLICK_CLOSE", true);
        nextIntent = getIntent().getParcelableExtra("EXTRA_INTENT");


        // welcomeInfo comes from the WelcomeModel singleton and may be null.
        welcomeInfo = WelcomeModel.onInstance().getWelcomeInfo();
        pushPayload = getIntent().getStringExtra("pushPayload");
        // Welcome data is ignored during a guide run; then, or with no data, time is 3. Otherwise
        // getItem() must hold at least one entry, since get(0) throws on an empty list.
        if (welcomeInfo != null && !isGuide) {
            time = welcomeInfo.getSecond();
            welcomeItem = welcomeInfo.getItem().get(0);
        } else {
            time = 3;
        }

        gestureDetector = new GestureDetector(gestureListener);
        adBackground.setLongClickable(false);
        adBackground.setOnTouchListener(new SplashTouchListener(this));


        super.exInitView();
    }

    @Override
    protected void exInitAfter() {
        int imageSrcType = getIntent().getIntExtra("EXTRA_IMAGE_SRC_TYPE", 4);

        // Type 4, the default, loads the image from EXTRA_SPLASH_IMAGE_URL with a countdown; type
        // 2 uses an asset image and a fixed delay; any other value takes neither branch and leaves
        // timer null.
        if (imageSrcType == 4) {
            String url = getIntent().getStringExtra("EXTRA_SPLASH_IMAGE_URL");

            bitmapUtils.display(adBackground, url, new SplashLayoutCallback(this));

            // With time 5 the label reads "5S"; a time of 0 hides the label, though the timer is
            // still scheduled below.
            if (time != 0) {
                timeText.setText(time + "S");
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }


            // The action button appears only with a welcome item that has both a non-empty url and
            // a non-empty background image.
            if (welcomeItem != null && StringHelper.getInstance().isNotEmpty(welcomeItem.getUrl()) && StringHelper.getInstance().isNotEmpty(welcomeItem.getImgbg())) {
                actionButton.setVisibility(View.VISIBLE);

                bitmapUtils.display(actionButton, welcomeItem.getImgbg(), new SplashTextCallback(this));


                actionButton.setOnClickListener(new SplashAdClickListener(this));
            } else {
                actionButton.setVisibility(View.GONE);
            }

            skipButton.setOnClickListener(new SplashSkipClickListener(this));
            timer = new Timer(true);

            long delay = 0;

            // A one-second countdown has its first tick after 500 ms instead of at once; later
            // ticks stay 1000 ms apart.
            if (time == 1) {
                delay = 500;
            }
            timer.schedule(timerTask, delay, 1000);

        } else if (imageSrcType == 2) {
            skipButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            String assetPath = getIntent().getStringExtra("EXTRA_SPLASH_IMAGE_PATH");
            Bitmap bitmap = Utils.getBitmapFromAssets(this, assetPath);
            if (bitmap != null) {
                BitmapDrawable db = new BitmapDrawable(bitmap);
                adBackground.setBackgroundDrawable(db);
            }

            // Defaults to 3000 ms, after which message 0 reaches SplashHandler.
            long splashTime = getIntent().getLongExtra("EXTRA_SPLASH_TIME", DEFAULT_SPLASH_TIME);

            mHandler.sendEmptyMessageDelayed(0, splashTime);
            timeText.setVisibility(View.GONE);

            // Created but never scheduled, so enterMain and onDestroy still have a timer to
            // cancel.
            timer = new Timer(true);
        }


        super.exInitAfter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader before the reference is dropped.
        Utils.releaseBitmapUtils(bitmapUtils);
        if (timer != null) {
            timer.cancel();
        }
        bitmapUtils = null;
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Assumes timer is non-null, which holds after exInitAfter in modes 4 and 2.
     */
    final void enterMain() {

        // Removing messages 0 and 1 cancels the delayed asset-mode message and any other queued
        // one, so none is delivered after leaving.
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);

        timer.cancel();
        if (nextIntent != null) {
            if (StringHelper.getInstance().isNotEmpty(pushPayload)) {
                nextIntent.putExtra("pushPayload", "" + pushPayload);
            }
            startActivity(nextIntent);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (StringHelper.getInstance().isNotEmpty(pushPayload)) {
                mainIntent.putExtra("pushPayload", "" + pushPayload);
            }
            startActivity(mainIntent);
        }

        // The guided flag is set once, only for a guide run not yet recorded, and before finish().
        boolean isGuided = Utils.getPrefBoolean(this, "SP_KEY_IS_GUIDED");
        if (isGuide && !isGuided) {
            Utils.setPrefBoolean(this, "SP_KEY_IS_GUIDED", true);
        }
        finish();
    }
}

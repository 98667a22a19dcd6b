/*
 * Shows a sequence of slide images in a WelcomeFragment and then moves the user on. Intent extras
 * choose the image paths, source type, target intent and whether the fragment gets a finish
 * listener. A Timer started after the views are built runs SlideTimerTask every second, and any
 * page click stops it. A last-page click, or the fragment's finish callback, opens the next
 * screen, forwards pushPayload and records the guide as seen.
 */
package com.calmebex.market.start.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.guide.WelcomeAdapter;
import com.calmebex.market.start.welcome.WelcomeFragment;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SlideImageActivity extends FNBaseActivity implements WelcomeAdapter.AdapterListener, WelcomeFragment.WelcomeFinishListener {
    private Timer timer;
    private boolean isGuide;
    private Intent nextIntent;

    private String pushPayload;
    private WelcomeFragment slideFragment;

    /**
     * When false, the fragment is given no finish listener, so onFinished is not wired up.
     */
    private boolean enableSlideClose = true;
    int time = 5;

    Handler mHandler = new SlideHandler(this);
    private TimerTask timerTask = new SlideTimerTask(this);

    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        // setTheme only affects views inflated after the call, so it has to run before the content
        // view is set.
        if (!AppInfo.getInstance().hasMenuKey(this)) {
            setTheme(R.style.AppStartWithOutMenuTheme);
        }

        return false;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_slide_image;
    }

    @Override
    protected void exInitView() {

        nextIntent = getIntent().getParcelableExtra("EXTRA_INTENT");
        isGuide = getIntent().getBooleanExtra("EXTRA_IS_GUIDE", false);
        enableSlideClose = getIntent().getBooleanExtra("EXTRA_ENABLE_SLIDE_CLOSE", true);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        String slideImagePaths = getIntent().getStringExtra("EXTRA_SLIDE_IMAGE_PATHS");
        // The extra holds the list as a string that parseList turns into String entries; the cast
        // assumes the returned list is an ArrayList.
        ArrayList<String> paths = (ArrayList<String>) BooleanParser.getInstance().parseList(slideImagePaths, String.class);
        int imageSrcType = getIntent().getIntExtra("EXTRA_IMAGE_SRC_TYPE", 4);

        pushPayload = getIntent().getStringExtra("pushPayload");
        slideFragment = new WelcomeFragment(this, imageSrcType, paths, ImageView.ScaleType.FIT_XY, this, nextIntent, isGuide, pushPayload);
        if (enableSlideClose)
            slideFragment.setFinishListener(this);
        fragmentTransaction.replace(R.id.image_viewpager_layout, slideFragment);
        fragmentTransaction.commit();
        super.exInitView();
    }

    @Override
    protected void exInitAfter() {

        timer = new Timer(true);
        // Zero delay and a 1000 ms period: the first tick runs at once, then once per second.
        // Timer(true) runs on a daemon thread.
        timer.schedule(timerTask, 0, 1000);
        super.exInitAfter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        // Clears any pending message 1 so the handler delivers nothing to a destroyed activity.
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onPageClick() {
        // GuideClickListener calls this before onLastPageClick, so a last-page click stops the
        // timer first.
        stopTimer();
    }

    @Override
    public void onLastPageClick() {
        // Assumes exInitAfter has already created the timer.
        timer.cancel();

        if (nextIntent != null) {
            // pushPayload is forwarded only when non-empty, to whichever screen opens.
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

        // finish() does not end this method, so the guided flag below is still written.
        finish();

        boolean isGuided = Utils.getPrefBoolean(this, "SP_KEY_IS_GUIDED");
        // The flag is written once, only for a guide run not already recorded.
        if (isGuide && !isGuided) {
            Utils.setPrefBoolean(this, "SP_KEY_IS_GUIDED", true);
        }
    }

    @Override
    public void onFinished() {
        // The fragment's finish callback leaves the same way as a last-page click.
        onLastPageClick();
    }

    public void stopTimer() {
        // Null-checked so it can run before exInitAfter has created the timer.
        if (timer != null) timer.cancel();

    }
}

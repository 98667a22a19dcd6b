/*
 * Runs the shake-for-a-reward screen. A ShakeDetector callback or the navigation-bar button calls
 * onShake, which accepts at most one shake per 1500 ms and refuses shakes while a request is in
 * flight. requestShake sends the stored count through the shared ShakeRequest singleton, and the
 * reply comes back through the Observer update method. update clears the loading flag, plays
 * vibration and sound, saves the server's new count, and shows a merchandise or coupon fragment or
 * a retry toast. The detector is created on resume and torn down on pause; the observer is added
 * in exInitAfter and removed in onDestroy.
 */
package com.calmebex.market.common.shake.activity;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.shake.request.ShakeRequest;
import com.calmebex.market.common.shake.bean.ShakeEntity;
import com.calmebex.market.common.shake.dialog.ShakeCouponFragment;
import com.calmebex.market.common.shake.dialog.ShakeMerchandiseFragment;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ShakeDetector;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.view.FNNavigationBar;

import java.util.Observable;
import java.util.Observer;

public class ShakeActivity extends FNBaseActivity implements Observer {

    /**
     * Wall-clock time in ms of the last accepted shake; starting at 0 lets the first shake
     * through.
     */
    private long lastShakeTime = 0;
    /**
     * Minimum gap in ms between two accepted shakes.
     */
    private long shakeIntervalMs = 1500;

    private FragmentManager fragmentManager;

    /**
     * Result fragment last shown; when set, a previous result may still be on the back stack and
     * is popped before a new one is added.
     */
    private Fragment resultFragment;

    /**
     * Package-private so AnimationRestartTask can restart the animation on it.
     */
    ImageView handImage;
    private ImageView lightImage;

    Animation handAnimation;

    /**
     * True from requestShake until update receives the reply; onShake refuses new requests while
     * it is set.
     */
    boolean loading;

    /**
     * Count sent with every shake request; read from prefs and replaced by the server's value
     * after each successful reply.
     */
    private int num;

    Vibrator vibrator;

    ShakeEntity shakeEntity;

    ShakeDetector shakeDetector = null;
    private Handler handler = new Handler();
    private Handler animationHandler = new Handler();
    private RestartSensorTask restartSensorTask = new RestartSensorTask();

    private ShakeRequest shakeRequest = ShakeRequest.getInstance();

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();
        fnNavigationBar.setTitle(R.string.shake_title);
        fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);
        fnNavigationBar.getIvRightDefault().setImageResource(R.drawable.btn_shake);
        fnNavigationBar.getIvRightDefault().setOnClickListener(new ShakeClickListener(this));
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_shake;
    }

    @Override
    protected void exInitBundle() {
        // A value of 0 is replaced by 1, so the request never sends 0.
        num = EncryptedPrefs.getInstance(FNApplication.getContext()).getInt("num");
        if (num == 0) {
            num = 1;
        }
    }

    @Override
    protected void exInitView() {
        pageId = "10";
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
        fragmentManager = getSupportFragmentManager();
        handImage = (ImageView) findViewById(R.id.ivShakeHand);
        lightImage = (ImageView) findViewById(R.id.ivLight02);
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        handAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_hand);
        AccelerateInterpolator acceleratInterpoator = new AccelerateInterpolator();
        handAnimation.setInterpolator(acceleratInterpoator);
        // The listener reposts the animation 2000 ms after each end, giving a looping shake with a
        // pause.
        handAnimation.setAnimationListener(new ShakeAnimationListener());
        handImage.startAnimation(handAnimation);
        lightImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.light_fade_in));
        loading = false;
        resultFragment = null;

        Track track = new Track(2);
        track.setEventID("9");//摇一摇事件
        TrackUtils.onTrack(track);
    }

    @Override
    protected void exInitAfter() {
        shakeRequest.addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detector is rebuilt on every resume because stopSensor drops it on pause.
        startSensor();

        Track track = new Track(1);
        track.setPage_id("10").setPage_col("4014").setTrack_type("1").setEntry_method("1");//进来摇一摇
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onPause() {
        stopSensor();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first removes a shown result fragment; only with an empty back stack does it leave
        // the screen.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    private void startSensor() {
        // A fresh detector each time; the button is enabled here and disabled in stopSensor, so
        // manual shakes work only while resumed.
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setShakeListener(new ShakeDetectorListener());
        getFNNavigationBar().getIvRightDefault().setEnabled(true);
    }

    private void stopSensor() {
        // Drops any pending restart before teardown so the sensor is not started again on a paused
        // screen.
        handler.removeCallbacks(restartSensorTask);
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
        getFNNavigationBar().getIvRightDefault().setEnabled(false);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to the shared ShakeRequest; notices from other observables are ignored.
        if (observable == shakeRequest) {
            loading = false;
            // Feedback plays on every reply, whether it succeeded or failed.
            playShakeFeedback();
            // Error code 9000 shows the re-login dialog with the server's text, and no result is
            // shown.
            if (shakeRequest.getErrorCode() == 9000) {
                alertReLoginDialog(shakeRequest.getErrorDesc());
            } else if (!ToastUtils.showErrorIfFailed(observable)) {
                shakeEntity = shakeRequest.getBody();
                if (shakeEntity != null) {
                    // The server's count is kept both for the next request and in prefs for later
                    // launches.
                    num = shakeEntity.getNum();
                    EncryptedPrefs.getInstance(FNApplication.getContext()).putInt("num", num);
                    // Type 1 with goods whose sm_seq is non-empty shows goods; types 2, 3 or 4
                    // with coupon details show a coupon; anything else, such as type 1 with an
                    // empty sm_seq, gets the retry toast.
                    if (shakeEntity.getType() == 1 && shakeEntity.getGoods_detail() != null
                            && !StringFormatUtils.isEmpty(shakeEntity.getGoods_detail().getSm_seq())) {
                        pageId = "11";
                        showGoodsResult();
                    } else {
                        if ((shakeEntity.getType() == 4 || shakeEntity.getType()==2 || shakeEntity.getType()==3) && shakeEntity.getCoupon_detail() != null) {
                            pageId = "11";
                            showCouponResult();
                        } else {
                            Toast.makeText(ShakeActivity.this, R.string.shake_fail_retry, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(ShakeActivity.this, R.string.shake_fail_retry, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showGoodsResult() {
        // Pops the earlier result so the new one replaces it instead of stacking; this happens
        // only when a result was shown and the back stack is not empty.
        if (resultFragment != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
        FragmentTransaction fragmentTransaction;
        resultFragment = new ShakeMerchandiseFragment(shakeEntity);
        // The reply arrives asynchronously, so the commit is skipped while finishing and allows
        // state loss in case state was already saved.
        if (!isFinishing()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
            fragmentTransaction.replace(R.id.shakeResultLayout, resultFragment);
            // The back-stack entry is what lets onBackPressed dismiss the result.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same steps as showGoodsResult, but with the coupon fragment.
     */
    private void showCouponResult() {
        if (resultFragment != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
        FragmentTransaction fragmentTransaction;
        resultFragment = new ShakeCouponFragment(shakeEntity);
        if (!isFinishing()) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top);
            fragmentTransaction.replace(R.id.shakeResultLayout, resultFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Example: after an accepted shake at 10000 ms, a shake at 11200 is silently dropped, since
     * 1200 < 1500, and one at 11600 passes. If loading is still set, a toast is shown and
     * lastShakeTime stays unchanged, so the next shake after the reply is not throttled.
     */
    final void onShake() {
        long now = System.currentTimeMillis();
        if (now - lastShakeTime >= shakeIntervalMs) {
            if (loading) {
                Toast.makeText(ShakeActivity.this, "正在获取数据中，请稍候再试", Toast.LENGTH_SHORT).show();
            } else {
                // The time is recorded only when a request is actually sent.
                lastShakeTime = now;
                requestShake();
            }
        }
    }

    private void requestShake() {
        // Set before sending, so shakes during the request are refused.
        loading = true;
        shakeRequest.requestShake(num);
    }

    public void playShakeFeedback() {
        // Waits 100 ms and then vibrates for 1000 ms; -1 means the pattern is not repeated.
        vibrator.vibrate(new long[]{100, 1000}, -1);
        // Plays the device's default notification sound.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
    }

    @Override
    protected void onDestroy() {
        // ShakeRequest is a static singleton that outlives this activity; without this, replies
        // would still reach the destroyed screen.
        shakeRequest.deleteObserver(this);
        super.onDestroy();
    }


    /**
     * Forwards detector shakes to the activity's throttled onShake.
     */
    class ShakeDetectorListener implements ShakeDetector.ShakeListener {

        @Override
        public void onShake() {
            ShakeActivity.this.onShake();
        }
    }

    /**
     * shakeActivity gives AnimationRestartTask access to the outer activity's image and animation.
     */
    class ShakeAnimationListener implements Animation.AnimationListener {
        final ShakeActivity shakeActivity = ShakeActivity.this;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posts on animationHandler; 2000 ms is the pause between loops.
            animationHandler.postDelayed(new AnimationRestartTask(this), 2000l);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Starts the sensor again when run; stopSensor removes it from handler.
     */
    class RestartSensorTask implements Runnable {
        @Override
        public void run() {
            startSensor();
        }
    }
}

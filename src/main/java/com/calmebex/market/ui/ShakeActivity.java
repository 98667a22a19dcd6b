/*
 * Runs the shake screen. While the activity is resumed, a ShakeSensor is active and the shake
 * button is enabled; onPause stops the sensor and removes pending shakeRunnable callbacks from
 * handler. tryShake throttles attempts and refuses new ones while isRequesting is true.
 * requestShake gathers the token, the saved shake number and activity id, the city code and a
 * tracking tag, then signs them and sends them with a ShakeResponseListener that holds this
 * activity and the track value. requestTryShake gives other classes in the package a way to reach
 * tryShake.
 */
package com.calmebex.market.ui;

import android.app.Service;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.ShakeSensor;
import com.calmebex.market.utils.TrackingUtils;
import com.wellavia.datamodel.valuebean.bean.ShakeEntity;
import com.rt.market.R;

import java.util.HashMap;

/**
 * 摇一摇的主页面
 *
 */
public class ShakeActivity extends BaseTitleActivity {
    private TextView backText;
    private TextView titleText;
    private ImageView shakeButton;
    ImageView shakeHandImage;
    Button historyButton;
    private ImageView lightImage;

    private long lastShakeTime = 0;// 上次摇动时间
    /**
     * Minimum gap in milliseconds between accepted shakes.
     */
    private long shakeIntervalMs = 1500;// 两次摇动间隔时长

    FragmentManager fragmentManager;
    Fragment currentFragment;

    Animation handAnimation;

    ShakeSensor shakeSensor = null;

    private Handler handler = new Handler();
    Handler mainHandler = new Handler();

    ShakeEntity shakeEntity;

    boolean isRequesting;

    /**
     * Static and package-private, so a class in this package holding an activity reference can
     * trigger the private tryShake.
     */
    static void requestTryShake(ShakeActivity activity, String track) {
        activity.tryShake(track);
    }

    private void tryShake(String track) {
        long current = System.currentTimeMillis();
        // 两次摇动之间达到间隔时间后执行查询
        if (current - lastShakeTime >= shakeIntervalMs) {
            if (isRequesting) {
                Toast.makeText(context, "正在获取数据中，请稍候再试", 0).show();
            } else {
                // lastShakeTime is updated before requestShake, so an attempt that stops early for
                // lack of network still starts a new 1500 ms wait.
                lastShakeTime = current;
                requestShake(track);
            }
        }
    }

    private void requestShake(String track) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.net_error, 0).show();
            return;
        }

        // Set only after the network check passes; while it is true, tryShake shows a wait toast
        // instead of sending another request.
        isRequesting = true;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", NumberFormatUtil.getToken(context));
        params.put("shakeType", 1);
        params.put("shakeNo", NumberFormatUtil.getSavedValue(context, "SP_KEY_SHAKE_NO"));
        params.put("actID", NumberFormatUtil.getSavedId(context, "SP_KEY_SHAKE_ACT_ID"));
        params.put("cityCode", AppUtils.getCityCode(context));
        params.put("track", TrackingUtils.buildTrackParam(this, "3002", null, null, track, null, "2"));// 追查tag统计参数

        // HttpRequest receives the signed string, not the map, and the parser is built to produce
        // a ShakeEntity.
        String signParams = RequestSigner.sign(context, params);
        String url = "http://mapp.shop.example/merchandise/GetShakeItems";
        HttpRequest request = new HttpRequest(context, url, signParams, new JsonResponseParser(ShakeEntity.class));
        new ApiRequestTask().execute(context, false, request, new ShakeResponseListener(this, track));
    }

    /**
     * 开启摇一摇监听
     */
    final void startShakeSensor() {
        // A new sensor is created on each resume, and stopShakeSensor drops the previous one on
        // pause, so only the sensor from the latest resume is held.
        shakeSensor = new ShakeSensor(this);
        shakeSensor.setOnShakeListener(new ShakeSensorListener(this));
        // The button is enabled only while a sensor is active, matching the disable in
        // stopShakeSensor.
        shakeButton.setEnabled(true);
    }

    /**
     * 暂停加速器监听器以及动画线程
     */
    private void stopShakeSensor() {
        // 暂停主线程动画
        handler.removeCallbacks(shakeRunnable);
        if (shakeSensor != null) {
            shakeSensor.stop();
            shakeSensor = null;
        }
        shakeButton.setEnabled(false);
    }

    private ShakeRunnable shakeRunnable = new ShakeRunnable(this);

    Vibrator vibrator;

    /**
     * 震动并播放通知提示音
     */
    public void vibrateAndRing() {
        // The pattern waits 100 ms, then vibrates for 1000 ms; repeat index -1 plays it once.
        vibrator.vibrate(new long[]{100, 1000}, -1);

        // Plays the device's default notification sound.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
        r.play();
    }


    /**
     * When the fragmentManager check passes, the history button fades back in and
     * TrackingUtils.returnedFromShakeHistory is set instead of leaving the screen; otherwise back
     * behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager.f() > 0) {
            fragmentManager.d();
            historyButton.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            historyButton.setVisibility(View.VISIBLE);
            TrackingUtils.returnedFromShakeHistory = true;
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);

        fragmentManager = j();

        backText = (TextView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        shakeButton = (ImageView) findViewById(R.id.ivShakeButton);
        shakeHandImage = (ImageView) findViewById(R.id.ivShakeHand);
        historyButton = (Button) findViewById(R.id.btn_history);
        lightImage = (ImageView) findViewById(R.id.ivLight02);
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // 标题
        titleText.setText(R.string.shake_title);

        // 返回
        backText.setOnClickListener(new ShakeBackClickListener(this));

        // 摇一摇按钮
        shakeButton.setOnClickListener(new ShakeButtonClickListener(this));

        // 历史
        historyButton.setOnClickListener(new ShakeHistoryClickListener(this));

        handAnimation = AnimationUtils.loadAnimation(this /*activity context*/, R.anim.shake_hand);
        AccelerateInterpolator accelerate = new AccelerateInterpolator();
        handAnimation.setInterpolator(accelerate);
        handAnimation.setAnimationListener(new ShakeHandAnimationListener(this));
        shakeHandImage.startAnimation(handAnimation);

        //最下面的灯泡动画
        Animation bulbAnimation = AnimationUtils.loadAnimation(this /*activity context*/, R.anim.light_fade_in);
        lightImage.startAnimation(bulbAnimation);

        // Starts with no request in flight, so the first shake is not blocked.
        isRequesting = false;

        currentFragment = null;

        TrackingUtils.trackPageCreate(this,"3001",null, null, null, null, null, null,"9",new Object[0]);
    }

    @Override
    protected void onPause() {
        // Stopping the sensor before super.onPause, and starting it before super.onResume, ties
        // shake listening to the period the screen is in the foreground.
        stopShakeSensor();
        super.onPause();
        TrackingUtils.trackPagePause("9");
    }

    @Override
    protected void onResume() {
        startShakeSensor();
        TrackingUtils.trackPageResume(this, "9");
        super.onResume();
    }

}

/*
 * Shows a coupon card over a translucent mask, fills its text from intent extras, and animates it
 * open: the getCloseButton image flips away, the card rises and the ribbon images fly outward and
 * fade. initViews wires the close and get-coupon listeners and posts a DelayedCardRunnable 400 ms
 * later, and each of these helpers is given this activity. Closing by back press stores the close
 * time in a dedicated preferences file, keyed by the coupon sequence and the user name. The
 * get-coupon reply either opens the bind-phone dialog or shows its tip and closes the screen, and
 * any network error also closes it.
 */
package com.calmebex.market.search.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.PreferencesManager;
import com.torsano.lib.core.utils.TaskScheduler;
import com.torsano.lib.core.utils.ToastManager;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.activity.ReceiveCouponActivity;
import com.calmebex.market.common.bean.NetGetCoupon;
import com.calmebex.market.utils.Utils;

import java.util.Map;

/**
 * 优惠券卡片 以及 卡片的动画
 */
public class CouponCardAnimActivity extends FNBaseActivity implements ExNetIble {

    /**
     * Request code that onSuccess matches to recognise the get-coupon reply.
     */
    public static final int REQUEST_GET_COUPON = 3;
    /**
     * Intent extra keys: the type is read as an int that defaults to 0 when absent, and the
     * sequence as a string that also keys the close-time record.
     */
    public static final String EXTRA_TYPE = "coupon_type";
    public static final String EXTRA_SEQ = "coupon_seq";

    /**
     * The four text extras are copied straight onto the card's text views in onCreateContent, and
     * an absent extra leaves that view's text empty.
     */
    public static final String EXTRA_DISCOUNT = "coupon_discount";//卡面文字
    public static final String EXTRA_TIPS = "coupon_tips";//卡面文字
    public static final String EXTRA_EXPIRES = "coupon_expires";//卡面文字
    public static final String EXTRA_RANGE = "coupon_range";//卡面文字

    /**
     * Name of the preferences file that saveCloseTime writes to, holding one long timestamp per
     * coupon and user key.
     */
    public static final String CLOSE_COUPON_PREFS = "close_coupon_pres";

    @ViewInject(R.id.mask)
    private RelativeLayout maskLayout;

    @ViewInject(R.id.cardContentFrame)
    private LinearLayout cardContentFrame;

    @ViewInject(R.id.desc)
    private TextView descText;

    @ViewInject(R.id.couponClose)
    private ImageView closeButton;

    @ViewInject(R.id.couponGetClose)
    private ImageView getCloseButton;

    @ViewInject(R.id.couponGetOpen)
    ImageView getOpenButton;

    @ViewInject(R.id.couponGetBtn)
    ImageView getButton;

    @ViewInject(R.id.couponRed1)
    private ImageView red1;

    @ViewInject(R.id.couponRed2)
    private ImageView red2;

    @ViewInject(R.id.couponRed3)
    private ImageView red3;

    @ViewInject(R.id.couponRed4)
    private ImageView red4;

    @ViewInject(R.id.couponRibbonBlue)
    private ImageView ribbonBlue;

    @ViewInject(R.id.couponRibbonBlue1)
    private ImageView ribbonBlue1;

    @ViewInject(R.id.couponRibbonBlue2)
    private ImageView ribbonBlue2;

    @ViewInject(R.id.couponRibbonBlue3)
    private ImageView ribbonBlue3;

    @ViewInject(R.id.couponRibbonBlue4)
    private ImageView ribbonBlue4;

    @ViewInject(R.id.couponRibbonYellow)
    private ImageView ribbonYellow;

    @ViewInject(R.id.couponRibbonYellow1)
    private ImageView ribbonYellow1;

    @ViewInject(R.id.couponRibbonYellow2)
    private ImageView ribbonYellow2;

    @ViewInject(R.id.couponRibbonYellow3)
    private ImageView ribbonYellow3;

    @ViewInject(R.id.couponRibbonYellow4)
    private ImageView ribbonYellow4;

    @ViewInject(R.id.couponRibbonRed1)
    private ImageView ribbonRed1;

    @ViewInject(R.id.couponRibbonRed2)
    private ImageView ribbonRed2;

    @ViewInject(R.id.couponRibbonRed3)
    private ImageView ribbonRed3;

    @ViewInject(R.id.cardPrice)
    private TextView cardPrice;

    @ViewInject(R.id.cardLimit)
    private TextView cardLimit;

    @ViewInject(R.id.dataLimit)
    private TextView dataLimit;

    /**
     * Filled from the launching intent, and seq stays null if its extra is missing, so the
     * close-time key then becomes null or starts with "null_".
     */
    int type;
    String seq = null;

    /**
     * Reads the extras into the fields and the card's text views, so the annotated views must
     * already be bound when this runs; initNet is given this activity, which implements ExNetIble.
     */
    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        initNet(this, null, null);

        Intent i = getIntent();
        seq = i.getStringExtra(EXTRA_SEQ);
        type = i.getIntExtra(EXTRA_TYPE, 0);
        cardPrice.setText(i.getStringExtra(EXTRA_DISCOUNT));
        cardLimit.setText(i.getStringExtra(EXTRA_TIPS));
        dataLimit.setText(i.getStringExtra(EXTRA_EXPIRES));
        descText.setText(i.getStringExtra(EXTRA_RANGE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_anim;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Drawable alpha runs from 0 to 255, so 200 leaves the mask about 78% opaque.
        maskLayout.getBackground().setAlpha(200);

        closeButton.setOnClickListener(new CloseClickListener(this));

        getButton.setOnClickListener(new GetCouponClickListener(this));

        TaskScheduler.getInstance().postDelayed(new DelayedCardRunnable(this), 400L);
    }

    /**
     * Back press is the only exit in this file that records the close time before finishing, while
     * the reply and error paths finish without it; every exit here uses the same self/fab_out
     * transition.
     */
    @Override
    public void onBackPressed() {
        saveCloseTime();
        finish();
        overridePendingTransition(R.anim.self, R.anim.fab_out);
    }

    /**
     * 记录用户的关闭状态
     */
    final void saveCloseTime() {
        // When no preferences object comes back, nothing is recorded.
        SharedPreferences prefs = PreferencesManager.getInstance(FNApplication.getContext()).getPreferences(CLOSE_COUPON_PREFS);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            String name = FNApplication.getInstance().getUserInfo().userName;
            // The key is the sequence alone when the user name is empty, and otherwise the
            // sequence and name joined by an underscore, e.g. seq "A12" with user "u1" gives
            // "A12_u1", so each user keeps a separate close time per coupon.
            String tag = Utils.isEmpty(name) ? seq : seq + "_" + name;//以流水和用户名作为两个条件
            // Stores epoch milliseconds; apply updates the in-memory preferences at once and
            // writes to disk in the background, so finishing right after does not drop the value.
            editor.putLong(tag, System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * 执行打开优惠券的动画
     */
    final void playOpenAnimation() {
        // make close button flip out:
        float pivotX = getCloseButton.getWidth() / 2.0f;
        // pivotY holds the full height and is passed only to the flip listener, while the flip
        // itself pivots on the top edge set below.
        float pivotY = getCloseButton.getHeight();

        getCloseButton.setPivotX(pivotX);
        getCloseButton.setPivotY(0);
        // Rotating from 0 to 90 degrees about the top-centre pivot turns the image edge-on over
        // 150 ms, and CardFlipListener receives both pivot values.
        ObjectAnimator closeRotateX = ObjectAnimator.ofFloat(getCloseButton,
                "rotationX", 0f, 90f);
        closeRotateX.setDuration(150);
        closeRotateX.addListener(new CardFlipListener(this, pivotX, pivotY));
        closeRotateX.start();

        // make cardContentFrame fly up
        ObjectAnimator animator = ObjectAnimator.ofFloat(cardContentFrame,
                "translationY", 100, -150);
        // The card moves from 100 px below its layout position to 150 px above it over 400 ms,
        // easing in and out, and starts without delay.
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        // Arguments are the view, duration in ms, end translationX, end translationY, a value
        // passed only to the listener, and end rotation; e.g. red1 moves x 0→-100 and y -10→-850
        // and turns 0→300 degrees in 450 ms after a 150 ms delay, and its listener receives -850,
        // -650 and 300.
        playRibbonAnimation(red1, 450, -100f, -850f, -650f, 300);
        playRibbonAnimation(red2, 520, -300f, -700f, -500f, 200);
        playRibbonAnimation(red3, 550, 300f, -800f, -600f, 180);
        playRibbonAnimation(red4, 480, 400f, -600f, -500f, 320);
        // Arguments are the view, duration, x target, y target and end rotation; e.g. ribbonRed1
        // ends near x -200±10 and y between -767.6 and -760 after 1000 ms, fully faded.
        playFloatAnimation(ribbonRed1, 1000, -200f, -760f, 350);
        playFloatAnimation(ribbonRed2, 1100, 400f, -500f, 300);

        playFloatAnimation(ribbonBlue, 900, 200f, -500f, 300);
        playFloatAnimation(ribbonBlue1, 1000, 200f, -800f, 200);
        playFloatAnimation(ribbonBlue2, 1200, -400f, -800f, 250);
        playFloatAnimation(ribbonBlue3, 800, -400f, -200f, 220);
        playFloatAnimation(ribbonBlue4, 900, 0f, -700f, 240);

        playFloatAnimation(ribbonRed3, 1050, 300f, -600f, 320);

        playFloatAnimation(ribbonYellow, 1100, 200f, -800f, 320);
        playFloatAnimation(ribbonYellow1, 1150, -450f, -500f, 310);
        playFloatAnimation(ribbonYellow2, 1050, -450f, -400f, 310);
        playFloatAnimation(ribbonYellow3, 1050, 100f, -400f, 360);
        playFloatAnimation(ribbonYellow3, 1200, 500f, -300f, 400);
        playFloatAnimation(ribbonYellow4, 1100, -300f, -400f, 230);
    }

    /**
     * Animates translationX from 0 to fromX, translationY from -10 to toX and rotation from 0 to
     * rotateTo together. It starts 150 ms late, as the close-image flip ends, and
     * RibbonAnimListener is given the view with toX, destY and rotateTo.
     */
    private void playRibbonAnimation(View v, long duration, float fromX, float toX, float destY, float rotateTo) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("translationX", 0f, fromX),
                PropertyValuesHolder.ofFloat("translationY", -10, toX),
                PropertyValuesHolder.ofFloat("rotation", 0f, rotateTo));
        rotateAnimator.setDuration(duration);
        rotateAnimator.setStartDelay(150);
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.start();
        rotateAnimator.addListener(new RibbonAnimListener(this, v, toX, destY, rotateTo));
    }


    /**
     * Makes the view visible and runs one animator over six properties: x and y reach their
     * targets at 60% of the duration, x then wobbles, y settles with a small random offset, scale
     * drops to 0.8 at 80%, and alpha falls from 1 to 0.8 at 80% and then to 0 at the end.
     */
    private void playFloatAnimation(View v, long duration, float x, float y, float rotateTo) {
        v.setVisibility(View.VISIBLE);
        //x 轴的抖动
        Keyframe keyFrame0 = Keyframe.ofFloat(0, 0);
        Keyframe keyFrame1 = Keyframe.ofFloat(0.6f, x);
        // ti picks the wobble direction at random on each call; with x = 200 and ti = 1 the
        // keyframes are 0, 200, 230, 210, 220, 210, and with ti = -1 they are 0, 200, 170, 190,
        // 180, 190, so the view ends 10 px past x on the chosen side.
        final int ti = Math.random() > 0.5 ? 1 : -1;
        Keyframe keyFrame2 = Keyframe.ofFloat(0.7f, ti * 30 + x);
        Keyframe keyFrame3 = Keyframe.ofFloat(0.8f, ti * 30 + x - ti * 20);
        Keyframe keyFrame4 = Keyframe.ofFloat(0.9f, ti * 30 + x - ti * 20 + ti * 10);
        Keyframe keyFrame5 = Keyframe.ofFloat(1.0f, ti * 30 + x - ti * 20 + ti * 10 - ti * 10);
        //y 轴的抖动
        Keyframe keyFrame6 = Keyframe.ofFloat(0, 0);
        Keyframe keyFrame7 = Keyframe.ofFloat(0.6f, y);
        // Math.random is in [0, 1), so Hy is under 1% of y and has y's sign, e.g. y = -500 adds a
        // drift in (-5, 0], which is reached at 80% and held to the end.
        float Hy = (float) (y * Math.random() * 0.01);
        Keyframe keyFrame8 = Keyframe.ofFloat(0.8f, y + Hy);
        Keyframe keyFrame9 = Keyframe.ofFloat(1.0f, y + Hy);

        //scale keyframe
        Keyframe keyScale0 = Keyframe.ofFloat(0, 1);
        Keyframe keyScale1 = Keyframe.ofFloat(0.8f, 0.8f);

        Keyframe keyFrameAlpha00 = Keyframe.ofFloat(0, 1.0f);
        Keyframe keyFrameAlpha01 = Keyframe.ofFloat(0.8f, 0.8f);
        Keyframe keyFrameAlpha02 = Keyframe.ofFloat(1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofKeyframe("translationX",
                        keyFrame0, keyFrame1, keyFrame2, keyFrame3, keyFrame4, keyFrame5),
                PropertyValuesHolder.ofKeyframe("translationY",
                        keyFrame6, keyFrame7, keyFrame8, keyFrame9),
                PropertyValuesHolder.ofFloat("rotation", 0f, rotateTo),
                PropertyValuesHolder.ofKeyframe("alpha", keyFrameAlpha00, keyFrameAlpha01, keyFrameAlpha02),
                PropertyValuesHolder.ofKeyframe("scaleX", keyScale0, keyScale1),
                PropertyValuesHolder.ofKeyframe("scaleY", keyScale0, keyScale1)
        );
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Uses the same 150 ms delay as the ribbon animators, so all flying pieces start together
        // after the flip.
        animator.setStartDelay(150);
        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        // No extra request parameters are supplied for any request code.
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object object, boolean isCache, String message) {
        // A null reply is ignored and the card stays open.
        if (object == null)
            return;
        switch (requestCode) {
            case REQUEST_GET_COUPON:
                if (object instanceof NetGetCoupon) {
                    // The get button is re-enabled as soon as a coupon reply arrives, before its
                    // body is checked, and a null body changes nothing else.
                    getButton.setEnabled(true);
                    NetGetCoupon resp = ((NetGetCoupon) object).getBody();
                    if (resp != null) {
                        // Result code 7 opens the bind-phone dialog and keeps this screen open;
                        // any other code shows the tip if present and then closes.
                        if (resp.getCode() == 7) {
                            ReceiveCouponActivity.showBindPhoneDialog(mActivity);
                            return;
                        }
                        String tips = resp.getTips();
                        if (!Utils.isEmpty(tips)) {
                            ToastManager.getInstance().show(this, tips);
                        }
                        finish();
                        overridePendingTransition(R.anim.self, R.anim.fab_out);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, int failureCode, String codeDes, String message) {
        // Any failure, whatever the request code, closes the card with the usual exit animation
        // but records no close time.
        finish();
        overridePendingTransition(R.anim.self, R.anim.fab_out);
    }
}

/*
 * Runs the card-and-coupon recharge screen and swaps fragments into R.id.rl_content. When the
 * account is logged in, loadData starts an asynchronous payment-password fetch on the
 * PaymentWordData singleton, and the result reaches this activity through update(). The activity
 * registers itself as an observer in onResume and removes itself in onDestroy or after the first
 * successful result. update() then routes to a fallback view, to the password or phone setup
 * screens, or to the recharge card fragment. A logged-out account goes straight to
 * CouponRechargeFragment. The listener classes call the public methods for submission, dialogs and
 * the "more" popup.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.method.ReplacementTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.core.utils.DensityUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.business.RechargeManager;
import com.calmebex.market.account.fragment.CouponRechargeFragment;
import com.calmebex.market.account.fragment.RechargeCardFragment;
import com.calmebex.market.account.model.NetCardCouponRecharge;
import com.calmebex.market.account.model.PaymentWordData;
import com.calmebex.market.account.view.RechargeCouponResultDialog;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.activity.BindPhoneNewActivity;
import com.calmebex.market.request.ResponseCallback;
import com.calmebex.market.common.component.FallbackFragment;
import com.calmebex.market.common.merchandise.view.ItemActionListener;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class CardCouponsRechargeNewActivity extends FNBaseActivity implements Observer {
    public static final String TAG = CardCouponsRechargeNewActivity.class.getName();
    /**
     * Used for both the ChangePayWordActivity and BindPhoneNewActivity launches; onActivityResult
     * does not check the request code, so both return the same way.
     */
    private static final int REQUEST_CODE_PASSWORD = 1001;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Records each fragment passed through switchFragment; contains() keeps duplicates out.
     */
    private List<Fragment> fragments;
    /**
     * The fragment now visible; the next switch hides it, and showFallbackFragment checks it so it
     * does not add a second fallback.
     */
    private Fragment currentFragment;
    private FNNavigationBar navigationBar;
    /**
     * Null until createMorePopup runs; showMorePopup does nothing while CheckUtils reports it
     * null.
     */
    PopupWindow morePopup;


    public static void launch (Context context) {
        Intent intent = new Intent(context, CardCouponsRechargeNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException.
     */
    public static void launchForResult (Context context, int requestCode) {
        ActivityUtils.getInstance().startActivityForResult((Activity) context,CardCouponsRechargeNewActivity.class,requestCode);
    }
    @Override
    public ItemActionListener createItemActionListener () {
        return new CardCouponsRechargeActionListener(this);
    }

    @Override
    public void initNavigationBar (FNNavigationBar navBar) {
        super.initNavigationBar(navBar);
        navigationBar = navBar;
        applyNavigationStyle();
        navBar.setTitle(R.string.asset_coupon_add);
        navBar.getTvRightDefault().setText(R.string.coupon_recharge_title_right_query);
        navBar.getTvRightDefault().setVisibility(View.VISIBLE);
        // Tapping the right-hand text is handled by RechargeQueryClickListener.
        navBar.getTvRightDefault().setOnClickListener(new RechargeQueryClickListener(this));
    }

    @Override
    protected int getLayoutId () {
        return R.layout.activity_card_coupons_recharge_new;
    }

    @Override
    protected void initParams () {
        super.initParams();

    }

    @Override
    protected void initViews () {
        super.initViews();
    }

    @Override
    protected void loadData () {
        init();
    }

    /**
     * On the logged-in path the progress indicator stays up until PaymentWordData notifies
     * update(), which dismisses it.
     */
    final void init () {
        if(FNApplication.getInstance().getAccount().isLogin()){
            //判断登录以及支付密码是否绑定
            ProgressUtils.showProgress(this);

            PaymentWordData.oneInstance().asyncPayWord(PaymentWordData.State.GETMESSAGE);

        }else {
            // Logged-out users skip the password check and get the coupon recharge fragment,
            // created with argument 1.
            switchFragment(CouponRechargeFragment.newInstance(1));
        }
    }

    /**
     * 获取支付密码信息失败时展示的界面
     */
    public void showFallbackFragment(){
        // update() can report errors more than once; this guard stops a new fallback fragment
        // replacing one that is already showing.
        if(!(currentFragment instanceof FallbackFragment)){
            FallbackFragment fragment = FallbackFragment.newInstance();
            fragment.setActionListener(new RechargeFallbackListener(this));
            switchFragment(fragment);
        }
    }

    /**
     * activity内部fragment切换
     *
     * @param fragment 加载的fragment
     */
    public void switchFragment (Fragment fragment) {
        // After the activity is destroyed, no fragment transaction is started.
        if(!mDestroyed){
            if (fragments == null) {
                fragments = new ArrayList<>();
            }
            if (fragmentManager == null) {
                fragmentManager = mActivity.getSupportFragmentManager();//注意这里用的是getSupportFragmentManager
            }

            // A null fragment, or the one already current, is a no-op, so the same instance is
            // never re-added or re-shown.
            if (fragment == null || fragment == currentFragment) {
                return;
            }

            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A fragment added earlier is only shown again and the current one hidden, so hidden
            // fragments keep their state instead of being recreated.
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    // From API 11, commitAllowingStateLoss lets the switch run after
                    // onSaveInstanceState (for example from an async callback) without an
                    // IllegalStateException; older versions use commit().
                    if (Build.VERSION.SDK_INT >= 11) {
                        fragmentTransaction.show(fragment).hide(currentFragment).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.show(fragment).hide(currentFragment).commit();
                    }
                } else {
                    // The fragment is already added but nothing is current, so it only needs to be
                    // shown.
                    fragmentTransaction.show(fragment).commitAllowingStateLoss();
                }
            } else {
                // On the first add nothing needs hiding; later adds also hide the outgoing
                // fragment.
                if (currentFragment == null) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        fragmentTransaction.add(R.id.rl_content, fragment).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.add(R.id.rl_content, fragment).commit();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 11) {
                        fragmentTransaction.add(R.id.rl_content, fragment)
                                .hide(currentFragment).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.add(R.id.rl_content, fragment)
                                .hide(currentFragment).commit();
                    }
                }
            }
            // Set after every path that commits, so the next call hides this fragment.
            currentFragment = fragment;
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
        }
    }

    /**
     * 提交充值
     */
    public void submitRecharge (String card,String pw,String payPw,int id,int value,final ResponseCallback callback) {
        ProgressUtils.showProgress(mActivity);

        // buildRechargeParams takes the payment password second and the card password fourth, an
        // order different from this method's parameters.
        final Map<String, String> map=RechargeManager.getInstance().buildRechargeParams(card,payPw,id,pw,value);
        // The same map goes to the request callback, which can pass it on (for example to
        // showConfirmDialog) to resend the request.
        RechargeManager.getInstance().recharge(map, new RechargeRequestCallback(this, callback, map));
    }

    public void showRechargeResult (NetCardCouponRecharge response) {
       RechargeCouponResultDialog.show(mActivity,response);
    }

    /**
     * A single-button warning; BindWarnDialogCallback handles the positive press.
     */
    public void showBindWarnDialog (String message) {
       new MaterialDialog.Builder(mActivity)
                .title(R.string.bind_warn_title)
                .content(message)
                .positiveText(R.string.recharge_warn_yes)
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new BindWarnDialogCallback(this)).show();
    }

    /**
     * A two-button confirmation; the request map and caller callback go to
     * RechargeConfirmDialogCallback so a confirm can act on the original parameters.
     */
    public void showConfirmDialog (String message, final Map<String, String> map, final ResponseCallback callback) {
        new MaterialDialog.Builder(mActivity)
                .title(R.string.bind_warn_title)
                .content(message)
                .positiveText(R.string.recharge_warn_yes)
                .negativeText(R.string.recharge_warn_cannel)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new RechargeConfirmDialogCallback(this, map, callback)).show();
    }


    /**
     * Must run before showMorePopup. The popup is created focusable, and its two entries are wired
     * to the coupon-card and recharge-card listeners.
     */
    final void createMorePopup () {
        LayoutInflater inflaterMore = LayoutInflater.from(mContext);
        View viewPupMore = inflaterMore.inflate(R.layout.layout_recharge_more, null);
         morePopup = new PopupWindow(viewPupMore, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        viewPupMore.findViewById(R.id.ll_youhui_card).setOnClickListener(new CouponCardClickListener(this));
        viewPupMore.findViewById(R.id.ll_recharge_card).setOnClickListener(new RechargeCardClickListener(this));
    }

    final void showMorePopup () {
        if(!CheckUtils.getInstance().isNull(morePopup)){
            // A background drawable, here fully transparent (color 0), together with
            // outside-touchable lets a touch outside the popup dismiss it.
            morePopup.setBackgroundDrawable(new ColorDrawable(0));
            morePopup.setTouchable(true);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            int[] location = new int[2];
            navigationBar.getTvRightDefault().getLocationOnScreen(location);
            // Left edge aligns with the right nav text; top is its screen y plus half its height
            // plus 15dp. Example: y=40, height 48, density 2 gives 40+24+30=94px.
            morePopup.showAtLocation(navigationBar.getTvRightDefault(), Gravity.NO_GRAVITY, location[0],location[1]+navigationBar.getTvRightDefault().getHeight()/2+ DensityUtils.getInstance().dp2px(mActivity,15.0F));
        }
    }

    @Override
    public void update (Observable observable, Object o) {
        // Runs for every notification, so the progress shown by init() is removed whatever the
        // outcome.
        ProgressUtils.dismissProgress();
        if(observable instanceof PaymentWordData){
            PaymentWordData paymentWordData = (PaymentWordData) observable;
            if(paymentWordData==null){
                showFallbackFragment();
            }else if(paymentWordData.getErrorCode()!=0) {
                showFallbackFragment();
            }else {
                // Stops observing after success so later fetches do not route this screen again.
                PaymentWordData.oneInstance().deleteObserver(this);
                // With no cellphone, an unset payment password (0) opens the password screen;
                // otherwise the phone-binding screen opens. Both use REQUEST_CODE_PASSWORD.
                if(Utils.isEmpty(paymentWordData.getBody().getCellphone())){
                    if(paymentWordData.getBody().getIsSetPassword()==0){//未设置支付密码
                        ChangePayWordActivity.launchForResult(this,REQUEST_CODE_PASSWORD,0);
                    }else {
                        BindPhoneNewActivity.launchForResult(this,REQUEST_CODE_PASSWORD,"","",0);
                    }

                }else {
                    // A phone is bound, so the recharge card fragment is shown directly with an
                    // empty argument.
                    switchFragment(RechargeCardFragment.newInstance(""));
                }
            }
        }
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a setup screen shows the card fragment; a cancel or any other result
        // closes this activity.
        if(resultCode==RESULT_OK){
            switchFragment(RechargeCardFragment.newInstance(""));
        }else {
            finish();
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Runs on every resume; java.util.Observable.addObserver ignores an observer that is
        // already registered, so no duplicates build up.
        PaymentWordData.oneInstance().addObserver(this);

    }

    @Override
    protected void onStop () {
        super.onStop();

    }

    @Override
    protected void onDestroy () {
        // Removed before super.onDestroy so the singleton no longer holds the destroyed activity.
        PaymentWordData.oneInstance().deleteObserver(this);
        super.onDestroy();
    }



    /**
     * Changes only how text is displayed, not the stored text. With true, lowercase letters show
     * as uppercase ("ab1" shows "AB1"); with false, uppercase shows as lowercase.
     */
    public static class CaseToggleMethod extends ReplacementTransformationMethod {
        /**
         * Paired by index with upperCaseChars: each character in the original array is displayed
         * as the one at the same index in the replacement array, so the two arrays must stay the
         * same length.
         */
        private char[] lowerCaseChars = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
                'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                'w', 'x', 'y', 'z' };

        private char[] upperCaseChars = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
                'W', 'X', 'Y', 'Z' };
        private boolean toLowerCase = false;

        public CaseToggleMethod(boolean toLowerCase) {
            this.toLowerCase = toLowerCase;
        }

        @Override
        protected char[] getOriginal() {
            return this.toLowerCase ? this.lowerCaseChars : this.upperCaseChars;
        }

        @Override
        protected char[] getReplacement() {
            return this.toLowerCase ? this.upperCaseChars : this.lowerCaseChars;
        }
    }


}

/*
 * Shows a coupon won by shaking and runs the steps to claim it. The cart button first makes sure
 * the user is logged in, then asks PaymentWordData for the account's phone and employee flag, and
 * the state field records which step asked so update can continue: bind a phone when none is set,
 * claim directly when coupon_type is not 3, show the staff dialog for employees, or else ask for
 * an SMS code. CouponRequest, CaptchaRequest and PaymentWordData all report back through update,
 * which observes them from exInitView until onDestroyView.
 */
package com.calmebex.market.common.shake.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.model.PaymentWordData;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.activity.BindPhoneActivity;
import com.calmebex.market.common.shake.request.CaptchaRequest;
import com.calmebex.market.common.shake.request.CouponRequest;
import com.calmebex.market.common.shake.bean.ShakeCoupon;
import com.calmebex.market.common.shake.bean.ShakeEntity;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

import java.util.Observable;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class ShakeCouponFragment extends BaseFragment implements Observer {

    /**
     * Package-visible so StaffAccountCallback can open login with the same request code that
     * onActivityResult checks.
     */
    static final int REQUEST_LOGIN = 1000;
    private static final int REQUEST_BIND_PHONE = 1001;

    private static final int COUNTDOWN_SECONDS = 60;

    private ShakeEntity shakeEntity;

    private Button cartButton;

    private CouponRequest couponModel = new CouponRequest();
    /**
     * Package-visible, like coupon, code, countdownSeconds, counting, handler and sendCodeView, so
     * the listener and callback classes in this package can read and write them.
     */
    CaptchaRequest verifyModel = new CaptchaRequest();

    ShakeCoupon coupon;

    private MaterialDialog dialog;

    String code="";
    private String phone="";  //手机号
    private int employeeType; //  0普通帐号 1是员工帐号

    /**
     * Counts down from 60. stopCountdown sets it to 0 and startCountdown restores 60 for any value
     * of 1 or less, so a countdown after a finished or stopped one starts full.
     */
    int countdownSeconds = COUNTDOWN_SECONDS;
    boolean counting = false;
    Handler handler = new android.os.Handler();
    /**
     * 0 when no claim step is pending; REQUEST_LOGIN or REQUEST_BIND_PHONE while waiting for the
     * PaymentWordData reply.
     */
    private int state = 0;

    public ShakeCouponFragment() {

    }

    /**
     * The entity comes only through this constructor; a fragment rebuilt through the no-argument
     * one has a null shakeEntity, and exInitView leaves the views unfilled.
     */
    public ShakeCouponFragment(ShakeEntity shakeEntity) {
        this.shakeEntity = shakeEntity;
    }

    private Runnable runnable = new CountdownTask(this);

    TextView sendCodeView;//发送验证码按钮

    /**
     * handler.post runs the task on a later loop pass, so the first visible change is the drop
     * from 60 to 59.
     */
    private void startCountdown() {
        if (countdownSeconds <= 1) {
            countdownSeconds = COUNTDOWN_SECONDS;
        }
        counting = true;
        //启动计时器
        handler.post(runnable);
    }

    /**
     * Called by CountdownTask when the count runs out and by onDestroyView; removeCallbacks also
     * drops a re-post that is already queued.
     */
    final void stopCountdown() {
        counting = false;
        //停止计时器
        handler.removeCallbacks(runnable);
        //recover value
        countdownSeconds = 0;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.shake_coupon_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FontUtils.applyDefaultFont((ViewGroup) view, getActivity());

        cartButton = (Button) view.findViewById(R.id.btnCart);

        // onDestroyView nulls handler after stopping a running countdown, so a recreated view
        // needs a new one.
        if (handler == null) {
            handler = new android.os.Handler();
        }

        couponModel.addObserver(this);
        verifyModel.addObserver(this);
        PaymentWordData.oneInstance().addObserver(this);

        if (shakeEntity != null) {

            TextView tvType = (TextView) view.findViewById(R.id.tvType);
            TextView tvValue = (TextView) view.findViewById(R.id.tvValue);
            TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            RelativeLayout enterShop = (RelativeLayout) view.findViewById(R.id.enterShop);
            enterShop.setVisibility(View.GONE);

            coupon = shakeEntity.getCoupon_detail();
            if (coupon != null) {
                tvType.setText(coupon.getShow_title());

                String value = coupon.getShow_content();
                // The first character of show_content is dropped before formatting, so "x25"
                // passes "25"; when StringHelper reports it empty, "0" is passed.
                Utils.setPriceTextClearing(tvValue, ((!StringHelper.getInstance().isEmpty(value)) ? value.substring(1) : "0"), 1, getActivity().getResources().getColor(R.color.color_white));

                tvInfo.setText(coupon.getInfo());
                tvTime.setText("有效期：" + coupon.getStart() + "—" + coupon.getEnd());

                if (Utils.isEmpty(coupon.getShop_url())) {
                    enterShop.setVisibility(View.GONE);
                } else {
                    enterShop.setVisibility(View.VISIBLE);
                    enterShop.setOnClickListener(new ShopUrlClickListener(this));
                }

                // The claim listener is attached only when coupon details exist; otherwise the
                // button has none.
                cartButton.setOnClickListener(new VerifyLoginClickListener());
            }
        }
    }



    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed here so it does not outlive the view, and the observers are removed
        // so later replies no longer reach update.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        verifyModel.deleteObserver(this);
        couponModel.deleteObserver(this);
        PaymentWordData.oneInstance().deleteObserver(this);
        if (counting) {
            stopCountdown();
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void update(Observable observable, Object data) {

        // When showErrorIfFailed returns true, none of the branches below run for this
        // notification.
        if (ToastUtils.showErrorIfFailed(observable)) {
            return;
        }

        if (observable instanceof CouponRequest) {
            //接收服务器返回的优惠券信息
            if (couponModel.getState() == 0) {//领取成功
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(getActivity(), "恭喜，您已成功领取！", Toast.LENGTH_SHORT).show();
                cartButton.setText("已领取");
                cartButton.setTextColor(Color.WHITE);
                cartButton.setEnabled(false);
            } else {
                // State 0 is handled above as success. For state 5 the dialog stays open, for any
                // other state it is closed, and the server's info text is shown either way.
                if (couponModel.getState() != 5 && dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(getActivity(), couponModel.getBody().getInfo(), Toast.LENGTH_SHORT).show();
            }
        }

        // A captcha reply that passed the failure check starts the countdown, and counting then
        // blocks further send-code taps until it ends.
        if (observable instanceof CaptchaRequest) {
            //开始倒计时
            startCountdown();
        }

        if (observable instanceof PaymentWordData) {
            PaymentWordData paymentWordData = (PaymentWordData) observable;
            phone = paymentWordData.getBody().getCellphone();
            employeeType = paymentWordData.getBody().getIs_employee();

            // state is cleared before acting, so a PaymentWordData notification that arrives with
            // no pending step falls through both branches and only updates phone and employeeType.
            if (state==REQUEST_LOGIN){
                state = 0;
                if (Utils.isEmpty(phone)){//弹出绑定手机号页面
                    Intent bindPhone = new Intent(getActivity(), BindPhoneActivity.class);
                    bindPhone.putExtra("cellPhone", "");
                    bindPhone.putExtra("typePhoneBind",0);
                    startActivityForResult(bindPhone,REQUEST_BIND_PHONE);
                }else{
                    // Example: a user with a phone, coupon_type 3 and employeeType 0 gets the code
                    // dialog, while coupon_type 2 is claimed at once.
                    if (coupon.getCoupon_type() != 3) {//直接领取优惠券
                        requestCoupon();
                    } else if (employeeType == 1) {//判断登陆的帐号为员工帐号
                        showStaffAccountDialog();
                    } else {//非员工帐号：输入验证码后领取优惠券
                        showVerifyCodeDialog();
                    }
                }
            }

            // After binding a phone, the phone check is skipped and the same three-way choice is
            // made.
            if (state==REQUEST_BIND_PHONE){
                state = 0;
                if (coupon.getCoupon_type() != 3) {//直接领取优惠券
                    requestCoupon();
                } else if (employeeType == 1) {//判断登陆的帐号为员工帐号
                    showStaffAccountDialog();
                } else {//非员工帐号：输入验证码后领取优惠券
                    showVerifyCodeDialog();
                }
            }

        }
    }

    /**
     * Logged in: record REQUEST_LOGIN and fetch account data, continuing in update. Not logged in:
     * open LoginActivity, and a RESULT_OK there sets the same state in onActivityResult.
     */
    class VerifyLoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (FNApplication.getInstance().getAccount().isLogin()) {
                // 已经登录
                //领取，需要判断登陆帐号是否为员工帐号
                state = REQUEST_LOGIN;
                PaymentWordData.oneInstance().asyncPayWord(PaymentWordData.State.GETMESSAGE);
            } else {
                // 未登录
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            }
        }
    }

    /**
     * Not cancelable, so the user leaves only through its buttons, which StaffAccountCallback
     * handles.
     */
    private void showStaffAccountDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .content("亲爱的用户，员工账号不能领取抵用券、购物卡、购物金哟…T T")
                .positiveText("算了，不领啦")
                .positiveColorRes(R.color.color_blue_009688)
                .negativeText("其他账号登录")
                .cancelable(false)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new StaffAccountCallback(this)).show();
    }

    /**
     * autoDismiss(false) keeps the dialog open after a button tap; VerifyCodeCallback's negative
     * button and the coupon reply in update close it.
     */
    private void showVerifyCodeDialog() {
        dialog = new MaterialDialog.Builder(getActivity())
                .title("安全验证")
                .titleColorRes(R.color.color_black)
                .customView(R.layout.shake_verifycode_layout, false)
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .negativeText("取消")
                .cancelable(false)
                .autoDismiss(false)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new VerifyCodeCallback(this)).show();
        View customView = dialog.getCustomView();
        dialog.getTitleView().setTextColor(mContext.getResources().getColor(R.color.color_black));
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        if (customView != null) {

            // A known phone is filled in and locked; with none, the user types one for
            // SendCodeClickListener to read.
            if (Utils.isEmpty(phone)) {
                ((EditText) customView.findViewById(R.id.txt_phoneNum)).setText("");
            } else {
                ((EditText) customView.findViewById(R.id.txt_phoneNum)).setText(phone);
                ((EditText) customView.findViewById(R.id.txt_phoneNum)).setEnabled(false);
            }
            // sendCodeView is replaced for each new dialog so CountdownTask writes to the visible
            // button, and a countdown still running resumes its text at the current count.
            sendCodeView = (TextView) customView.findViewById(R.id.txt_send);
            if (counting) {
                if (countdownSeconds <= 1) {
                    sendCodeView.setText(getString(R.string.get_auth_str));
                } else {
                    sendCodeView.setText(String.format(getString(R.string.account_change_pass_ver_text), countdownSeconds));
                }
            }
            customView.findViewById(R.id.txt_send).setOnClickListener(new SendCodeClickListener(this, customView));
        }
    }

    /**
     * code stays "" unless the verify dialog set it, so direct claims send an empty code; phone
     * comes from the last PaymentWordData reply.
     */
    final void requestCoupon() {

        android.support.v4.util.ArrayMap<String,Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("coupon_id",coupon.getCoupon_id());
        params.put("coupon_type",coupon.getCoupon_type());
        params.put("code",code);
        params.put("phone",phone);
        params.put("merchant_id",coupon.getMerchant_id());

        couponModel.requestCoupon(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves state unchanged and does nothing.
        if (resultCode == Activity.RESULT_OK) {//登录或绑定手机成功
            PaymentWordData.oneInstance().asyncPayWord(PaymentWordData.State.GETMESSAGE);//获取用户信息

            // The state set here tells update which step to continue once the user data arrives.
            if (requestCode==REQUEST_LOGIN){
                state = REQUEST_LOGIN;
            }
            if (requestCode==REQUEST_BIND_PHONE){
                state = REQUEST_BIND_PHONE;
            }
        }
    }
}

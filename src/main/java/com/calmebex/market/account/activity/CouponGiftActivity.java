/*
 * Lets a logged-in user redeem a gift coupon code. The code input enables the redeem button only
 * at exactly 13 characters and keeps the latest text in couponCode. A click checks login and
 * network, shows the loading dialog, and sends that code through GiftApi with a callback built
 * from this activity. The navigation bar's right button opens the redemption record screen, and
 * showAddToCartDialog builds the follow-up dialog whose presses go to CouponGiftDialogCallback.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.api.GiftApi;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.NavigationBar;
import com.calmebex.market.view.NavigationButton;

import java.util.Timer;

/**
 * 礼品券兑换.
 */
public class CouponGiftActivity extends FNBaseActivity implements View.OnClickListener {
    private final static int NO_CODE_LENGTH = 0;
    /**
     * Exact length a code must have for the redeem button to be enabled.
     */
    private final static int CODE_LENGTH = 13;
    public static final String TAG = CouponGiftActivity.class.getName();

    private TextView leftButton;
    private NavigationButton rightButton;

    /**
     * Filled by the ViewInject annotation rather than findViewById; exInitView dereferences both
     * injected views, so injection must be done by then.
     */
    @ViewInject(R.id.coupon_code)
    ClearEditText couponCodeEdit;
    @ViewInject(R.id.coupon_add)
    private Button couponAddButton;

    /**
     * Latest text of the code input, stored on every edit; exchangeCoupon sends it.
     */
    private String couponCode;

    /**
     * 初始化layout.
     */
    @Override
    protected int exInitLayout() {
        // The superclass result is discarded; only this layout is used.
        super.exInitLayout();
        return R.layout.activity_coupon_gift;
    }

    /**
     * 初始化Bundle.
     */
    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        final NavigationBar navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("兑换礼品券");
        leftButton = navigationBar.getLeftButton();
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = navigationBar.getRightButton();
        rightButton.setText("兑换记录");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        couponCodeEdit.addTextChangedListener(new CouponCodeWatcher());

        couponAddButton.setOnClickListener(this);
    }

    /**
     * 初始化后.
     */
    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Timer is created on every resume, and its task runs after 500 ms on that timer's
        // own background thread, not the UI thread.
        new Timer().schedule(new CouponGiftTimerTask(this), 500);  //延迟0.5秒
    }

    /**
     * message.
     */
    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    protected BaseRequest exRequest() {
        return FNRequest.getInstance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_tv:
                back();
                break;
            case R.id.right:
                startActivityOf(CouponGiftRecordActivity.class);
                break;
            case R.id.coupon_add:
                // Redeeming proceeds only after the login check passes.
                if (Utils.checkLogin(this)) {
                    exchangeCoupon();
                }
                break;
        }
    }

    /**
     * 监听优惠券编号输入框.
     */
    class CouponCodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled only at exactly 13 characters, so 12 or 14 disables it; couponCode is stored
            // whatever the length.
            couponAddButton.setEnabled(s.length() == CODE_LENGTH);
            couponCode = s.toString();
        }
    }

    /**
     * 兑换飞券.
     */
    private void exchangeCoupon() {
        // With no network only a toast is shown; otherwise the loading dialog is shown before the
        // request is sent.
        if (!H5Helper.isNetworkAvailable(this)) {
            ToastUtils.showShortToastRes(R.string.net_error);
        } else {
            LoadingDialog.show(this);
            GiftApi.getInstance().requestGiftAdd(couponCode, new CouponGiftRequestCallback(this));
        }
    }

    /**
     * 弹出添加购物车Dialog.
     */
    final void showAddToCartDialog () {
        // Both buttons get the same color, and presses on either go to a CouponGiftDialogCallback
        // built with this activity.
        new MaterialDialog.Builder(this)
                .content(R.string.coupon_gift_convert_add_dialog)
                .positiveText(R.string.coupon_gift_convert_add_dialog_tocart)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeText(R.string.coupon_gift_convert_add_dialog_cancel)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new CouponGiftDialogCallback(this))
                .show();
    }

    /**
     * 跳转Aty.
     */
    final void startActivityOf(Class<?> cls) {
        // Starts the given activity from mContext with an intent that carries no extras.
        startActivity(new Intent(mContext, cls));
    }
}

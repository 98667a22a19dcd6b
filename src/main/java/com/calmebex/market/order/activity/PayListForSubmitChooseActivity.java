/*
 * Payment-method screen used while an order is being submitted. It takes the pending order data
 * and card states from the intent, lets the user choose a method, and submits the order with a pay
 * password. Both the title's right button and the pay button go through checkVvipThenPay, which
 * first shows a verification-code dialog when a VVIP card is in use. Presenter results arrive in
 * onResult: verify-code results fill the order's ogno and ogseq, and password results call the
 * PasswordCallback deposited by loadPayPassword. submitOrderData is shared by all these steps and
 * is finally sent with the pay code and password.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ChangePayWordActivity;
import com.calmebex.market.order.adapter.submitorder.data.SubmitOrderVVIPData;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderCouponCardRow;
import com.calmebex.market.order.adapter.submitorder.row.SubmitOrderVVIPRow;
import com.calmebex.market.order.bean.ShopCardPassword;
import com.calmebex.market.order.bean.VVIPCheckAvailableVerificationCodeBean;
import com.calmebex.market.order.model.VerifyCodeDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.PayPasswordStatePresenter;
import com.calmebex.market.order.presenter.VerifyCodePresenter;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.order.view.listener.PresenterCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class PayListForSubmitChooseActivity extends PayListActivity implements PresenterCallback {

    /**
     * Pending order from the "submit_order_data" extra; the submit methods skip their work when it
     * is null, while the VVIP methods expect it to be set.
     */
    PaymentBaseActivity.SubmitOrderData submitOrderData;

    /**
     * VVIP card state; a verification code is needed only when it is VVIP and selected.
     */
    SubmitOrderVVIPData.VVIPShopCardStatus vvipStatus;

    SubmitOrderCouponCardRow.ShopCardStatus shopCardStatus;

    private BasePresenter passwordPresenter = new PayPasswordStatePresenter(this);

    private BasePresenter vvipPresenter = new VerifyCodePresenter(this);

    /**
     * Balance used, taken from the "balanceUsed" extra; it is 0 when the extra is absent.
     */
    double balanceUsed = 0d;


    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        submitOrderData = (PaymentBaseActivity.SubmitOrderData) getIntent().getSerializableExtra("submit_order_data");
        vvipStatus = (SubmitOrderVVIPData.VVIPShopCardStatus) getIntent().getSerializableExtra("vvip_card_status");
        shopCardStatus = (SubmitOrderCouponCardRow.ShopCardStatus) getIntent().getSerializableExtra("shop_card_status");
        balanceUsed = getIntent().getDoubleExtra("balanceUsed", 0d);
    }

    /**
     * Sets the tracking column by method and button, then runs that button's checkout callback;
     * nothing happens without a selected payment.
     */
    @Override
    public void onClick(View v) {
        if (selectedPayment != null) {
            int code = selectedPayment.getPay_code();
            if (v.getId() == getRightTextButton().getId()) {
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    pageCol = "5027";
                } else {
                    pageCol = "5025";
                }
                checkVvipThenPay(new PayChooseCheckoutCallback(this));
            } else if (v.getId() == R.id.pay) {
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    pageCol = "5028";
                } else {
                    pageCol = "5026";
                }
                checkVvipThenPay(new PayChoosePayButtonCheckoutCallback(this));
            }
        }
    }

    /**
     * Instead of showing the message, returns it to the caller under "showAddrChangeDialogueDesc"
     * with RESULT_OK and closes this screen.
     */
    @Override
    protected void onAlertMessage(String message) {
        Intent intent = new Intent();
        intent.putExtra("showAddrChangeDialogueDesc", message);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs the callback straight away unless a VVIP card is present and selected; in that case the
     * verification dialog comes first, with the callback wrapped.
     */
    private void checkVvipThenPay(final SubmitOrderVVIPRow.RefreshCallback callback) {
        if (vvipStatus != null && vvipStatus.isVvip() && vvipStatus.isSelected()) {
            requestVerificationCode(callback);
        } else {
            callback.onRefresh();
        }
    }

    /**
     * Writes the selected pay code (0 when none is selected) and the password into
     * submitOrderData, then submits it; nothing happens without order data.
     */
    final void submitWithPassword(String password) {
        if (submitOrderData != null) {
            int payCode = 0;
            if (selectedPayment != null) {
                payCode = selectedPayment.getPay_code();
            }
            submitOrderData.payCode = payCode;
            submitOrderData.pay_pwd = password;
            submitOrder("23", submitOrderData);
        }
    }

    /**
     * Same as submitWithPassword, but the result is reported through the given
     * OrderCreateCallback.
     */
    void submitWithPasswordCallback(String password, PaymentBaseActivity.OrderCreateCallback callback) {
        if (submitOrderData != null) {
            int payCode = 0;
            if (selectedPayment != null) {
                payCode = selectedPayment.getPay_code();
            }
            submitOrderData.payCode = payCode;
            submitOrderData.pay_pwd = password;
            submitOrderWithCallback("23", submitOrderData, callback);
        }
    }

    /**
     * Here the specific handlers run before the superclass handling.
     */
    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        if (result instanceof VerifyCodePresenter.VerifyCodeResult) {
            handleVerifyCodeResult((VerifyCodePresenter.VerifyCodeResult) result);
        }
        if (result instanceof PayPasswordStatePresenter.PasswordResult) {
            handlePasswordResult((PayPasswordStatePresenter.PasswordResult) result);
        }
        super.onResult(result);
    }

    final void openVvipPayment() {
        loadPayPassword(new PayChoosePasswordCheckCallback(this));
    }


    public void loadPayPassword(SubmitOrderActivity.PasswordCallback callback) {
        LoadingDialog.showDialog(this, false);
        passwordPresenter.execute(BasePresenter.Command.DEPOSIT, "pwdAction", callback);
        passwordPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Dismisses the loading dialog in every case. The deposited callback is read back under
     * "pwdAction" and told whether a pay password is set and whether a phone is bound.
     */
    private void handlePasswordResult(PayPasswordStatePresenter.PasswordResult result) {
        if (result != null && result.isSuccess()) {           // success
            ShopCardPassword userModel = result.getShopCardPassword();                   // 获得密码实例
            SubmitOrderActivity.PasswordCallback callback = (SubmitOrderActivity.PasswordCallback) result.get("pwdAction");
            if (userModel != null && callback != null) {        // callback not null
                callback.onPasswordChecked(BooleanParser.getInstance().parseBoolean(userModel.getIs_set_pay_pwd()),
                        BooleanParser.getInstance().parseBoolean(userModel.getIs_bind_phone()));
            }
        }
        LoadingDialog.dismiss();
    }

    /**
     * On success, stores the returned ogno and ogseq in the order data along with whether a pay
     * password exists; a null model leaves them as they were. On failure, clears the verification
     * code, ogno and ogseq, marks no pay password, and shows the error. Expects a non-null result
     * and submitOrderData.
     */
    private void handleVerifyCodeResult(VerifyCodePresenter.VerifyCodeResult result) {
        if (result.isSuccess()) {           // success
            VVIPCheckAvailableVerificationCodeBean model = result.getVerificationCodeBean();
            if (model != null) {              // got callback model
                if (vvipStatus != null) {
                    vvipStatus.setPayPwd(BooleanParser.getInstance().parseBoolean(model.getIs_paypwd()));
                }
                submitOrderData.ogno = model.getOgno();
                submitOrderData.ogseq = model.getOgseq();
            }
        } else {
            submitOrderData.verificationCode = "";
            if (vvipStatus != null) {
                vvipStatus.setPayPwd(false);
            }
            submitOrderData.ogno = "";
            submitOrderData.ogseq = "";
            ToastUtils.showLongToast(result.getErrorDesc());
        }
    }

    /**
     * Builds the request from the order data and the VVIP card id, which is empty if vvipStatus is
     * null. SET_REQUEST_DATA must come before LOAD_DATA so the load uses these params. Needs
     * submitOrderData and its consignee to be non-null.
     */
    final void requestVvipCheck() {
        LoadingDialog.showDialog(this, false);
        VerifyCodeDataModel.RequestParams params = new VerifyCodeDataModel.RequestParams(vvipStatus == null ? "" : vvipStatus.getCardId(),
                submitOrderData.isSeperate,
                submitOrderData.consignee.getZip(),
                submitOrderData.isOverseas,
                submitOrderData.shopPoint,
                submitOrderData.cardUsed,
                submitOrderData.useScore,
                submitOrderData.groupId,
                submitOrderData.groupActId,
                submitOrderData.voucher);
        vvipPresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, params);
        vvipPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Gives an interval of 1 and a 60-second period, plus a main-looper Handler so posted work
     * runs on the UI thread; VerifiedRefreshCallback wraps the caller's callback.
     */
    private void requestVerificationCode(final SubmitOrderVVIPRow.RefreshCallback callback) {
        long interval = 1;
        long period = TimeUnit.MINUTES.toSeconds(1);      // 60s
        Handler handler = new Handler(Looper.getMainLooper());
        showVerificationDialog(interval, period, handler, new VerifiedRefreshCallback(this, callback));
    }

    /**
     * Not cancelable, so the user cannot leave it with back or an outside tap; the dismiss
     * listener gets the same handler and callback as the show listener.
     */
    private void showVerificationDialog(final long interval, final long period, final Handler handler, final SubmitOrderVVIPRow.VerificationCallback verificationCallback) {
        new MaterialDialog.Builder(this)
                .customView(R.layout.vvip_verification, false)
                .showListener(new VerificationDialogShowListener(this, period, handler, verificationCallback, interval))
                .dismissListener(new VerificationDismissListener(this, verificationCallback, handler))
                .cancelable(false)
                .show();
    }

    public void showPayPasswordDialog(int payCode, String userPhone) {
        new MaterialDialog.Builder(mActivity)
                .customView(R.layout.dlg_submit_order_password_input, false)
                .showListener(new PasswordDialogShowListener(this, payCode, userPhone))
                .cancelable(true)
                .show();
    }

    final void openChangePayWord() {
        startActivity(new Intent(this, ChangePayWordActivity.class));
    }


    /**
     * Asks for the VVIP password first; VvipPasswordCallback then continues with the given
     * callback.
     */
    public void onVvipSelected(final SubmitOrderVVIPRow.RefreshCallback callback) {

        showVvipPasswordDialog(new VvipPasswordCallback(this, callback));
    }

    private void showVvipPasswordDialog(final SubmitOrderVVIPRow.PasswordCallback callback) {
        new MaterialDialog.Builder(this)
                .customView(R.layout.vvip_password, false)
                .showListener(new VvipPasswordDialogShowListener(this, callback))
                .cancelable(false)
                .show();
    }

    static final class NumberMasker {
        private static final NumberMasker INSTANCE = new NumberMasker();

        /**
         * One builder is shared by every caller of the singleton and is cleared before each use.
         */
        private final StringBuilder builder;

        public static NumberMasker getInstance() {
            return INSTANCE;
        }

        NumberMasker() {
            builder = new StringBuilder("");
        }

        /**
         * Masks all but the first 3 and last 4 characters, so "12345678901" becomes "123****8901".
         * Input must be at least 7 characters long, or Arrays.fill throws; null or empty input
         * gives an empty string.
         */
        public String maskNumber(String origin) {
            String result = "";
            if (!StringUtils.isEmpty(origin)) {
                char[] pNumbers = origin.toCharArray();
                Arrays.fill(pNumbers, 3, pNumbers.length - 4, '*');
                result = builder.delete(0, builder.length()).append(String.valueOf(pNumbers)).toString();
            }
            return result;
        }
    }
}

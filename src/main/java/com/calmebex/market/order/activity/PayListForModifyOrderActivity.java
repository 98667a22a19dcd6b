/*
 * Payment-method screen for an order that already exists: it lets the user pick how to pay, turn
 * shop card and account balance deductions on or off, and then start payment. onClick is the hub.
 * The pay button and the title's right text button run the same flow and differ only in tracking
 * column and in which retry task wraps the pay-code update. Each checkbox toggle re-requests
 * payment data with both deduction selections, which are kept in cardChecked and accountChecked.
 * When a deduction is used, payWithBalances loads the password state through passwordPresenter;
 * the result comes back via onResult to handlePasswordResult, which calls the stored
 * PasswordCallback.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.ChangePayWordActivity;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.ShopCardPassword;
import com.calmebex.market.order.bean.SubmitOrderPayment;
import com.calmebex.market.order.model.PaymentListDataModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.PayPasswordStatePresenter;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.order.view.listener.PresenterCallback;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * 已提交订单 提交付款
 */
public class PayListForModifyOrderActivity extends PayListActivity implements PresenterCallback {

    /**
     * Password-state presenter whose results reach this activity through onResult; the same
     * instance carries the deposited callback from loadPayPassword to handlePasswordResult.
     */
    private BasePresenter passwordPresenter = new PayPasswordStatePresenter(this);

    /**
     * Remembers whether each deduction box is on, so toggling one box can resend the other's
     * selection too; without these, toggling the card box would drop an active balance deduction
     * from the request.
     */
    private Boolean cardChecked = false;
    private Boolean accountChecked = false;

    /**
     * Pay buttons act only when a payment method is selected, while the checkbox branch further
     * down runs regardless.
     */
    @Override
    public void onClick(View v) {
        if (selectedPayment != null) {
            int code = selectedPayment.getPay_code();
            if (v.getId() == R.id.pay) {
                Track track = new Track(1);
                // The tracking column depends on the pay code: PAY_HUODAOFUKUAN gets one column
                // and every other method gets another.
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    pageCol = "5028";
                } else {
                    pageCol = "5026";
                }
                track.setPage_id(pageId).setTrack_type("2");
                track.setPage_col(pageCol);
                TrackUtils.onTrack(track);
                // 货到付款：先更新支付方式
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    // For PAY_HUODAOFUKUAN the order's pay code is updated before anything else,
                    // with a loading dialog shown; ModifyOrderPayRetryTask gets this activity and
                    // the code for updatePayCode to use.
                    LoadingDialog.showDialog(this, false);

                    updatePayCode(orderId, code, new ModifyOrderPayRetryTask(this, code));
                    trackPayment("2", orderId);//埋点回调

                } else {//选择了支付
                    // When isSeparate is 3, payment goes through payWithDeduction, which may ask
                    // for the pay password; any other value starts payment directly with no extra
                    // info.
                    if (isSeparate == 3) {
                        payWithDeduction(code);
                    } else {
                        startPaymentWithInfo(code, orderId, null);
                    }
                    trackPayment("1", orderId);//埋点回调
                }

            } else if (v.getId() == getRightTextButton().getId()) {
                Track track = new Track(1);
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    pageCol = "5027";
                } else {
                    pageCol = "5025";
                }
                track.setPage_id(pageId).setTrack_type("2");
                track.setPage_col(pageCol);
                TrackUtils.onTrack(track);
                // 货到付款：先更新支付方式
                if (code == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                    LoadingDialog.showDialog(this, false);

                    updatePayCode(orderId, code, new ModifyOrderTitleButtonPayRetryTask(this, code));
                    trackPayment("2", orderId);//埋点回调

                } else {//选择了支付
                    if (isSeparate == 3) {
                        payWithDeduction(code);
                    } else {
                        startPaymentWithInfo(code, orderId, null);
                    }
                    trackPayment("1", orderId);//埋点回调
                }
            }
        }

        // The deduction checkboxes share the icon_right id and are told apart by their tag; a tag
        // other than card or account does nothing, and a null tag would throw in the string
        // switch.
        if (v.getId() == R.id.icon_right) {
            String tag = (String) v.getTag();
            switch (tag) {
                case "card":
                    if (((CheckBox) v).isChecked()) {
                        cardChecked = true;
                        // Example: turning the card on while balance is already on sends card 1
                        // with value_used and balance 1 with balanceValueUsed; with balance off,
                        // only the card fields are set.
                        PaymentListDataModel.PaymentParams params = new PaymentListDataModel.PaymentParams();
                        params.setCardSelected(1);
                        params.setCardSelectedValue(value_used);
                        if (accountChecked) {
                            params.setAccountBalanceSelected(1);
                            params.setAccountBalanceSelectedValue(balanceValueUsed);
                        }
                        requestPaymentData(params);
                    } else {
                        cardChecked = false;
                        PaymentListDataModel.PaymentParams params = new PaymentListDataModel.PaymentParams();
                        params.setCardSelected(0);
                        // Turning a box off sends selection 0 and value "0" rather than leaving
                        // the fields unset.
                        params.setCardSelectedValue("0");
                        if (accountChecked) {
                            params.setAccountBalanceSelected(1);
                            params.setAccountBalanceSelectedValue(balanceValueUsed);
                        }
                        requestPaymentData(params);
                    }
                    break;
                case "account":
                    if (((CheckBox) v).isChecked()) {
                        accountChecked = true;
                        PaymentListDataModel.PaymentParams params = new PaymentListDataModel.PaymentParams();
                        params.setAccountBalanceSelected(1);
                        params.setAccountBalanceSelectedValue(balanceValueUsed);
                        if (cardChecked) {
                            params.setCardSelected(1);
                            params.setCardSelectedValue(value_used);
                        }
                        requestPaymentData(params);
                    } else {
                        accountChecked = false;
                        PaymentListDataModel.PaymentParams params = new PaymentListDataModel.PaymentParams();
                        params.setAccountBalanceSelected(0);
                        params.setAccountBalanceSelectedValue("0");
                        if (cardChecked) {
                            params.setCardSelected(1);
                            params.setCardSelectedValue(value_used);
                        }
                        requestPaymentData(params);
                    }
                    break;
            }
        }
    }

    /**
     * Decides which deductions go into the password flow. Without a cardQuanList it starts
     * pre-sale payment with no deductions. A deduction counts only if its box is checked and its
     * value is non-empty and parses above zero. For example, card checked with "20" and balance
     * checked with "0" takes the card-only branch. If neither deduction qualifies, it falls back
     * to plain pre-sale payment.
     */
    private void payWithDeduction(int paycode) {
        if (cardQuanList == null) {
            startPreSalePayment(paycode, preSaleType, orderId, null, null, null, null, null);
            return;
        }
        String quanUse = value_used;
        boolean isEmptyQuan = StringUtils.isEmpty(quanUse);
        String cashUse = balanceValueUsed;
        boolean isEmptyCash = StringUtils.isEmpty(cashUse);
        // 同时使用购物卡和余额
        if (cardCheckBox.isChecked() && !isEmptyQuan && Double.valueOf(quanUse) > 0 &&
                balanceCheckBox.isChecked()
                && !isEmptyCash
                && Double.valueOf(cashUse) > 0) {
            payWithBalances(paycode, cashUse, quanUse);
        // 使用购物卡
        } else if (cardCheckBox.isChecked() && !isEmptyQuan && Double.valueOf(quanUse) > 0) {
            payWithBalances(paycode, null, quanUse);
        } else if (balanceCheckBox.isChecked()
                && !isEmptyCash
                && Double.valueOf(cashUse) > 0) {
            payWithBalances(paycode, cashUse, null);
        } else {
            startPreSalePayment(paycode, preSaleType, orderId, null, null, null, null, null);
        }
    }

    /**
     * The second argument is the balance amount and the third the card amount; either may be null.
     * Payment goes on only once the password state has loaded and PayPasswordCheckCallback is
     * called.
     */
    private void payWithBalances(int payCode, String balance, String balances) {
        loadPayPassword(new PayPasswordCheckCallback(this, payCode, balance, balances));
    }

    /**
     * Base handling runs first, then password results are handled here.
     */
    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        super.onResult(result);
        if (result instanceof PayPasswordStatePresenter.PasswordResult) {
            handlePasswordResult((PayPasswordStatePresenter.PasswordResult) result);
        }
    }

    /**
     * Does not call the superclass; it only refreshes the pay button, so this screen stays open.
     */
    @Override
    protected void finishWithPayment(SubmitOrderPayment orderPayment, Consignee consignee) {
        refreshPayButton();
    }


    private void trackPayment(String type, String oid) {
    }


    /**
     * The callback must be deposited under "pwdAction" before LOAD_DATA so that
     * handlePasswordResult can read it back from the result; the loading dialog shown here is
     * dismissed there.
     */
    public void loadPayPassword(SubmitOrderActivity.PasswordCallback callback) {
        LoadingDialog.showDialog(this, false);
        passwordPresenter.execute(BasePresenter.Command.DEPOSIT, "pwdAction", callback);
        passwordPresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    /**
     * Dismisses the loading dialog whether or not the result succeeded. The callback gets two
     * booleans parsed from the model: whether a pay password is set and whether a phone is bound.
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
     * progress, quanUse and cashUse are handed to the show listener together with the pay code and
     * phone; the user can cancel the dialog.
     */
    public void showPasswordDialog(int payCode, String userPhone, int progress, String quanUse, String cashUse) {
        new MaterialDialog.Builder(mActivity)
                .customView(R.layout.dlg_submit_order_password_input, false)
                .showListener(new PayPasswordDialogOnShowListener(this, progress,quanUse,cashUse,payCode,userPhone))
                .cancelable(true)
                .show();
    }

    final void openChangePayWord() {
        startActivity(new Intent(this, ChangePayWordActivity.class));
    }

}

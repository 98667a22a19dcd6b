/*
 * Renders the VVIP section of the order-confirmation list as two optional parts: a point part with
 * a checkbox and discount text, and a stored-value card part showing the card number. All section
 * state lives in the SubmitOrderVVIPData holder behind the many get/set pairs, so the row itself
 * keeps only view references, presenters and listeners. setData seeds the card part from the
 * server response, createView inflates or reuses the layout, and refresh copies holder state into
 * the views. Clicks and dialogs go through helper listener classes that call back into this row.
 * Presenter results come back through onResult, which always closes the loading dialog.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.order.activity.SubmitOrderActivity;
import com.calmebex.market.order.adapter.submitorder.data.SubmitOrderVVIPData;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.bean.VVIPCheckAvailableVerificationCodeBean;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.order.model.RequestModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.CardPresenter;
import com.calmebex.market.order.presenter.PasswordPresenter;
import com.calmebex.market.order.presenter.PointPresenter;
import com.calmebex.market.order.presenter.VerificationPresenter;
import com.calmebex.market.order.presenter.VerifyCodePresenter;
import com.calmebex.market.order.view.listener.PresenterCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class SubmitOrderVVIPRow extends SubmitOrderRowBase implements PresenterCallback {
    /**
     * Null until createView runs. Until then refresh and setCardNumberText return without doing
     * anything.
     */
    private RowViewHolder holder8;
    /**
     * Each presenter is built with this row as its PresenterCallback, so all of their results
     * arrive in onResult.
     */
    private BasePresenter pointPresenter = new PointPresenter(this);
    private BasePresenter verificationPresenter = new VerificationPresenter(this);
    private BasePresenter passwordPresenter = new PasswordPresenter(this);
    private BasePresenter verifyCodePresenter = new VerifyCodePresenter(this);
    private BasePresenter cardPresenter = new CardPresenter(this);
    /**
     * May be null. In that case getCardUsed, getUseScore and getVouchers fall back to "", 0 and an
     * empty list.
     */
    private final SubmitOrderRowBase.AmountInfo requestParams;
    /**
     * Receives card clicks through CardClickListener and the point-used state from every refresh.
     */
    InvoiceListener callback;

    public SubmitOrderVVIPRow(Context context, SubmitOrderVVIPData holder, SubmitOrderRowBase.AmountInfo params,
                              InvoiceListener callback) {
        super(context, holder);
        requestParams = params;
        this.callback = callback;
    }

    /**
     * responseInfo is dereferenced without a null check, so callers must pass a real response.
     */
    public void setData(SubmitOrderResponseInfo responseInfo) {
        getHolder().setResponseInfo(responseInfo);
        // bound only when the server opens the VVIP card part; its card until the member picks one
        setCardSectionEnabled(true);
        // The card number and phone are copied only when no card number is held yet. For example,
        // an empty holder takes the response's card, while a card already set in the holder is
        // kept and the response's card is ignored.
        if (StringUtils.isEmpty(getCardNo())) {
            setCardNo(responseInfo.getVvip_card_num());
            setVVIPCardPhone(responseInfo.getVvip_card_phone());
        }
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    /**
     * Unlike the other accessors, which cast the holder directly, this one returns null when the
     * holder is some other data type.
     */
    public SubmitOrderVVIPData.VVIPShopCardStatus getVvipShopCardStatus() {
        return getHolder() instanceof SubmitOrderVVIPData ? ((SubmitOrderVVIPData) getHolder()).getVVIPShopCardStatus() : null;
    }

    @Override
    public View createView(View convertView, int layoutId, Context context) {
        // A fresh layout is inflated and its holder cached in the view tag. A recycled view hands
        // its holder back. refresh runs after either path.
        if (convertView == null) {
            holder8 = new RowViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_vvip, null);
            // 投币区
            holder8.pointHolder.pointLayout = convertView.findViewById(R.id.top_part);
            // Point widgets are looked up under top_part and card widgets under bottom_part, so
            // each id only needs to be unique inside its own part.
            holder8.pointHolder.pointDescView = (TextView) holder8.pointHolder.pointLayout.findViewById(R.id.tv_vvip_point_desc);
            holder8.pointHolder.discountWrapper = (LinearLayout) holder8.pointHolder.pointLayout.findViewById(R.id.tv_vvip_discount_wrapper);
            holder8.pointHolder.discountView = (TextView) holder8.pointHolder.pointLayout.findViewById(R.id.tv_vvip_discount);
            holder8.pointHolder.discountDescView = (TextView) holder8.pointHolder.pointLayout.findViewById(R.id.tv_vvip_discount_desc);
            holder8.pointHolder.checkBox = (CheckBox) holder8.pointHolder.pointLayout.findViewById(R.id.cb_status);
            holder8.separator = convertView.findViewById(R.id.separator);
            // 储值卡区
            holder8.cardHolder.cardLayout = convertView.findViewById(R.id.bottom_part);
            holder8.cardHolder.cardNoView = (TextView) holder8.cardHolder.cardLayout.findViewById(R.id.tv_card_no);
            convertView.setTag(holder8);
        } else {
            holder8 = (RowViewHolder) convertView.getTag();
        }
        refresh();
        return convertView;
    }

    /**
     * Each section is shown or hidden from its enabled flag in the holder, and the separator is
     * decided last from both flags.
     */
    private void refresh() {
        if (holder8 == null) return;

        // 投币部分
        if (isPointSectionEnabled()) {
            holder8.pointHolder.pointLayout.setVisibility(View.VISIBLE);
            // A discount that parses to zero, or fails to parse, switches points off before the
            // checkbox is drawn. For example, "0.00" turns points off and "12.5" leaves the flag
            // as it was.
            if (isZeroAmount(getDiscountText())) {
                setPointUsed(false);
            }
            holder8.pointHolder.checkBox.setChecked(isPointUsed());
            // Exactly one of pointDescView and discountWrapper is visible: the plain description
            // when points are off, the discount block when they are on.
            holder8.pointHolder.pointDescView.setVisibility(isPointUsed() ? View.GONE : View.VISIBLE);
            holder8.pointHolder.discountWrapper.setVisibility(isPointUsed() ? View.VISIBLE : View.GONE);
            if (isPointUsed()) {
                // 折扣文描
                holder8.pointHolder.discountView.setText(Html.fromHtml(context.getString(R.string.vvip_row_discount,
                        getDiscountText())));
                // 折扣说明
                holder8.pointHolder.discountDescView.setText(getPointDesc());
            } else {
                holder8.pointHolder.pointDescView.setText(getPointDesc());
            }

            // Fires on every refresh while the point part is enabled, even when the flag has not
            // changed, so the listener must tolerate repeats.
            callback.onPointUsedChanged(isPointUsed());

            // A new listener is attached on every refresh, so a recycled view always clicks
            // through to the row that last refreshed it.
            holder8.pointHolder.pointLayout.setOnClickListener(new PointClickListener(this));
        } else {
            holder8.pointHolder.pointLayout.setVisibility(View.GONE);
        }

        // 储值卡部分
        if (isCardSectionEnabled()) {
            holder8.cardHolder.cardLayout.setVisibility(View.VISIBLE);
            holder8.cardHolder.cardNoView.setText(getCardNo());
            holder8.cardHolder.cardNoView.setSelected(true);
            holder8.cardHolder.cardLayout.setOnClickListener(new CardClickListener(this));
        } else {
            holder8.cardHolder.cardLayout.setVisibility(View.GONE);
        }

        // 分隔符
        if (!isPointSectionEnabled() || !isCardSectionEnabled()) {
            holder8.separator.setVisibility(View.GONE);
        } else {
            holder8.separator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置储值卡号文本
     */
    public void setCardNumberText(String maskedCard) {
        // Writes only to the view, not to the holder, so the next refresh puts getCardNo() back in
        // place of this text.
        if (holder8 == null) return;
        holder8.cardHolder.cardNoView.setText(maskedCard);
    }

    private boolean isZeroFloat(float value) {
        // Float.compare counts -0.0f as different from 0.0f and NaN as different from zero, so
        // "-0" and "NaN" are treated as non-zero amounts.
        return Float.compare(value, 0.0f) == 0;
    }

    // 无法解析时按0处理
    private boolean isZeroAmount(String value) {
        try {
            // A null value makes parseFloat throw, which the catch turns into a zero result as
            // well.
            return isZeroFloat(Float.parseFloat(value));
        } catch (Exception e) {
            return isZeroFloat(0.0f);
        }
    }

    /**
     * The result may carry the CancelableCallback that a deposit*Cancelable call stored under
     * DepositCallback.CANCELABLE_CALLBACK, and it is null otherwise. Successful results go to a
     * handler chosen by result subtype. A failure first lets the caller cancel, then shows the
     * error text.
     */
    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        final CancelableCallback cancelableCallback = (CancelableCallback) result.get(DepositCallback.CANCELABLE_CALLBACK);
        if (result.isSuccess()) {
            if (result instanceof PointPresenter.PointResult) { // 积分部分
                onPointResult((PointPresenter.PointResult) result, cancelableCallback);
            } else if (result instanceof VerificationPresenter.VerificationResult) {
                onVerificationResult((VerificationPresenter.VerificationResult) result);
            } else if (result instanceof PasswordPresenter.PasswordResult) {
                onPasswordResult((PasswordPresenter.PasswordResult) result, cancelableCallback);
            } else if (result instanceof VerifyCodePresenter.VerifyCodeResult) {
                onVerifyCodeResult((VerifyCodePresenter.VerifyCodeResult) result);
            } else if (result instanceof CardPresenter.CardResult) {
                onCardResult((CardPresenter.CardResult) result);
            }
        } else {
            if (cancelableCallback != null) {
                cancelableCallback.onCancelRequested();
            }
            ToastUtils.showLongToast(result.getErrorDesc());
        }
        // Runs on success and on failure, closing the dialog that loadVerifyData opened.
        LoadingDialog.dismiss();
    }

    /**
     * Snapshots the current card, order-type, address, amount and voucher values into one request,
     * then has the verify-code presenter load it. The reply arrives in onResult, which routes it
     * to onVerifyCodeResult and closes the loading dialog. The local requestParams shadows the
     * field of the same name.
     */
    final void loadVerifyData() {
        LoadingDialog.showDialog(context, false);
        RequestModel.RequestParams requestParams = new RequestModel.RequestParams(getCardNo(), getSubmitType(),
                getZip(), getIsOverseas(), getCardUsedCode(), getCardUsed(), getUseScore(), getGroupId(),
                getGroupActId(), getVouchers());
        // The request data is set before LOAD_DATA is issued, so the load runs with this snapshot.
        verifyCodePresenter.execute(BasePresenter.Command.SET_REQUEST_DATA, requestParams);
        verifyCodePresenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    private void depositPointCancelable(CancelableCallback cancelableCallback) {
        // Passes the callback under the same key that onResult reads back from the result.
        pointPresenter.executeWithKey(BasePresenter.Command.DEPOSIT, DepositCallback.CANCELABLE_CALLBACK, cancelableCallback);
    }

    private void onPointResult(PointPresenter.PointResult result, CancelableCallback cancelableCallback) {

    }

    private void clearPointState() {

    }

    private void onVerificationResult(VerificationPresenter.VerificationResult result) {

    }

    private void depositPasswordCancelable(CancelableCallback cancelableCallback) {
        passwordPresenter.executeWithKey(BasePresenter.Command.DEPOSIT, DepositCallback.CANCELABLE_CALLBACK, cancelableCallback);
    }

    private void onPasswordResult(PasswordPresenter.PasswordResult result, CancelableCallback cancelableCallback) {

    }

    /**
     * On success, is_paypwd, ogno and ogseq are copied into the holder when the response bean is
     * present. On failure, those values and the verification code are reset to 0 or "", and the
     * error is shown.
     */
    private void onVerifyCodeResult(VerifyCodePresenter.VerifyCodeResult result) {
        if (result.isSuccess()) {
            VVIPCheckAvailableVerificationCodeBean accessToken = result.getResponseBean();
            if (accessToken != null) {
                setIsPaypwd(accessToken.getIs_paypwd());
                setOgno(accessToken.getOgno());
                setOgseq(accessToken.getOgseq());
            }
        } else {
            setVerificationCode("");
            setIsPaypwd(0);
            setOgno("");
            setOgseq("");
            ToastUtils.showLongToast(result.getErrorDesc());
        }
    }

    private void clearPasswordState() {

    }

    private void onCardResult(CardPresenter.CardResult result) {

    }

    /**
     * onResult calls onCancelRequested when the presenter result it rode along with failed.
     */
    public interface CancelableCallback {
        void onCancelRequested();
    }

    /**
     * PointToggleCallbackImpl implements this to flip the point-used flag when onConfirmed is
     * called.
     */
    public interface PointToggleCallback {
        void onConfirmed();

        void onDismissed();
    }

    public interface PointInputCallback {
        void onPointConfirmed(View inputView, View sendView, View confirmView, View cancelView, String ui);

        void onPointConfirmedLite(View inputView, View confirmView, View cancelView, String ui);

        void onMessage(CharSequence msg);

        void onCompleted();

        void onCancel();
    }

    public interface ExtendedVerificationCallback {
        void onInputChanged(View sendView, boolean enabled);

        void onExtendedTick(View sendView, long remain);

        void onExtendedMessage(CharSequence msg);

        void onExtendedConfirm(View verificationInput, View sendView, View confirmView, String ui);

        void onExtendedResult(View verificationInput, View sendView, View confirmView, String ui);

        void onExtendedFinish(View sendView, long cycle);

        void onExtendedSend(View verificationInput);

        void onCompleted();

        void onCancel();
    }

    public interface VerificationCallback {
        void onInputChanged(View sendView, boolean enabled);

        void onCountdownTick(View sendView, long remain);

        void onVerificationResult(boolean success, View sendView, View inputView, View confirmView);

        void onCountdownFinish(View sendView, long cycle);

        void onVerificationMessage(CharSequence msg);

        void onSendClick(View verificationInput);

        void onCompleted();

        void onCancel();
    }

    public interface PasswordCallback {
        void onPasswordFocus(View view, boolean hasFocus);

        void onPasswordError(CharSequence reason);

        void onCompleted();

        void onCancel();
    }

    /**
     * Passed through requestVerification and verifyPassword into their callback implementations.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Kept as the row view's tag. The nested holders are created with it, so only their view
     * fields need filling in createView.
     */
    public class RowViewHolder {
        public PointHolder pointHolder = new PointHolder();
        public CardHolder cardHolder = new CardHolder();
        public View separator;

        public class PointHolder {
            public View pointLayout;
            public TextView pointDescView;
            public LinearLayout discountWrapper;
            public TextView discountView;
            public TextView discountDescView;
            public CheckBox checkBox;
        }

        public class CardHolder {
            public View cardLayout;
            public TextView cardNoView;
        }
    }

    public void showPointInput(final String memo, final String appendix) {
        // Builds the callback from this row, so the dialog's outcome works directly on this row's
        // holder state.
        showPointDialog(memo, appendix, new PointInputCallbackImpl(this));
    }

    /**
     * Acts only when the context is a SubmitOrderActivity. It stores the toggle callback under
     * "vvip_callback" and then asks the activity to refresh. With any other context nothing
     * happens, and the toggle never fires.
     */
    void notifyVvipCallback(PointToggleCallback pointToggleCallback) {
        if (context instanceof SubmitOrderActivity) {
            final SubmitOrderActivity activity = (SubmitOrderActivity) context;
            activity.putExtraData("vvip_callback", pointToggleCallback);
            activity.refresh();
        }
    }

    public void requestVerification(final RefreshCallback callback) {
        // Passes a countdown of 1 and an interval of 60 seconds, with a handler on the main looper
        // so the dialog's timer callbacks run on the UI thread.
        showVerificationDialog(1, TimeUnit.MINUTES.toSeconds(1), new Handler(Looper.getMainLooper()),
                new VerificationCallbackImpl(this, callback));
    }

    public void verifyPassword(final RefreshCallback callback) {
        showPasswordDialog(new PasswordCallbackImpl(this, callback));
    }

    /**
     * Left cancelable, unlike the verification and password dialogs, which can only be closed
     * through their own controls.
     */
    private void showPointDialog(final String memo, final String appendix, final PointInputCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.vvip_input_point, false);
        builder.showListener(new PointsDialogShowListener(this, callback, memo, appendix));
        builder.show();
    }

    private void showVerificationDialog(final long countdown, long interval, Handler handler, final VerificationCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.vvip_verification, false);
        builder.showListener(new VerificationDialogShowListener(this, interval, handler, callback, countdown));
        // The dismiss listener gets the same callback and handler as the show listener.
        builder.dismissListener(new VerificationDismissListener(this, callback, handler));
        builder.cancelable(false);
        builder.show();
    }

    private void showPasswordDialog(final PasswordCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.vvip_password, false);
        builder.showListener(new PasswordDialogShowListener(this, callback));
        builder.cancelable(false);
        builder.show();
    }

    /**
     * These flag accessors cast the holder directly, so the row must always be built with a
     * SubmitOrderVVIPData.
     */
    public boolean isPointUsed() {
        return ((SubmitOrderVVIPData) getHolder()).isPointUsed();
    }

    public void setPointUsed(boolean used) {
        ((SubmitOrderVVIPData) getHolder()).setPointUsed(used);
    }

    public boolean isPointSectionEnabled() {
        return ((SubmitOrderVVIPData) getHolder()).isPointSectionEnabled();
    }

    public void setPointSectionEnabled(boolean enabled) {
        ((SubmitOrderVVIPData) getHolder()).setPointSectionEnabled(enabled);
    }

    public boolean isCardSectionEnabled() {
        return ((SubmitOrderVVIPData) getHolder()).isCardSectionEnabled();
    }

    public String getCardUsed() {
        return requestParams == null ? "" : requestParams.getCardUsed();
    }

    public int getUseScore() {
        // Only the exact remark text "0.00" forces 0. A remark such as "0" or "0.0" still returns
        // requestParams.getUseScore().
        if (requestParams == null || requestParams.getRemark().equals("0.00"))
        {
            return 0;
        }
        return requestParams.getUseScore();
    }

    public ArrayList<Amount.VoucherDiscount> getVouchers() {
        return requestParams == null ? new ArrayList<Amount.VoucherDiscount>() : requestParams.getVouchers();
    }

    public void setCardSectionEnabled(boolean enabled) {
        ((SubmitOrderVVIPData) getHolder()).setCardSectionEnabled(enabled);
    }

    /**
     * The get/set pairs below share one rule: with no holder, reads return "" or 0 and writes are
     * skipped.
     */
    public String getCardNo() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getCardNo();
    }

    public void setCardNo(String No) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setCardNo(No);
        }
    }

    public String getShopCardStatus() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        // Unlike its neighbours this has no holder null guard. A null status text is returned as
        // "".
        return data.getShopCardStatusText() == null ? "" : data.getShopCardStatusText();
    }

    public void setShopCardStatusText(String status) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setShopCardStatusText(status);
        }
    }

    public String getVVIPCardPhone() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getVVIPCardPhone();
    }

    public void setVVIPCardPhone(String phone) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setVVIPCardPhone(phone);
        }
    }

    public String getOgno() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getOgno();
    }

    public void setOgno(String ogno) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setOgno(ogno);
        }
    }

    public String getOgseq() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getOgseq();
    }

    public void setOgseq(String ogseq) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setOgseq(ogseq);
        }
    }

    public String getCardUsedCode() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getCardUsedCode();
    }

    public void setCardUsedCode(String cardUsedCode) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setCardUsedCode(cardUsedCode);
        }
    }

    public String getPointDesc() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getPointDesc();
    }

    public void setPointDesc(String desc) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setPointDesc(desc);
        }
    }

    public String getDiscountText() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getDiscountText();
    }

    public void setDiscountText(String text) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setDiscountText(text);
        }
    }

    public String getPointValue() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getPointValue();
    }

    public void setPointValue(String value) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setPointValue(value);
        }
    }

    public String getVerificationCode() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getVerificationCode();
    }

    public void setVerificationCode(String code) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setVerificationCode(code);
        }
    }

    public int getIsPaypwd() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? 0 : data.getIsPaypwd();
    }

    public void setIsPaypwd(int code) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setIsPaypwd(code);
        }
    }

    public String getPaymentInfo() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getPaymentInfo();
    }

    public void setPaymentInfo(String info) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setPaymentInfo(info);
        }
    }

    public String getZip() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? "" : data.getZip();
    }

    public void setZip(String zip) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setZip(zip);
        }
    }

    public int getSubmitType() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? 0 : data.getSubmitType();
    }

    public void setSubmitType(int selfTake) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setSubmitType(selfTake);
        }
    }

    public String getGroupId() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        // Any group id that Utils.isEmpty reports as empty comes back as "".
        return data == null || Utils.isEmpty(data.getGroupId()) ? "" : data.getGroupId();
    }

    public String getGroupActId() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null || Utils.isEmpty(data.getGroupActId()) ? "" : data.getGroupActId();
    }

    public int getIsOverseas() {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        return data == null ? 0 : data.getIsOverseas();
    }

    public void setIsOverseas(int code) {
        SubmitOrderVVIPData data = (SubmitOrderVVIPData) getHolder();
        if (data != null) {
            data.setIsOverseas(code);
        }
    }

    /**
     * Holds only the key that links a deposit request with the CancelableCallback read back in
     * onResult.
     */
    private interface DepositCallback {
        /**
         * CancelableCallback的存取键
         */
        String CANCELABLE_CALLBACK = "cancelable";
    }

    /**
     * Masks a card number down to its first three and last four characters, using one shared
     * instance.
     */
    private static final class CardNoMasker {
        /**
         * Reused by every call and emptied first each time. toString hands back a separate String,
         * so earlier results are not changed by later calls.
         */
        private final StringBuilder buffer = new StringBuilder("");
        private static final CardNoMasker instance = new CardNoMasker();

        public static CardNoMasker getInstance() {
            return instance;
        }

        public String maskCardNo(String cardNo) {
            if (StringUtils.isEmpty(cardNo)) {
                return "";
            } else {
                char[] array = cardNo.toCharArray();
                // For example, a 16-character number "1234567890123456" becomes
                // "123*********3456". A 7-character number is returned unchanged. Anything shorter
                // than 7 makes Arrays.fill throw IllegalArgumentException, because the start index
                // then exceeds the end.
                Arrays.fill(array, 3, array.length - 4, '*');
                return buffer.delete(0, buffer.length()).append(String.valueOf(array)).toString();
            }
        }
    }
}

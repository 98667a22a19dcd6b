/*
 * Drives one row of the order-submission list that collects a name and an identity-card number,
 * shows the number masked, offers earlier inputs as drop-down suggestions, and submits the pair
 * for verification through an IdentityPresenter. The entered values and the available, checked,
 * pressed, mask-shown and cleared flags live in the PaymentTypeData holder rather than in the
 * views. fillInfo loads server values and arms a one-time bind, createView inflates or recycles
 * the layout, and bindHolder copies the armed data into the widgets. submitIdentity shows a
 * loading dialog and a mask, then hands the request to the presenter. onPresenterResult routes the
 * answer to handleIdentityResult, which hides the mask, locks or unlocks the inputs and reports
 * confirmation to the InvoiceListener. Two Observable histories feed the drop-downs through
 * HistoryBinder, and focus, key and text callbacks from the inputs keep cursor, clear buttons and
 * suggestions in step.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.anim.order.ShakeAnimator;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.order.adapter.submitorder.data.PaymentTypeData;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.order.model.identity.IdentityRequest;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.IdentityPresenter;
import com.calmebex.market.order.view.SubmitOrderAutoCompleteTextView;
import com.calmebex.market.order.view.callback.PresenterCallback;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Description 提交界面的身份证信息填写界面.
 */
public class SubmitOrderIdentityRow extends SubmitOrderRowBase implements SubmitOrderAutoCompleteTextView.TextInputCallback, PresenterCallback {

    /**
     * Per-row histories, so names and numbers are stored and suggested separately, each under its
     * own key.
     */
    private final InputHistory nameHistory;
    private final InputHistory identityHistory;
    /**
     * Holder of the view most recently created or recycled. showMask and HideMaskHandler reach the
     * mask through it, so they rely on createView having run first.
     */
    private ViewHolder holder11;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * row. It carries both the delayed and the immediate hide-mask messages.
     */
    private final Handler mHandler = new HideMaskHandler(this);
    private ImageView nameClearButton;
    private ImageView identityClearButton;
    private BackListener backListener;
    /**
     * The presenter gets this row as its callback, so results come back through onPresenterResult.
     */
    private IdentityPresenter presenter = new IdentityPresenter(this);
    /**
     * Told through onIdentityConfirmed when a name and number are accepted, either from server
     * data in bindHolder or after verification. When null, no notice is sent.
     */
    InvoiceListener callback;

    public SubmitOrderIdentityRow(Context context, PaymentTypeData holder, InvoiceListener callback) {
        super(context, holder);

        nameHistory = new NameHistory(context);
        identityHistory = new IdentityHistory(context);
        this.callback = callback;
        // A host context that implements BackListener is wired up automatically, and
        // setBackListener can replace it later.
        if (this.context instanceof BackListener) {
            setBackListener((BackListener) this.context);
        }
    }

    public void fillInfo(SubmitOrderResponseInfo submitOrderInfo) {
        // The response is stored even when null. The fields below are copied only when it carries
        // an identity card.
        getHolder().setResponseInfo(submitOrderInfo);

        if (getResponseInfo() != null && getResponseInfo().getIdentity_card() != null) {
            setName(getResponseInfo().getIdentity_card().getIdentity_card_name());
            setNo(getResponseInfo().getIdentity_card().getIdentity_card_no());
            // Resetting pressed and hiding the mask, then arming identityAvailable, lets the next
            // bindHolder push the server name and number into the widgets once.
            setPressed(false);
            setMaskShown(false);
            setIdentityAvailable(true);
        }
    }

    private SubmitOrderResponseInfo getResponseInfo() {
        return getHolder().getResponseInfo();
    }

    @Override
    public View createView(View convertView, int position, Context context) {
        ViewHolder holder;
        if (convertView == null) {
            // First use of this view: inflate it, find every child and attach listeners. The
            // holder goes into the view tag so recycled views can reuse it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_submit_order_identity, null);
            holder = new ViewHolder();
            // On both branches, holder11 ends up pointing at whichever holder was bound last.
            holder11 = holder;
            holder.identityContainer = (LinearLayout) convertView.findViewById(R.id.ll_identity_container);
            holder.tipsView = (TextView) convertView.findViewById(R.id.tv_tips);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameInput = (SubmitOrderAutoCompleteTextView) convertView.findViewById(R.id.et_name);
            holder.mask = convertView.findViewById(R.id.mask);

            holder.nameInput.setCallback(this);
            nameClearButton = (ImageView) convertView.findViewById(R.id.et_name_clear);
            nameClearButton.setOnClickListener(new ClearNameListener(this, holder));
            // The binder registers itself as an observer of the history. It is not kept in a
            // field; the Observable holds the reference.
            new HistoryBinder(context, holder.nameInput, nameHistory);

            holder.identityLabel = (TextView) convertView.findViewById(R.id.tv_identity);
            holder.identityInput = (SubmitOrderAutoCompleteTextView) convertView.findViewById(R.id.et_identity);
            holder.identityInput.setCallback(this);
            identityClearButton = (ImageView) convertView.findViewById(R.id.et_identity_clear);
            identityClearButton.setOnClickListener(new ClearNoListener(this, holder));
            new HistoryBinder(context, holder.identityInput, identityHistory);

            holder.confirmBox = (CheckBox) convertView.findViewById(R.id.cb_confirm);
            holder.confirmBox.setOnTouchListener(new PressTouchListener(this));
            holder.confirmBox.setOnCheckedChangeListener(new IdentityCheckListener(this, holder));
            holder.mask.setOnTouchListener(new ConsumeTouchListener(this));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder11 = holder;
        }
        // Runs for new and recycled views alike, so container visibility and the mask are restored
        // from the holder on every bind.
        bindHolder(holder);

        return convertView;
    }

    /**
     * 该界面的数据是否已经拉取完毕.
     *
     * @return 拉取完毕true，否则false.
     */
    public boolean isIdentityAvailable() {
        // getHolder is cast to PaymentTypeData, the type the constructor receives. With no holder,
        // each getter in this group reports false or an empty string and each setter does nothing.
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isIdentityAvailable() : false;
    }

    /**
     * 设置该界面的数据是否已经拉取完毕.
     *
     * @param identityAvailable 拉取完毕true，否则false.
     */
    public void setIdentityAvailable(boolean identityAvailable) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setIdentityAvailable(identityAvailable);
        }
    }

    /**
     * 输入完毕check.
     *
     * @return 输入完毕true，否则false.
     */
    public boolean isChecked() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isChecked() : false;
    }

    /**
     * 设置是否完成输入check.
     *
     * @param checked 是否完成输入check
     */
    public void setChecked(boolean checked) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setChecked(checked);
        }
    }

    /**
     * 是否触发CompoundButton.OnCheckedChangeListener的回调逻辑.
     *
     * @return true if the event is to be handled, otherwise false
     */
    public boolean isPressed() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isPressed() : false;
    }

    /**
     * 是否触发CompoundButton.OnCheckedChanged回调的逻辑.
     *
     * @param pressed true，将触发CompoundButton.OnCheckedChangedListener的回调逻辑，否则不触发.
     */
    public void setPressed(boolean pressed) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setPressed(pressed);
        }
    }

    /**
     * 遮罩是否已经显示.
     *
     * @return 显示true，未显示false.
     */
    public boolean isMaskShown() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isMaskShown() : false;
    }

    /**
     * 设置遮罩是否已经显示.
     *
     * @param maskShown 显示true，未显示false.
     */
    public void setMaskShown(boolean maskShown) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setMaskShown(maskShown);
        }
    }

    /**
     * 姓名是否已经清除.
     *
     * @return 已清除true，否则false.
     */
    public boolean isNameCleared() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isNameCleared() : false;
    }

    /**
     * 身份证是否已经清除.
     *
     * @return 已清除true，否则false.
     */
    public boolean isNoCleared() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.isNoCleared() : false;
    }

    /**
     * 返回姓名.
     *
     * @return 返回姓名.
     */
    public String getName() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.getName() : "";
    }

    /**
     * 设置姓名.
     *
     * @param name 姓名.
     */
    public void setName(String name) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setName(name);
        }
    }

    /**
     * 返回身份证号码.
     *
     * @return 返回身份证号码.
     */
    public String getNo() {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        return holder != null ? holder.getNo() : "";
    }

    /**
     * 设置身份证号码.
     *
     * @param no 身份证号码
     */
    public void setNo(String no) {
        PaymentTypeData holder = (PaymentTypeData) getHolder();
        if (null != holder) {
            holder.setNo(no);
        }
    }

    /**
     * 通过{@link ViewHolder}类绑定数据到控件.
     *
     * @param holder {@link ViewHolder}类.
     */
    private void bindHolder(ViewHolder holder) {
        if (null != holder) {
            // The whole container is hidden unless the response lists an open_identity module that
            // BooleanParser reads as true.
            if (getResponseInfo() != null && getResponseInfo().getOpen_modules() != null && BooleanParser.getInstance().parseBoolean(getResponseInfo().getOpen_modules().getOpen_identity())) {
                // Runs only after fillInfo has armed the data. The flag is reset at the end, so
                // later binds, such as while scrolling, leave the widgets alone until fillInfo
                // runs again.
                if (isIdentityAvailable()) {
                    //=========数据绑定
                    holder.identityContainer.setVisibility(View.VISIBLE);
                    // An input stays editable only if its value was cleared. Otherwise it shows
                    // the stored value, with the number masked: a 12-character value ABCDEFGHIJKL
                    // appears as ABCD****IJKL.
                    holder.nameInput.setEnabled(isNameCleared());
                    holder.nameInput.setText(isNameCleared() ? "" : getName());
                    holder.identityInput.setEnabled(isNoCleared());
                    holder.identityInput.setText(isNoCleared() ? "" : IdentityMasker.getInstance().maskNumber(getNo()));
                    // Histories are filtered with the unmasked stored values, not the displayed
                    // text.
                    nameHistory.filterHistory(getName());
                    identityHistory.filterHistory(getNo());
                    // When both values are present the pair counts as confirmed. The model flag
                    // and the box are checked, the box offers editing, and the listener is told
                    // with confirmed set to true.
                    setChecked(!isNameCleared() && !isNoCleared());
                    holder.confirmBox.setChecked(!isNameCleared() && !isNoCleared());
                    if (!isNameCleared() && !isNoCleared()) {
                        holder.confirmBox.setText(R.string.submit_order_identity_edit);
                    } else {
                        holder.confirmBox.setText(R.string.submit_order_identity_confirm);
                    }
                    if (!isNameCleared() && !isNoCleared()) {
                        if (null != callback) {
                            callback.onIdentityConfirmed(true, getName(), getNo());
                        }
                    }
                    // Disarms the one-time bind.
                    setIdentityAvailable(false);
                }
            } else {
                holder.identityContainer.setVisibility(View.GONE);
            }
            // Mask visibility is reapplied on every bind, so a mask shown during a request
            // survives view recycling.
            holder.mask.setVisibility(isMaskShown() ? View.VISIBLE : View.GONE);
        }
    }

    void submitIdentity(ViewHolder holder, String name, String no) {
        // The dialog and mask appear before the request is sent. The 40-second delayed hide (40000
        // ms) is a fallback that handleIdentityResult cancels by hiding the mask at once.
        LoadingDialog.show(getContext());
        IdentityRequest request = new IdentityRequest();
        request.setName(name);
        request.setNo(no);
        showMask();
        hideMaskDelayed(TimeUnit.SECONDS.toMillis(40));
        // The holder travels with the request so the result can hand back the widgets that were on
        // screen when it was sent.
        presenter.executeWithKey(BasePresenter.Command.DEPOSIT, "holder", holder);
        // The deposited name has every character other than letters, marks, digits and underscore
        // removed, and the deposited number every character other than ASCII letters, digits and
        // underscore, so "1101-01 19" becomes "11010119". The request itself carries the
        // unstripped values. On success, handleIdentityResult stores and records the stripped
        // copies.
        presenter.executeWithKey(BasePresenter.Command.DEPOSIT, "saveName", name.replaceAll("[^\\p{L}\\p{M}\\p{N}_]", ""));
        presenter.executeWithKey(BasePresenter.Command.DEPOSIT, "no", no.replaceAll("\\W*", ""));
        // Request data is set before LOAD_DATA so the load sees this name and number.
        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA, request);
        presenter.execute(BasePresenter.Command.LOAD_DATA, false);
    }

    private void showMask() {
        // Cancels any pending hide first, so an earlier timeout cannot clear this new mask.
        mHandler.removeMessages(HideMaskHandler.WHAT_HIDE_MASK);
        holder11.mask.setVisibility(View.VISIBLE);
        setMaskShown(true);
    }

    private void hideMaskNow() {
        // Removing and then sending collapses any pending delayed hide into one immediate hide,
        // still run through the handler.
        mHandler.removeMessages(HideMaskHandler.WHAT_HIDE_MASK);
        mHandler.sendEmptyMessage(HideMaskHandler.WHAT_HIDE_MASK);
    }

    private void hideMaskDelayed(long delayMillis) {
        mHandler.removeMessages(HideMaskHandler.WHAT_HIDE_MASK);
        mHandler.sendEmptyMessageDelayed(HideMaskHandler.WHAT_HIDE_MASK, delayMillis);
    }

    @Override
    public void onPresenterResult(BasePresenter.PresenterResult presenterResult) {
        // Only identity results are handled, but the loading dialog is dismissed for any result.
        if (presenterResult instanceof IdentityPresenter.IdentityResult) {
            handleIdentityResult((IdentityPresenter.IdentityResult) presenterResult);
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onRequestDropDown(AutoCompleteTextView dropDownView) {
        // Disabled inputs hold a confirmed value and unfocused ones are not being typed in, so
        // neither opens suggestions.
        if (dropDownView.isFocused() && dropDownView.isEnabled()) {
            dropDownView.showDropDown();
        }
    }

    private void handleIdentityResult(IdentityPresenter.IdentityResult presenterResult) {
        // Uses the holder deposited in submitIdentity rather than holder11, so a view bound in the
        // meantime is not changed here.
        final ViewHolder holder = (ViewHolder) presenterResult.get("holder");
        // Hides the mask immediately and drops the 40-second fallback.
        hideMaskNow();
        holder.confirmBox.setTag(new Object());
        String saveName = (String) presenterResult.get("saveName");
        String no = (String) presenterResult.get("no");
        // The verification result sets the checked flag. With no holder, isChecked stays false and
        // the failure branch runs.
        setChecked(presenterResult.isVerified());
        if (isChecked()) {
            // Stores the stripped copies deposited at submit, records them in both histories,
            // shows them with the number masked, locks both inputs and reports confirmation.
            setName(saveName);
            setNo(no);
            nameHistory.addHistory(getName());
            identityHistory.addHistory(getNo());
            holder.nameInput.setText(getName());
            holder.identityInput.setText(IdentityMasker.getInstance().maskNumber(getNo()));
            holder.nameInput.setEnabled(!isChecked());
            holder.identityInput.setEnabled(!isChecked());
            holder.confirmBox.setText(R.string.submit_order_identity_edit);
            holder.confirmBox.setChecked(isChecked());
            if (null != callback) {
                callback.onIdentityConfirmed(isChecked(), getName(), getNo());
            }
        } else {
            // On failure, both inputs are unlocked and the box is unchecked so the values can be
            // corrected.
            holder.nameInput.setEnabled(!isChecked());
            holder.identityInput.setEnabled(!isChecked());
            holder.confirmBox.setText(R.string.submit_order_identity_confirm);
            holder.confirmBox.setChecked(isChecked());
            // A field whose stripped value came back empty is shaken. For example, a name made
            // only of punctuation such as "--" strips to an empty string.
            if (StringUtils.isEmpty(saveName)) {
                ShakeAnimator.shake(holder.nameInput, 0, 5, 500);
            }
            if (StringUtils.isEmpty(no)) {
                ShakeAnimator.shake(holder.identityInput, 0, 5, 500);
            }
            // For code 9000, the re-login dialog opens only when the context is an FNBaseActivity;
            // with any other context nothing is shown. Any other code is shown as a short toast.
            if (9000 == presenterResult.getErrorCode()) {//token失效
                Context context = getContext();
                if (context instanceof FNBaseActivity) {
                    ((FNBaseActivity) context).alertReLoginDialog(presenterResult.getErrorDesc());
                }
            } else {
                ToastUtils.showShortToast(presenterResult.getErrorDesc());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final SubmitOrderAutoCompleteTextView input = (SubmitOrderAutoCompleteTextView) v;
        // The cursor shows only while the input is focused. Clear buttons become INVISIBLE rather
        // than GONE, so they keep their layout space.
        input.setCursorVisible(hasFocus);
        updateClearButtons(input, hasFocus ? View.VISIBLE : View.INVISIBLE);
        // Because && binds tighter than ||, the drop-down opens only for the focused field whose
        // own history has entries, and only if it is not already open. In every other case it is
        // dismissed.
        if (hasFocus && !input.isPopupShowing()
                && (R.id.et_name == v.getId() && !nameHistory.isHistoryEmpty() || R.id.et_identity == v.getId() && !identityHistory.isHistoryEmpty())) {
            input.showDropDown();
        } else {
            input.dismissDropDown();
        }
    }

    @Override
    public void onFocusToggled(SubmitOrderAutoCompleteTextView input, boolean show) {
        if (show) {
            // When shown, the clear state follows focus. When hidden, suggestions close and the
            // clear state is turned off.
            input.updateClearState(input, input.isFocused());
        } else {
            input.dismissDropDown();
            input.updateClearState(input, false);
        }
    }

    @Override
    public void onTextChanged(SubmitOrderAutoCompleteTextView input, CharSequence charSequence, int start, int before, int count) {
        // Only the focused input reacts, turning its clear state on while it holds at least one
        // character.
        if (input.isFocused()) {
            input.updateClearState(input, charSequence.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(SubmitOrderAutoCompleteTextView input, CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(SubmitOrderAutoCompleteTextView input, Editable editable) {

    }

    @Override
    public void onKey(SubmitOrderAutoCompleteTextView input, int keyCode, KeyEvent event) {
        boolean adjustPan = false;
        // A softInputMode of 0 means the window sets no soft-input state or adjust flags. Only
        // then, and only with a listener set, is the back key forwarded.
        if (context instanceof Activity) {
            adjustPan = ((Activity) context).getWindow().getAttributes().softInputMode == 0;
        }

        if (KeyEvent.KEYCODE_BACK == keyCode && adjustPan && null != backListener) {
            backListener.onBack();
        } else {
            // Any other key, including back when it is not forwarded, shows the cursor and opens
            // the field's history drop-down if that history has entries.
            input.setCursorVisible(true);
            if (!input.isPopupShowing()) {
                if (R.id.et_name == input.getId() && !nameHistory.isHistoryEmpty() || R.id.et_identity == input.getId() && !identityHistory.isHistoryEmpty()) {
                    input.showDropDown();
                }
            }
        }
    }

    @Override
    public void updateClearButtons(SubmitOrderAutoCompleteTextView input, int visibilityWhenInput) {
        // Both buttons exist only after createView has inflated a view.
        if (nameClearButton != null && identityClearButton != null) {
            // A confirmed pair hides both buttons whatever the input. Otherwise only the button of
            // the given input changes, and it takes the requested visibility only while that input
            // has text.
            if (isChecked()) {
                identityClearButton.setVisibility(View.INVISIBLE);
                nameClearButton.setVisibility(View.INVISIBLE);
            } else {
                switch (input.getId()) {
                    case R.id.et_name:
                        if (!Utils.isEmpty(input.getText().toString())) {
                            nameClearButton.setVisibility(visibilityWhenInput);
                        } else {
                            nameClearButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case R.id.et_identity:
                        if (!Utils.isEmpty(input.getText().toString())) {
                            identityClearButton.setVisibility(visibilityWhenInput);
                        } else {
                            identityClearButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 判断历史记录中是否存在{@code name}.
     *
     * @param name 名字.
     * @return 历史记录中是否存在true, 否则false.
     */
    public boolean isNameInHistory(String name) {
        // containsHistory is a substring test over the whole stored history text, so a fragment of
        // an entry also matches. An empty history never matches.
        return nameHistory.containsHistory(name);
    }

    /**
     * 判断历史记录中是否存在{@code no}.
     *
     * @param no 身份证号码.
     * @return 历史记录中是否存在true, 否则false.
     */
    public boolean isIdentityInHistory(String no) {
        return identityHistory.containsHistory(no);
    }

    /**
     * 设置请求回退，并将控制权传回到{@code backListener}.
     *
     * @param backListener 请求回退处理类接口实例.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 用于隐藏mask的类.
     */
    private static final class HideMaskHandler extends Handler {

        /**
         * Message code for hiding the mask. removeMessages uses it so that at most one hide is
         * pending.
         */
        public static final int WHAT_HIDE_MASK = 0x6000;
        private SubmitOrderIdentityRow identityRow;

        public HideMaskHandler(SubmitOrderIdentityRow identityRow) {
            this.identityRow = identityRow;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_HIDE_MASK:
                    // Reaches the mask through holder11 and clears the flag in the holder, so
                    // later binds keep the mask hidden.
                    identityRow.holder11.mask.setVisibility(View.GONE);
                    identityRow.setMaskShown(false);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 该类用于隐藏身份证号码.
     */
    private final static class IdentityMasker {

        private static final IdentityMasker INSTANCE = new IdentityMasker();
        /**
         * Shared buffer, emptied before each use so an earlier result does not carry into the
         * next. The returned String is a fresh value.
         */
        private final StringBuilder builder;

        private IdentityMasker() {
            this.builder = new StringBuilder("");
        }

        public static IdentityMasker getInstance() {
            return INSTANCE;
        }

        /**
         * 掩盖身份证号码.
         *
         * @param identityNumber 身份证号码.
         * @return 掩盖后的身份证号码.
         */
        public String maskNumber(String identityNumber) {
            // Empty or null input gives an empty string.
            if (!StringUtils.isEmpty(identityNumber)) {
                char[] chars = identityNumber.toCharArray();
                // Keeps the first and last four characters and stars the rest. Input needs at
                // least eight characters, because a shorter one makes the start index exceed the
                // end index, which Arrays.fill rejects with an exception. Exactly eight characters
                // gives no stars.
                Arrays.fill(chars, 4, chars.length - 4, '*');
                return builder.delete(0, builder.length()).append(String.valueOf(chars)).toString();
            } else {
                return "";
            }
        }

    }

    /**
     * 输入历史框视图绑定器.
     */
    private class HistoryBinder implements Observer {

        private final Context context;
        private final AutoCompleteTextView dropDownView;
        /**
         * True when the last notification carried no entries.
         */
        private boolean emptySuggestions;

        public HistoryBinder(Context context, AutoCompleteTextView textView, InputHistory inputHistory) {
            this.context = context;
            this.dropDownView = textView;
            inputHistory.addObserver(this);
        }

        public boolean isEmpty() {
            return emptySuggestions;
        }

        @Override
        public void update(Observable observable, Object data) {
            // Data is expected to be a String array. A non-empty array replaces the adapter; an
            // empty array or null only sets the flag and leaves the previous adapter in place.
            if (null != data) {
                String[] historyArray = (String[]) data;
                emptySuggestions = historyArray.length == 0;
                if (!emptySuggestions) {
                    dropDownView.setAdapter(new ArrayAdapter<String>(context, R.layout.submit_order_identity_dropdown_item, historyArray));
                }
            } else {
                emptySuggestions = true;
            }
        }

    }

    /**
     * 姓名输入历史控制器.
     */
    private final class NameHistory extends InputHistory {

        private NameHistory(Context context) {
            super(context);
        }

        @Override
        public String getHistoryKey() {
            // This key is the only difference between the two histories.
            return "submit_order_identity_name_history";
        }
    }

    /**
     * 身份证输入历史控制器.
     */
    private final class IdentityHistory extends InputHistory {

        private IdentityHistory(Context context) {
            super(context);
        }

        @Override
        public String getHistoryKey() {
            return "submit_order_identity_identity_history";
        }
    }

    /**
     * 输入历史控制器.
     */
    abstract static class InputHistory extends Observable {

        /** Open to the history loading task, which marks the history changed before notifying. */
        @Override
        public synchronized void setChanged() {
            // java.util.Observable skips notifyObservers unless this flag is set, and clears it
            // after notifying. The override only widens access to public.
            super.setChanged();
        }


        private static final int MAX_HISTORY = 3;
        /**
         * The whole text of this buffer is what isHistoryEmpty and containsHistory test.
         */
        final StringBuffer history;
        final Context context;

        public InputHistory(Context context) {
            this.history = new StringBuffer("");
            this.context = context;
        }

        protected abstract String getHistoryKey();

        public boolean containsHistory(String text) {
            // An empty history reports false even for an empty search text, which contains would
            // otherwise match.
            return !isHistoryEmpty() ? history.toString().contains(text) : false;
        }

        public void clearHistory() {
            // Clearing and filtering both go through addHistory and differ only in the text
            // passed: empty here, the current value in filterHistory.
            addHistory("");
        }

        public void filterHistory(String text) {
            addHistory(text);
        }

        public boolean isHistoryEmpty() {
            return StringUtils.isEmpty(history.toString());
        }

        public void addHistory(String text) {
            // Each call starts a new HistoryLoadTask for this history and returns without a
            // result. Changes reach HistoryBinder through Observer notification.
            new HistoryLoadTask(this, text).execute();
        }

    }

    /**
     * Views of one inflated row, kept in the view tag and passed to the clear and check listeners.
     */
    class ViewHolder {
        private LinearLayout identityContainer;
        private TextView tipsView;
        private TextView nameLabel;
        SubmitOrderAutoCompleteTextView nameInput;
        private TextView identityLabel;
        SubmitOrderAutoCompleteTextView identityInput;
        CheckBox confirmBox;
        private View mask;

        private ViewHolder() {
        }
    }

    /**
     * 请求回退监听接口.
     */
    public static interface BackListener {

        /**
         * Called from onKey when the back key is forwarded.
         */
        public void onBack();
    }

}

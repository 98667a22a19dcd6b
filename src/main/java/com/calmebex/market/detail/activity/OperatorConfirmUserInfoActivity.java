/*
 * Collects the buyer's name and ID card number for a contract order, validates them, and submits
 * the order. start() packs the contract details, quantity, type and two ChildComb items as extras.
 * exInitBundle reads them back, and exInitAfter renders the summary text and mainComb's price.
 * Tapping the accounting view runs checkAndSubmit, which checks the name, then the card, then
 * protocol agreement. It stops with a toast at the first failure, and otherwise calls OrderApi
 * with a ConfirmUserInfoCallback built from this activity. setProtocolChecked keeps
 * protocolAgreed, canSubmit and the accounting button's enabled state in step.
 */
package com.calmebex.market.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.api.OrderApi;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单确认页面
 */
public class OperatorConfirmUserInfoActivity extends FNBaseActivity implements View.OnClickListener {
    public static int initialType = 0;
    int nameLimit = 5;
    int cardLimit = 18;
    /**
     * Starts as agreed; exInitView applies this value so the checkbox image and the accounting
     * button begin in the agreed state.
     */
    private boolean protocolAgreed = true;
    /**
     * Set only inside checkAndSubmit, and only after the name has passed checkName.
     */
    boolean nameValid = false;
    boolean cardValid = false;
    String fromType;
    ClearEditText nameEdit;
    ClearEditText cardEdit;
    private String explain, contractId, contractSetId, contractPhoneNo, carrierOperator,
            purchaseMethod, contractName, contractType, h5_url, setDuration, monthly_fee;
    private String unusedTextA, unusedTextB;
    private TextView purchaseMethodView, amountView, userPhoneView, contractPeriodView, changeRedView;
    private TextView protocolView, accountingView;
    private ImageView agreeImage;
    private ChildComb mainComb, childComb;
    private int type, qty;
    public static String DEFAULT_CONTRACT_CODE = "7";
    public static int DEFAULT_PERIOD = 4;
    /**
     * Mirrors protocolAgreed through setProtocolChecked; it controls both click tracking and the
     * final submit.
     */
    private boolean canSubmit = true;


    @Override
    public void initFNNavigationBar(FNNavigationBar actionBar) {
        super.initFNNavigationBar(actionBar);
        showFNNavigationBar();
        actionBar.setTitle(R.string.opt_confirmation_consumer_title);
        actionBar.getTitleView().setTextColor(getResources().getColor(R.color.text_click_black_gray));
    }

    @Override
    protected int exInitLayout() {
        getIntent();
        return R.layout.activity_mobile_operator_confirmation_customer;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        if (intent != null) {
            explain = intent.getStringExtra("explain");
            contractId = intent.getStringExtra("contract_id");
            contractSetId = intent.getStringExtra("contract_set_id");
            contractPhoneNo = intent.getStringExtra("contract_phone_no");
            carrierOperator = intent.getStringExtra("carrieroperator");
            purchaseMethod = intent.getStringExtra("purchase_method");
            contractName = intent.getStringExtra("contract");
            contractType = intent.getStringExtra("cpcontract_type");
            h5_url = intent.getStringExtra("h5_url");
            type = intent.getIntExtra("type", 0);
            qty = intent.getIntExtra("qty", 1);
            fromType = intent.getStringExtra("from_type");
            mainComb = intent.getParcelableExtra("mainComb");
            childComb = intent.getParcelableExtra("childComb");
            setDuration = intent.getStringExtra("set_duration");
            monthly_fee = intent.getStringExtra("monthly_fee");
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        changeRedView = (TextView) findViewById(R.id.tv_change_red);
        nameEdit = (ClearEditText) findViewById(R.id.username);
        cardEdit = (ClearEditText) findViewById(R.id.user_card);
        agreeImage = (ImageView) findViewById(R.id.iv_agree_protocol);
        protocolView = (TextView) findViewById(R.id.tv_show_protocol);
        accountingView = (TextView) findViewById(R.id.tv_go_accounting);
        purchaseMethodView = (TextView) findViewById(R.id.tv_purchase_method);
        amountView = (TextView) findViewById(R.id.tv_amounts);
        userPhoneView = (TextView) findViewById(R.id.tv_user_phone);
        contractPeriodView = (TextView) findViewById(R.id.tv_contract_period);
        agreeImage.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        accountingView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new UserNameLimitWatcher(this));
        cardEdit.addTextChangedListener(new UserPhoneLimitWatcher(this));
        // Sets the image, canSubmit and the button in one call; with true, no toast is shown.
        setProtocolChecked(protocolAgreed);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        changeRedView.setText(Html.fromHtml(getString(R.string.opt_confirmation_consumer_text)));
        // String concatenation turns a missing extra into the text "null" here.
        purchaseMethodView.setText(carrierOperator + "一" + purchaseMethod + "一" + contractName);
        // Fills the format placeholders in order with contract type, duration, and fee plus "元/月",
        // then parses the result as HTML.
        contractPeriodView.setText(Html.fromHtml(String.format(getString(R.string.opt_contract_period), contractType, setDuration + "", monthly_fee + "元/月")));
        userPhoneView.setText(contractPhoneNo);
        // Needs mainComb from the extras; a null value throws NullPointerException at this line.
        // The price is passed as a string.
        Utils.setPriceTextClearingDefault(amountView, mainComb.getSm_price() + "", 0);
    }

    /**
     * Each key must match the one read in exInitBundle; explain and h5_url are stored, but only
     * h5_url is used, by openProtocol.
     */
    public static void start(Activity activity, String explain, String contract_id, String contract_set_id, String contract_phone_no, String carrieroperator, String purchase_method, String contract, String cpcontract_type, String h5Url, int type, int qty, String fromType, ChildComb mainComb, ChildComb childComb, String set_duration, String monthly_fee) {
        Intent intent = new Intent(activity, OperatorConfirmUserInfoActivity.class);
        intent.putExtra("contract_id", contract_id);
        intent.putExtra("contract_set_id", contract_set_id);
        intent.putExtra("contract_phone_no", contract_phone_no);
        intent.putExtra("carrieroperator", carrieroperator);
        intent.putExtra("explain", explain);
        intent.putExtra("purchase_method", purchase_method);
        intent.putExtra("contract", contract);
        intent.putExtra("cpcontract_type", cpcontract_type);
        intent.putExtra("h5_url", h5Url);
        intent.putExtra("type", type);
        intent.putExtra("qty", qty);
        intent.putExtra("from_type", fromType);
        intent.putExtra("mainComb", mainComb);
        intent.putExtra("childComb", childComb);
        intent.putExtra("set_duration", set_duration);
        intent.putExtra("monthly_fee", monthly_fee);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree_protocol:
                toggleProtocol();
                break;
            case R.id.tv_show_protocol:
                openProtocol();
                break;
            case R.id.tv_go_accounting:
                checkAndSubmit();
                break;
        }
    }

    private void openProtocol() {
        AppWebActivity.start2(this,h5_url);
    }

    private void checkAndSubmit() {
        // An empty name shows the toast, tracks the click only if canSubmit is true, and stops.
        if (nameEdit.getText().length() <= 0) {
            ToastUtils.showShortToastRes(R.string.opt_write_right_name);
            trackClick(canSubmit);
            return;
        }
        // A non-empty name must also pass checkName, so an input such as "Li Lei" fails here.
        if (!(nameEdit.getText().length() > 0 && checkName())) {
            nameValid = false;
            ToastUtils.showShortToastRes(R.string.opt_write_right_name);
            trackClick(canSubmit);
            return;
        } else {
            nameValid = true;
        }

        if (cardEdit.getText().length() <= 0) {
            ToastUtils.showShortToastRes(R.string.opt_write_right_card);
            trackClick(canSubmit);
            return;
        }
        // The card follows the same two-step pattern: a toast for an empty field, then a toast for
        // a failed checkCardNumber.
        if (!(cardEdit.getText().length() > 0 && checkCardNumber())) {
            cardValid = false;
            ToastUtils.showShortToastRes(R.string.opt_write_right_card);
            trackClick(canSubmit);
            return;
        } else {
            cardValid = true;
        }

        // This failure returns before trackClick, so unlike the field errors it is not tracked.
        if (!protocolAgreed) {
            ToastUtils.showShortToastRes(R.string.opt_read_protocol);
            return;
        }
        trackClick(canSubmit);

        // After setProtocolChecked, canSubmit equals protocolAgreed, so valid fields plus
        // agreement always reach submitConfirm.
        if (nameValid & cardValid & canSubmit) {
            submitConfirm();
        }
    }

    public void trackClick(Boolean button) {
        // Tracks only when the argument is true; callers pass canSubmit, so clicks are not
        // recorded while the protocol is unchecked.
        if (button) {
            Track mTrack = new Track(1);
            mTrack.setPage_id("104").setPage_col("3050").setTrack_type("2");
            TrackUtils.onTrack(mTrack);
        }
    }

    private void submitConfirm() {
        LoadingDialog.show(this);
        // The name and card are sent exactly as typed, with no trimming; the result goes to a
        // ConfirmUserInfoCallback built with this activity.
        OrderApi.getInstance().requestContractOrder(type, mainComb, childComb, contractId, contractSetId,
                contractPhoneNo, nameEdit.getText().toString(), cardEdit.getText().toString(), qty, new ConfirmUserInfoCallback(this));
    }

    //CheckCardNumber
    private boolean checkCardNumber() {
        // Validity needs 1 to 18 characters that also match the pattern below. For example, 18 digits return
        // true and 19 return false.
        boolean isValid = cardEdit.getText().length() > 0 && cardEdit.getText().length() < 19;
        try {
            // matches() requires the whole input to fit: either exactly 15 digits, or 17 digits
            // followed by a digit, X or x. For example, 17 digits plus "X" pass and 16 digits
            // fail.
            Pattern p = Pattern.compile("(^[0-9]{15}$)|([0-9]{17}([0-9]|X|x)$)");
            Matcher m = p.matcher(cardEdit.getText());
            isValid = isValid && m.matches();
        } catch (Exception e) {/**ignore*/}
        return isValid;
    }

    private boolean checkName() {
        // The whole name must be one or more characters in U+4E00 to U+9FA5, the CJK unified
        // ideographs, so a single Latin letter or space rejects it.
        String userNameExp = "[\u4e00-\u9fa5]+";
        try {
            Pattern p = Pattern.compile(userNameExp);
            Matcher m = p.matcher(nameEdit.getText());
            return m.matches();
        } catch (Exception e) {/**ignore*/}
        // Reached only if compiling or matching throws.
        return false;
    }

    private void toggleProtocol() {
        // Each tap flips the stored state and reapplies the image, the flag and the button
        // together.
        setProtocolChecked(!protocolAgreed);
    }

    private void setProtocolChecked(boolean agree) {
        if (agree) {
            agreeImage.setImageResource(R.drawable.protocol_checked);
            canSubmit = true;
            setAccountingEnabled(true);
        } else {
            agreeImage.setImageResource(R.drawable.check_normal);
            canSubmit = false;
            // Unchecking always shows the read-protocol toast, while checking shows none.
            ToastUtils.showShortToastRes(R.string.opt_read_protocol);
            setAccountingEnabled(false);
        }
        // Stored after the UI is updated; toggleProtocol reads this value for the next flip.
        protocolAgreed = agree;
    }

    private void setAccountingEnabled(boolean enable) {
        if (enable) {
            accountingView.setEnabled(true);
        } else {
            accountingView.setEnabled(false);
        }
    }
}

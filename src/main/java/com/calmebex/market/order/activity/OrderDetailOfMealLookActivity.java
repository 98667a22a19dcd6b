/*
 * Shows the read-only details of a contract package from an OrderDetailOfContractInfo passed as a
 * serializable extra. start() puts the info into a bundle under EXTRA_CONTRACT_INFO, exInitBundle
 * reads it back, and exInitAfter copies its fields into the injected text views. Two "all" links
 * open an InfoDialog with the full return-call rule and call duration texts, and the short
 * versions of those two texts get posted tasks that run after the text is set.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.comment.view.InfoDialog;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.OrderDetailOfContractInfo;
import com.calmebex.market.view.NavigationBar;

/**
 * 套餐详情
 */
public class OrderDetailOfMealLookActivity extends FNBaseActivity implements View.OnClickListener {

    public static final String TAG = OrderDetailOfMealLookActivity.class.getName();
    /**
     * The extra key is prefixed with the full class name so it stays distinct from other extras in
     * the same bundle.
     */
    public static final String EXTRA_CONTRACT_INFO = TAG + "order_detail_contract_info";

    @ViewInject(R.id.navigation_bar)
    private NavigationBar navigationBar;

    @ViewInject(R.id.tv_meal_main_info_name)
    private TextView mealNameText;
    @ViewInject(R.id.tv_meal_main_info_pay_way)
    private TextView payWayText;
    @ViewInject(R.id.tv_meal_main_info_time)
    private TextView timeText;
    @ViewInject(R.id.tv_meal_main_info_type)
    private TextView typeText;

    @ViewInject(R.id.tv_meal_info_month_pay)
    private TextView monthPayText;
    @ViewInject(R.id.tv_meal_info_give_pay)
    private TextView givePayText;
    @ViewInject(R.id.tv_meal_info_back_pay_rule)
    TextView backPayRuleText;
    @ViewInject(R.id.tv_meal_info_call_time)
    TextView callTimeText;
    @ViewInject(R.id.tv_meal_info_sms_num)
    private TextView smsNumText;
    @ViewInject(R.id.tv_meal_info_data_num)
    private TextView dataNumText;

    @ViewInject(R.id.tv_meal_info_call_time_all)
    TextView callTimeAllText;
    @ViewInject(R.id.tv_meal_info_back_pay_rule_all)
    TextView backPayRuleAllText;

    @ViewInject(R.id.tv_meal_user_info_name)
    private TextView userNameText;
    @ViewInject(R.id.tv_meal_user_info_phone_number)
    private TextView userPhoneText;
    @ViewInject(R.id.tv_meal_user_info_document_type)
    private TextView documentTypeText;
    @ViewInject(R.id.tv_meal_user_info_document_number)
    private TextView documentNumberText;
    @ViewInject(R.id.tv_meal_user_info_area)
    private TextView userAreaText;


    private OrderDetailOfContractInfo contractInfo;


    /**
     * The info goes into a Bundle as Serializable, and ActivityNavigator launches the screen with
     * it; exInitBundle reads it back with the same key.
     */
    public static void start(Activity fromActivity,
                             OrderDetailOfContractInfo contractInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONTRACT_INFO, contractInfo);

        ActivityNavigator.getInstance().startActivity(fromActivity, OrderDetailOfMealLookActivity.class, bundle);
    }


    @Override
    protected int exInitLayout() {
        return R.layout.activity_order_detail_meal_look;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        // contractInfo stays null when there is no intent or no extra, and init then leaves every
        // field empty.
        Intent i = getIntent();
        if (i != null) {
            contractInfo = (OrderDetailOfContractInfo) i.getSerializableExtra(EXTRA_CONTRACT_INFO);
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initNavigationBar();
        // Only the two "all" links get click handlers; they open the full texts that the short
        // views above them may cut off.
        callTimeAllText.setOnClickListener(this);
        backPayRuleAllText.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        init();
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_meal_info_back_pay_rule_all:
                // The dialog title comes from a string resource and the body is the full rule
                // text; contractInfo must be non-null when this link is tapped.
                InfoDialog.getInstance().showInfo(mActivity,
                    ResourceUtils.getInstance().getString(mContext, R.string.meal_info_back_pay_rule),
                    contractInfo.getReturnCallsRule());
                break;
            case R.id.tv_meal_info_call_time_all:
                InfoDialog.getInstance().showInfo(mActivity,
                    ResourceUtils.getInstance().getString(mContext, R.string.meal_info_call_time),
                    contractInfo.getCallDuration());
                break;
            default:
                break;
        }
    }

    private void initNavigationBar() {
        navigationBar.getLeftButton().setVisibility(View.VISIBLE);
        navigationBar.setTitle(getString(R.string.meal_look_title));
        navigationBar.getReadLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
        // The left button gets its own listener, not this class's onClick, so the switch below
        // only handles the two info links.
        navigationBar.getLeftButton().setOnClickListener(new BackClickListener(this));
    }

    private void init() {
        // Every field is filled from the same contract object, and the whole block is skipped when
        // none was passed.
        if (contractInfo != null) {
            mealNameText.setText(contractInfo.getName());
            payWayText.setText(contractInfo.getBuyModeId());
            timeText.setText(contractInfo.getSetDuration());
            typeText.setText(contractInfo.getSetName());
            monthPayText.setText(contractInfo.getMonthlyFee());
            givePayText.setText(contractInfo.getPresentedFee());
            backPayRuleText.setText(contractInfo.getReturnCallsRule());
            // The task is posted to the view's message queue, so it runs after setText has taken
            // effect rather than during this call.
            backPayRuleText.post(new TitleSingleLineTask(this));
            callTimeText.setText(contractInfo.getCallDuration());
            // Same posting for the call duration text, with its own task class.
            callTimeText.post(new SecondTitleSingleLineTask(this));
            smsNumText.setText(contractInfo.getSmsCount());
            dataNumText.setText(contractInfo.getSurfingFlux());
            userNameText.setText(contractInfo.getCustName());
            userPhoneText.setText(contractInfo.getCellphoneNo());
            documentNumberText.setText(contractInfo.getCertificationId());
            documentTypeText.setText(contractInfo.getCertificationType());
            userAreaText.setText(contractInfo.getProvince());
        }
    }
}

/*
 * Lets the user pick a phone-contract package and then moves on to the user-info confirmation
 * screen. Launch extras are read first, and every resume clears the radio groups and asks
 * PackagesModel for data. The Observer callback then renders the header, one contract option, the
 * duration buttons and, from the selected duration, the rent buttons. The confirm button sends a
 * CheckContractDataModel request; when it succeeds, goToConfirm reads the checked duration and
 * rent and starts OperatorConfirmUserInfoActivity. The packages field, monthly_fee and the checked
 * ids of the radio groups are the state that the render, click and confirm steps share.
 */
package com.calmebex.market.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.detail.bean.contract.Packages;
import com.calmebex.market.detail.bean.contract.RentList;
import com.calmebex.market.detail.bean.contract.SetDurationList;
import com.calmebex.market.detail.bean.detail.ChildComb;
import com.calmebex.market.detail.model.CheckContractDataModel;
import com.calmebex.market.detail.model.PackagesModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.radio.FNRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class OperatorSetActivity extends CalmebexActivityWithBack implements View.OnClickListener,
        FNRadioGroup.OnCheckedChangeListener, Observer {
    /**
     * 启动此界面需要的请求码
     */
    public static final int REQUEST_CODE = 0x3E7;

    /**
     * Rebuilt by every loadData call; onDestroy detaches and clears whichever instance is current.
     */
    private PackagesModel packagesModel = null;
    /**
     * Created on the first confirm click and reused after that; onClick overwrites its inputs
     * before each request.
     */
    private CheckContractDataModel checkContractModel = null;

    /**
     * Holds the last non-null body passed to showPackages; onClick and goToConfirm read it, so
     * they rely on that render having happened.
     */
    private Packages packages = null;
    /**
     * Hidden together with the rent radio group whenever no rent option is shown.
     */
    private View minimumConsumeLayout;

    //====================界面元素======================
    private TextView buyTypeTitle;
    private TextView cityText;
    private TextView provinceText;
    private TextView addressSplitText;
    private TextView operatorNameText;
    private TextView contractTipsText;
    private TextView minimumConsumeLabel;
    private TextView minimumConsumeText;
    private TextView rewardBillLabel;
    private TextView rewardBillText;
    private TextView rewardRuleLabel;
    private TextView rewardRuleText;
    private TextView returnRuleLabel;
    private TextView returnRuleText;
    private FNRadioGroup monthRadioGroup;
    private FNRadioGroup contractRadioGroup;
    private FNRadioGroup minimumConsumeRadioGroup;
    private TextView minimumConsumeTitle;
    private TextView contractTitle;
    private Button confirmButton;

    //===================页面传递的数据====================
    /**
     * 页面跳转需要的输入参数
     */
    private int qty;
    //空号来源的页面
    private String fromType;
    //空号类型
    private int type;
    private String phoneNum;
    /**
     * Written only by showRentInfo, so it holds the fee of the rent option shown last; tracking
     * and the confirm screen both read it.
     */
    private String monthly_fee;
    //套餐主商品的配置
    private ChildComb mainComb;
    //套餐子商品的配置
    private ChildComb childComb;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_detail_operator_set;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        //从intent读取跳转的参数
        Intent intent = getIntent();
        if (null != intent) {
            // The keys must match those written by start(); when an extra is missing, qty falls
            // back to 1 and type to 0.
            phoneNum = intent.getStringExtra("phoneNum");
            qty = intent.getIntExtra("qty", 1);
            type = intent.getIntExtra("type", 0);
            fromType = intent.getStringExtra("from_type");
            mainComb = intent.getParcelableExtra("mainComb");
            childComb = intent.getParcelableExtra("childComb");
        } else {
            packagesModel = null;
        }
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar bar) {
        super.initFNNavigationBar(bar);
        showFNNavigationBar();
        setTitle(R.string.opt_set_title);
        // Clears the back button's label so only its icon part is left.
        getLeftButton().setText("");
        // The result is set before any user action, so the caller receives RESULT_CLEAR_SMS even
        // when the user just backs out.
        setResult(OperatorConfirmPhoneActivity.RESULT_CLEAR_SMS);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        buyTypeTitle = (TextView) findViewById(R.id.title_buy_type);
        provinceText = (TextView) findViewById(R.id.text_province);
        addressSplitText = (TextView) findViewById(R.id.text_address_split);
        cityText = (TextView) findViewById(R.id.text_city);
        operatorNameText = (TextView) findViewById(R.id.text_operator_name);
        contractTipsText = (TextView) findViewById(R.id.text_contract_tips);
        minimumConsumeLabel = (TextView) findViewById(R.id.label_minimum_consium);
        minimumConsumeText = (TextView) findViewById(R.id.text_minimum_consium);
        rewardBillLabel = (TextView) findViewById(R.id.label_reward_bill);
        rewardBillText = (TextView) findViewById(R.id.text_reward_bill);
        rewardRuleLabel = (TextView) findViewById(R.id.label_reward_rule);
        rewardRuleText = (TextView) findViewById(R.id.text_reward_rule);
        returnRuleLabel = (TextView) findViewById(R.id.label_return_rule);
        returnRuleText = (TextView) findViewById(R.id.text_return_rule);
        monthRadioGroup = (FNRadioGroup) findViewById(R.id.select_month);
        // Spacing values are dp converted to pixels by Utils.dip2px, e.g. 10 dp and 15 dp.
        monthRadioGroup.setItemSpacing(0, 0,
                Utils.dip2px(this, 10), Utils.dip2px(this, 15));
        monthRadioGroup.setOnCheckedChangeListener(this);
        contractTitle = (TextView) findViewById(R.id.title_contract);
        // The contract group gets no listener; its single option is checked in code by
        // addContractOptions.
        contractRadioGroup = (FNRadioGroup) findViewById(R.id.select_contract);
        contractRadioGroup.setItemSpacing(0, 0,
                Utils.dip2px(this, 10), Utils.dip2px(this, 15));

        minimumConsumeLayout = findViewById(R.id.layout_minimum_consume);
        minimumConsumeTitle = (TextView) findViewById(R.id.title_minimum_consume);
        minimumConsumeRadioGroup = (FNRadioGroup) findViewById(R.id.select_minimum_consume);
        minimumConsumeRadioGroup.setItemSpacing(0,
                0, Utils.dip2px(this, 10), Utils.dip2px(this, 15));
        minimumConsumeRadioGroup.setOnCheckedChangeListener(this);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        // The content stays hidden until showPackages gets a non-null body, so a half-filled
        // screen is not shown while loading.
        findViewById(R.id.content).setVisibility(View.GONE);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are removed before the groups are cleared, so check(View.NO_ID) does not reach
        // onCheckedChanged, which would look up a child by NO_ID. They are attached again only
        // when addDurationOptions and addRentOptions rebuild the lists.
        monthRadioGroup.setOnCheckedChangeListener(null);
        //清空界面的数据
        monthRadioGroup.check(View.NO_ID);
        contractRadioGroup.check(View.NO_ID);
        minimumConsumeRadioGroup.setOnCheckedChangeListener(null);
        minimumConsumeRadioGroup.check(View.NO_ID);

        // Runs on every resume, so coming back to this screen fetches again and resets the choices
        // to the first duration and rent.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (packagesModel != null) {
            // Observers are removed before clear so no late update reaches the destroyed activity.
            packagesModel.deleteObservers();
            packagesModel.clear();
            packagesModel = null;
        }
        if (null != checkContractModel) {
            checkContractModel.deleteObservers();
            checkContractModel.clear();
            checkContractModel = null;
        }
        contractRadioGroup.setOnCheckedChangeListener(null);
        monthRadioGroup.setOnCheckedChangeListener(null);
        minimumConsumeRadioGroup.setOnCheckedChangeListener(null);
        confirmButton.setOnClickListener(null);
    }

    /**
     * 加载数据
     */
    final void loadData() {
        //获取数据
        packagesModel = new PackagesModel(mainComb.getSm_seq(), phoneNum, mainComb.getItno(), mainComb.getKind(), type);
        // update receives the result; the loading dialog shown next is dismissed there.
        packagesModel.addObserver(this);
        LoadingDialog.showDialog(this, false);
        packagesModel.asyncPackages();
    }


    //==============================数据↓===========================================

    @Override
    public void update(Observable observable, Object data) {
        // Dismissed for both models, since each request shows the dialog before it starts.
        LoadingDialog.dismiss();
        // 开套餐数据
        if (null != packagesModel && observable == packagesModel) {
            showPackages(packagesModel.getBody());
        } else if (null != checkContractModel && observable == checkContractModel) {
            //查询开套餐入参返回
            if (!ToastUtils.showErrorIfFailed(checkContractModel)) {
                goToConfirm();
            }
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // The callback gets this activity as the target for its retry.
        return new OperatorSetCallback(this);
    }

    /**
     * 显示运营商中心数据
     */
    private void showPackages(Packages aPackages) {
        // A null body leaves the content hidden and keeps any packages value from before.
        if (null == aPackages) {
            return;
        }
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        this.packages = aPackages;
        buyTypeTitle.setText(Utils.isEmpty(aPackages.getName()) ? "" : aPackages.getName());

        // Four cases decide the location line: address empty and city "A" shows only the city;
        // address "P" and city empty shows only the province; the separator is visible only when
        // both are present.
        if (Utils.isEmpty(aPackages.getAddress()) && Utils.isEmpty(aPackages.getCity())) {
            provinceText.setVisibility(View.GONE);
            cityText.setVisibility(View.GONE);
            addressSplitText.setVisibility(View.GONE);
        } else if (Utils.isEmpty(aPackages.getAddress())) {
            provinceText.setVisibility(View.GONE);
            addressSplitText.setVisibility(View.GONE);
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(aPackages.getCity());
        } else if (Utils.isEmpty(aPackages.getCity())) {
            cityText.setVisibility(View.GONE);
            addressSplitText.setVisibility(View.GONE);
            provinceText.setVisibility(View.VISIBLE);
            provinceText.setText(aPackages.getAddress());
        } else {
            cityText.setVisibility(View.VISIBLE);
            addressSplitText.setVisibility(View.VISIBLE);
            provinceText.setVisibility(View.VISIBLE);
            provinceText.setText(aPackages.getAddress());
            cityText.setText(aPackages.getCity());
        }

        operatorNameText.setText(Utils.isEmpty(aPackages.getOperators()) ? "" : aPackages.getOperators());

        // Titles are replaced only by non-empty values; otherwise the layout's default text stays.
        if (!Utils.isEmpty(aPackages.getContract_type_title())) {
            contractTitle.setText(aPackages.getContract_type_title());
        }
        if (!Utils.isEmpty(aPackages.getDesc())) {
            contractTipsText.setVisibility(View.VISIBLE);
            contractTipsText.setText(aPackages.getDesc());
        } else {
            contractTipsText.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(aPackages.getMonthly_fee_title())) {
            minimumConsumeTitle.setText(aPackages.getMonthly_fee_title());
        }

        // The contract option is always rebuilt; durations are built only for a non-empty list,
        // with the first duration and first rent selected.
        addContractOptions(aPackages.getCpcontract_type());
        if (!Utils.isEmpty(aPackages.getSetDuration_list())) {
            addDurationOptions(aPackages.getSetDuration_list(), 0, 0);
        }
    }

    /**
     * Builds exactly one radio button from the contract text and checks it, so the contract choice
     * is fixed. Unlike the other groups, it uses a content-wrapping width.
     */
    private void addContractOptions(String contractDesc) {
        if (null != contractRadioGroup) {
            contractRadioGroup.removeAllViews();
        } else {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        int viewHeight = Utils.dip2px(this, 30),
                viewPadding = Utils.dip2px(this, 7);

        // Inflated without a parent, so getLayoutParams can be null; the fallback below creates
        // the params.
        RadioButton button = (RadioButton) inflater.
                inflate(R.layout.layout_opt_set_griditem, null);
        // Id 0 is the id that check(0) below selects.
        button.setId(0);
        FNRadioGroup.LayoutParams params = (FNRadioGroup.LayoutParams) button.getLayoutParams();
        if (null == params) {
            params = new FNRadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = viewHeight;
        }
        button.setPadding(viewPadding, 0, viewPadding, 0);
        button.setLayoutParams(params);
        button.setText(contractDesc);
        contractRadioGroup.addView(button);
        contractRadioGroup.check(0);
    }

    /**
     * Both selected arguments are list indexes, because each button's id is set to its index. The
     * rent options for the chosen duration are built in the same pass.
     */
    private void addDurationOptions(ArrayList<SetDurationList> setDurationLists,
                                    int selectedDuration,
                                    int selectedRent) {
        monthRadioGroup.setVisibility(View.GONE);
        if (null != monthRadioGroup) {
            monthRadioGroup.removeAllViews();
        } else {
            return;
        }

        if (Utils.isEmpty(setDurationLists.size())) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        int viewWidth = Utils.dip2px(this, 84),
                viewHeight = Utils.dip2px(this, 30);
        for (int i = 0; i < setDurationLists.size(); i++) {
            RadioButton button = (RadioButton) inflater.
                    inflate(R.layout.layout_opt_set_griditem, null);
            // Id equals position, e.g. the third duration gets id 2, so check(selectedDuration)
            // and getCheckedRadioButtonId map straight to list entries.
            button.setId(i);
            FNRadioGroup.LayoutParams params = (FNRadioGroup.LayoutParams) button.getLayoutParams();
            if (null == params) {
                params = new FNRadioGroup.LayoutParams(viewWidth, viewHeight);
            } else {
                params.width = viewWidth;
                params.height = viewHeight;
            }
            button.setLayoutParams(params);
            int month = setDurationLists.get(i).getSet_duration();
            button.setText(getString(R.string.opt_set_format_set_duration, month));
            // The tag holds the list item, so listeners and goToConfirm get its data back from the
            // view alone.
            button.setTag(setDurationLists.get(i));
            monthRadioGroup.addView(button);
        }

        // The listener is detached while checking in code, so the selection does not also fire
        // onCheckedChanged; the rent options are built once, explicitly, below.
        monthRadioGroup.setOnCheckedChangeListener(null);
        monthRadioGroup.check(selectedDuration);
        monthRadioGroup.setOnCheckedChangeListener(this);
        monthRadioGroup.setVisibility(View.VISIBLE);
        //月份视图的选定改变引起的租期信息视图的写入
        SetDurationList duration = (SetDurationList) monthRadioGroup.findChildById(selectedDuration).getTag();
        addRentOptions(duration.getRent_list(), selectedRent);
    }

    /**
     * Hides the rent section and disables confirm first. An empty list leaves both that way, and
     * only showRentInfo turns confirm back on.
     */
    private void addRentOptions(ArrayList<RentList> packageDatas, int select) {
        minimumConsumeRadioGroup.setVisibility(View.GONE);
        minimumConsumeLayout.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        if (null != minimumConsumeRadioGroup) {
            minimumConsumeRadioGroup.removeAllViews();
        } else {
            return;
        }

        if (Utils.isEmpty(packageDatas.size())) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        int viewWidth = Utils.dip2px(this, 105),
                viewHeight = Utils.dip2px(this, 30);
        for (int i = 0; i < packageDatas.size(); i++) {
            RadioButton button = (RadioButton) inflater.
                    inflate(R.layout.layout_opt_set_griditem, null);
            // As with durations, the id is the list index, so select and the checked id refer to
            // positions in packageDatas.
            button.setId(i);
            FNRadioGroup.LayoutParams params = (FNRadioGroup.LayoutParams) button.getLayoutParams();
            if (null == params) {
                params = new FNRadioGroup.LayoutParams(viewWidth, viewHeight);
            } else {
                params.width = viewWidth;
                params.height = viewHeight;
            }
            button.setLayoutParams(params);
            button.setText(getString(R.string.opt_set_format_monthly_fee, packageDatas.get(i).getMonthly_fee()));
            button.setTag(packageDatas.get(i));
            minimumConsumeRadioGroup.addView(button);
        }

        // Detached during the programmatic check so showRentInfo runs only once, through the
        // explicit call below.
        minimumConsumeRadioGroup.setOnCheckedChangeListener(null);
        minimumConsumeRadioGroup.check(select);
        minimumConsumeRadioGroup.setOnCheckedChangeListener(this);

        RentList info = (RentList) minimumConsumeRadioGroup.findChildById(select).getTag();
        showRentInfo(info);

        minimumConsumeRadioGroup.setVisibility(View.VISIBLE);
        minimumConsumeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the four label and value pairs from one rent entry, turns confirm on and records
     * monthly_fee. addRentOptions calls it for the initial entry, and onCheckedChanged calls it
     * when the user picks another rent.
     */
    public void showRentInfo(RentList info) {
        String minConsume = getString(R.string.opt_set_format_monthly_fee,info.getMonthly_fee());
        minimumConsumeText.setText(minConsume);
        minimumConsumeLabel.setText(info.getMonthly_fee_name());

        String changeBill = getString(R.string.opt_set_format_presented_fee,info.getPresented_fee());
        rewardBillText.setText(changeBill);
        rewardBillLabel.setText(info.getPresented_fee_name());

        rewardRuleText.setText(info.getRefund_rules());
        rewardRuleLabel.setText(info.getRefund_rules_name());

        returnRuleText.setText(info.getReturn_calls_rule());
        returnRuleLabel.setText(info.getReturn_calls_rule_name());

        confirmButton.setEnabled(true);
        monthly_fee = info.getMonthly_fee();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Writes the extras under the keys exInitBundle reads and starts the screen for a result with
     * REQUEST_CODE.
     */
    public static void start(Activity context, int qty, int emptyType,
                             String phoneNum, String fromType,
                             ChildComb mainComb, ChildComb childComb) {
        Intent intent = new Intent(context, OperatorSetActivity.class);
        intent.putExtra("type", emptyType);
        intent.putExtra("qty", qty);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("from_type", fromType);
        intent.putExtra("mainComb", mainComb);
        intent.putExtra("childComb", childComb);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            // Tracking runs inside a try whose catch is empty, so any failure there never stops
            // the contract request below.
            try {
                Map<String, String> trackMap = new HashMap<>();
                // The period comes from the first duration entry in packages; the fee text comes
                // from monthly_fee.
                trackMap.put("contract_period",
                        getString(R.string.opt_set_format_set_duration,
                        packages.getSetDuration_list().get(0).getSet_duration()));
                trackMap.put("combo_type", packages.getCpcontract_type());
                trackMap.put("combo_detail",
                        getString(R.string.opt_set_format_monthly_fee, monthly_fee));

                Track track = new Track(1);
                track.setPage_id("9")
                        .setPage_col("3047")
                        .setTrack_type("2")
                        .setRemarks(trackMap);
                TrackUtils.onTrack(track);
            } catch (Exception e) {

            }


            if (null == checkContractModel) {
                checkContractModel = new CheckContractDataModel();
                checkContractModel.addObserver(this);
            }

            // Inputs are reset on every click, so a repeated confirm sends the current phone
            // number and package values.
            checkContractModel.setSmseq(mainComb.getSm_seq());
            checkContractModel.setPhoneNum(phoneNum);
            checkContractModel.setItnos(mainComb.getItno());
            // If sm_price is null or not a number, parsing throws and amount stays 0; "12.5"
            // becomes 12.5.
            double amount = 0;
            try {
                amount = Double.parseDouble(mainComb.getSm_price());
            } catch (Exception ignored) {
            }
            checkContractModel.setAmount(amount);
            // update dismisses this dialog and, on success, calls goToConfirm.
            LoadingDialog.showDialog(this, true);
            checkContractModel.asyncPackages();

        }
    }

    @Override
    public void onCheckedChanged(FNRadioGroup group, int checkedId) {
        // A new duration rebuilds the rent options from index 0. Exceptions, such as a missing
        // child for the id, are swallowed, and the rent section is left as it was.
        if (group.equals(monthRadioGroup)) {
            try {
                addRentOptions(((SetDurationList) group.findChildById(checkedId).getTag()).getRent_list(), 0);
            } catch (Exception ignored) {
                //warning清除报错
            }
        } else if (group.equals(minimumConsumeRadioGroup)) {
            // A new rent only refreshes the details; the duration buttons stay as they are.
            RentList mc = (RentList) group.findChildById(checkedId).getTag();
            showRentInfo(mc);
        }
    }

    /**
     * Reads the checked button of both groups and each button's tag. It depends on showPackages
     * having rendered and on a rent and a duration being checked, which the disabled confirm
     * button enforces until showRentInfo runs.
     */
    private void goToConfirm() {
        View button = minimumConsumeRadioGroup.
                findViewById(minimumConsumeRadioGroup.getCheckedRadioButtonId());
        RentList info = (RentList) button.getTag();
        // Numeric ids are turned into strings by appending "", and the duration value comes from
        // the checked month button's tag.
        OperatorConfirmUserInfoActivity.start(this,
                packages.getExplain(), packages.getId() + "", info.getContract_set_id() + "",
                phoneNum, packages.getOperators(), packages.getPurchase_way(),
                packages.getName(), packages.getCpcontract_type(), packages.getH5_url(),
                type, qty, fromType, mainComb, childComb,
                ((SetDurationList) monthRadioGroup.findChildById(monthRadioGroup.getCheckedRadioButtonId()).getTag()).getSet_duration() + "",
                monthly_fee);
    }
}

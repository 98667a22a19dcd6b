/*
 * Shows the details of one withdrawal record, chosen by the "btaSeq" intent extra. exInitAfter
 * posts a query for it (page 1, size 10). onSuccess keeps only the first returned record in
 * withdrawalsInfo, then showWithdrawalsDetail pushes it into the timeline adapter and fills the
 * time and amount views. The navigation bar's "more" icon opens a popup with home and explanation
 * links, handled in onClick.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.WithdrawalsDetailAdapter;
import com.calmebex.market.account.api.BtaApi;
import com.calmebex.market.account.bean.NetWithdrawalsInfo;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.Map;

public class RemainderDetailActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {
    private static final String TAG = RemainderDetailActivity.class.getName();

    /**
     * Replaced in exInitBundle by the intent extra, which is null when the caller passed none.
     */
    private String btaSeq = "";

    private TextView descView; // 描述
    private TextView timeView; // 时间
    private TextView moneyView; // 金额

    private ListView timeListView;
    private WithdrawalsDetailAdapter detailAdapter;

    /**
     * Starts as an empty record so the adapter built in exInitView has something to bind before
     * the response arrives. onSuccess replaces it.
     */
    private NetWithdrawalsInfo.WithdrawalsInfo withdrawalsInfo = new NetWithdrawalsInfo.WithdrawalsInfo();

    private PopupWindow morePopup;

    private static final int REQUEST_WITHDRAWALS = 1;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_remainder_detail;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        initIble(this, null, null);

        btaSeq = getIntent().getStringExtra("btaSeq");
    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // initMorePopup is also called from initFNNavigationBar; each call builds a new popup and
        // overwrites the field, so the popup from the later call is the one shown.
        initMorePopup();

        descView = (TextView) findViewById(R.id.tv_desc);
        // The description is fixed text, not taken from the response.
        descView.setText("提现");

        timeView = (TextView) findViewById(R.id.tv_time);
        moneyView = (TextView) findViewById(R.id.tv_money);
        timeListView = (ListView) findViewById(R.id.list_time);
        detailAdapter = new WithdrawalsDetailAdapter(mActivity, withdrawalsInfo);
        timeListView.setAdapter(detailAdapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        LoadingDialog.show(mActivity);
        // Requests page 1 with up to 10 records filtered by btaSeq; only the first record is used.
        Map<String, String> body = BtaApi.getInstance().buildBtaListBody(1, 10, btaSeq);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.queryWithdrawals,
                body, REQUEST_WITHDRAWALS, true, NetWithdrawalsInfo.class);
    }

    private void showWithdrawalsDetail() {
        // The adapter is given the new record object because onSuccess replaced the one it was
        // built with.
        detailAdapter.setWithdrawalsInfo(withdrawalsInfo);
        detailAdapter.notifyDataSetChanged();

        timeView.setText(withdrawalsInfo.insDt);

        // If the amount text has a '+' or '-', the currency sign is inserted at index 1, right
        // after a leading sign: "-100.00" becomes "-￥100.00". An unsigned amount gets no currency
        // sign.
        StringBuilder money = new StringBuilder("" + withdrawalsInfo.btaPoint);
        if (money.indexOf("-") != -1 || money.indexOf("+") != -1) {
            money.insert(1, "\uffe5");
        }
        String price = money.toString();
        SpannableStringBuilder ssbPrice = new SpannableStringBuilder(price);

        // The part before the decimal point is drawn at 18sp and the rest at 14sp: "-￥100" at 18sp
        // and ".00" at 14sp. Without a dot, no sizes are applied.
        if (price.contains(".")) {
            ssbPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 18)),
                    0, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 14)),
                    price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        moneyView.setText(ssbPrice);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);

        showFNNavigationBar();

        fnNavigationBar.setTitle(R.string.account_remainder_detail_title);
        fnNavigationBar.getIvRightDefault().setImageResource(R.drawable.icon_more);
        fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);

        fnNavigationBar.getIvRightDefault().setOnClickListener(new RemainderDetailMoreClickListener(this));

        initMorePopup();
    }

    private void initMorePopup() {
        View morePopupView = LayoutInflater.from(this).inflate(R.layout.layout_remainder_more, null);
        morePopup = new PopupWindow(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupView.findViewById(R.id.go_home).setOnClickListener(this);
        morePopupView.findViewById(R.id.go_explain).setOnClickListener(this);
    }

    final void showMorePopup() {
        if (null != morePopup) {
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);

            morePopup.setBackgroundDrawable(new BitmapDrawable());

            int[] location = new int[2];
            this.getFNNavigationBar().getIvRightDefault().getLocationOnScreen(location);

            // Places the popup at the icon's x position, and at a y of the icon's top plus half
            // its height plus 12dp.
            morePopup.showAtLocation(this.getFNNavigationBar().getIvRightDefault(), Gravity.NO_GRAVITY,
                    location[0],
                    location[1] + this.getFNNavigationBar().getIvRightDefault().getHeight() / 2
                            + BooleanParser.getInstance().dpToPx(mActivity, 12));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.search:
                // Shows the popup without checking whether it is already open.
                showMorePopup();
                break;
            case R.id.go_home:
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                // Returns to the main screen with flag 2 and finishes this activity.
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.go_explain:
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                }
                // Opens the explanation screen with Type 10, independent of any loaded data.
                Intent goExplain = new Intent(this, NormalWebActivity.class);
                goExplain.putExtra("Type", 10);
                startActivity(goExplain);
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int id) {
        Map<String, String> body = null;
        switch (id) {
            case REQUEST_WITHDRAWALS:
                body = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return body;
    }

    @Override
    public void onSuccess(int id, Object obj, boolean isCache, String serverTime) {
        // The loading dialog is dismissed on every response, since this screen makes only one
        // request.
        LoadingDialog.dismiss();
        switch (id) {
            case REQUEST_WITHDRAWALS:
                if (obj instanceof NetWithdrawalsInfo) {
                    NetWithdrawalsInfo withdrawalsInfo = (NetWithdrawalsInfo) obj;
                    // An error, a missing body or an empty record list returns quietly and leaves
                    // the initial empty views.
                    if (isError(id, withdrawalsInfo) || withdrawalsInfo.body == null) return;
                    if (StringHelper.getInstance().isEmpty(withdrawalsInfo.body.data)) return;
                    this.withdrawalsInfo = withdrawalsInfo.body.data.get(0);
                    showWithdrawalsDetail();
                }
                break;
        }

    }

    @Override
    public void onError(int id, int code, String desc, String detail) {
        LoadingDialog.dismiss();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the retry callback used when there is no network at creation.
        return new RemainderDetailOperaListener(this);
    }
}

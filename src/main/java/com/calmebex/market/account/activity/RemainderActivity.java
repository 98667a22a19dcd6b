/*
 * Shows the user's withdrawable balance and a paged list of balance entries, and starts the
 * withdrawal flow. exInitAfter posts the first page; onSuccess passes each page to showRemainder,
 * which formats the balance, appends rows to mList (shared with the adapter) and switches the
 * footer between loading and "no more". The withdraw button posts an activation check, whose
 * result either opens the withdrawal web page or shows a dialog. remainderInfo keeps the last
 * response body, so the withdrawal and explanation URLs exist only after a page has loaded. A
 * "more" popup offers home and explanation links.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.RemainderAdapter;
import com.calmebex.market.account.api.PagedListApi;
import com.calmebex.market.account.bean.NetActivation;
import com.calmebex.market.account.bean.NetRemainderInfo;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemainderActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {

    private static final int NET_TYPE_REMAINDER = 1;
    private static final int NET_TYPE_ACTIVATION = 2;

    private View noDataLayout;//没有数据
    private View loadingLayout;//正在加载
    private View listHeaderView;
    private TextView availableMoneyView;//可用余额
    private TextView withdrawButton;//余额提现
    private TextView emptyTipView;
    private View greyLineView;
    private ListView listView;
    private RemainderAdapter adapter;
    View detailTitleBar;//余额明细条目
    View footerView;
    PopupWindow morePopup;//更多
    int totalPages;//总页数

    private NetRemainderInfo remainderInfo;

    private ArrayList<NetRemainderInfo.RemainderList> mList = new ArrayList<>();
    int pageIndex = 1;
    int pageSize = 20;

    /**
     * Request ids passed to requestPostByBody and handed back to onInitNet, onSuccess and onError
     * to tell the two calls apart.
     */
    private static final int REQUEST_REMAINDER_INFO = 1;
    private static final int REQUEST_ACTIVATION_CHECK = 2;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_remainder;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initViews();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        // Only the first page shows the blocking loading dialog; onSuccess and onError dismiss it
        // only while pageIndex is 1.
        LoadingDialog.show(mActivity);
        pageIndex = 1;
        loadRemainderPage(pageIndex);
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        detailTitleBar = findViewById(R.id.rl_detail_title);
        listView = (ListView) findViewById(R.id.detail_list);
        // Two headers are added: the balance block and the list's column header. The second is
        // kept in listHeaderView so it can be removed when the first page is empty.
        View listHeader = LayoutInflater.from(this).inflate(R.layout.layout_remainder_header, null);
        availableMoneyView = (TextView) listHeader.findViewById(R.id.tv_available_money);
        withdrawButton = (TextView) listHeader.findViewById(R.id.tv_withdraw);
        withdrawButton.setOnClickListener(this);
        withdrawButton.setEnabled(false);
        greyLineView = listHeader.findViewById(R.id.v_grey_line);
        emptyTipView = (TextView) listHeader.findViewById(R.id.tv_empty_tip);
        emptyTipView.setVisibility(View.GONE);
        listView.addHeaderView(listHeader);
        listHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_remainder_list_header, null);
        listView.addHeaderView(listHeaderView);

        // The footer starts hidden, with its loading row visible and its "no more" row hidden;
        // showRemainder switches these two rows.
        footerView = View.inflate(mActivity, R.layout.listview_footer_loading_coupon, null);
        loadingLayout = footerView.findViewById(R.id.item_loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout = footerView.findViewById(R.id.list_no_data_layout);
        TextView noMore = (TextView) footerView.findViewById(R.id.item_no_data_tv);
        noMore.setText(R.string.account_remainder_no_more);
        noDataLayout.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        adapter = new RemainderAdapter(mActivity, mList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new RemainderScrollListener(this));
    }

    /**
     * 显示余额信息
     */
    private void showRemainder(NetRemainderInfo.Remainder remainderInfo) {
        // Integer division plus one, so 45 items at 20 per page gives 45 / 20 + 1 = 3 pages, and 0
        // items gives 1.
        totalPages = remainderInfo.TotalItems / pageSize + 1;
        // 无可提现余额 提现按钮置灰
        BigDecimal zero = new BigDecimal(0.00);
        // The button is enabled only when a balance is present and not numerically equal to zero;
        // any other value keeps it disabled.
        if (!StringHelper.getInstance().isNull(remainderInfo.usableBalance)
                && remainderInfo.usableBalance.compareTo(zero) != 0) {
            withdrawButton.setEnabled(true);
        } else {
            withdrawButton.setEnabled(false);
        }
        // Prefixes a full-width currency sign. The part before the decimal point, sign included,
        // is drawn at 30sp and the rest at 24sp: for "￥12.50", "￥12" is 30sp and ".50" is 24sp.
        // Without a dot, no sizes are applied.
        String price = "\uffe5" + remainderInfo.usableBalance;
        SpannableStringBuilder ssbPrice = new SpannableStringBuilder(price);

        if (price.contains(".")) {
            ssbPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 30)),
                    0, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 24)),
                    price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        availableMoneyView.setText(ssbPrice);

        if (StringHelper.getInstance().isEmpty(remainderInfo.list)) {
            // An empty first page means there are no entries at all: the list header and footer
            // are removed and the empty tip is shown. An empty later page only shows the footer's
            // "no more" row.
            if (pageIndex == 1) {
                greyLineView.setVisibility(View.GONE);
                emptyTipView.setVisibility(View.VISIBLE);
                detailTitleBar.setVisibility(View.GONE);
                listView.removeHeaderView(listHeaderView);
                listView.removeFooterView(footerView);
            } else {
                footerView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            appendList(remainderInfo.list);
            footerView.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }
            // pageIndex is compared with the computed page count, so whoever loads a later page
            // must update pageIndex before the response arrives.
            if (pageIndex == totalPages) {
                footerView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void appendList(ArrayList<NetRemainderInfo.RemainderList> addList) {
        // Null pages are ignored. Rows are only ever appended, so mList grows with each page
        // loaded.
        if (null != mList && null != addList) {
            mList.addAll(addList);
        }
    }

    @Override
    public Map<String, String> onInitNet(int id) {
        Map<String, String> body = null;
        // Both requests send the same empty parameter map; any other id gets null.
        switch (id) {
            case REQUEST_REMAINDER_INFO:
            case REQUEST_ACTIVATION_CHECK:
                body = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return body;
    }

    @Override
    public void onSuccess(int id, Object obj, boolean isCache, String serverTime) {
        if (pageIndex == 1) {
            LoadingDialog.dismiss();
        }
        switch (id) {
            case REQUEST_REMAINDER_INFO:
                if (obj instanceof NetRemainderInfo) {
                    NetRemainderInfo bean = (NetRemainderInfo) obj;
                    if (isError(id, bean) || bean.body == null) {
                        // Error code 1000 is shown to the user as a toast with the server's
                        // description; other errors and a missing body return without changing the
                        // views.
                        if (bean.errorCode == 1000) {
                            ToastManager.getInstance().show(mActivity, bean.errorDesc);
                        }
                        return;
                    }
                    // The body is stored before the data check, so the withdrawal URLs are kept
                    // even when it carries no balance data.
                    remainderInfo = bean.body;
                    if (!StringHelper.getInstance().isNull(remainderInfo.data)) {
                        showRemainder(bean.body.data);
                    }
                }
                break;
            case REQUEST_ACTIVATION_CHECK:
                if (obj instanceof NetActivation) {
                    NetActivation bean = (NetActivation) obj;
                    if (isError(id, bean) || bean.body == null) return;
                    NetActivation activation = bean.body;
                    // Code 0 opens the withdrawal page directly, codes 1 and 2 ask the user to
                    // activate first, and any other code does nothing.
                    switch (activation.code) {
                        case 0:
                            Intent intent = new Intent(mActivity, AppWebActivity.class);
                            // remainderInfo is set only by a successful balance response, so this
                            // path relies on that response having arrived first.
                            intent.putExtra("content", remainderInfo.withdrawalUrl);
                            startActivity(intent);
                            break;
                        case 1:
                        case 2:
                            showActivationDialog(activation.code);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int id, int code, String desc, String detail) {
        // Failures of later pages or of the activation check leave the views unchanged and show
        // nothing.
        if (pageIndex == 1) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new RemainderOperaListener(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);

        showFNNavigationBar();

        fnNavigationBar.setTitle(R.string.account_remainder_title);
        // The right-hand navigation icon becomes the "more" button, and its popup is built here,
        // after the bar exists.
        fnNavigationBar.getIvRightDefault().setImageResource(R.drawable.icon_more);
        fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);

        fnNavigationBar.getIvRightDefault().setOnClickListener(new RemainderMoreClickListener(this));

        initMorePopup();
    }

    /**
     * 初始化更多
     */
    private void initMorePopup() {
        // The popup's home and explanation entries report to this activity's onClick.
        View morePopupView = LayoutInflater.from(this).inflate(R.layout.layout_remainder_more, null);
        morePopup = new PopupWindow(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupView.findViewById(R.id.go_home).setOnClickListener(this);
        morePopupView.findViewById(R.id.go_explain).setOnClickListener(this);
    }

    /**
     * 显示更多
     */
    final void showMorePopup() {
        if (null != morePopup) {
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // Outside touch together with a background drawable lets a tap outside the popup close
            // it.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            this.getFNNavigationBar().getIvRightDefault().getLocationOnScreen(location);

            // Places the popup's top-left at the icon's x position, and at a y of the icon's top
            // plus half its height plus 12dp. An icon at y=100 with height 48 puts it at 124 plus
            // 12dp in pixels.
            morePopup.showAtLocation(this.getFNNavigationBar().getIvRightDefault(), Gravity.NO_GRAVITY,
                    location[0],
                    location[1] + this.getFNNavigationBar().getIvRightDefault().getHeight() / 2
                            + BooleanParser.getInstance().dpToPx(mActivity, 12));
        }
    }

    /**
     * 加载页数
     */
    final void loadRemainderPage(int page) {
        // pageIndex is not changed here; the reply comes back through onSuccess as
        // REQUEST_REMAINDER_INFO.
        Map<String, String> body = PagedListApi.getInstance().buildPagedBody(pageSize, page);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.remainderInfo,
                body, REQUEST_REMAINDER_INFO, true, NetRemainderInfo.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.search:
                // Pressing the icon again closes an open popup instead of showing it twice.
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    showMorePopup();
                }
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
                Track track = new Track(1);
                track.setPage_col("6093").setPage_id("90").setTrack_type("2");
                TrackUtils.onTrack(track);
                // The event is tracked on every tap, but the popup closes and the page opens only
                // once a response has supplied an explanation URL.
                if (null != remainderInfo && !StringHelper.getInstance().isEmpty(remainderInfo.withdrawalInfoUrl)) {
                    if (morePopup != null && morePopup.isShowing()) {
                        morePopup.dismiss();
                    }

                    Intent goExplain = new Intent(mActivity, AppWebActivity.class);
                    goExplain.putExtra("content", remainderInfo.withdrawalInfoUrl);
                    startActivity(goExplain);
                }
                break;
            case R.id.tv_withdraw:
                Track t = new Track(1);
                t.setPage_col("6094").setPage_id("90").setTrack_type("2");
                TrackUtils.onTrack(t);
                // Asks the server whether the account is activated; the answer is handled in
                // onSuccess under REQUEST_ACTIVATION_CHECK.
                Map<String, String> body = PagedListApi.getInstance().buildEmptyBody();
                requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.checkActivation,
                        body, REQUEST_ACTIVATION_CHECK, true, NetActivation.class);
                break;
        }
    }

    /**
     * The activation code (1 or 2) is handed to the dialog callback, which decides what the
     * positive button does.
     */
    private void showActivationDialog(int code) {
        new MaterialDialog.Builder(this)
                .content(R.string.account_remainder_activation_tip)
                .positiveText(R.string.account_remainder_activation)
                .negativeText(R.string.cancel)
                .callback(new RemainderDialogCallback(this, code)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // For request 1, the withdrawal page opens only if the result explicitly has "cancel"
            // set to false; a missing extra defaults to true and counts as cancelled.
            if (!data.getBooleanExtra("cancel", true) && remainderInfo != null && remainderInfo.withdrawalUrl != null) {
                Intent intent = new Intent(mActivity, AppWebActivity.class);
                intent.putExtra("content", remainderInfo.withdrawalUrl);
                startActivity(intent);
            }
        }

        // For request 2, a successful result alone is enough to open the withdrawal page, as long
        // as its URL has been loaded.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (remainderInfo != null && remainderInfo.withdrawalUrl != null) {
                Intent intent = new Intent(mActivity, AppWebActivity.class);
                intent.putExtra("content", remainderInfo.withdrawalUrl);
                startActivity(intent);
            }
        }
    }
}

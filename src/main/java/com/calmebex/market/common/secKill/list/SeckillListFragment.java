/*
 * Shows one tab of the seckill list: a PullRecyclerView with a SeckillAdapter showing paged
 * merchandise for the tab's act number. exInitView builds the views and adapter, exInitAfter
 * triggers the first load, and loadData sends requests whose LoadDataCallback writes seckillList
 * back and sets the pull modes. The helper classes in this package share the package-private
 * fields seckillList, adapter, pullRecyclerView, pageIndex and callback. Banner taps route by
 * banner type, some after a login check, and onActivityResult resumes the action after a
 * successful login.
 */
package com.calmebex.market.common.secKill.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.adapter.DividerDecoration;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.secKill.adapter.SeckillAdapter;
import com.calmebex.market.common.secKill.api.SeckillApi;
import com.calmebex.market.common.secKill.bean.SeckillHeader;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.pulltorefresh.PullRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SeckillListFragment extends BaseFragment {
    /**
     * The tab, smSeq and callback are assigned to fields directly, so only instances built here
     * carry them. With a null tab, loadData never requests anything.
     */
    public static SeckillListFragment newInstance(SeckillHeader.SeckillTab seckillTab, String smSeq, TabListener callback) {
        SeckillListFragment inst = new SeckillListFragment();
        inst.seckillTab = seckillTab;
        inst.smSeq = smSeq;
        inst.callback = callback;
        return inst;
    }

    private SeckillHeader.SeckillTab seckillTab;
    /**
     * Last page received, replaced on every successful reply. Once set, it also stops loadData's
     * initializing path from fetching again.
     */
    SeckillList seckillList;
    SeckillAdapter adapter;
    PullRecyclerView pullRecyclerView;
    /**
     * 1-based page read when each request is sent. Pull-down and exInitAfter reset it, and
     * PagingListener advances it.
     */
    int pageIndex = 1;
    TabListener callback;
    private RecyclerView recyclerView;
    /**
     * The pending list request, cancelled before each new request and in onDestroy.
     */
    private Request request;
    /**
     * Passed unchanged with every list request.
     */
    private String smSeq;
    /**
     * Both listeners are field initializers, so they exist before exInitView hands them to the
     * adapter.
     */
    private SeckillAdapter.LoadStateChecker pagingListener = new PagingListener(this);

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_seckill_list;
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        pullRecyclerView = (PullRecyclerView) view.findViewById(R.id.prView);
        initRefresh();
        // seckillList is usually null at this point; LoadDataCallback fills it and calls
        // updateData later.
        adapter = new SeckillAdapter(getActivity(), seckillList, itemClickListener, pagingListener);
        recyclerView = pullRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Resets paging before the initial load. loadData skips that load when a list is already
        // present.
        pageIndex = 1;
        loadData(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers only when the attached adapter is a SeckillAdapter, then
        // cancels any pending list request.
        if (recyclerView != null
                && recyclerView.getAdapter() != null
                && recyclerView.getAdapter() instanceof SeckillAdapter) {
            ((SeckillAdapter) recyclerView.getAdapter()).stopTimers();
        }
        if (null != request) {
            request.cancel();
        }
    }

    private void initRefresh() {
        // Starts with pull-down only; LoadDataCallback enables pull-up on the last page.
        pullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRecyclerView.setScrollingWhileRefreshingEnabled(true);
        pullRecyclerView.showLoadMoreFooter();
        pullRecyclerView.resetFooter();
        pullRecyclerView.updateFooterTime();
        pullRecyclerView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * With isInitializing, the dialog is shown only when a tab is set, and nothing is fetched once a list exists.
     * isRefreshing becomes LoadDataCallback's append flag. Nothing is requested while seckillTab
     * is null.
     */
    public void loadData(boolean isInitializing, boolean isRefreshing) {
        if (isInitializing) {
            if (seckillList != null || seckillTab == null) {
                return;
            }
            LoadingDialog.show(getActivity());
        }
        // With isInitializing false and a null seckillTab, this still cancels the earlier request
        // even though no new one is sent.
        if (null != request) {
            request.cancel();
        }

        if (seckillTab != null) {
            // pageIndex is read here, so PagingListener and RefreshListener must set it before
            // calling.
            request = SeckillApi.getInstance().requestSeckillList(seckillTab.getAct_no(), pageIndex, smSeq, new LoadDataCallback(this, isRefreshing));
        }
    }

    void submitReminder(int type, SeckillMerchandise mer, int position) {
        // 1 sets and 2 cancels. ReminderCallback updates the row at position only when the server
        // confirms.
        LoadingDialog.show(getActivity());
        SeckillApi.getInstance().requestReminder(type, mer.getType(), mer.getAct_seq(), mer.getSm_seq(),
                new ReminderCallback(this, type, mer, position));
    }

    private SeckillAdapter.OnSeckillActionListener itemClickListener = new ItemClickListener(this);

    void onBannerClick(SeckillList.SeckillBanner item) {
        // The banner type picks the destination, and item content carries the value that
        // destination needs: detail id, keyword, search id, campaign id, tab index or web address.
        // Any type not listed does nothing.
        switch (item.getType()) {
            case 2:
                MainActivity.launch(getActivity());
                break;
            case 3:
                MainActivity.startWithFlag(getActivity(), 1);
                break;
            case 4:
                // Types 4, 11, 14 and 15 act at once when the user is logged in. Otherwise
                // onActivityResult performs the same action when the matching request code returns
                // RESULT_OK.
                if (Utils.checkLoginForResult(this, REQUEST_MAIN)) {
                    MainActivity.startWithFlag(getActivity(), 3);
                }
                break;
            case 5:// 商品详情
                MerDetailActivity.launch(getActivity(),item.getContent());
                break;
            case 6:// 关键词
            {
                Intent shake = new Intent(getActivity(), SearchListActivity.class);
                shake.putExtra("keywords", item.getContent());
                startActivity(shake);
            }
                break;
            case 7:
            {
                Intent shake = new Intent(getActivity(), SearchListActivity.class);
                shake.putExtra("si_seq", item.getContent());
                getActivity().startActivity(shake);
            }
                break;
            case 9:
            {
                Intent shake = new Intent(getActivity(), MarketingActivity.class);
                shake.putExtra("marketing_camp_seq", item.getContent());
                getActivity().startActivity(shake);
            }
                break;
            case 10:
                WebInterface.openShake(getActivity());
                break;
            case 11:
                if (Utils.checkLoginForResult(this, REQUEST_WEB_CS)) {
                    WebInterface.openOrderList(getActivity());
                }
                break;
            case 12:
                // Parses the tab index from content with 0 as fallback, so content "2" gives tab
                // 2. When the user is logged out, checkLogin puts it into the login intent, and
                // LoginResultCallback reads tabIndex from the result intent.
                int tabIndex = BooleanParser.getInstance().toInt(item.getContent(), 0);
                if (checkLogin(this, REQUEST_LOGIN, tabIndex)) {
                    Utils.checkUser(getActivity(), new LoginRetryCallback(this, tabIndex));
                }
                break;
            case 14:
                if (Utils.checkLoginForResult(this, REQUEST_WEB_CP)) {
                    WebInterface.openRebuy(getActivity());
                }
                break;
            case 15:
                if (Utils.checkLoginForResult(this, REQUEST_WEB_CQ)) {
                    WebInterface.openMyCollect(getActivity());
                }
                break;
            case 8:// h5页面
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                AppWebActivity.start2(getActivity(), item.getContent());
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_WEB_CP = 2;
    private static final int REQUEST_WEB_CS = 3;
    private static final int REQUEST_WEB_CQ = 4;
    private static final int REQUEST_LOGIN = 5;
    private static final int REQUEST_MAIN = 6;

    /**
     * Returns whether the account is logged in. When it is not, it also starts LoginActivity for a
     * result with param1 as the tabIndex extra, so a false return means a login screen is opening.
     */
    public static boolean checkLogin(Fragment fragment, int requestCode, int param1) {
        boolean isLogin = FNApplication.getInstance().getAccount().isLogin();
        if (!isLogin) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("tabIndex", param1);
            fragment.startActivityForResult(intent, requestCode);
        }
        if (isLogin) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code resumes the banner action that asked for login, and results other than
        // RESULT_OK do nothing. REQUEST_LOGIN first re-checks the user and then opens the coupon
        // tab through LoginResultCallback.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            Utils.checkUser(getActivity(), new LoginResultCallback(this, data));
        } else if (requestCode == REQUEST_WEB_CS && resultCode == Activity.RESULT_OK) {
            WebInterface.openOrderList(getActivity());
        } else if (requestCode == REQUEST_WEB_CP && resultCode == Activity.RESULT_OK) {
            WebInterface.openRebuy(getActivity());
        } else if (requestCode == REQUEST_WEB_CQ && resultCode == Activity.RESULT_OK) {
            WebInterface.openMyCollect(getActivity());
        } else if (requestCode == REQUEST_MAIN && resultCode == Activity.RESULT_OK) {
            MainActivity.startWithFlag(getActivity(), 3);
        }
    }

    /**
     * Optional; RefreshListener checks for null before calling it.
     */
    public interface TabListener {
        // 列表上拉到底时通知外部
        void onPullUpAtEnd();
    }

}

/*
 * Seckill home screen. After layout it shows a loading dialog and requests the header, and
 * HeaderCallback fills header, adapter and tabLayout with the returned tabs. Each tab page is a
 * SeckillListFragment built from its tab, the preset smSeq and this fragment as its TabListener,
 * so pulling up past the end of one list moves the tab layout to the next tab. Sharing and the
 * miji page both read header.getShare(), so they need the header reply to have arrived first.
 */
package com.calmebex.market.common.secKill.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.secKill.bean.SeckillHeader;
import com.calmebex.market.common.secKill.api.SeckillApi;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNTabLayout;

import java.util.ArrayList;

/**
 * 秒杀首页
 */
public class SeckillFragment extends BaseFragment implements SeckillListFragment.TabListener {

    /**
     * These fields are package-private so HeaderCallback can fill them; header stays null until
     * the first successful reply.
     */
    SeckillHeader header;
    ViewPager viewPager;
    FNTabLayout tabLayout;

    TabPagerAdapter adapter;

    private Request request;
    private String smSeq;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // A retry from the no-network screen calls operaHide on this fragment through
        // NoNetworkCallback.
        return new NoNetworkCallback(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void exInitView(View parentView) {
        super.exInitView(parentView);
        // The adapter uses the child fragment manager, so the tab pages live inside this
        // fragment's lifecycle.
        adapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) parentView.findViewById(R.id.pager);
        tabLayout = (FNTabLayout) parentView.findViewById(R.id.tl);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        loadHeader();
    }

    private void loadHeader() {
        LoadingDialog.show(getActivity());
        request = SeckillApi.getInstance().requestHeader(new HeaderCallback(this));
    }

    /**
     * Read each time the adapter creates a page, so it only reaches pages created after this call.
     */
    public void setSmSeq(String smSeq) {
        this.smSeq = smSeq;
    }

    public void shareSeckill() {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("url", header.getShare().getUrl());
        intent.putExtra("imageSource", header.getShare().getImg());
        intent.putExtra("title", header.getShare().getTitle());
        intent.putExtra("content", header.getShare().getContent());
        intent.putExtra("isAddTitle", "0");
        startActivity(intent);
    }

    public void openMijiPage() {
        AppWebActivity.startWithUrl(getActivity(), header.getShare().getMijiUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late header reply from being applied to a fragment that has already
        // been destroyed.
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<SeckillHeader.SeckillTab> tabs = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the tab list with a copy of data and refreshes the pager; a null list makes
         * addAll throw NullPointerException.
         */
        public void bindData(ArrayList<SeckillHeader.SeckillTab> data) {
            tabs.clear();
            tabs.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // A new page fragment is built each time the state adapter asks for one, with this
            // fragment passed in so the page can call onPullUpAtEnd.
            return SeckillListFragment.newInstance(tabs.get(position), smSeq, SeckillFragment.this);
        }

        @Override
        public int getCount() {
            return tabs != null && !tabs.isEmpty() ? tabs.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getAct_name();
        }
    }

    @Override
    public void onPullUpAtEnd() {
        // Moves to the tab after the current one, or shows a toast on the last. With 3 tabs and
        // current item 1, today is 2 and gets selected; with current item 2, today is 3, which is
        // past lastPosition 2, so the toast shows.
        int lastPosition = viewPager.getAdapter().getCount() - 1;
        int today = viewPager.getCurrentItem() + 1;
        if (today <= lastPosition) {
            tabLayout.setSelectCurrent(today);
        } else {
            ToastUtils.showShortToast("已经最后一场了");
        }
    }
}

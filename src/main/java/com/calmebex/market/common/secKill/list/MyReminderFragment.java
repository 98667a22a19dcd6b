/*
 * Shows the user's seckill reminders in a RecyclerView backed by SeckillReminderAdapter.
 * exInitAfter requests the reminder summary. MyReminderCallback either renders it or calls
 * loadReminderList, whose ReminderListCallback fills seckillList and items. Those callbacks write
 * the package-private fields and then refresh the adapter from them. Taps on rows or buttons open
 * the take-up or detail screen, or submit a request to set or cancel a reminder.
 */
package com.calmebex.market.common.secKill.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.secKill.activity.SeckillTakeUpActivity;
import com.calmebex.market.common.secKill.adapter.SeckillReminderAdapter;
import com.calmebex.market.common.secKill.api.SeckillApi;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.bean.SeckillMyReminder;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

public class MyReminderFragment extends BaseFragment implements SeckillReminderAdapter.OnItemActionListener,
        SeckillReminderAdapter.LoadingState {


    private RecyclerView recyclerView;
    SeckillReminderAdapter adapter;
    /**
     * Written by MyReminderCallback; stays null until the first reply arrives.
     */
    SeckillMyReminder myReminder;
    /**
     * Latest page from ReminderListCallback. Its total page count bounds isLoading.
     */
    SeckillList seckillList;
    /**
     * Holds only the most recent page's items; each page reply replaces the reference rather than
     * adding to it.
     */
    ArrayList<SeckillMerchandise> items;
    /**
     * 1-based page sent by loadReminderList. Only isLoading advances it.
     */
    private int pageIndex = 1;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_myskill;
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // myReminder and items are null on a fresh fragment; real data arrives later through
        // updateReminder in the callbacks.
        adapter = new SeckillReminderAdapter(getActivity(), myReminder, items, this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        loadMyReminder();
    }

    private void loadMyReminder() {
        LoadingDialog.show(getActivity());
        SeckillApi.getInstance().requestMyReminder(new MyReminderCallback(this));
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // On retry, NetworkCallback only calls operaHide and sends no request of its own.
        return new NetworkCallback(this);
    }

    final void loadReminderList() {
        LoadingDialog.show(getActivity());
        SeckillApi.getInstance().requestReminderList(pageIndex, new ReminderListCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(SeckillMerchandise mer) {
        // Row clicks send button_type 1 to the take-up screen and every other type to product
        // detail, unlike onButtonClick, where types 2 and 3 toggle reminders.
        if (mer.getButton_type() == 1) {
            Intent intent = new Intent(getActivity(), SeckillTakeUpActivity.class);
            intent.putExtra("mer", mer);
            getActivity().startActivity(intent);
        } else {
            MerDetailActivity.launch(getActivity(),mer.getSm_seq());
        }
    }

    @Override
    public void onButtonClick(SeckillMerchandise mer, int pos) {
        // 跳转到商品详情页
        if (mer.getButton_type() == 0) {
            MerDetailActivity.launch(getActivity(),mer.getSm_seq());
        }

        if (mer.getButton_type() == 1) {
            Intent intent = new Intent(getActivity(), SeckillTakeUpActivity.class);
            intent.putExtra("mer", mer);
            getActivity().startActivity(intent);
        }

        // 去设置提醒
        if (mer.getButton_type() == 2) {
            // 1 sets and 2 cancels the reminder.
            submitReminder(1, mer, pos);
        }

        // 取消提醒
        if (mer.getButton_type() == 3) {
            submitReminder(2, mer, pos);
        }
    }

    /**
     * Type 1 sets a reminder and 2 cancels one. MyReminderToggleCallback updates the row at position.
     */
    private void submitReminder(int type, SeckillMerchandise merchandise, int position) {
        LoadingDialog.show(getActivity());
        SeckillApi.getInstance().requestReminder(type, merchandise.getType(), merchandise.getAct_seq(), merchandise.getSm_seq(),
                new MyReminderToggleCallback(this, type, merchandise, position));
    }

    @Override
    public boolean isLoading() {
        // The adapter calls this to ask for more rows. Page 2 of 3 advances to 3, loads it and
        // returns true. Page 3 of 3 returns false, and so does any call before the first list page
        // has arrived.
        if (seckillList != null && pageIndex < seckillList.getTotalPageCount()) {
            pageIndex++;
            loadReminderList();
            return true;
        }
        return false;
    }

}

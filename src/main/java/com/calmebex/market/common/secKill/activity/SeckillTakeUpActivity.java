/*
 * Shows one seckill item together with a list of similar merchandise. The item arrives as a
 * parcelable extra, and the similar items come from the shared CartSimilarItems observable.
 * exInitAfter clears that observable, registers this activity on it and starts the async fetch,
 * and update fills the adapter when the observable notifies. onDestroy removes the observer so the
 * shared instance stops holding this activity.
 */
package com.calmebex.market.common.secKill.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.secKill.adapter.SeckillTakeupAdapter;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.search.model.CartSimilarItems;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SeckillTakeUpActivity extends FNBaseActivity implements SeckillTakeupAdapter.ClickCallback, Observer {
    private Toolbar toolbar;
    private TextView titleView;

    private RecyclerView recyclerView;
    private SeckillTakeupAdapter adapter;

    private ArrayList<Merchandise> items;
    private SeckillMerchandise merchandise;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new SeckillTakeUpNoNetworkListener(this);
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // The merchandise extra has to be present, because exInitAfter reads its sm_seq straight
        // away.
        merchandise = getIntent().getParcelableExtra("mer");
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_seckill_take_up;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initToolbar();
        // The dialog stays up until update receives a notification.
        LoadingDialog.show(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        // The instance is shared, so it is cleared first to drop results left from an earlier
        // screen. Registering before starting the fetch means the result notification cannot be
        // missed.
        CartSimilarItems.oneInstance().clear();
        CartSimilarItems.oneInstance().addObserver(this);
        CartSimilarItems.oneInstance().asyncGetSimilarItems(merchandise.getSm_seq());

    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the super call so the shared instance no longer notifies
        // this activity once it is destroyed.
        CartSimilarItems.oneInstance().deleteObserver(this);
        super.onDestroy();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.detail_back_icon);
        toolbar.setNavigationOnClickListener(new SeckillTakeUpBackClickListener(this));

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("秒杀");

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // items is still null at this point; the real list arrives through setData in update.
        adapter = new SeckillTakeupAdapter(this, merchandise, items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void update(Observable observable, Object data) {
        // When the helper reports a failure, only the dialog is dismissed and the list stays as it
        // was. Otherwise only notifications from CartSimilarItems are acted on.
        if (ToastUtils.showErrorIfFailed(observable)) {
            LoadingDialog.dismiss();
        } else if (observable == CartSimilarItems.oneInstance()) {
            LoadingDialog.dismiss();
            // Exceptions while reading or binding the items are printed and swallowed, which
            // leaves the previous list on screen.
            try {
                items = ((CartSimilarItems) observable).getSimilarItems();
                adapter.setData(merchandise, items);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(String sm_seq) {
        MerDetailActivity.launch(SeckillTakeUpActivity.this, sm_seq);
    }
}

/*
 * Lists the merchandise of one brand seckill activity, named by the actId extra, in a
 * RecyclerView. Pages are fetched through SeckillApi, and SeckillBrandLoadCallback writes each
 * result into brand and the adapter. The adapter calls isLoading to ask for the next page and
 * reports item and button clicks through ItemActionListener. Reminder toggles go through
 * submitReminder and SeckillReminderCallback, which update the tapped row in place.
 */
package com.calmebex.market.common.secKill.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.secKill.adapter.SeckillBrandAdapter;
import com.calmebex.market.common.secKill.api.SeckillApi;
import com.calmebex.market.common.secKill.bean.SeckillBrand;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.progress.LoadingDialog;

public class SeckillBrandActivity extends FNBaseActivity implements SeckillBrandAdapter.ItemActionListener,
        SeckillBrandAdapter.LoadingChecker {
    private Toolbar toolbar;
    private TextView titleView;

    private RecyclerView recyclerView;
    SeckillBrandAdapter adapter;

    /**
     * Body of the most recent successful load, null until the first one arrives. Each later load
     * replaces it rather than merging into it.
     */
    SeckillBrand brand;
    /**
     * 1-based page number sent with the request; only isLoading advances it.
     */
    private int pageNum = 1;

    private String actId;

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        actId = getIntent().getStringExtra("actId");
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_seckill_brand;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.detail_back_icon);
        toolbar.setNavigationOnClickListener(new SeckillBrandBackClickListener(this));
        toolbar.inflateMenu(R.menu.menu_skill_more);
        toolbar.setOnMenuItemClickListener(new SeckillBrandMenuClickListener(this));

        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("品牌秒杀");

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // brand is still null at this point, so the adapter starts empty and gets its data later
        // through updateBrand.
        adapter = new SeckillBrandAdapter(this, brand, this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        loadBrandData();
    }

    private void loadBrandData() {
        // The loading dialog stays up until the callback dismisses it.
        LoadingDialog.show(this);
        SeckillApi.getInstance().requestBrand(actId, pageNum, new SeckillBrandLoadCallback(this));
    }

    /**
     * The adapter calls this both to check for more data and to trigger it: when more pages
     * remain, it advances pageNum, starts the load and returns true. Example: with 3 total pages
     * and pageNum 2 it requests page 3, and at pageNum 3 it returns false. Before the first load,
     * brand is null and it returns false.
     */
    @Override
    public boolean isLoading() {
        if (brand != null) {
            if (pageNum < brand.getTotalPageCount()) {
                pageNum++;
                loadBrandData();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the share data of the last loaded page to ShareActivity; isAddTitle is passed as the
     * string "0".
     */
    public void share() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("url", brand.getShare().getUrl());
        intent.putExtra("imageSource", brand.getShare().getImg());
        intent.putExtra("title", brand.getShare().getTitle());
        intent.putExtra("content", brand.getShare().getContent());
        intent.putExtra("isAddTitle", "0");
        startActivity(intent);
    }

    /**
     * Opens the explanation web page whose address comes from the loaded share data.
     */
    public void openMijiPage() {
        AppWebActivity.start2(this, brand.getShare().getMijiUrl());
    }

    @Override
    public void onMerchandiseClick(SeckillMerchandise merchandise) {
        // A tap on an item with button type 1 opens the take-up page of similar items; every other
        // type opens the detail page.
        if (merchandise.getButton_type() == 1) {
            Intent intent = new Intent(this, SeckillTakeUpActivity.class);
            intent.putExtra("mer", merchandise);
            startActivity(intent);
        } else {
            MerDetailActivity.launch(this, merchandise.getSm_seq());
        }

    }

    @Override
    public void onMerchandiseButtonClick(SeckillMerchandise merchandise, int position) {
        // Each button type maps to one action: 0 opens the detail page, 1 opens the take-up page,
        // 2 sets a reminder (operation 1) and 3 cancels one (operation 2). Any other type does
        // nothing.
        if (merchandise.getButton_type() == 0) {
            MerDetailActivity.launch(this, merchandise.getSm_seq());
        }
        if (merchandise.getButton_type() == 1) {
            Intent intent = new Intent(this, SeckillTakeUpActivity.class);
            intent.putExtra("mer", merchandise);
            startActivity(intent);
        }
        if (merchandise.getButton_type() == 2) {
            submitReminder(1, merchandise, position);
        }
        if (merchandise.getButton_type() == 3) {
            submitReminder(2, merchandise, position);
        }

    }


    /**
     * The row position is carried into the callback so it can update that one row without
     * reloading the list.
     */
    private void submitReminder(int operation, SeckillMerchandise merchandise, int position) {
        LoadingDialog.show(this);
        SeckillApi.getInstance().requestReminder(operation, merchandise.getType(), merchandise.getAct_seq(), merchandise.getSm_seq(),
                new SeckillReminderCallback(this, operation, merchandise, position));
    }

    /**
     * Supplies the retry handler used when the screen opens without a network connection.
     */
    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new SeckillBrandNoNetworkListener(this);
    }

}

/*
 * Shows the specification options for a campaign gift passed in the intent under campGift, and
 * reports the chosen sequence numbers back to the caller. The activity registers with SpecModel
 * before initialising the model with the gift, and each model notification replaces the adapter's
 * spec data. Tapping a color or size option makes the model re-query with that option and the
 * other current choice. returnSpecResult sends pre_sm_seq and sm_seq with result code 4096;
 * closing plays a slide-out animation, and a touch near the top edge also closes the screen.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.shopcart.adapter.MerAdapter;
import com.calmebex.market.shopcart.bean.CampGiftItem;
import com.calmebex.market.shopcart.model.SpecModel;
import com.calmebex.market.utils.Utils;

import java.util.Observable;
import java.util.Observer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 商品规格界面
 *
 * @category 购物车->规格部分
 */
public class SpecificationActivity extends FNBaseActivity
        implements MerAdapter.SpecClickListener, Observer {

    private static final String TAG = SpecificationActivity.class.getName();

    private CampGiftItem campGift;

    private StickyListHeadersListView listView;
    private View footerView;
    private MerAdapter adapter;
    private com.lidroid.xutils.BitmapUtils pageTracker;

    @Override
    protected int exInitLayout() {
        return R.layout.shopcart_specification_layout;
    }

    @Override
    protected void exInitBundle() {
        // getSerializableExtra returns null when the campGift extra is absent, and the value goes
        // to the model unchanged.
        campGift = (CampGiftItem) getIntent().getSerializableExtra("campGift");
    }

    @Override
    protected void exInitView() {
        // The order matters: the loader must exist before setupList passes it to MerAdapter, and
        // the footer must be inflated before setupList adds it to the list.
        pageTracker = Utils.obtainLoader(this, TAG);
        setupFooter();
        setupList();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Registration comes before initialisation, so any notification that initialisation sends
        // already reaches update.
        SpecModel.getInstance().addObserver(this);
        SpecModel.getInstance().intialSpecModel(campGift);
    }

    @Override
    public void onDestroy() {
        // Also unregisters from the singleton model, so it stops calling this activity after
        // destruction.
        super.onDestroy();
        Utils.releaseBitmapUtils(pageTracker);
        pageTracker = null;
        SpecModel.getInstance().deleteObserver(this);
    }

    private void setupList() {
        listView = (StickyListHeadersListView) findViewById(R.id.sticky_list);
        listView.setDividerHeight(0);
        // The footer is added before setAdapter, so it appears below the spec rows.
        listView.addFooterView(footerView);
        adapter = new MerAdapter(this, pageTracker);
        listView.setAdapter(adapter);

        adapter.setItemListener(this);
        ImageButton btnClose = (ImageButton) findViewById(R.id.iv_close);
        TextView btnSure = (TextView) findViewById(R.id.btn_sure);
        btnSure.setText(getString(R.string.shopcart_spec_title4));
        btnClose.setOnClickListener(new SpecificationSubmitClickListener(this));
        btnSure.setOnClickListener(new SpecificationCancelClickListener(this));
    }

    private void setupFooter() {
        footerView = getLayoutInflater().inflate(R.layout.shopcart_spec_footer, null);
        TextView tv_qty = (TextView) footerView.findViewById(R.id.tv_qty);
        tv_qty.setText(getString(R.string.shopcart_spec_title3));
    }

    /**
     * 返回规格已选选项
     */
    final void returnSpecResult() {
        Intent intent = new Intent();
        // Both values are read from the singleton model at the moment the result is returned.
        intent.putExtra("pre_sm_seq", SpecModel.getInstance().getPre_sm_seq());
        intent.putExtra("sm_seq", SpecModel.getInstance().getSm_seq());
        // The caller must check for result code 4096 to receive these extras.
        setResult(4096, intent);
        back();
    }

    /**
     * 监听商品规格信息返回
     */
    @Override
    public void update(Observable observable, Object o) {
        if (observable instanceof SpecModel) {
            SpecModel specModel = (SpecModel) observable;
            // Every notification from a SpecModel replaces the adapter's data in single-spec mode.
            adapter.setSpecData(specModel,  MerAdapter.Type.MERSPESINGLE);
        }
    }

    /**
     * 规格详情发生点击事件操作
     *
     * @param type     0:颜色，1:尺码
     */
    @Override
    public void onSpecSelected(int view, int type, String position) {
        // Type 0 replaces the color and keeps the current size, and type 1 replaces the size and
        // keeps the current color; any other type is ignored. For example, with size "M" chosen,
        // tapping color "red" calls reGetSpecs("red", "M").
        switch (type) {
            case 0:
                SpecModel.getInstance().reGetSpecs(position, SpecModel.getInstance().getSize());
                break;
            case 1:
                SpecModel.getInstance().reGetSpecs(SpecModel.getInstance().getColor(), position);
                break;
        }
    }

    @Override
    public void back() {
        super.back();
        // The exit transition is set after super.back, so the screen slides out toward the bottom.
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 点击开始
            // Only a touch-down whose y lies in the range from 0 up to the
            // specificationactivity_dp1 dimension closes the screen; the event still goes on to
            // super.onTouchEvent either way.
            if (event.getY() >= 0 && event.getY() < getResources().getDimension(R.dimen.specificationactivity_dp1)) {
                this.back();
            }
        }
        return super.onTouchEvent(event);
    }

}

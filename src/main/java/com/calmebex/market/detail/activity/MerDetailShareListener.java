/*
 * Acts as a CartView for MerDetailActivity. It answers only two questions: which goods is
 * selected, namely the activity's similarMerchandiseId, and which intent started the screen. A
 * shown goods is turned into a new detail screen for that goods. Every other view call has no
 * effect, so the presenter can drive it without changing the detail screen.
 */
package com.calmebex.market.detail.activity;

import android.content.Intent;

import com.calmebex.market.common.merchandise.view.CartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that the similar goods presenter (big data) works for: its one selected item is the
 * goods whose similar goods are shown; item taps open that goods' detail.
 */
class MerDetailShareListener implements CartView {
    /**
     * Screen whose similarMerchandiseId and intent are reported, and which launches detail
     * screens.
     */
    final MerDetailActivity activity;

    MerDetailShareListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<String> getSelectedItems() {
        // A new list is built on each call. It holds zero items when similarMerchandiseId is null,
        // and otherwise exactly that one id.
        List<String> items = new ArrayList<String>();
        if (activity.similarMerchandiseId != null) {
            items.add(activity.similarMerchandiseId);
        }
        return items;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void selectAll() {
    }

    @Override
    public void setSelectedItems(List items) {
    }

    @Override
    public void showCartItem(Object item) {
        // Cart items and shown items take the same path, so either one opens the goods' detail.
        showItem(item);
    }

    @Override
    public void setSelectAllChecked(boolean checked) {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public Intent getLaunchIntent() {
        // The detail screen's own intent is handed back, not a new one.
        return activity.getIntent();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showItem(Object item) {
        // Only the common newbean Merchandise type opens a screen; anything else, including null,
        // is ignored.
        if (item instanceof com.calmebex.market.common.bean.newbean.Merchandise) {
            MerDetailActivity.launch(activity, ((com.calmebex.market.common.bean.newbean.Merchandise) item).getSm_seq());
        }
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void initView() {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void setKeyword(String keyword) {
    }

    @Override
    public void setMerchandiseList(List merchandiseList) {
    }
}

/*
 * Acts as the LoadMoreView for DataPushFragment, turning loader callbacks into changes on the
 * fragment's fields and views. hideEmpty, also reached through initView, looks up lookAgainLayout
 * and recommendList in the fragment's root view and styles them. setMerchandiseList needs
 * recommendList, so it must come after one of those calls. loadData makes the block visible, and
 * handleIntent opens the chosen item's detail screen and records a track event.
 */
package com.calmebex.market.detail.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calmebex.market.R;
import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.calmebex.market.common.merchandise.view.LoadMoreView;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.DeSlideHorizontalListView;

import java.util.List;

class DataPushPresenter implements LoadMoreView {

    final private DataPushFragment fragment;

    DataPushPresenter(DataPushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setKeyword(String keyword) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
        // The fragment's fields are assigned here, so recommendList and lookAgainLayout stay null
        // until this has run.
        fragment.lookAgainLayout = (LinearLayout) fragment.view
            .findViewById(R.id.ly_rec_content_look_again);
        fragment.recommendList = (DeSlideHorizontalListView) fragment.lookAgainLayout
            .findViewById(R.id.hl_rec_list);
        fragment.lookAgainLayout.setBackgroundColor(fragment.getResources().getColor(
            android.R.color.white));

        fragment.recommendList.setDividerWidth(Utils.dip2px(fragment.getActivity(),fragment.getResources()
            .getDimension(R.dimen.bigdata_divider_width)));
        // Starts the list scrolled left by the bigdata_beginx_scroll dimension after it passes
        // through Utils.dip2px.
        fragment.recommendList.scrollTo(-Utils.dip2px(fragment.getActivity(),fragment.getResources()
            .getDimension(R.dimen.bigdata_beginx_scroll)));
    }

    @Override
    public void setMerchandiseList(List items) {
        // A null or empty list leaves the current adapter in place.
        if (items != null && items.size() > 0) {
            try {
                // Any exception while the adapter is built or attached is printed and swallowed,
                // so the list keeps its previous content.
                MerchandiseItemBase base = new MerchandiseItemBase(
                    fragment.dataLoader, items);
                final LoadingHelper dataAdapter = new LoadingHelper(
                    fragment.getActivity(), items, base);
                dataAdapter.setType("4");
                fragment.recommendList.setAdapter(dataAdapter);
                dataAdapter.setOnMerchandiseClickListener(new MerchandiseClickListener(this));
                dataAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadData() {
        fragment.lookAgainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public String getItemId() {
        // Returns the id stored by DataPushFragment.loadData, or null before that call.
        return fragment.sm_seqMain;
    }

    @Override
    public Intent getLaunchIntent() {
        return new Intent(fragment.getActivity(), MerDetailActivity.class);
    }

    @Override
    public void handleIntent(Intent intent) {
        // The result returns to the fragment under DataPushFragment.requestCode; the track event
        // reads the merchandiseId and position extras from the same intent.
        fragment.startActivityForResult(intent, DataPushFragment.requestCode);
        Track track = new Track(1);
        track.setPage_id("9").setPage_col("3023")
            .setTrack_type("2")
            .setCol_pos_content(intent.getStringExtra("merchandiseId"))
            .setCol_position(intent.getStringExtra("position"));
        TrackUtils.onTrack(track);
    }

    @Override
    public void initView() {
        hideEmpty();
    }

    @Override
    public void showItem(Object item) {

    }
}

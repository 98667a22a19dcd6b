/*
 * Fills the search screen's bottom recommendation strip. initView looks up the strip's views into
 * activity fields and hides them, so it must run before the other methods that use those fields.
 * setMerchandiseList builds the horizontal list's adapter, setKeyword sets its title, loadData
 * shows the strip and setLoading toggles the second title view. handleIntent opens a merchandise
 * detail for a result and tracks the click. reloadPage and showItem do nothing.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.calmebex.market.common.merchandise.view.PullRefreshView;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.DeSlideHorizontalListView;

import java.util.List;

class SearchRecommendCallback implements PullRefreshView {
    private final SearchActivity activity;

    SearchRecommendCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reloadPage() {

    }

    @Override
    public Intent getLaunchIntent() {
        // The launch intent targets MerDetailActivity and carries no extras when created here.
        return new Intent(activity, MerDetailActivity.class);
    }

    @Override
    public void handleIntent(Intent bigDataIntent) {
        // The detail screen is started for a result, which comes back under
        // SearchActivity.searchRequestId.
        activity.startActivityForResult(bigDataIntent, SearchActivity.searchRequestId);
        Track track = new Track(1);
        track.setPage_id("3").setPage_col("2005").setTrack_type("2").
                setCol_pos_content(bigDataIntent.getStringExtra("merchandiseId")).setCol_position(bigDataIntent.getStringExtra("position"));
        TrackUtils.onTrack(track);
    }

    @Override
    public void setKeyword(String keyword) {
        // A null or empty keyword falls back to the guess-you-like title; either way a colon is
        // appended, so "shoes" shows as "shoes:".
        if (keyword != null && keyword.length() > 0) {
            activity.searchBottomText.setText(keyword + ":");
        } else {
            activity.searchBottomText.setText(activity.getResources().getString(R.string.title_guess_you_like) + ":");
        }
    }

    @Override
    public void setMerchandiseList(List merchandiseList) {
        // A null or empty list returns early and leaves any earlier adapter in place.
        if (null == merchandiseList || 0 == merchandiseList.size()) {
            return;
        }
        try {
            MerchandiseItemBase merchandiseItem = new MerchandiseItemBase(activity.bigDataGuessRequest, merchandiseList);
            LoadingHelper loadingHelper = new LoadingHelper(activity, merchandiseList, merchandiseItem);
            activity.hotSearchList.setAdapter(loadingHelper);
            // Divider width and start scroll come from dimension resources passed through
            // Utils.dip2px; the scroll value is negated before being applied.
            activity.hotSearchList.setDividerWidth(Utils.dip2px(activity, activity.getResources().getDimension(R.dimen.bigdata_divider_width)));
            activity.hotSearchList.scrollTo(-Utils.dip2px(activity, activity.getResources().getDimension(R.dimen.bigdata_beginx_scroll)));
            // The click listener is attached after the adapter is set, then the adapter is told to
            // redraw.
            loadingHelper.setOnMerchandiseClickListener(new SearchRecommendItemListener(this));
            loadingHelper.notifyDataSetChanged();

        } catch (Exception e) {
            // Any exception while building the strip is printed and swallowed, so the strip can
            // keep its earlier adapter or be left half set up.
            e.printStackTrace();
        }

    }

    @Override
    public void loadData() {
        activity.searchBottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean flag) {
        if (flag) {
            // INVISIBLE keeps the view's space in the layout, unlike the GONE set in initView.
            activity.guessTitleView.setVisibility(View.VISIBLE);
        } else {
            activity.guessTitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showItem(Object item) {

    }

    @Override
    public void initView() {
        activity.searchBottomLayout = (LinearLayout) activity.findViewById(R.id.ly_content);
        activity.searchBottomText = (TextView) activity.searchBottomLayout.findViewById(R.id.tv_rec_title);
        activity.hotSearchList = (DeSlideHorizontalListView) activity.searchBottomLayout.findViewById(R.id.hl_rec_list);
        activity.guessTitleView = (TextView) activity.searchBottomLayout.findViewById(R.id.tv_check_more);
        // The strip's background is set to white and it starts hidden until loadData shows it.
        activity.searchBottomLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        activity.searchBottomLayout.setVisibility(View.GONE);
        activity.guessTitleView.setVisibility(View.GONE);
    }
}

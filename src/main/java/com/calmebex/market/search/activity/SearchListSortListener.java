/*
 * Handles taps on the search list's sort bar. A tap within 500 ms of the last accepted one is
 * dropped. Sort types 1, 3 and 5 toggle the sliding selection panel instead of sorting. Type 11
 * switches between list and grid layout. Other types are applied through selectSortParam, unless
 * the tap only closed an open panel. Each branch sends a tracking event with its own column code.
 */
package com.calmebex.market.search.activity;

import com.calmebex.market.search.adapter.SearchListAdapter;
import com.calmebex.market.search.adapter.SearchSortAdapter;
import com.calmebex.market.search.bean.SortParam;
import com.calmebex.market.search.view.VerticalSlidingLayout;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class SearchListSortListener implements SearchSortAdapter.SortClickListener {
    private final SearchListActivity activity;

    SearchListSortListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSortSelected(SortParam param) {
        // lastSearchTime is shared with the activity; a tap at 1000 ms is accepted, and a tap at
        // 1400 ms is dropped because 400 is not more than 500.
        if (System.currentTimeMillis() - activity.lastSearchTime > 500) {
            activity.lastSearchTime = System.currentTimeMillis();
            boolean clearSortParams = false;
            // With no sliding layout, clearSortParams stays false, so types 1, 3 and 5 are passed
            // to selectSortParam like any other sort.
            if (activity.selectionSlidingLayout != null) {
                activity.selectionSlidingLayout.setTag(param);
                //这几种排序先显示或隐藏下拉面板
                if (1 == param.getSortType() || 3 == param.getSortType() || 5 == param.getSortType()) {
                    clearSortParams = true;
                    // Panel-toggling types set the panel's "refresh" entry to false; the other
                    // types set it to true.
                    activity.selectionSlidingLayout.put("refresh", false);
                    if (VerticalSlidingLayout.State.HIDE == activity.selectionSlidingLayout.getState()) {
                        activity.selectionSlidingLayout.show();
                    } else {
                        activity.selectionSlidingLayout.hide();
                    }

                    Track track = new Track(1);
                    track.setPage_col("3005").setTrack_type("2").setPage_id("8");
                    TrackUtils.onTrack(track);

                } else {
                    activity.selectionSlidingLayout.put("refresh", true);
                    // For other types an open panel is only closed, and clearSortParams stops this
                    // tap from also applying the sort.
                    if (VerticalSlidingLayout.State.SHOW == activity.selectionSlidingLayout.getState()) {
                        clearSortParams = true;
                        activity.selectionSlidingLayout.hide();
                    }
                }

            }

            //切换列表显示模式
            if (11 == param.getSortType()) {
                int model;
                String pos_content;
                // From list mode the view switches to mode 2 and is tracked as "1"; from any other
                // mode it switches to mode 1 and is tracked as "2".
                if (activity.contentAdapter.isViewType(SearchListAdapter.ViewType.List.value)) {
                    model = 2;
                    pos_content = "1";
                } else {
                    model = 1;
                    pos_content = "2";
                }
                activity.setViewMode(model);
                activity.contentRecyclerView.requestLayout();
                // The selected flag of the layout button is flipped and the sort bar redrawn so
                // the button shows the new mode.
                param.setSelected(!param.isSelected());
                activity.sortAdapter.notifyDataSetChanged();

                Track track = new Track(1);
                track.setPage_col("3055").setTrack_type("2").setPage_id("8").setCol_pos_content(pos_content);
                TrackUtils.onTrack(track);
            }

            // Type 11 never reaches selectSortParam, and neither does a tap that toggled or closed
            // the panel.
            if (11 != param.getSortType() && !clearSortParams) {
                activity.selectSortParam(param);
                if (4 == param.getSortType()) {
                    Track track = new Track(1);
                    track.setPage_col("3006").setTrack_type("2").setPage_id("8");
                    TrackUtils.onTrack(track);
                } else if (2 == param.getSortType()) {
                    Track track = new Track(1);
                    // Ascending order is tracked as "1"; any other order is tracked as "2".
                    String col_pos = param.getSortOrder() == SortParam.SortOrder.ASC ? "1" : "2";
                    track.setPage_col("3007").setTrack_type("2").setPage_id("8").setCol_pos_content(col_pos);
                    TrackUtils.onTrack(track);
                } else if (-1 == param.getSortType()) {
                    Track track = new Track(1);
                    // isSelected is read after selectSortParam, so the tracked value reflects the
                    // state left by that call.
                    String col_pos = param.isSelected() ? "1" : "0";
                    track.setPage_col("3054").setTrack_type("2").setPage_id("8").setCol_pos_content(col_pos);
                    TrackUtils.onTrack(track);
                }
            }

        }
    }
}

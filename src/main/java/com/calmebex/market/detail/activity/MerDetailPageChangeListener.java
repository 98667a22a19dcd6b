package com.calmebex.market.detail.activity;

import android.support.v4.view.ViewPager;

/** Tab changes of the detail screen: the tab's title is highlighted, the toolbar follows, the comments tab loads. */
class MerDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MerDetailActivity activity;

    MerDetailPageChangeListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
        activity.updateToolbarAlpha(position);
        // The comments tab loads the comments of the goods the detail page shows, with its score.
        if (position == 2 && activity.userMerdise != null) {
            activity.commentFragment.updateSmSeq(activity.userMerdise);
            if (activity.commentScoreModel != null && activity.commentScoreModel.getBody() != null) {
                activity.commentFragment.setScoreData(activity.commentScoreModel.getBody());
            }
            activity.commentFragment.refreshComments();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Keeps the viewer's index on the selected page and updates what the mode needs. Flag 1 fills the
 * title, and flag 2 marks whether the picture is in selectList. Any other flag only records the
 * index.
 */
package com.calmebex.moumou.main.chat.activity;

import android.support.v4.view.ViewPager;

import com.calmebex.moumou.R;

/** The viewer's title (n/total) or the preview's mark follows the picture shown. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final MMBigImageScanActivity activity;

    PageChangeListener(MMBigImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        if (activity.flag == 1) {
            String format = activity.getResources().getString(R.string.mm_bigimg_indicator);
            // Position is zero-based, so page 0 of 5 is shown as 1 of 5.
            activity.titleView.setText(String.format(format, position + 1, activity.images.size()));
        } else if (activity.flag == 2) {
            activity.selectImageView.setSelected(activity.selectList.contains(activity.images.get(position)));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

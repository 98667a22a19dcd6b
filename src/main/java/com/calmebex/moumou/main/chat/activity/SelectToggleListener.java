/*
 * Flips the current picture in or out of selectList, then refreshes the mark, the count badge and
 * the send button to match.
 */
package com.calmebex.moumou.main.chat.activity;

import android.view.View;

import com.calmebex.moumou.R;

/** The mark of the preview selects or deselects the picture shown; the count and send follow. */
class SelectToggleListener implements View.OnClickListener {
    private final MMBigImageScanActivity activity;

    SelectToggleListener(MMBigImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String image = activity.images.get(activity.index);
        // remove returns true when the picture was already selected, so it becomes unselected;
        // otherwise it was absent and is added.
        boolean selected = !activity.selectList.remove(image);
        if (selected) {
            activity.selectList.add(image);
        }
        activity.selectImageView.setSelected(selected);
        int count = activity.selectList.size();
        // Example: removing the last selection gives a count of 0, which hides the badge, makes
        // send unclickable and greys it.
        activity.imgNumView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        activity.imgNumView.setText(count + "");
        activity.sendView.setClickable(count > 0);
        activity.sendView.setTextColor(activity.getResources().getColor(count > 0 ? R.color.mm_color_1e977f : R.color.mm_color_light_grey));
    }
}

/*
 * Toggles the impression tag header between collapsed and expanded when its arrow is tapped,
 * updating the adapter's shared flag and line limit so a later rebind keeps the state.
 */
package com.calmebex.market.detail.comments.adapter;

import android.view.View;

class TagToggleListener implements View.OnClickListener {
    final ListAdapter adapter;
    final ListAdapter.TagHeaderHolder tagHolder;

    TagToggleListener(ListAdapter listAdapter, ListAdapter.TagHeaderHolder tagHeaderHolder) {
        this.adapter = listAdapter;
        this.tagHolder = tagHeaderHolder;
    }

    @Override
    public void onClick(View v) {
        // Collapse rotates 0 to 180 and sets the limit to 0; expand rotates 180 to 360 and sets it
        // back to 1.
        if (adapter.tagsExpanded) {//收起
            adapter.tagsExpanded = false;
            adapter.animateArrow(tagHolder.arrow, 0, 180);
            adapter.tagMaxLines = 0;
            tagHolder.tagList.setMaxLines(adapter.tagMaxLines);
        } else {//展开
            adapter.tagsExpanded = true;
            adapter.animateArrow(tagHolder.arrow, 180, 360);
            adapter.tagMaxLines = 1;
            tagHolder.tagList.setMaxLines(adapter.tagMaxLines);
        }
    }
}

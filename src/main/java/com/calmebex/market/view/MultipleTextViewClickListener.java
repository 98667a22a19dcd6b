/*
 * Click handler that reports the clicked child view to the owning view's item listener, if one is
 * set. It passes along the Integer stored in that view's tag.
 */
package com.calmebex.market.view;

import android.view.View;

class MultipleTextViewClickListener implements View.OnClickListener {
    final MultipleTextView multipleTextView;

    MultipleTextViewClickListener(MultipleTextView multipleTextView) {
        this.multipleTextView = multipleTextView;
    }

    @Override
    public void onClick(View v) {
        if (multipleTextView.itemClickListener != null) {
            multipleTextView.itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }
}

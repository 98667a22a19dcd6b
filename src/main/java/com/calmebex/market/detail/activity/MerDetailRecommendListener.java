/*
 * Opens the detail screen of a tapped goods in the similar goods list. The goods is not taken from
 * the tapped view. It is read from the adapter of the list found inside the activity's
 * similarityContent, using the tapped position, and its sm_seq is passed to
 * MerDetailActivity.launch.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.market.R;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.detail.adapter.SimilarityAdapter;

/** A similar goods item opens its own detail screen. */
class MerDetailRecommendListener implements SimilarityAdapter.ItemClickListener {
    /**
     * Screen whose similarity panel holds the list and which launches the next detail screen.
     */
    final MerDetailActivity activity;

    MerDetailRecommendListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view argument is ignored; the list is looked up again on every tap, so it must exist
        // under similarityContent with the id hl_rec_list.
        View list = activity.similarityContent.findViewById(R.id.hl_rec_list);
        // A view that is not an AdapterView, or one with no adapter yet, makes the tap do nothing.
        if (list instanceof AdapterView && ((AdapterView<?>) list).getAdapter() != null) {
            Object item = ((AdapterView<?>) list).getAdapter().getItem(position);
            // Items of any other type, or a null item, open nothing.
            if (item instanceof Merchandise) {
                MerDetailActivity.launch(activity, ((Merchandise) item).getSm_seq());
            }
        }
    }
}

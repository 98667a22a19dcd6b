/*
 * Click handler for a grid image. In types 2 and 3 it toggles the image's selection when its check
 * mark is shown, capping the selection at five paths. In every case it then reports the click with
 * the holder's position.
 */
package com.calmebex.market.account.adapter;

import android.view.View;
import android.widget.ImageView;

import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.utils.ItemViewHolder;

import java.util.Map;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageView checkView;
    final Map item;
    final ItemViewHolder holder;

    ImageClickListener(ImageGridAdapter adapter, ImageView checkView, Map item, ItemViewHolder holder) {
        this.adapter = adapter;
        this.checkView = checkView;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.type == 2
                || adapter.type == 3) {
            if (checkView.getVisibility() == View.VISIBLE) {
                if (!checkView.isSelected()) {
                    // Five is the cap: with five paths already selected, a sixth tap shows a
                    // type-dependent toast and leaves the mark unselected.
                    if (adapter.selectedPaths.size() < 5) {
                        checkView.setSelected(true);
                        adapter.selectedPaths.add((String) item.get("path"));
                    } else {
                        ToastManager.getInstance().show(adapter.context, adapter.type == 2 ? R.string.comment_image_over_5_tip : R.string.feed_add_image_hint);
                    }
                } else {
                    checkView.setSelected(false);
                    adapter.selectedPaths.remove(item.get("path"));
                }
                // Also runs after a refused sixth tap, so listeners see the unchanged list.
                adapter.selectionListener.onSelectionChanged(adapter.selectedPaths);
            }
        }

        adapter.itemClickListener.onItemClick(holder.getPosition(), item);
    }
}

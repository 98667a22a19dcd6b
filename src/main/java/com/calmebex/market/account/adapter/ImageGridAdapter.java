/*
 * Binds a grid of image maps in which position 0 is a camera tile and every other cell shows the
 * image from its map. In types 2 and 3 a check mark shows whether the item's "path" is in the
 * shared selectedPaths list. Each bind attaches an ImageClickListener that changes that list and
 * calls both listeners.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calmebex.market.R;
import com.calmebex.market.utils.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseListAdapter<Map<String, String>> {
    ItemClickListener itemClickListener;
    SelectionListener selectionListener;
    ArrayList<String> selectedPaths = new ArrayList<>();
    Context context;
    int type;

    public ImageGridAdapter(Context context, List<Map<String, String>> items, int layoutId, int type, ArrayList<String> selectedPaths) {
        super(context, items, layoutId);
        this.context = context;
        this.type = type;
        // Replaces the field's empty list with the caller's list, so selections are read from and
        // written to the list passed in.
        this.selectedPaths = selectedPaths;
    }

    @Override
    public void convert(final ItemViewHolder viewHolder, final Map<String, String> item) {
        final ImageView checkView = (ImageView) viewHolder.findView(R.id.id_item_select);
        // Position 0 is the camera tile whatever its map holds, and it never shows a check mark.
        if (viewHolder.getPosition() == 0) {
            viewHolder.setImageResource(R.id.id_item_image, R.drawable.btn_camera_icon);
            checkView.setVisibility(View.GONE);
        } else {
            viewHolder.setImageResource(R.id.id_item_image, R.drawable.login_modual_icon);
            viewHolder.displayImage(R.id.id_item_image, item);
            if (type == 3 || type == 2) {
                checkView.setVisibility(View.VISIBLE);
                if (selectedPaths.contains(item.get("path"))) {
                    checkView.setSelected(true);
                } else {
                    checkView.setSelected(false);
                }
                // Runs on every bind of a selectable cell, so selectionListener must be set before
                // type 2 or 3 items are shown.
                selectionListener.onSelectionChanged(selectedPaths);

            } else {
                checkView.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on each bind, capturing the current item, check view and
        // holder.
        viewHolder.findView(R.id.id_item_image).setOnClickListener(new ImageClickListener(this, checkView, item, viewHolder));

    }

    public void setItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setSelectionListener(SelectionListener l) {
        this.selectionListener = l;
    }

    public interface SelectionListener {
        void onSelectionChanged(ArrayList<String> selectedPaths);
    }

    public interface ItemClickListener {
        void onItemClick(int index, Map<String, String> item);
    }
}

/*
 * A RecyclerView adapter over maps from MMImageStore that reads each picture's path under
 * KEY_PATH. It draws every item as a square of 110 dp. It keeps the chosen paths in its own list,
 * and a tap toggles the tapped path, redraws all items and hands that list to the listener.
 * Selection is by path, so two entries with the same path select together.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.main.chat.service.MMImageStore;
import com.calmebex.moumou.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The recent pictures in a row of the picture sheet; a tap selects or deselects one. */
public class MMImgGalleryAdapter extends RecyclerView.Adapter<MMImgGalleryAdapter.Holder> {

    public interface OnImagesSelectedListener {
        void onSelectedImagesChanged(ArrayList<String> selectedImages);
    }

    private final Context context;
    private final BitmapUtils bitmapUtils;
    private final List<Map<String, String>> images;
    /**
     * Chosen paths in tap order. The listener receives this same list object, not a copy, so later
     * taps change what it holds.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private OnImagesSelectedListener listener;

    public MMImgGalleryAdapter(Context context, BitmapUtils bitmapUtils, List<Map<String, String>> images) {
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        this.images = images;
    }

    public void setOnImagesSelectedListener(OnImagesSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mm_item_image, parent, false);
        // A 110 dp square turned into pixels for this screen's density, applied to every item.
        int size = AppUtils.dip2px(context, 110);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = images.get(position).get(MMImageStore.KEY_PATH);
        bitmapUtils.display(holder.image, path);
        // The mark's selected state follows whether the path is in the list, so a recycled holder
        // shows the right mark.
        holder.select.setSelected(selected.contains(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the path was not chosen, and then it is added: a first
                // tap on "a.jpg" adds it, a second tap removes it.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // Rebinds every item instead of one, so each mark is redrawn from the list.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectedImagesChanged(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the picture and its selection mark once per inflated view, so binding does no view
     * lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView select;

        Holder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.mm_iv_image);
            select = (ImageView) view.findViewById(R.id.mm_iv_image_select);
        }
    }
}

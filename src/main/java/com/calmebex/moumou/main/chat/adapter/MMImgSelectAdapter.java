/*
 * A grid adapter over the same path maps as the picture sheet, with two listeners. A tap on the
 * picture reports its position, so the caller can open it large. A tap on the corner mark adds or
 * removes the path in this adapter's own selection list and hands that list to the second
 * listener. Cells take a fixed square size when a positive width is given.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.main.chat.service.MMImageStore;
import com.calmebex.moumou.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The grid of the picture picker: the corner mark selects a picture, the picture opens it big. */
public class MMImgSelectAdapter extends BaseAdapter {

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    public interface OnImagesSelectedListener {
        void onSelectedImagesChanged(ArrayList<String> selectedImages);
    }

    private final Context context;
    private final List<Map<String, String>> images;
    private final int width;
    private final BitmapUtils bitmapUtils;
    /**
     * Chosen paths in tap order. The same list object goes to the listener on every change, so it
     * reflects later taps too.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private OnImageClickListener clickListener;
    private OnImagesSelectedListener selectedListener;

    public MMImgSelectAdapter(Context context, List<Map<String, String>> images, int width) {
        this.context = context;
        this.images = images;
        this.width = width;
        // The loader is made once, under this adapter's own name, and serves every cell.
        this.bitmapUtils = AppUtils.createImageLoader(context, "MMImgSelectAdapter");
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnImagesSelectedListener(OnImagesSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.mm_item_image, parent, false);
        // A width of 0 or less keeps the size the item layout declares; otherwise cells are width
        // by width pixels.
        if (width > 0) {
            view.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
        // Read again on each bind, because a recycled view may show a different picture now.
        final String path = images.get(position).get(MMImageStore.KEY_PATH);
        ImageView image = (ImageView) view.findViewById(R.id.mm_iv_image);
        ImageView select = (ImageView) view.findViewById(R.id.mm_iv_image_select);
        bitmapUtils.display(image, path);
        // The mark shows as selected only when the path is in the list; this also resets a
        // recycled view.
        select.setSelected(selected.contains(path));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position, not the path, so the receiver must index the same list
                    // of maps that this adapter holds.
                    clickListener.onImageClick(position);
                }
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the path: remove returns false when it was absent, and then it is
                // appended.
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                // Redraws all cells, so every mark matches the list again.
                notifyDataSetChanged();
                if (selectedListener != null) {
                    selectedListener.onSelectedImagesChanged(selected);
                }
            }
        });
        return view;
    }
}

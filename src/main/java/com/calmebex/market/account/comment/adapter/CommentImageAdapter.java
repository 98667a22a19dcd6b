/*
 * Grid adapter that shows one comment row's local image paths, loading each into a thumbnail
 * through the BitmapUtils loader and giving each cell a delete control. Deletion is not done here:
 * each delete tap goes through ImageDeleteClickListener to the registered OnImageDeleteListener,
 * which must be set before a cell is tapped. The list is kept by reference, so a caller that
 * removes an entry must call notifyDataSetChanged or setList to redraw the grid.
 */
package com.calmebex.market.account.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calmebex.market.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CommentImageAdapter extends BaseAdapter {

    private Context context;
    private BitmapUtils imageLoader;
    private ArrayList<String> list;
    /**
     * Read by ImageDeleteClickListener at click time, so replacing it re-routes taps on cells that
     * are already drawn.
     */
    OnImageDeleteListener imageDeleteListener;

    @Override
    public Object getItem(int position) {
        return getImagePath(position);
    }

    public interface OnImageDeleteListener {
        void onImageDelete(int position);
    }

    public CommentImageAdapter(Context context, ArrayList<String> list, BitmapUtils imageLoader) {
        this.context = context;
        this.list = list;
        this.imageLoader = imageLoader;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public String getImagePath(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_img, null);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_photo);
        viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.img_delete);

        imageLoader.display(viewHolder.imageView, this.getImagePath(position));
        // A new listener on each getView captures this cell's position, so a reused cell reports
        // the position it now shows.
        viewHolder.deleteView.setOnClickListener(new ImageDeleteClickListener(this, position));

        return convertView;
    }

    public void setOnImageDeleteListener(OnImageDeleteListener listener) {
        this.imageDeleteListener = listener;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView deleteView;
    }
}

/*
 * Feeds a list of impression strings into a list-style view as check boxes, one per string,
 * reusing recycled rows through a holder stored on each view's tag. The list can be given at
 * construction or replaced later with setImpressions, which also redraws the view.
 */
package com.calmebex.market.detail.comments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.calmebex.market.R;

import custom.wrapcomponents.CustomBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImpressionMarkAdapter extends CustomBaseAdapter {

    private Context context;
    /**
     * Starts empty so a context-only instance reports zero items.
     */
    private List<String> impression = new ArrayList<>();

    class MarkHolder {
        CheckBox markCheckBox;
    }

    public ImpressionMarkAdapter(Context context) {
        this.context = context;
    }

    public ImpressionMarkAdapter(Context context, ArrayList<String> impression) {
        this.context = context;
        this.impression = impression;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws; a null list would make getCount throw.
     */
    public void setImpressions(ArrayList<String> items) {
        this.impression = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return impression.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarkHolder holder = null;
        // Inflate a row and cache its check box only when no recycled view is offered; otherwise
        // take the holder back from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comments_detail_marks_item, null, false);
            holder = new MarkHolder();
            holder.markCheckBox = (CheckBox) convertView.findViewById(R.id.mark_names);
            convertView.setTag(holder);
        } else {
            holder = (MarkHolder) convertView.getTag();
        }
        String name = impression.get(position);
        holder.markCheckBox.setText(name);

        // The first entry is shown checked; this method never sets any row unchecked.
        if (position == 0) {
            holder.markCheckBox.setChecked(true);
        }
        return convertView;
    }
}

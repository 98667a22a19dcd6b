/*
 * Shows impression strings as disabled check boxes in the same row layout used for marks,
 * shortening long labels. Rows are recycled through a holder stored on each view's tag, and
 * setImpressions swaps the backing list and redraws. The comment list's tag header builds a new
 * one of these every time it is bound.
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

public class ImpressionTagAdapter extends CustomBaseAdapter {

    private Context context;
    /**
     * Empty by default so a context-only instance reports zero items.
     */
    private List<String> impression = new ArrayList<>();

    class TagHolder {
        CheckBox tagCheckBox;
    }

    public ImpressionTagAdapter(Context context) {
        this.context = context;
    }

    public ImpressionTagAdapter(Context context, ArrayList<String> impression) {
        this.context = context;
        this.impression = impression;
    }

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
        TagHolder holder = null;
        // A new row is inflated and its check box cached only when no recycled view is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comments_detail_marks_item, null, false);
            holder = new TagHolder();
            holder.tagCheckBox = (CheckBox) convertView.findViewById(R.id.mark_names);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        String name = impression.get(position);
        // Labels longer than five characters keep their first four plus an ellipsis; e.g.
        // "abcdefg" (7 chars) becomes "abcd...", while a five-character label stays whole.
        if( name.length()>5 ){
            name=name.substring(0, 4) + "...";
        }
        holder.tagCheckBox.setText(name);
        // Disabled so the tags are display only and a tap does not toggle them.
        holder.tagCheckBox.setEnabled(false);
        return convertView;
    }
}

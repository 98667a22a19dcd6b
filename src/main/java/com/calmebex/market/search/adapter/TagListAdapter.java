/*
 * Shows tags in a RecyclerView, each as a text item whose text, text color and background color
 * come from one MTag. setList swaps the backing list and redraws everything.
 */
package com.calmebex.market.search.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.MTag;

import java.util.ArrayList;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    private ArrayList<MTag> list;

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagNameView;

        public TagViewHolder(View v) {
            super(v);
            tagNameView = (TextView) v.findViewById(R.id.tv_tagname);
        }

        public TextView getTagNameView() {
            return tagNameView;
        }
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(),
                R.layout.search_list_tags_item, null);
        return new TagViewHolder(v);
    }

    /**
     * 绑定标签
     */
    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        // getColor and getBgColor must return strings that Color.parseColor accepts, such as
        // "#d60065"; any other string makes parseColor throw.
        MTag tag = list.get(position);
        holder.getTagNameView().setText(tag.getName());
        holder.getTagNameView().setTextColor(Color.parseColor(tag.getColor()));
        holder.getTagNameView().setBackgroundColor(Color.parseColor(tag.getBgColor()));
    }

    @Override
    public int getItemCount() {
        // A null list, which is the state before setList is first called, shows no items.
        return list != null ? list.size() : 0;
    }

    public void setList(ArrayList<MTag> list) {
        this.list = list;
        // notifyDataSetChanged redraws every row, because no finer change information is tracked.
        notifyDataSetChanged();
    }

}

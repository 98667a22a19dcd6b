/*
 * Shows the instalment plans of a goods in a RecyclerView. Each HuaBeiInfo becomes one row of
 * Android's built-in two-line layout, with the title on the first line and the content on the
 * second. The list is empty until setData is given a list, and each setData call redraws every
 * row.
 */
package com.calmebex.market.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.detail.activity.MerHuaBeiActivity;
import com.calmebex.market.detail.bean.detail.HuaBeiInfo;

import java.util.ArrayList;

/** The instalment plans of the goods, one two-line row each (title, terms). */
public class HuaBeiAdapter extends RecyclerView.Adapter<HuaBeiAdapter.HuaBeiHolder> {
    /**
     * Made once from the activity, so every row is inflated with that activity's theme.
     */
    private final LayoutInflater inflater;
    /**
     * Null until setData is called.
     */
    private ArrayList<HuaBeiInfo> data;
    public HuaBeiAdapter(MerHuaBeiActivity p0) {
        inflater = LayoutInflater.from(p0);
    }

    /**
     * The list is kept by reference; it is not copied.
     */
    public void setData(ArrayList<HuaBeiInfo> p0) {
        this.data = p0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound before data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public HuaBeiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row takes its layout params from
        // the RecyclerView.
        return new HuaBeiHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(HuaBeiHolder holder, int position) {
        // The position is always below the size reported by getItemCount.
        HuaBeiInfo info = data.get(position);
        holder.title.setText(info.getTitle());
        holder.content.setText(info.getContent());
    }

    static class HuaBeiHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        HuaBeiHolder(View itemView) {
            super(itemView);
            // text1 and text2 are the two lines of simple_list_item_2.
            title = (TextView) itemView.findViewById(android.R.id.text1);
            content = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }

}

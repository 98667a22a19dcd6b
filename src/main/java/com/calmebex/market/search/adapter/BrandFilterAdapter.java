/*
 * Feeds a sticky-header list with the children of rootFilter, one row per child, showing the
 * child's name and, when it is selected and its form is not 1, a visible icon and the primary
 * colour. Headers come from two parallel lists: sectionIndexes maps each row position to a section
 * number, and sectionTitles maps that number to the header text. getHeaderId returns the same
 * section number, so the StickyListHeaders library groups consecutive rows that share it under one
 * header.
 */
package com.calmebex.market.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.model.BaseFilter;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 *品牌标签的adapter
 */
public class BrandFilterAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One entry per row position, holding that row's section number as an index into
     * sectionTitles; for example [0, 0, 1] puts rows 0 and 1 under sectionTitles[0] and row 2
     * under sectionTitles[1].
     */
    private List<Integer> sectionIndexes;
    private List<String> sectionTitles;
    private BaseFilter rootFilter;


    public BrandFilterAdapter(Context context, BaseFilter rootFilter, List<Integer> sectionIndexes, List<String> sectionTitles) {
        mContext = context;
        this.rootFilter = rootFilter;
        this.sectionIndexes = sectionIndexes;
        this.sectionTitles = sectionTitles;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null root yields zero rows, so the list asks for no items or views.
        return rootFilter != null ? rootFilter.getChildren().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rootFilter.getChildren().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = mInflater.inflate(R.layout.search_brand_filter_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        BaseFilter filter = rootFilter.getChildren().get(position);
        holder.nameView.setText(filter.getName());
        // Form 1 children never show the selected state, even when isSelectedOP is true. Both
        // branches set the icon and the colour, so a recycled row does not keep the previous
        // child's look.
        if (filter.isSelectedOP() && (filter.getForm() != 1)) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.app_color_primary));
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.brand_list_header, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_brand_group_tag);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        // The title is set only when the position is within range of both the rows and
        // sectionIndexes. Otherwise the recycled header keeps whatever text it last showed.
        if (position < getCount() && sectionIndexes != null && position < sectionIndexes.size()) {
            int tag = sectionIndexes.get(position);
            CharSequence title = sectionTitles.get(tag);
            holder.titleView.setText(title);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // -1 is returned for positions past sectionIndexes, or when sectionIndexes is null.
        return sectionIndexes != null && position < sectionIndexes.size() ?
                sectionIndexes.get(position) : -1;
    }

    static final class ItemHolder {
        ImageView iconView;
        TextView nameView;
    }

    static final class HeaderHolder {
        TextView titleView;
    }
}

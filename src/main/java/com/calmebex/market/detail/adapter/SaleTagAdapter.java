/*
 * Shows a list of sale tag strings, one text row each. A SaleTagHolder stored in the row's tag
 * lets reused rows skip the view lookups. setSaleTags swaps in a new list and refreshes the view.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import custom.wrapcomponents.CustomBaseAdapter;

import java.util.List;

public class SaleTagAdapter extends CustomBaseAdapter {

    private Context context;
    private List<String> saleTags;

    public SaleTagAdapter(Context context, List<String> saleTags) {
        this.context = context;
        this.saleTags = saleTags;
    }

    /**
     * The list is kept by reference, not copied, so later changes made through the caller's
     * reference are seen by getCount and getView.
     */
    public void setSaleTags(List<String> saleTags) {
        this.saleTags = saleTags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return saleTags.size();
    }

    @Override
    public Object getItem(int position) {
        return saleTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaleTagHolder saleTagHolder = null;
        if (convertView == null) {
            saleTagHolder = new SaleTagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_group_mark_item, null, false);
            // ViewUtils.inject fills the holder's @ViewInject fields from the new row, so
            // labelView is set before the first bind.
            ViewUtils.inject(saleTagHolder, convertView);
            convertView.setTag(saleTagHolder);
        } else {
            saleTagHolder = (SaleTagHolder) convertView.getTag();
        }
        saleTagHolder.labelView.setText(saleTags.get(position));
        return convertView;
    }

    class SaleTagHolder {
        @ViewInject(R.id.label_name)
        TextView labelView;
    }
}

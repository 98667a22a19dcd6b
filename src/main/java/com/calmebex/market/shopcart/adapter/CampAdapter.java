/*
 * Shows a list of CampDataInfo rows, each a checkbox and a name rendered from HTML. At most the
 * row at selectedIndex can show a check, and only when its own selected flag is 1. To move the
 * check, the caller changes selectedIndex and refreshes the list.
 */
package com.calmebex.market.shopcart.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.CampDataInfo;

import java.util.List;

public class CampAdapter extends BaseAdapter {

    /**
     * Kept as the list that was passed in. getCount and getView read it directly, so it must not
     * be null.
     */
    private List<CampDataInfo> camp_data;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The only position that may show a check. A value outside 0 to count-1 leaves every box
     * unchecked.
     */
    private int selectedIndex = 0;

    public CampAdapter(List<CampDataInfo> camp_data, int selectedIndex) {
        this.camp_data = camp_data;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return camp_data.size();
    }

    @Override
    public Object getItem(int i) {
        return camp_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids change when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CampViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.fragment_camp_item, viewGroup, false);
            holder = new CampViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CampViewHolder) view.getTag();
        }
        CampDataInfo info = camp_data.get(position);
        // A null entry skips binding, so a recycled row keeps whatever it showed before.
        if (info != null) {
            // Cleared first because recycled rows keep the previous row's check state. Then it is
            // checked only if both conditions hold: with selectedIndex 2, row 2 flagged 1 is
            // checked and row 2 flagged 0 is not.
            holder.checkBox.setChecked(false);
            if (position == selectedIndex && info.getSelected() == 1) {
                holder.checkBox.setChecked(true);
            }
            holder.nameView.setText(Html.fromHtml(info.getCamp_name()));
        }
        return view;
    }

    class CampViewHolder {
        CheckBox checkBox;
        TextView nameView;

        public CampViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }

}

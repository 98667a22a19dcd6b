/*
 * Draws a fixed two-step timeline for one withdrawal. Row 0 is the submission step and row 1 is
 * the arrival step, joined by connector lines. Whether each step is emphasized depends on
 * entity.btaStatus. When it is "1", the second row gets the large blue dot, blue label and finish
 * time, and the first row is greyed. Otherwise the first row is emphasized and the second is grey
 * with its time hidden. setWithdrawalsInfo swaps the entity without triggering a redraw.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetWithdrawalsInfo;

import java.util.ArrayList;

public class WithdrawalsDetailAdapter extends BaseAdapter {


    private Context context;
    private NetWithdrawalsInfo.WithdrawalsInfo entity;
    /**
     * Holds the two fixed step labels, so getCount is always 2 and the positions match the cases
     * in getView.
     */
    private ArrayList<String> list = new ArrayList<>();

    public WithdrawalsDetailAdapter(Context context, NetWithdrawalsInfo.WithdrawalsInfo entity) {
        this.context = context;
        this.entity = entity;
        // Called once per adapter, which keeps exactly two labels in the list.
        initItems();
    }

    public void setWithdrawalsInfo(NetWithdrawalsInfo.WithdrawalsInfo entity) {
        // The caller must request a redraw for the new entity to show.
        this.entity = entity;
    }

    private void initItems() {
        list.add("提交提现申请");
        list.add("到账时间");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remainder_detail_time, null);
            holder = new ViewHolder();
            holder.upLine = convertView.findViewById(R.id.v_up);
            holder.downLine = convertView.findViewById(R.id.v_down);
            holder.dotView = (ImageView) convertView.findViewById(R.id.img_dot);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.descAppendView = (TextView) convertView.findViewById(R.id.tv_desc_append);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are styled by position, not by data. Case 0 is the first step and case 1 the last.
        switch (position) {
            case 0:
                // The first row hides its upper line and the last row hides its lower line, so the
                // lines connect only the two dots.
                holder.upLine.setVisibility(View.INVISIBLE);
                holder.downLine.setBackgroundColor(context.getResources().getColor(R.color.color_blue_6679b3));

                holder.descView.setText(list.get(position));
                // Without an entity, only the label and the connector line are set, and the rest
                // keeps the layout's defaults.
                if (entity != null) {
                    holder.descAppendView.setVisibility(View.VISIBLE);
                    // The account suffix is written only when btaAccountBank is non-empty.
                    // Otherwise the view is made visible but keeps its layout text.
                    if (!StringHelper.getInstance().isEmpty(entity.btaAccountBank)) {
                        holder.descAppendView.setText("尾号" + entity.btaAccountBank);
                    }

                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(entity.insDt);

                    // The first row is dimmed when the status is "1" and emphasized otherwise,
                    // always the opposite of the second row.
                    if (entity.btaStatus.equals("1")) {
                        holder.dotView.setImageResource(R.drawable.icon_time_bule_small);
                        holder.descView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                        holder.descAppendView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                        holder.timeView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    } else {
                        holder.dotView.setImageResource(R.drawable.icon_time_bule_big);
                        holder.descView.setTextColor(context.getResources().getColor(R.color.color_blue_6679b3));
                        holder.descAppendView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                        holder.timeView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                    }
                }
                break;
            case 1:
                holder.downLine.setVisibility(View.INVISIBLE);
                holder.descView.setText(list.get(position));
                // The second row never shows the account suffix.
                holder.descAppendView.setVisibility(View.GONE);
                if (entity != null) {
                    if (entity.btaStatus.equals("1")) {
                        holder.upLine.setBackgroundColor(context.getResources().getColor(R.color.color_blue_6679b3));
                        holder.dotView.setImageResource(R.drawable.icon_time_bule_big);
                        holder.descView.setTextColor(context.getResources().getColor(R.color.color_blue_6679b3));
                        holder.timeView.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                        holder.timeView.setVisibility(View.VISIBLE);
                        // The finish time is shown only in the status "1" case. Otherwise the time
                        // view is hidden.
                        holder.timeView.setText(entity.btaFinishDt);
                    } else {
                        holder.upLine.setBackgroundColor(context.getResources().getColor(R.color.color_light_grey));
                        holder.dotView.setImageResource(R.drawable.dot_time_grey_small);
                        holder.descView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                        holder.timeView.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the connector lines, dot and texts found once when a row is inflated.
     */
    private class ViewHolder {
        private View upLine;
        private View downLine;
        private ImageView dotView;
        private TextView descView;
        private TextView descAppendView;
        private TextView timeView;
    }
}

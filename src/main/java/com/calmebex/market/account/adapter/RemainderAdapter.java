/*
 * Lists balance-change records. Each row shows a type label chosen from bdType, the insDt text,
 * and the bdPoint amount, with the integer part drawn larger than the decimals and a color chosen
 * by sign. Every bound row gets its own RemainderItemClickListener holding this adapter and the
 * row position. That listener reads the activity and list fields directly at click time, which is
 * why they are package-visible. setList only swaps the list, so the caller must request a redraw
 * afterwards.
 */
package com.calmebex.market.account.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.lib.core.utils.ScreenHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetRemainderInfo;

import java.util.ArrayList;

public class RemainderAdapter extends BaseAdapter {

    /**
     * Left package-visible because RemainderItemClickListener reads both fields when a row is
     * tapped.
     */
    Activity activity;
    ArrayList<NetRemainderInfo.RemainderList> list;

    public RemainderAdapter(Activity activity, ArrayList<NetRemainderInfo.RemainderList> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setList(ArrayList<NetRemainderInfo.RemainderList> list) {
        // No notifyDataSetChanged is called here, so the view shows the new list only after the
        // caller triggers a redraw.
        this.list = list;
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

        ViewHolder holder = null;
        if (activity != null && list != null) {

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_remainder_list, null);

                holder = new ViewHolder();
                holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Codes "1" and "4" map to the same label. Any other code is shown as its raw string.
            String desco = list.get(position).bdType;
            switch (desco) {
                case "1":
                    desco = activity.getString(R.string.account_remainder_type_canceled);
                    break;
                case "2":
                    desco = activity.getString(R.string.account_remainder_type_shopped);
                    break;
                case "3":
                    desco = activity.getString(R.string.account_remainder_type_withdraw);
                    break;
                case "4":
                    desco = activity.getString(R.string.account_remainder_type_canceled);
                    break;
            }
            holder.descView.setText(desco);

            holder.timeView.setText(list.get(position).insDt);

            String money = list.get(position).bdPoint;
            // The text is split at the first dot. For example, with "+12.50" the dot is at index
            // 3, so "+12" is drawn at 20 sp and ".50" at 16 sp. A value without a dot keeps the
            // view's default size.
            SpannableStringBuilder style = new SpannableStringBuilder(money);
            if (money.contains(".")) {
                style.setSpan(new AbsoluteSizeSpan(ScreenHelper.getInstance().sp2px(activity, 20.0F)), 0, money.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(ScreenHelper.getInstance().sp2px(activity, 16.0F)), money.indexOf("."), money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.moneyView.setText(style);
            // The sign checks run in order: "-" gives black and "+" gives red. A value with
            // neither sign keeps whatever color the recycled view last had.
            if (money.contains("-")) {
                holder.moneyView.setTextColor(activity.getResources().getColor(R.color.color_black));
            }

            if (money.contains("+")) {
                holder.moneyView.setTextColor(activity.getResources().getColor(R.color.color_red_db384c));
            }

            // A new listener is created on each bind so that it captures this row's current
            // position.
            convertView.setOnClickListener(new RemainderItemClickListener(this, position));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView descView;
        private TextView timeView;
        private TextView moneyView;
    }
}

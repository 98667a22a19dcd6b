/*
 * Builds the header row above the recommendation list. The constructor settles the header text
 * once, falling back to the title_guess_you_like string when the given keywords are null or empty.
 * getView inflates home_reclist_header once per view and writes that text on every bind. getType
 * reports REC_MER_TITLE.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;

public class RecTitleRow extends ShopCartBaseRow {

    private Context context;
    private String keywords;

    public RecTitleRow(Context context, String keywords) {
        super(context);
        this.context = context;

        if (StringUtils.isEmpty(keywords)) {
            this.keywords = context.getResources().getString(R.string.title_guess_you_like);
        } else {
            this.keywords = keywords;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecTitleHolder holder = null;
        /** 复用convertView避免创建太多View对象*/
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.home_reclist_header, parent, false);
            holder = new RecTitleHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecTitleHolder) convertView.getTag();
        }

        // Set on every bind because a recycled header view may still show another row's text.
        holder.headerText.setText(keywords);
        return convertView;
    }

    @Override
    public int getType() {
        return Type.REC_MER_TITLE.getValue();
    }

    class RecTitleHolder {

        TextView headerText;

        public RecTitleHolder(View convertView) {
            headerText = (TextView) convertView.findViewById(R.id.header_tv);
        }

    }
}

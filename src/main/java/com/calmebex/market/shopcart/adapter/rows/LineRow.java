/*
 * Supplies a spacer row for the cart list. getType reports CART_LINE. getView inflates
 * cart_line_row only when no view is handed in, tags it with an empty holder and binds nothing.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;

//行间隔距离布局
public class LineRow extends ShopCartBaseRow {

    public LineRow(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return Type.CART_LINE.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LineHolder holder = null;
        /** 复用convertView避免创建太多View对象*/
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_line_row, parent, false);
            holder = new LineHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view is expected to hold the LineHolder tag set above; any other tag
            // fails this cast.
            holder = (LineHolder) convertView.getTag();
        }
        return convertView;
    }

    class LineHolder {

        public LineHolder(View convertView) {

        }
    }
}

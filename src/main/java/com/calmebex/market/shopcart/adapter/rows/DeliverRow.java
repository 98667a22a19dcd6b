/*
 * Supplies a fixed delivery row for the shopping-cart list. getType reports the CART_DELIVER
 * value. getView inflates cart_deliver_row only when no view is handed in, keeps an empty holder
 * in the view's tag and binds no data.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;

//配送行
public class DeliverRow extends ShopCartBaseRow {

    public DeliverRow(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return Type.CART_DELIVER.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliverHolder holder = null;

        //复用convertView避免创建太多View对象
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.cart_deliver_row, parent, false);
            holder = new DeliverHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry the DeliverHolder tag set above, or this cast fails.
            holder = (DeliverHolder) convertView.getTag();
        }

        return convertView;
    }

    class DeliverHolder {

        public DeliverHolder(View convertView) {

        }
    }
}

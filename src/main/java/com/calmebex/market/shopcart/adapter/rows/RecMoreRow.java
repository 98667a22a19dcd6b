/*
 * Supplies a static row in the cart's recommendation area. getType reports REC_MER_MORE. getView
 * inflates shop_cart_rec_more_item only for a fresh view, tags it with an empty holder and binds
 * no data.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;

public class RecMoreRow extends ShopCartBaseRow {


    public RecMoreRow(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecMoreHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_cart_rec_more_item, parent, false);
            holder = new RecMoreHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view must carry the RecMoreHolder tag set above, or this cast fails.
            holder = (RecMoreHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getType() {
        return Type.REC_MER_MORE.getValue();
    }

    class RecMoreHolder {

        public RecMoreHolder(View convertView) {

        }
    }
}

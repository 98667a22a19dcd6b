/*
 * Builds the cart row that holds the clear button. getView inflates shop_cart_lose_effic_item once
 * per view and keeps the button in a holder stored in the tag. When a callback was given, it wires
 * the button to a LoseEfficacyClearClickListener that calls showErrorCart. getType reports
 * LOSEEFFICE_BTN.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.callback.CartActionCallback;

public class LoseEfficacyRow extends ShopCartBaseRow {

    CartActionCallback listener;
    private Context context;

    public LoseEfficacyRow(Context context, CartActionCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoseEfficacyHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_cart_lose_effic_item, parent, false);
            holder = new LoseEfficacyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LoseEfficacyHolder) convertView.getTag();
        }

        // Without a callback this row sets no listener on the button. With one, a new listener is
        // built on every bind, so it always points at this row.
        if (listener != null) {
            holder.clearButton.setOnClickListener(new LoseEfficacyClearClickListener(this));
        }
        return convertView;
    }

    @Override
    public int getType() {
        return Type.LOSEEFFICE_BTN.getValue();
    }

    class LoseEfficacyHolder {

        TextView clearButton;

        public LoseEfficacyHolder(View convertView) {
            clearButton = (TextView) convertView.findViewById(R.id.btn_clear_lose_efficacy);
        }

    }
}

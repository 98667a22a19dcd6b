/*
 * Draws an extended-warranty line attached to a cart merchandise, inflating cart_extended_item
 * once and reusing it through a WarrantyItemHolder tag. The row always shows a fixed warranty
 * label. It fills the description, quantity and price from the warranty object. The editMode flag
 * from the base row switches between a delete button and the quantity and price texts. The delete
 * button hands this row to WarrantyEditListener, which wraps main and warranty in an EditInfo for
 * the callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ExtendedWarrantyLlternative;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.callback.CartActionCallback;

public class ExtendedWarrantyRow extends ShopCartBaseRow {
    /**
     * These three fields are package-private so WarrantyEditListener can build its EditInfo from
     * them.
     */
    ShopcartMerchandiseMain main;
    ExtendedWarrantyLlternative warranty;
    CartActionCallback listener;
    private boolean topLine = false;
    private boolean bottomLine = true;

    public ExtendedWarrantyRow(Context context, ShopcartMerchandiseMain main, ExtendedWarrantyLlternative warranty, CartActionCallback listener) {
        super(context);
        this.main = main;
        this.warranty = warranty;
        this.listener = listener;
    }

    public boolean getTopLine() {
        return topLine;
    }

    public void setTopLine(boolean topLine) {
        this.topLine = topLine;
    }

    public boolean getBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    @Override
    public int getViewType() {
        // The view type is fixed at CART_EXTENDED, whatever the merchandise.
        return Type.CART_EXTENDED.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WarrantyItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_extended_item, parent, false);
            holder = new WarrantyItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WarrantyItemHolder) convertView.getTag();
        }

        // The label is the same for every warranty row, so it is set before the null check.
        holder.tagText.setText("[延保]");

        // When warranty is null, the texts and the delete listener are not touched, and a reused
        // view keeps the values it last showed; only the dividers are updated below.
        if (warranty != null) {
            holder.nameText.setText(warranty.getDesc());
            holder.numberText.setText("x" + warranty.getQty());
            // The price is shown raw after the currency sign, so a price of 99 shows as ￥99.
            holder.priceText.setText("￥" + warranty.getPrice());
            holder.deleteText.setOnClickListener(new WarrantyEditListener(this));
            // Edit mode shows only the delete button; normal mode shows quantity and price and
            // hides delete, so one state excludes the other.
            if (editMode) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.numberText.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.GONE);
            } else {
                holder.deleteText.setVisibility(View.GONE);
                holder.numberText.setVisibility(View.VISIBLE);
                holder.priceText.setVisibility(View.VISIBLE);
            }


        }

        // Both dividers are set on every call so reused views reflect this row's flags.
        if (topLine) {
            holder.topLineView.setVisibility(View.VISIBLE);
        } else {
            holder.topLineView.setVisibility(View.GONE);
        }

        if (bottomLine) {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class WarrantyItemHolder {
        RelativeLayout rootLayout;
        TextView topLineView;//上划线
        TextView tagText;
        TextView nameText;
        TextView numberText;
        TextView priceText;
        TextView deleteText;//删除按钮
        TextView bottomLineView;//下划线

        public WarrantyItemHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            tagText = (TextView) view.findViewById(R.id.txt_tag);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            numberText = (TextView) view.findViewById(R.id.txt_number);
            priceText = (TextView) view.findViewById(R.id.txt_price);
            topLineView = (TextView) view.findViewById(R.id.txt_line);
            deleteText = (TextView) view.findViewById(R.id.txt_delete);
            bottomLineView = (TextView) view.findViewById(R.id.txt_line1);
        }
    }
}

/*
 * Builds list rows for promotional Merchandise on top of BaseCouponAdapter, using its context and
 * list. Each getView binds picture, name, price and a sale-state button, and wires three
 * listeners. The cart icon reports the picture's window position via
 * PromotionalImageClickListener, the action button reports the item via
 * PromotionalBuyClickListener, and the row body goes to PromotionalItemClickListener. The first
 * two call PromotionalActionListener, which may be unset.
 */
package com.calmebex.market.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.BaseCouponAdapter;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.FontUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PromotionalAdapter extends BaseCouponAdapter {

    /**
     * Package-private so the click listeners can read it at click time; null makes those clicks do
     * nothing.
     */
    PromotionalActionListener listener;

    public PromotionalAdapter(Context context, ArrayList<Merchandise> list) {
        super(context);
        this.list = list;
    }

    public void setListener(PromotionalActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mConvertView = convertView;
        if (convertView == null) {
            // Inflated with a null parent, which the lint suppression on the class covers; fonts
            // are applied only here, so recycled rows keep theirs.
            mConvertView = LayoutInflater.from(context).inflate(R.layout.promotional_item, null);
            FontUtils.applyDefaultFont((ViewGroup) mConvertView, context);
        }

        // Views are looked up again on every call, since no holder is kept on the row.
        View op_merch = mConvertView.findViewById(R.id.op_merch);
        TextView name = (TextView) mConvertView.findViewById(R.id.name);
        TextView sm_price = (TextView) mConvertView.findViewById(R.id.sm_price);
        TextView price = (TextView) mConvertView.findViewById(R.id.price);
        Button action = (Button) mConvertView.findViewById(R.id.action);
        ImageButton add_cart = (ImageButton) mConvertView.findViewById(R.id.add_cart);
        SimpleDraweeView img = (SimpleDraweeView) mConvertView.findViewById(R.id.img);
        // Any exception while binding, such as a failed cast or a null field, is printed, and the
        // row is returned bound only as far as it got.
        try {
            Merchandise merch = (Merchandise) list.get(position);
            // PromotionalBuyClickListener reads the item from this button tag at click time; the
            // row tag carries the same item.
            action.setTag(merch);
            mConvertView.setTag(merch);
            img.setImageURI(Uri.parse(merch.getSm_pic()));
            name.setText(merch.getSm_name());
            sm_price.setText(String.format("%s %s", context.getString(R.string.rmb), merch.getSm_price()));
            // The reference price is filled in and struck through but kept hidden.
            price.setText(String.valueOf(merch.getIt_mprice()));
            price.setVisibility(View.GONE);
            add_cart.setOnClickListener(new PromotionalImageClickListener(this,img,merch));
            action.setOnClickListener(new PromotionalBuyClickListener(this));
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            bindSaleState(action, add_cart, merch);
            bindItemClick(merch, op_merch);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return mConvertView;
    }

    private void bindSaleState(Button action, ImageButton add_cart, Merchandise merch) {
        // A sale type outside 0 to 7 matches no case and leaves the button and cart icon as a
        // recycled row last set them.
        switch (Integer.valueOf(merch.getSaleType())) {
            // Type 0 shows only the add-to-cart icon, with the action button hidden and disabled.
            case 0:
                action.setVisibility(View.GONE);
                action.setEnabled(false);
                add_cart.setVisibility(View.VISIBLE);
                break;
            // Types 1 to 3 show an enabled red action button with their own label and hide the
            // cart icon.
            case 1:
                action.setText(R.string.advance_purchase);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(true);
                action.setTextColor(context.getResources().getColor(R.color.red));
                add_cart.setVisibility(View.GONE);
                break;
            case 2:
                action.setText(R.string.rush_purchase);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(true);
                action.setTextColor(context.getResources().getColor(R.color.red));
                add_cart.setVisibility(View.GONE);
                break;
            case 3:
                action.setText(R.string.discount_purchase);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(true);
                action.setTextColor(context.getResources().getColor(R.color.red));
                add_cart.setVisibility(View.GONE);
                break;
            // Types 4 to 7 show a disabled grey button with a status label and hide the cart icon,
            // so nothing can be bought from the row.
            case 4:
                action.setText(R.string.replenishing);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(false);
                action.setTextColor(context.getResources().getColor(R.color.gray_c));
                add_cart.setVisibility(View.GONE);
                break;
            case 5:
                action.setText(R.string.impending_sell);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(false);
                action.setTextColor(context.getResources().getColor(R.color.gray_c));
                add_cart.setVisibility(View.GONE);
                break;
            case 6:
                action.setText(R.string.purchase_over);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(false);
                action.setTextColor(context.getResources().getColor(R.color.gray_c));
                add_cart.setVisibility(View.GONE);
                break;
            case 7:
                action.setText(R.string.rush_purchase_over);
                action.setVisibility(View.VISIBLE);
                action.setEnabled(false);
                action.setTextColor(context.getResources().getColor(R.color.gray_c));
                add_cart.setVisibility(View.GONE);
                break;
        }
    }

    private void bindItemClick(Merchandise merchandise, View itemView) {
        itemView.setOnClickListener(new PromotionalItemClickListener(this,merchandise));
    }

    public interface PromotionalActionListener {
        void onImageAddToCart(View view, Merchandise merch, int[] location);
        void onItemAction(Merchandise merch);
    }
}

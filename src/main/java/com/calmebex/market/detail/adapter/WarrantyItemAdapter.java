/*
 * Shows warranty options as rows of description and formatted price, styled as selected or not.
 * Selection lives on each WarrantyItem; WarrantyItemClickListener toggles it, clears the others
 * and asks for a redraw, and getView then picks colors and background from each item's flag.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.WarrantyItem;
import com.calmebex.market.utils.Utils;

import custom.wrapcomponents.CustomBaseAdapter;

import java.util.ArrayList;

public class WarrantyItemAdapter extends CustomBaseAdapter {

    /**
     * Package-private so WarrantyItemClickListener can walk it to clear other selections.
     */
    ArrayList<WarrantyItem> list = new ArrayList<WarrantyItem>();

    private int pos;

    private Context context;

    /**
     * Screen width less 44dp, halved, less one pixel: at 1080px and density 3, (1080 - 132) / 2 -
     * 1 = 473.
     */
    private int itemWidth = 0;

    private WarrantySelectListener selectListener;

    public WarrantyItemAdapter(Context context) {
        super();
        this.context = context;
        itemWidth = (Utils.getScreenWidth() - Utils.dip2px(context, 44.0F)) / 2 - 1;
    }

    public void setSelectListener(WarrantySelectListener listener) {
        selectListener = listener;
    }

    public void setData(ArrayList<WarrantyItem> list) {
        this.pos = pos;
        // Stores the caller's list by reference, so selection changes made by clicks show up in
        // that list too.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Prefers the parent's context, then the stored one; with neither, the given view comes
        // back unbound, possibly null.
        Context context = null;
        if (null != viewGroup) {
            context = viewGroup.getContext();
        } else if (null != this.context) {
            context = this.context;
        } else {
            return view;
        }
        WarrantyItem item = list.get(position);
        // The description, a space, then the Utils.formatPrice output.
        String contentInfo = item.getContent().getDesc() + " " + Utils.formatPrice(item.getContent().getPrice(), true, true);

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mer_warranty_spec_detail, viewGroup, false);
            // The holder is made and tagged only when a row is first inflated; reuse keeps it.
            view.setTag(new WarrantyViewHolder(view, position));
        }
        // Set on every bind, so a reused row acts for the item it shows now.
        view.setOnClickListener(new WarrantyItemClickListener(this, item, position));

        WarrantyViewHolder warrantyViewHolder = (WarrantyViewHolder) view.getTag();
        // Each row's text is at least itemWidth pixels wide.
        warrantyViewHolder.getContentView().setMinimumWidth(itemWidth);
        warrantyViewHolder.getContentView().setText(contentInfo);
        // Selected items get white text and the selected background; the others get medium grey
        // text and the normal background.
        int color = item.isSelected() ? (this.context.getResources().getColor(R.color.white)) : (this.context.getResources().getColor(R.color.color_medium_grey));
        Drawable drawable = item.isSelected() ? (this.context.getResources().getDrawable(R.drawable.warranty_item_bg_selected)) : (this.context.getResources().getDrawable(R.drawable.warranty_item_bg_normal));
        warrantyViewHolder.getContentView().setTextColor(color);
        warrantyViewHolder.getContentView().setBackgroundDrawable(drawable);

        return view;
    }

    class WarrantyViewHolder {
        private TextView contentView;
        private int position;

        public WarrantyViewHolder(View view, int position) {
            this.position = position;
            contentView = (TextView) view.findViewById(R.id.tv_warranty_content);
        }

        public int getPosition() {
            return position;
        }

        public TextView getContentView() {
            return contentView;
        }
    }

    public interface WarrantySelectListener {
        void onSelect(int position, String selectedValue);
    }

}

/*
 * Draws one sub-item of a cart merchandise, such as a combo part, gift or accessory, as a list
 * row; the Type passed in picks the kind. The cart_combo_item layout is inflated once, and later
 * calls reuse it through a ComboItemHolder stored as the view's tag. getView fills the tag label,
 * name, quantity and spec from the merchandise. It also shows or hides the top and bottom divider
 * lines according to flags the caller sets before the row is drawn. Clicking the row opens the
 * extended-warranty choices through ComboRemoveListener, unless the merchandise has lose_efficacy
 * == 1.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.callback.CartActionCallback;

public class ComboItemRow extends ShopCartBaseRow {
    private ShopcartMerchandiseMain main;
    /**
     * Package-private so ComboRemoveListener can read the rowid, sm_seq and warranty alternatives.
     */
    ShopcartMerchandiseMain merchandise;
    CartActionCallback listener;
    private InfoPre infoPre;
    /**
     * Drives both the reported view type and the fallback tag label.
     */
    private Type type;
    /**
     * By default the bottom divider is shown and the top one hidden, until a setter changes them.
     */
    private boolean bottomLine = true;
    private boolean topLine = false;

    public ComboItemRow(Context context, ShopcartMerchandiseMain main, ShopcartMerchandiseMain merchandise, CartActionCallback listener, InfoPre infoPre, Type type) {
        super(context);
        this.main = main;
        this.merchandise = merchandise;
        this.listener = listener;
        this.infoPre = infoPre;
        this.type = type;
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
        // The view type comes from the Type given at construction, so this one class serves combo,
        // gift and accessory rows.
        return type.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComboItemHolder holder;
        // A null convertView means there is nothing to reuse, so the layout is inflated and a
        // holder is attached; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_combo_item, parent, false);
            holder = new ComboItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ComboItemHolder) convertView.getTag();
        }

        // For an expired item the listener is cleared explicitly, because a reused view may still
        // hold one from an earlier row.
        if (merchandise.getLose_efficacy() == 1) {
            holder.rootLayout.setOnClickListener(null);
        } else {
            holder.rootLayout.setOnClickListener(new ComboRemoveListener(this));
        }

        // 设置标签
        if (StringHelper.getInstance().isEmpty(merchandise.getType_tags())) {
            // With no type_tags, the label falls back to a fixed text for COMBO, GIFT or
            // ACCESSORIES; for any other Type the text is not set, so a reused view keeps its
            // previous label.
            if (type.getValue() == Type.COMBO.getValue()) {
                holder.tagText.setText("[组合]");
            }

            if (type.getValue() == Type.GIFT.getValue()) {
                holder.tagText.setText("[赠品]");
            }


            if (type.getValue() == Type.ACCESSORIES.getValue()) {
                holder.tagText.setText("[配件]");
            }

        } else {
            // Only the first type tag is shown, wrapped in brackets; a first tag named X yields
            // "[X]".
            holder.tagText.setText("[" + merchandise.getType_tags().get(0).getName() + "]");
        }

        holder.nameText.setText(merchandise.getSm_name());
        // The quantity is prefixed with "x", so qty 2 shows as x2.
        holder.numberText.setText("x" + merchandise.getQty());
        // The spec line is hidden when specificate is null or only whitespace.
        if (null != merchandise.getSpecificate() && !"".equals(merchandise.getSpecificate().trim())) {
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(merchandise.getSpecificate());
        } else {
            holder.specText.setVisibility(View.GONE);
        }

        // Both dividers are set on every call so that a reused view does not keep the previous
        // row's line state.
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

    /**
     * Looks up the child views once per inflation; the two line TextViews act as dividers.
     */
    class ComboItemHolder {
        RelativeLayout rootLayout;
        TextView topLineView;//上划线
        TextView tagText;
        TextView nameText;
        TextView numberText;
        TextView specText;
        TextView bottomLineView;//下划线

        public ComboItemHolder(View view) {
            rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            tagText = (TextView) view.findViewById(R.id.txt_tag);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            numberText = (TextView) view.findViewById(R.id.txt_number);
            specText = (TextView) view.findViewById(R.id.txt_spec);
            topLineView = (TextView) view.findViewById(R.id.txt_line);
            bottomLineView = (TextView) view.findViewById(R.id.txt_line1);
        }
    }
}

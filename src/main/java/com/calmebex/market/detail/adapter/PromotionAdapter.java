/*
 * Renders a set sale's merchandise as RecyclerView rows with picture, name, price and a spec
 * summary. bindDetail copies the items and chooses member or regular pricing; onBindViewHolder
 * reads the first wrapper's selected color and size to build the summary. Row clicks and spec-area
 * clicks go to SetItemListener through two small listener classes, and the spec one finds its item
 * from the tag set during binding.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.MerchandiseDetail;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapperHelper;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.SetItemViewHolder> {

    /**
     * Package-private so the click listener classes can reach it.
     */
    SetItemListener listener;

    /**
     * Taken from the parent in onCreateItemView and used by onBindViewHolder to read colors.
     */
    private Context context;

    /**
     * When true, it_mprice is formatted instead of sm_price for each row's price.
     */
    private boolean memberPriceMode;

    private ArrayList<MerchandiseItem> list = new ArrayList<MerchandiseItem>();

    private BitmapUtils imageLoader;

    public PromotionAdapter(BitmapUtils bitmapHelper) {
        this.imageLoader = bitmapHelper;
    }

    public void setListener(SetItemListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the merchandise list, so later changes to setSale do not reach the rows until it is
     * bound again.
     */
    public void bindDetail(PromotionDetail setSale, boolean memberPrice) {
        list.clear();
        list.addAll(setSale.getMerchandiseList());
        memberPriceMode = memberPrice;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public SetItemViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.detail_set_item, parent, false);
        final SetItemViewHolder viewHolder = new SetItemViewHolder(view);

        // One listener per holder; it reads the current item from the tag, so rebinding needs no
        // new listener.
        viewHolder.selectLayout.setOnClickListener(new SetItemClickListener(this));
        return viewHolder;
    }

    @Override
    public SetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SetItemViewHolder holder, int position) {
        MerchandiseItem item = list.get(position);
        // Only itType 2 shows the spec selector; any other type hides it with GONE.
        holder.selectLayout.setVisibility(item.getItType() == 2 ? View.VISIBLE : View.GONE);
        MerchandiseDetail detail = item.getProductDetail();
        // Sets defaults on the shared BitmapUtils on every bind, which affects any other display
        // through the same instance.
        imageLoader.configDefaultLoadingImage(R.drawable.default_bg_small_white);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_bg_small_white);
        imageLoader.display(holder.picView, detail.getIt_pic());
        holder.nameView.setText(detail.getItname());
        String priceString;
        if (memberPriceMode) {
            priceString = Utils.formatPrice(detail.getIt_mprice(), true, true);
        } else {
            priceString = Utils.formatPrice(detail.getSm_price(), true, true);
        }
        holder.priceView.setText(priceString);
        // The tag is how SetItemClickListener learns which item was tapped.
        holder.selectLayout.setTag(item);

        String color = "";
        String size = "";
        String spectTip = "";
        boolean needSeparateLine = false;
        // Only the first wrapper is read; an empty list leaves color and size empty.
        for (MerWrapper wrapper : item.getMerWrapperList()) {
            color = MerWrapperHelper.getSelectedColor(wrapper);
            size = MerWrapperHelper.getSelectedSize(wrapper);
            break;
        }
        // With both a color and a size, the size goes on a second line; a size alone follows the
        // prefix on the same line.
        spectTip += "已选 ";
        if (!Utils.isEmpty(color)) {
            spectTip += "颜色：" + color;
            needSeparateLine = true;
        }
        if (!Utils.isEmpty(size)) {
            if (needSeparateLine) {
                spectTip += "\n尺码：" + size;
            } else {
                spectTip += "尺码：" + size;
            }
        }
        // The text changes only when a color or size was added and the item has a spec sequence.
        // Otherwise the view shows its layout text and color.
        if (!"已选 ".equals(spectTip) && !Utils.isEmpty(detail.getSm_seqSpec())) {
            holder.selectView.setText(spectTip);
            holder.selectView.setTextColor(context.getResources().getColor(R.color.color_black));
        } else {
            // Restores the text and colors captured from the layout, so a recycled row drops a
            // previous item's summary.
            holder.selectView.setText(holder.defaultSelectText);
            holder.selectView.setTextColor(holder.defaultSelectColor);
        }
    }

    /**
     * The adapter's own click listeners call onItemViewClick and onSpecLayoutClick.
     */
    public interface SetItemListener {
        void onItemViewClick(View view, int position);

        void onCheckChanged(boolean isChecked, MerchandiseItem item);

        void onSpecSelectClick(MerchandiseItem item);

        void onSpecLayoutClick(MerchandiseItem item);

        void onQtyChanged(final int qty, final MerchandiseItem item);

    }

    public class SetItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;

        public TextView nameView;

        public TextView priceView;

        public LinearLayout selectLayout;

        public TextView selectView;

        private CharSequence defaultSelectText;

        private ColorStateList defaultSelectColor;

        public SetItemViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            priceView = (TextView) view.findViewById(R.id.tv_price_ref);
            selectLayout = (LinearLayout) view.findViewById(R.id.layout_spec_select);
            selectView = (TextView) view.findViewById(R.id.tv_spec_select);
            // Captured before any bind changes the view, giving the defaults restored for rows
            // without a spec summary.
            defaultSelectText = selectView.getText();
            defaultSelectColor = selectView.getTextColors();
            // Created once per holder; it reports the holder's position at click time.
            view.setOnClickListener(new SetItemViewClickListener(this, PromotionAdapter.this));
        }
    }

}

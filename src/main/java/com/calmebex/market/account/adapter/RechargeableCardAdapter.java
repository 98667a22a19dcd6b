/*
 * Renders the rechargeable card choices, each row showing a formatted face price and a formatted
 * sale price, and highlights the row whose skuId equals the stored selected id. The caller's list
 * is kept as given and setData appends to it in place. setSelectedSkuId stores one id and triggers
 * a redraw, so getView recomputes the highlight for every visible row. One shared click listener
 * is attached to each row's root view, with the bound item stored as a tag there. findItemBySkuId
 * maps a stored id back to its item.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.lib.core.utils.ResourceHelper;
import com.torsano.lib.core.utils.ScreenHelper;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.NetRechargeableInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Description: 代充<br/>
 */
public class RechargeableCardAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the list passed to the constructor itself, not a copy, so the appends in setData also
     * change the caller's list.
     */
    private List<NetRechargeableInfo.Item> items;
    /**
     * Compared against each item's skuId in getView. While it is null, String.equals(null) returns
     * false, so no row is highlighted.
     */
    private String selectedSkuId;
    /**
     * Read on every bind, so setting a new listener only reaches rows bound after the change.
     */
    private View.OnClickListener clickListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   代金卡数据
     */
    public RechargeableCardAdapter(Context context, List<NetRechargeableInfo.Item> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views and the holder are built only for a fresh row. A recycled row reuses the holder it
        // carries in its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rechargeable_call, null);
            holder.rootView = convertView.findViewById(R.id.root);

            // A view inflated without a parent can have no layout params, so new ones are created
            // here with a 46 dp height, converted to pixels by ScreenHelper.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.rootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.getInstance().dip2px(mContext, 46f));
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ScreenHelper.getInstance().dip2px(mContext, 46f);
            }
            holder.rootView.setLayoutParams(layoutParams);

            holder.tipView = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row is first reset to the unselected border and black text. A recycled view may
        // still carry the red background and white text of a previously selected row, and that
        // look would otherwise carry over.
        holder.rootView.setBackgroundResource(R.drawable.shape_button_666666_border);
        holder.tipView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.color_black));
        holder.valueView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.color_black));
        final NetRechargeableInfo.Item item = this.items.get(position);

        // For a null entry only the reset colors above are applied. Texts, tag and listener stay
        // as the recycled view last had them.
        if (item != null) {

            holder.tipView.setVisibility(View.VISIBLE);
            // With two items sharing a skuId, both rows are highlighted.
            if (item.skuId.equals(selectedSkuId)) {
                holder.rootView.setBackgroundResource(R.drawable.shape_button_db384c);
                holder.tipView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.white));
                holder.valueView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.white));
            }

            String facePrice;
            // "#.##" keeps at most two fraction digits and drops trailing zeros, so "50.00" shows
            // as "50" and "49.50" as "49.5". A string that does not parse as a number is shown as
            // it came.
            try {
                DecimalFormat format = new DecimalFormat("#.##");
                facePrice = format.format(Double.parseDouble(item.facePrice));
            } catch (NumberFormatException ex) {
                facePrice = item.facePrice;
            }

            String mallPrice;
            try {
                DecimalFormat format = new DecimalFormat("#.##");
                mallPrice = format.format(Double.parseDouble(item.mallPrice));
            } catch (NumberFormatException ex) {
                mallPrice = item.mallPrice;
            }

            // The formatted price fills the format placeholder of the string resource, once for
            // the face value and once for the sale tip.
            String value = String.format(ResourceHelper.getInstance().getString(mContext, R.string.rechargeable_card_content_yuan), facePrice);

            String tip = String.format(ResourceHelper.getInstance().getString(mContext, R.string.rechargeable_card_content_sale_tip), mallPrice);

            holder.valueView.setText(value);
            holder.tipView.setText(tip);

            // The tag is keyed by R.id.root, so a click handler that receives this view can read
            // the bound item with getTag(R.id.root).
            holder.rootView.setTag(R.id.root, item);
            holder.rootView.setOnClickListener(clickListener);
        }
        return convertView;
    }

    public NetRechargeableInfo.Item findItemBySkuId(String skuId) {
        // This is a linear scan that returns the first item with an equal skuId. It returns null
        // when the list or the id fails the StringHelper emptiness check, or when nothing matches.
        if (!StringHelper.getInstance().isEmpty(items) && !StringHelper.getInstance().isEmpty(skuId)) {
            for (NetRechargeableInfo.Item item : items) {
                if (item.skuId.equals(skuId)) {
                    return item;
                }
            }
        }
        return null;
    }

    public String getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(String selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
        // The redraw makes getView run again for the visible rows, which moves the highlight to
        // the new id.
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置数据
     *
     * @param moreItems 新增数据
     */
    public void setData(List<NetRechargeableInfo.Item> moreItems) {
        // Items are appended, never replaced. An empty batch is ignored and causes no redraw.
        if (!StringHelper.getInstance().isEmpty(moreItems)) {
            this.items.addAll(moreItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the three views looked up once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class ViewHolder {
        /**
         * 提示
         */
        TextView tipView;
        /**
         * 黑色主要部分body
         */
        TextView valueView;
        /**
         * itme绑定root view
         */
        View rootView;
    }
}

/*
 * Renders rechargeable goods as selectable rows that show only the goods name, highlighting the
 * row whose skuId matches the selected id. The adapter owns its list, which starts empty; setData
 * appends batches to it and triggers a redraw. setSelectedSkuId stores one id and also redraws, so
 * the highlight is recomputed in getView. Each row's root view carries its item as a tag under
 * R.id.root, together with one shared click listener. findItemBySkuId maps an id back to its item.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 代充<br/>
 */
public class RechargeableGoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor, so getCount returns 0 until the first non-empty setData.
     */
    private List<NetRechargeableInfo.Item> items;
    private String selectedSkuId;
    private View.OnClickListener clickListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public RechargeableGoodsAdapter(Context context) {
        this.mContext = context;
        this.items = new ArrayList<>();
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
        // Only a fresh row is inflated and gets a holder stored in its tag. Recycled rows reuse
        // that holder.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rechargeable_call, null);

            holder.rootView = convertView.findViewById(R.id.root);
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);

            // Layout params are created when the inflated view has none, with the row height set
            // to 46 dp converted to pixels.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.rootView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHelper.getInstance().dip2px(mContext, 46f));
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ScreenHelper.getInstance().dip2px(mContext, 46f);
            }
            holder.rootView.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The unselected border and black text are restored on every bind. Without this, a
        // recycled view from a previously selected row would keep the red background and white
        // text.
        holder.rootView.setBackgroundResource(R.drawable.shape_button_666666_border);
        holder.tipView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.color_black));
        holder.valueView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.color_black));
        final NetRechargeableInfo.Item item = this.items.get(position);

        if (item != null) {

            // A null selected id never matches, because String.equals(null) is false, so no row is
            // highlighted.
            if (item.skuId.equals(selectedSkuId)) {
                holder.rootView.setBackgroundResource(R.drawable.shape_button_db384c);
                holder.tipView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.white));
                holder.valueView.setTextColor(ResourceHelper.getInstance().getResources(mContext).getColor(R.color.white));
            }

            // Only the value view gets text. The tip view is recolored above but keeps whatever
            // text the layout defines.
            holder.valueView.setText(item.goodsName);
            // Storing the item under R.id.root lets a click handler that receives this view read
            // which goods entry was tapped.
            holder.rootView.setTag(R.id.root, item);
            holder.rootView.setOnClickListener(clickListener);
        }
        return convertView;
    }

    public NetRechargeableInfo.Item findItemBySkuId(String skuId) {
        // This is a linear scan returning the first item with an equal skuId. It returns null when
        // the list or id fails the StringHelper emptiness check, or when there is no match.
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
        // The redraw reruns getView for visible rows, moving the highlight to the new id.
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
        // New items are appended after the existing ones. An empty batch leaves the list unchanged
        // and skips the redraw.
        if (!StringHelper.getInstance().isEmpty(moreItems)) {
            this.items.addAll(moreItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the root, tip and value views found once when a row is inflated.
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

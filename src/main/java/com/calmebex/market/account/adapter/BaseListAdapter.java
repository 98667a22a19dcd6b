package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmebex.market.utils.ItemViewHolder;

import java.util.List;

/**
 * List adapter over a caller-supplied list. Subclasses only bind an item to a holder in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> items;
    protected final int itemLayoutId;

    /**
     * 构造方法
     *
     * @param context
     * @param items
     * @param itemLayoutId
     */
    public BaseListAdapter(Context context, List<T> items, int itemLayoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference. Changes to it appear after notifyDataSetChanged.
        this.items = items;
        this.itemLayoutId = itemLayoutId;
    }

    /** The list shown (null before any data was set). */
    public List<T> getData() {
        return items;
    }

    /** A refresh replaces the list; otherwise the data is appended to it. */
    public void setData(boolean isRefresh, List<T> data) {
        if (isRefresh || items == null) {
            items = data;
        } else if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ItemViewHolder.get receives the recycled view, layout id and position. convert then
        // fills whatever holder it returns.
        final ItemViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 初始化LayoutInflater加载出来的View
     *
     * @param viewHolder ViewHolder
     * @param item       item
     */
    public abstract void convert(ItemViewHolder viewHolder, T item);

    /**
     * 初始化ViewHolder
     *
     * @param position   position
     * @param convertView convertView
     * @param parent     parent
     * @return ViewHolder
     */
    private ItemViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ItemViewHolder.get(mContext, convertView, parent, itemLayoutId, position);
    }
}

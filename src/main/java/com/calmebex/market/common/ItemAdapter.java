/*
 * List adapter whose rows come from an ItemList of ItemHolder objects. Count, item and view type
 * are read from that list, and each row view is built by the holder's createView. Subclasses
 * supply the number of view types. The class also keeps optional queues of views inflated in
 * advance, one per layout id, which subclasses can fill with preInflateViews and take from with
 * getRecycledView.
 */
package com.calmebex.market.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ItemAdapter extends BaseAdapter {

    /**
     * One queue per layout id; a view taken with getRecycledView is removed from its queue, so
     * each pre-inflated view is handed out only once.
     */
    protected Map<Integer, ConcurrentLinkedQueue<View>> recycledViews = new HashMap<>();

    private ItemList itemList = new ItemList();

    Context context;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    protected void preInflateViews(int layoutId, int num) {
        // A layout id of 0 or a count below 1 inflates nothing.
        if (layoutId == 0 || num < 1) {
            return;
        }

        for (int i = 0; i < num; i++) {
            ConcurrentLinkedQueue<View> queue = recycledViews.get(layoutId);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                recycledViews.put(layoutId, queue);
            }
            // Inflated with no parent, so the layout's root layout params are not applied until
            // the view is added to a list.
            View v = LayoutInflater.from(getContext()).inflate(layoutId, null);
            queue.offer(v);
        }
    }

    public View getRecycledView(int layoutId) {
        if (layoutId == 0) {
            return null;
        } else {
            ConcurrentLinkedQueue<View> queue = recycledViews.get(layoutId);
            if (queue != null) {
                // Returns null when no queue exists for the layout or when its views have all been
                // taken.
                return queue.poll();
            }
        }

        return null;
    }

    public ItemList getItemList() {
        return itemList;
    }

    @Override
    public int getCount() {
        return itemList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return itemList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items are added or removed before a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Android requires each value here to lie from 0 up to getViewTypeCount() minus 1, so
        // every model's getType must stay within the count that getTypeCount returns.
        return itemList.getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return getTypeCount();
    }

    /**
     * 通过ItemList的getItem获得item 通过ItemHolder的CreateView方法 返回一个View
     * @param position
     * @param convertView
     * @param parent
     * @return 返回一个View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder builds or reuses the view; convertView comes from a row of the same view type
        // as decided by getItemViewType.
        return itemList.getItem(position).createView(convertView, position, context);
    }

    protected Context getContext() {
        return context;
    }

    // 此方法的返回值为ItemHolder中模板类型的数量
    protected abstract int getTypeCount();
}

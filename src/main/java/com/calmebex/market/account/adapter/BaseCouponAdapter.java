package com.calmebex.market.account.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over the list its subclass sets (coupons, points records or goods): the count and
 * items come from that list; each subclass builds its own rows.
 */
public abstract class BaseCouponAdapter extends BaseAdapter {

    protected Context context;
    @SuppressWarnings("rawtypes")
    protected ArrayList list;

    public BaseCouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

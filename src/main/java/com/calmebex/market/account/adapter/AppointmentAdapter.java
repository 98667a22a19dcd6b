/*
 * Backs a list of appointment rows. Each row is inflated from one fixed layout and gets no
 * per-item data, so all rows look the same and only the list size varies. Every row's click goes
 * to AppointmentClickListener, which reads this adapter's context. setData appends to the list
 * passed to the constructor, so that list must be non-null and must accept additions.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {

    public static final String TAG = AppointmentAdapter.class.getName();

    Context			mContext;



    private LayoutInflater mInflater;

    private BitmapUtils bitmapUtils;
    private List data;
    /**
     * The caller's list is stored by reference, so items added through setData also land in the
     * caller's list.
     */
    public AppointmentAdapter(Context mContext,List data) {
        mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_me_appointment_item, null);
        }
        // A new listener is set on each bind and replaces the one from a recycled view. No
        // position is passed, so every row acts the same.
        convertView.setOnClickListener(new AppointmentClickListener(this));

        return convertView;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    public void setData(List data) {
        // When StringHelper reports the input empty, nothing is added and no refresh happens.
        // Otherwise the items are appended after the existing ones and never replace them.
        if (StringHelper.getInstance().isEmpty(data))
            return;
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

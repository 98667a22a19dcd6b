/*
 * Feeds a list view with rows for HistoryInfo records, each showing a name, a price and a picture.
 * Records pile up through appendItems and are read back by position in getView, which reuses rows
 * through a FootprintHolder kept in the view tag. Each bound row gets a new FootprintClickListener
 * holding this adapter and that row's record, so a tap acts on the record the row shows at that
 * moment.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.footprint.NetMerFootprint.HistoryInfo;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class FootprintAdapter extends BaseAdapter {

    private ArrayList<HistoryInfo> mList = new ArrayList<HistoryInfo>();
    private BitmapUtils imageLoader;
    Context mContext;

    public FootprintAdapter(Context c, BitmapUtils imageLoader) {
        mContext = c;
        this.imageLoader = imageLoader;
        mList = new ArrayList<HistoryInfo>();
    }

    /**
     * A null argument is treated as an empty list, so nothing is added. Records are only ever
     * appended, so the same record passed twice shows twice. The method does not call
     * notifyDataSetChanged itself, so an attached list view sees new rows only after a later
     * notification.
     */
    public void appendItems(ArrayList<HistoryInfo> items) {
        if (items == null) {
            items = new ArrayList<HistoryInfo>();
        }
        mList.addAll(items);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FootprintHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_footprint_quick, null);
            holder = new FootprintHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.tv_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (FootprintHolder) convertView.getTag();
        }
        // A null entry returns the row as it was last bound, so a reused row may still show an
        // earlier record.
        if (mList == null || mList.get(position) == null) {
            return convertView;
        }
        HistoryInfo info = mList.get(position);
        if (info == null) {
            return convertView;
        }
        holder.nameView.setText(info.sm_name);
        Utils.setPriceTextClearingDefault(holder.priceView, info.sm_price, 2);
        // Both placeholder images are set on the loader right before display, so this row's load
        // uses them whatever settings the loader held before.
        imageLoader.configDefaultLoadingImage(R.drawable.default_image_small);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_small);
        imageLoader.display(holder.img, info.sm_pic);

        // A new listener replaces the one from the row's previous binding, so a reused row opens
        // the record it now shows.
        convertView.setOnClickListener(new FootprintClickListener(this,info));
        return convertView;
    }

    class FootprintHolder {
        ImageView img;
        TextView nameView;
        TextView priceView;
    }

}

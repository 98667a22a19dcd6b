/*
 * Shows similar merchandise as rows with an image, a name led by type tags, and a price, reusing
 * rows through a holder in the view tag. Images load through the BitmapUtils passed in. A small
 * default image is configured for both loading and failure before each display. Tapping a row
 * opens that item's detail screen through SimilarItemClickListener, which reads this adapter's
 * context.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class FootprintSimilarAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial empty list, so getCount needs the caller to pass a
     * non-null list.
     */
    private ArrayList<Merchandise> mList = new ArrayList<>();

    Context mContext;

    private BitmapUtils bitmapUtils;

    public FootprintSimilarAdapter(Context mContext, ArrayList<Merchandise> list, BitmapUtils bitmapUtils) {

        super();
        this.mContext = mContext;
        this.mList = list;
        this.bitmapUtils = bitmapUtils;

    }

    /**
     * Swaps in the given list as is and does not call notifyDataSetChanged, so the caller must
     * refresh the list view afterward.
     */
    public void setList(ArrayList<Merchandise> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FootprintViewHolder holder = null;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_footprint_similar, null);
            holder = new FootprintViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (FootprintViewHolder) convertView.getTag();
        }

        Merchandise merchandise = mList.get(position);

        // A null entry skips all binding, so the recycled row keeps its previous image, text and
        // click listener.
        if (merchandise != null) {

            // The defaults are set on every bind, just before display, so this display uses the
            // small placeholder both while loading and when loading fails.
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);

            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
            bitmapUtils.display(holder.image,merchandise.getSm_pic());
            TagSpanHelper.setLeadingTags(mContext, holder.name, merchandise.getType_tags(), merchandise.getSm_name());

            Utils.setPriceTextClearingDefault(holder.price, merchandise.getSm_price(), 2);

            // The listener captures the merchandise object itself, so a click opens the item last
            // bound to this row.
            convertView.setOnClickListener(new SimilarItemClickListener(this,merchandise));

        }

        return convertView;
    }

    class FootprintViewHolder {

        ImageView image;
        TextView name;
        TextView price;

        public FootprintViewHolder(View convertView) {

            image = (ImageView) convertView.findViewById(R.id.img);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            price = (TextView) convertView.findViewById(R.id.tv_price);

        }
    }

}

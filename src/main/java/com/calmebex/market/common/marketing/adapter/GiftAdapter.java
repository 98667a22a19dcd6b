/*
 * RecyclerView adapter that shows the gift items of a GiftInfo, each row with an image and a
 * title. Each bound row stores its GiftInfoItem as the view tag. The click listener created in the
 * view holder reads that tag and passes it to the OnGiftClickListener set through
 * setOnGiftClickListener, so clicks do nothing until one is set.
 */
package com.calmebex.market.common.marketing.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.marketing.bean.GiftInfo;
import com.calmebex.market.common.marketing.bean.GiftInfoItem;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {
    Context context;
    OnGiftClickListener clickListener;
    GiftInfo giftInfo;
    List<GiftInfoItem> list;
    LayoutInflater inflater;

    public GiftAdapter(Context context, GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        // Keeps the gift list reference; a null list gives zero items.
        this.list = giftInfo.giftList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.marketing_gift_item, viewGroup, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) v;
        // The image is loaded by the SimpleDraweeView from a Uri parsed from the item's imageUrl.
        giftViewHolder.picView.setImageURI(Uri.parse(list.get(i).imageUrl));
        giftViewHolder.nameView.setText(list.get(i).title);
        // The tag must be set on every bind because holders are recycled; the click listener reads
        // the current item from it.
        giftViewHolder.itemView.setTag(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Receives the gift item whose row was tapped.
     */
    public interface OnGiftClickListener {
        void onGiftClick(GiftInfoItem item);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final SimpleDraweeView picView;

        public GiftViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            picView = (SimpleDraweeView) v.findViewById(R.id.sdv_pic);
            // The listener is created once per holder and reads the tag at click time, so it
            // follows each rebinding.
            v.setOnClickListener(new com.calmebex.market.common.marketing.adapter.GiftViewClickListener(this, GiftAdapter.this, v));
        }
    }

    /**
     * Can be set after holders exist, because the listener is read on each click.
     */
    public void setOnGiftClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

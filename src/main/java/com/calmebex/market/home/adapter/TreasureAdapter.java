/*
 * Binds a list of HomeBanner items into square grid cells for a RecyclerView, each a quarter of
 * the screen wide, with an icon, a colored title and an optional badge image. setData swaps in a
 * new list and redraws. onBindViewHolder sizes the cell and its children in proportion to screen
 * width, stores the banner as the cell's tag and installs a BannerClickListener. That listener
 * reads the tag and the shared clickListener field when the cell is tapped.
 */
package com.calmebex.market.home.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.Pic;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class TreasureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setData runs.
     */
    private ArrayList<HomeBanner> list = new ArrayList<>();
    /**
     * Package-private so BannerClickListener can read it on each click; when it is null, clicks do
     * nothing.
     */
    OnItemClickListener clickListener;

    public TreasureAdapter(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the caller's list reference and rebinds everything, so later edits to that list show
     * only after another notify.
     */
    public void setData(ArrayList<HomeBanner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are supplied in onBindViewHolder
        // instead.
        View v = View.inflate(parent.getContext(), R.layout.item_treasure_list, null);
        return new TreasureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Guards positions past the end of the list; such cells are left as created.
        if (position < list.size()) {
            //设置itemView的宽高
            int itemSize = Utils.getScreenWidth() / 4;
            // Example: on a 1080 px wide screen each cell is 1080 / 4 = 270 px square.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            TreasureViewHolder viewHolder = (TreasureViewHolder) holder;

            HomeBanner data = list.get(position);
            if (data != null) {
                //配置itemView数据
                holder.itemView.setTag(data);
                //设置pic
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) viewHolder.iconView.getLayoutParams();
                // Sizes scale from a 750-unit-wide design with integer division: on a 1080 px
                // screen the icon is 1080*80/750 = 115 px square, with a 1080*46/750 = 66 px top
                // margin.
                iconParams.width = Utils.getScreenWidth() * 80 / 750;
                iconParams.height = Utils.getScreenWidth() * 80 / 750;
                iconParams.topMargin = Utils.getScreenWidth() * 46 / 750;
                Pic pic = data.getPic();
                if (pic != null) {
                    String url = pic.getNormal();
                    // Only a non-empty normal URL is loaded into the icon.
                    if (!Utils.isEmpty(url)) {
                        viewHolder.iconView.setImageURI(Uri.parse(url));
                    }
                }
                //设置title
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
                titleParams.topMargin = Utils.getScreenWidth() * 18 / 750;
                viewHolder.titleView.setText(data.getTitle());
                // An empty color falls back to the medium grey resource; a string that
                // Color.parseColor rejects throws, and the empty catch leaves the current text
                // color in place.
                try {
                    viewHolder.titleView.setTextColor(Utils.isEmpty(data.getColor()) ? viewHolder.titleView.getResources().getColor(R.color.color_medium_grey) : Color.parseColor(data.getColor()));
                } catch (Exception e) {
                }
                //设置dot
                String dotImgUrl = data.getSuperscript();
                // A non-empty superscript URL shows the badge, sized from the same 750-unit
                // design: on 1080 px it is 149 px square, 31 px from the top and 77 px from the
                // left.
                if (!Utils.isEmpty(dotImgUrl)) {
                    viewHolder.dotView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams dotParams = (FrameLayout.LayoutParams) viewHolder.dotView.getLayoutParams();
                    dotParams.width = Utils.getScreenWidth() * 104 / 750;
                    dotParams.height = Utils.getScreenWidth() * 104 / 750;
                    dotParams.topMargin = Utils.getScreenWidth() * 22 / 750;
                    dotParams.leftMargin = (int) (Utils.getScreenWidth() * 53.75 / 750);
                    viewHolder.dotView.setImageURI(Uri.parse(dotImgUrl));
                } else {
                    // Hidden otherwise, so a recycled cell does not keep an earlier badge.
                    viewHolder.dotView.setVisibility(View.GONE);
                }
                // A new listener on each bind captures this position.
                holder.itemView.setOnClickListener(new BannerClickListener(this, position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when setData has stored a null list.
        return list != null ? list.size() : 0;
    }

    public class TreasureViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iconView;
        private TextView titleView;
        private SimpleDraweeView dotView;

        public TreasureViewHolder(View view) {
            super(view);
            dotView = (SimpleDraweeView) view.findViewById(R.id.sdv_icon_dot);
            iconView = (SimpleDraweeView) view.findViewById(R.id.icon_treasure_pic);
            titleView = (TextView) view.findViewById(R.id.tv_treasure_title);
        }
    }

    /**
     * Receives the tapped banner and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(HomeBanner data,int position);
    }

}

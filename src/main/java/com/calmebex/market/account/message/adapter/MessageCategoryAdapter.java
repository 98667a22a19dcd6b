/*
 * Feeds a list of message categories into RecyclerView rows. setData replaces the list and
 * redraws, and onCreateViewHolder inflates a row and attaches a CategoryItemClickListener.
 * onBindViewHolder fills the icon, icon background, unread badge, texts and divider, then stores
 * the category on the holder. On a tap, the click listener reads the holder from the row's tag and
 * passes that category and its adapter position to the OnCategoryClickListener set through
 * setOnCategoryClickListener.
 */
package com.calmebex.market.account.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.utils.Utils;

import java.util.List;

public class MessageCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setData; while it is null the item count is 0.
     */
    private List <NetMessageCategory.MsgCategory> categories = null;
    private Context mContext;
    /**
     * Package-private so CategoryItemClickListener can read it; while it is null, taps are
     * ignored.
     */
    OnCategoryClickListener listener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.bindViewHolder((CategoryViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public MessageCategoryAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Holds the given list itself and rebinds every row; a null list empties the view.
     */
    public void setData(List <NetMessageCategory.MsgCategory> categories){
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @SuppressWarnings("ucd")
    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_account_msg_center_msg_list,parent,false);
        // Each row gets its own listener pointing back to this adapter, which reads the adapter's
        // listener field at the moment of the click.
        view.setOnClickListener(new CategoryItemClickListener(this));
        return new CategoryViewHolder(view);
    }

    /**
     * Missing data or an out-of-range position leaves the holder as it was instead of throwing.
     */
    @SuppressWarnings("ucd")
    public void bindViewHolder(CategoryViewHolder holder, int position) {
        if (holder == null || categories == null || position <0 || position >= getItemCount()){
            return;
        }
        NetMessageCategory.MsgCategory item = categories.get(position);
        // The raw type is mapped once and drives both the default icon and the default background.
        NetMessageCategory.CategoryType type = NetMessageCategory.CategoryType.convert(item.type);
        loadIcon(holder.getIconView(), getIconRes(type), item.icon);
        // A server-supplied iconColor replaces the per-type background with a rounded colour fill.
        // The value must be a string Color.parseColor accepts, such as "#FF8800", or parseColor
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(item.iconColor)){
            holder.getIconBgLayout().setBackgroundResource(getIconBackground(type));
        }else {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(item.iconColor));
            float radius = Utils.dip2px(mContext, Utils.dip2px(mContext, 2));
            gd.setCornerRadius(radius);
            holder.getIconBgLayout().setBackgroundDrawable(gd);
        }
        // Counts above 9 collapse to "9+" on a wider dot, so 12 shows "9+" and 3 shows "3". A
        // count of 0 or less hides the badge.
        if (item.newestMessageCount > 0){
            if (item.newestMessageCount > 9) {
                holder.getCountView().setText("9+");
                holder.getCountView().setBackgroundResource(R.drawable.icon_msg_count_dot_wide);
            } else {
                holder.getCountView().setText(String.valueOf(item.newestMessageCount));
                holder.getCountView().setBackgroundResource(R.drawable.icon_msg_count_dot);
            }
            holder.getCountView().setVisibility(View.VISIBLE);
        }else{
            holder.getCountView().setVisibility(View.GONE);
        }
        holder.getTitleView().setText(item.title);
        holder.getTimeView().setText(item.newestMessageTime);
        holder.getRecentMsgView().setText(item.newestMessage);
        // Both branches set the divider because holders are reused. A holder bound as the last row
        // and later rebound in the middle must get its divider back.
        if (position == getItemCount()-1){
            holder.getBottomLine().setVisibility(View.GONE);
        }else{
            holder.getBottomLine().setVisibility(View.VISIBLE);
        }
        // Set last, so the click listener reads the category of the row as it is currently bound.
        holder.setCategory(item);
    }


    /**
     * Builds a new Fresco hierarchy on every bind that fits the image inside the view and fades it
     * in over 200 ms. When a default icon exists, it shows that icon while loading and on failure,
     * then loads url with animations playing automatically.
     */
    private void loadIcon(SimpleDraweeView imageView, int defRes, String url){
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                .setFadeDuration(200)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        // getIconRes returns -1 for a type it does not map, so placeholder and failure images are
        // set only for mapped types.
        if (defRes > 0){
            hierarchy.setPlaceholderImage(defRes);
            hierarchy.setFailureImage(mContext.getResources().getDrawable(defRes));
        }
        imageView.setHierarchy(hierarchy);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }

    /**
     * Picks the per-type background used when no iconColor is given; MOUMOU and every unmapped
     * type share the moumou background.
     */
    @SuppressWarnings("ucd")
    private int getIconBackground(NetMessageCategory.CategoryType type){
        int rst = R.drawable.bg_msg_moumou_icon;
        switch (type){
            case MEMBER:
                rst = R.drawable.bg_msg_member_icon;
                break;
            case ASSET:
                rst = R.drawable.bg_msg_asset_icon;
                break;
            case DELIVERY:
                rst = R.drawable.bg_msg_delivery_icon;
                break;
            case MERCHANDISE:
                rst = R.drawable.bg_msg_mer_icon;
                break;
            case MOUMOU:
            default:
                break;
        }
        return rst;
    }

    /**
     * Maps each known type to its default icon, and gives -1 when no case matches.
     */
    @SuppressWarnings("ucd")
    private int getIconRes(NetMessageCategory.CategoryType type) {
        int rst = -1;
        switch (type){
            case MOUMOU:
                rst = R.drawable.icon_msg_moumou;
                break;
            case MEMBER:
                rst = R.drawable.icon_msg_member;
                break;
            case ASSET:
                rst = R.drawable.icon_msg_money;
                break;
            case DELIVERY:
                rst = R.drawable.icon_msg_logistics;
                break;
            case MERCHANDISE:
                rst = R.drawable.icon_msg_mer_news;
                break;
        }
        return rst;
    }

    /**
     * Caches the row's subviews once per inflated view and carries the category last bound to the
     * row.
     */
    @SuppressWarnings("ucd")
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout iconBgLayout;
        private SimpleDraweeView iconView;
        private TextView countView;
        private TextView titleView;
        private TextView recentMsgView;
        private TextView timeView;
        private View bottomLine;
        private NetMessageCategory.MsgCategory category;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconBgLayout = (FrameLayout) itemView.findViewById(R.id.fl_icon_bg);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg_icon);
            countView = (TextView) itemView.findViewById(R.id.tv_msg_count);
            titleView = (TextView) itemView.findViewById(R.id.tv_msg_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_msg_time);
            recentMsgView = (TextView) itemView.findViewById(R.id.tv_recent_msg);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
            // Tagging the row with its holder lets CategoryItemClickListener get from the clicked
            // view back to the holder and its category.
            itemView.setTag(this);
        }

        public SimpleDraweeView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getRecentMsgView() {
            return recentMsgView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public FrameLayout getIconBgLayout() {
            return iconBgLayout;
        }

        public TextView getCountView() {
            return countView;
        }

        public View getBottomLine() {
            return bottomLine;
        }

        public NetMessageCategory.MsgCategory getCategory() {
            return category;
        }

        public void setCategory(NetMessageCategory.MsgCategory category) {
            this.category = category;
        }
    }

    /**
     * Receives the tapped category and its adapter position at the time of the tap.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(NetMessageCategory.MsgCategory category, int position);
    }
}

/*
 * Turns one ChildCategory into a flat, typed row list for a RecyclerView: an optional banner, then
 * for each non-null SubCategory a title row followed by grid rows of up to three ThirdCategory
 * cells. buildItems fills the parallel itemTypes and items lists, which SectionAdapter reads
 * through getItemTypes and the bind methods. The three count methods recompute the same row totals
 * independently, so their sum must match what buildItems produced. Clicks go to the
 * CategoryListener through the small listener classes in this package.
 */
package com.calmebex.market.common.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.AppInfo;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.Banner;
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.bean.SubCategory;
import com.calmebex.market.common.bean.ThirdCategory;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class CategoryAdapter extends SectionAdapter {
    /**
     * Callback the hosting screen supplies; banner, sub-category title and grid cell clicks all
     * end up here.
     */
    public interface CategoryListener {
        // 当广告条幅点击的时候
        public void onBannerClick(Banner banner);

        // 当二级分类或者grid点击的时候，传递api
        public void onSubCategoryClick(String api);
    }


    /**
     * Source data; every row list and count is derived from it, so it is replaced only through
     * setChildCategory.
     */
    private ChildCategory childCategory;

    /**
     * Row type per position, aligned index for index with items; stays null if the adapter is
     * built with a null ChildCategory, which is harmless because every count then returns 0.
     */
    private ArrayList<Integer> itemTypes;

    /**
     * Row payload per position: a Banner, a SubCategory, or an ArrayList of up to three
     * ThirdCategory for a grid row.
     */
    private ArrayList<Object> items;

    /**
     * Package-visible so the click listener classes can reach it.
     */
    CategoryListener listener;
    /**
     * Used by GridViewHolder to size icons from the screen width.
     */
    private Activity activity;

    public CategoryAdapter(Activity activity, ChildCategory childCategory, CategoryListener listener) {
        this.activity = activity;
        this.childCategory = childCategory;
        this.listener = listener;
        buildItems();
    }

    /**
     * Rebuilds the rows but does not notify the RecyclerView itself; the caller has to trigger a
     * refresh for the change to show.
     */
    public void setChildCategory(ChildCategory child) {
        this.childCategory = child;
        buildItems();
    }

    /**
     * Order matters: banner first, then each sub-category followed directly by its grid rows,
     * because positions here are the positions the RecyclerView binds.
     */
    private void buildItems() {

        if (childCategory != null) {
            // The lists are created once and cleared on later rebuilds so the reference returned
            // by getItemTypes stays the same.
            if (itemTypes == null) {
                itemTypes = new ArrayList<Integer>();
                items = new ArrayList<Object>();
            } else {
                itemTypes.clear();
                items.clear();
            }
            /*
            图片 广告幅
             */
            if (getBannerCount() > 0) {
                itemTypes.add(TYPE_BANNER);
                items.add(childCategory.getBanner());
            }
            if (!StringHelper.getInstance().isEmpty(childCategory.getCategoryTree())) {
                for (SubCategory sub : childCategory.getCategoryTree()) {
                    // Null entries are skipped here and in both count methods, keeping the totals
                    // equal.
                    if (sub != null) {
                        itemTypes.add(TYPE_CATEGORY);
                        items.add(sub);
                        /*
                        子条目按每行三个分成若干行
                         */
                        if (!StringHelper.getInstance().isEmpty(sub.getChild())) {
                            int cn = 3;
                            int thirdSize = sub.getChild().size();
                            // Row count rounds up: 7 children give ceil(7/3.0) = 3 rows.
                            int n = (int) Math.ceil(thirdSize / (float) cn);
                            for (int i = 0; i < n; i++) {
                                //Row
                                itemTypes.add(TYPE_GRID);
                                ArrayList<ThirdCategory> list = new ArrayList<ThirdCategory>();
                                // End index is capped at the child count: with 7 children, row 2
                                // runs from 6 to min(9, 7) = 7, so the last row holds one cell.
                                int min = i * cn + cn < thirdSize ? i * cn + cn : thirdSize;
                                //Column
                                for (int j = i * cn; j < min; j++) {
                                    list.add(sub.getChild().get(j));
                                }
                                items.add(list);
                            }
                        }

                    }
                }
            }
        }

    }

    @Override
    protected int getBannerCount() {
        // Returns 1 only when the banner flag is non-zero, the banner is present and its picture
        // URL is non-empty; otherwise 0.
        return childCategory != null && childCategory.getIsHasBanner() != 0 && !StringHelper.getInstance().isNull(childCategory.getBanner()) && !StringHelper.getInstance().isEmpty(childCategory.getBanner().getPicUrl()) ? 1 : 0;
    }

    @Override
    protected int getGridCount() {
        int size = 0;
        if (childCategory != null && !StringHelper.getInstance().isEmpty(childCategory.getCategoryTree())) {
            for (SubCategory sub : childCategory.getCategoryTree()) {
                if (sub != null && !StringHelper.getInstance().isEmpty(sub.getChild())) {
                    int cn = 3;
                    // Must mirror the row math in buildItems, or getItemCount disagrees with
                    // itemTypes size.
                    int n = (int) Math.ceil(sub.getChild().size() / (float) cn);
                    size += n;
                }
            }
        }
        return size;
    }

    @Override
    protected int getCategoryCount() {
        // Counts only non-null sub-categories, matching the title rows buildItems adds.
        int size = 0;
        if (childCategory != null && !StringHelper.getInstance().isEmpty(childCategory.getCategoryTree())) {
            for (SubCategory sub : childCategory.getCategoryTree()) {
                if (sub != null) {
                    size++;
                }
            }
        }
        return size;
    }

    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_banner_item, null);
        return new BannerViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        //每行最多三个三级分类
        View view = View.inflate(parent.getContext(), R.layout.category_third_item, null);
        return new GridViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.category_second_item, null);
        return new CategoryViewHolder(view);
    }

    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into items, so the row at this position is the Banner
        // added first.
        final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        final Banner banner = (Banner) items.get(position);
        bannerHolder.bannerImage.setImageURI(Uri.parse(banner.getPicUrl()));
        // A new listener is attached on each bind so a recycled holder never keeps a previous
        // banner.
        bannerHolder.bannerImage.setOnClickListener(new BannerClickListener(this, banner));
    }

    @Override
    protected void bindGridViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder grid = (GridViewHolder) holder;
        // Matches the three cells built into GridViewHolder and the row width used in buildItems.
        final int columnNums = 3;
        try {
            // Unchecked cast; grid rows always hold the ArrayList built in buildItems.
            ArrayList<ThirdCategory> list = (ArrayList<ThirdCategory>) items.get(position);

            // Holders are recycled, so columns left visible by a fuller row must be reset; a
            // two-cell row then leaves the third hidden.
            for (int i = 0; i < columnNums; i++) {// 先隐藏全部三列，再显示本行实际有的列
                grid.gridLayouts[i].setVisibility(View.GONE);
            }

            if (list != null) {
                // The list has at most three entries, so the index stays within the three-element
                // holder arrays.
                for (int i = 0; i < list.size(); i++) {
                    ThirdCategory third = list.get(i);
                    grid.gridLayouts[i].setVisibility(View.VISIBLE);
                    grid.gridTitles[i].setText(third.getAppName());
                    grid.gridIcons[i].setImageURI(Uri.parse(third.getIcon()));
                    grid.gridLayouts[i].setOnClickListener(new ThirdCategoryClickListener(this, third));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindCategoryViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder category = (CategoryViewHolder) holder;
        final SubCategory section = (SubCategory) items.get(position);
        if (section != null) {
            category.title.setText(section.getAppName());
            // Only a value of 1 shows the arrow and makes the title clickable.
            if (section.getHasMore() == 1) {// 如果有更多
                category.arrow.setVisibility(View.VISIBLE);
                category.titleLayout.setOnClickListener(new SubCategoryClickListener(this, section));
            } else {
                category.arrow.setVisibility(View.GONE);
                // Clearing the listener stops a recycled holder from firing a click for the
                // section it showed before.
                category.titleLayout.setOnClickListener(null);
            }
        }
    }


    @Override
    protected ArrayList<Integer> getItemTypes() {
        // Returns the live list that buildItems refills, not a copy.
        return itemTypes;
    }

    /**
     * Inner, not static, classes; GridViewHolder needs the adapter's activity.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (SimpleDraweeView) itemView.findViewById(R.id.img_banner);
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView arrow;
        public RelativeLayout titleLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_second);
            arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        /**
         * Slot i of each array belongs to column i of one grid row.
         */
        public LinearLayout[] gridLayouts = new LinearLayout[3];
        public TextView[] gridTitles = new TextView[3];
        public SimpleDraweeView[] gridIcons = new SimpleDraweeView[3];

        public GridViewHolder(View itemView) {
            super(itemView);
            // The three cells share the screen width minus Utils.dip2px(activity, 120): with a
            // 1080 px screen and 360 from dip2px, each icon is (1080 - 360) / 3 = 240 px square.
            final int IconWidth = (AppInfo.getInstance().getScreenWidth(activity) - Utils.dip2px(activity, 120)) / 3;

            gridLayouts[0] = (LinearLayout) itemView.findViewById(R.id.ll_c_1);
            gridLayouts[1] = (LinearLayout) itemView.findViewById(R.id.ll_c_2);
            gridLayouts[2] = (LinearLayout) itemView.findViewById(R.id.ll_c_3);


            gridTitles[0] = (TextView) itemView.findViewById(R.id.txt_title1);
            gridTitles[1] = (TextView) itemView.findViewById(R.id.txt_title2);
            gridTitles[2] = (TextView) itemView.findViewById(R.id.txt_title3);

            gridIcons[0] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon1);
            gridIcons[1] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon2);
            gridIcons[2] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon3);
            gridIcons[0].setLayoutParams(new LinearLayout.LayoutParams(IconWidth, IconWidth));
            gridIcons[1].setLayoutParams(new LinearLayout.LayoutParams(IconWidth, IconWidth));
            gridIcons[2].setLayoutParams(new LinearLayout.LayoutParams(IconWidth, IconWidth));
        }
    }
}

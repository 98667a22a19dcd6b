/*
 * Base RecyclerView adapter for lists built from three row kinds: banner, category title and grid
 * row. A subclass supplies a per-position type list and the three counts; getItemCount sums the
 * counts and getItemViewType reads the type list, so the sum must equal that list's size. Creation
 * and binding are dispatched by type to the subclass's create and bind methods, and those
 * dispatchers are final so the scheme cannot be bypassed.
 */
package com.calmebex.market.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 部分数据相同，部分数据不同的adapter
 */
public abstract class SectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * These values are what getItemTypes must contain; onCreateViewHolder rejects any other value.
     */
    protected static final int TYPE_BANNER = 1;// Banner类型
    protected static final int TYPE_CATEGORY = 2;// 二级分类item 类型
    protected static final int TYPE_GRID = 3;// 三级分类 grid 类型


    protected abstract ArrayList<Integer> getItemTypes();// 获取item type 集合，方便布局item 位置

    protected abstract int getBannerCount();// 得到banner 条目数

    protected abstract int getCategoryCount();// 得到二级分类条目数

    protected abstract int getGridCount();// 得到三级分类条目数

    private int bannerCount;

    private int gridCount;

    private int categoryCount;

    // 区别使用的 viewHolder
    protected abstract VH createBannerViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createCategoryViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createGridViewHolder(ViewGroup parent, int viewType);

    // bindViewHolder 数据绑定
    protected abstract void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindCategoryViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindGridViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * An unknown view type throws IllegalStateException rather than returning a null holder.
     */
    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;
        if (viewType == TYPE_BANNER) {
            holder = createBannerViewHolder(parent, viewType);
        } else if (viewType == TYPE_CATEGORY) {
            holder = createCategoryViewHolder(parent, viewType);
        } else if (viewType == TYPE_GRID) {
            holder = createGridViewHolder(parent, viewType);
        } else {
            //TYPE_BANNER,TYPE_CATEGORY,TYPE_GRID这三种类型之外的类型
            throw new IllegalStateException();
        }
        return holder;
    }

    /**
     * Binding looks the type up again by position; a type outside the three is bound to nothing.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            bindBannerViewHolder(holder, position);
        } else if (type == TYPE_CATEGORY) {
            bindCategoryViewHolder(holder, position);
        } else if (type == TYPE_GRID) {
            bindGridViewHolder(holder, position);
        }
    }

    /**
     * Recomputed on every call, so counts always reflect the subclass's current data.
     */
    @Override
    public final int getItemCount() {
        // 计算总条目数, 未处理头部和底部
        bannerCount = getBannerCount();
        categoryCount = getCategoryCount();
        gridCount = getGridCount();
        return bannerCount + categoryCount + gridCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Indexes the subclass list directly; a position past its end throws.
        return getItemTypes().get(position);
    }

}

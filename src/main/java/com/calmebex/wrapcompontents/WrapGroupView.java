/*
 * Arranges adapter-supplied children in rows, left to right, wrapping when the next child would
 * pass the view's width. onMeasure gives every child the fixed itemWidth by itemHeight, and the
 * divider sizes set the gaps used by onLayout. setAdapter subscribes this view and builds the
 * children; each later notifyDataSetChanged on that adapter reaches update, which rebuilds them
 * and reattaches click forwarding.
 */
package com.calmebex.wrapcompontents;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Observable;
import java.util.Observer;

public class WrapGroupView extends ViewGroup implements Observer{

    private WrapGroupAdapter adapter;
    private int dividerWidth = 0;
    private int dividerHeight = 0;
    private int itemHeight = 0;
    private int itemWidth = 0;
    /**
     * Read by ChildClickListener at click time; null disables forwarding.
     */
    OnItemClickListener itemClickListener;

    public WrapGroupView(Context context) {
        super(context);
        initView();
    }

    public WrapGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WrapGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    @TargetApi(21)
    public WrapGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        
    }

    public final int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public final int getDividerWidth() {
        return dividerWidth;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setAdapter(WrapGroupAdapter adapter) {
        this.adapter = adapter;

        if (adapter != null) {
            adapter.addObserver(this);
            // 初始化 所有的 view
            rebuildViews();
        }
    }

    public WrapGroupAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        // 设置后   给子view 也设置点击监听
        this.itemClickListener = l;

        if (itemClickListener != null && adapter != null) {
            // Assumes child i shows adapter position i, which rebuildViews ensures by adding views
            // in position order.
            for (int i = 0; i < adapter.getCount(); i++) {
                getChildAt(i).setOnClickListener(new ChildClickListener(this, i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // 计算子类的 高度的 mmeasurespec
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(this.itemHeight,
                MeasureSpec.EXACTLY);
        // Children's own layout params are ignored; all get the same exact size.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(this.itemWidth,
                MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // cr is the right edge reached in the current row, cb that row's bottom.
        int cr = 0;
        int cb = 0;
        int width;
        int height;
        for (int i = 0, childCount = this.getChildCount(); i < childCount; i++) {
            View c = getChildAt(i);
            width = c.getMeasuredWidth();
            height = c.getMeasuredHeight();
            int dividerWidth = this.getDividerWidth();
            // The first child of a row adds only its width, later ones add dividerWidth first;
            // GONE children leave cr unchanged.
            cr = cr == 0 ? (c.getVisibility() == GONE ? cr : cr + width) : (c.getVisibility()  == GONE ? cr: cr + dividerWidth + width);

            if (i == 0 && cr <= r) {
                // 不换行
                cb = cb + height;
            }

            // Example: width 300, items 100 by 40, dividers 10 and 5; children end at 100 and 210,
            // the third would reach 320, so it starts a row at 0 with bottom 85.
            if (cr > r - l) {
                // 换行
                cb = cb + this.getDividerHeight() + height;
                cr = width;
                c.layout(cr - width, cb - height, cr, cb);
            } else {
                c.layout(cr - width, cb - height, cr, cb);
            }
        }

        // The last row's bottom becomes the view's height; setLayoutParams requests another layout
        // pass.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = cb;
        this.setLayoutParams(layoutParams);
    }

    @Override
    public void update(Observable o, Object arg) {
        // An adapter replaced by setAdapter still holds this observer, so only the current one
        // triggers a rebuild.
        if (o == adapter) {
            rebuildViews();
        }
    }

    private void rebuildViews() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so each rebuild creates fresh views; inserting at index
            // i keeps child order equal to position.
            addView(adapter.getView(i, null, this), i);
        }
        // New children have no click listener, so the current one is reapplied.
        setOnItemClickListener(itemClickListener);
    }

}

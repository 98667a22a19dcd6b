/*
 * An ExpandableListView whose expand and collapse "with animation" methods call the plain
 * expandGroup and collapseGroup, and whose adapter base sends child lookups to getRealChildView
 * and getRealChildrenCount. Subclass adapters implement only those two methods, because
 * getChildView and getChildrenCount are final and just forward to them. No animation code runs
 * here, so each call returns ExpandableListView's own result.
 */
package com.calmebex.market.search.view.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups open and close on request (the filter panel's categories). The
 * adapter gives the real child views and counts.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Opens the group; returns whether it was closed before. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        return expandGroup(groupPosition);
    }

    /** Closes the group; returns whether it was open before. */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        return collapseGroup(groupPosition);
    }

    /**
     * Adapter of the list: the real child views and counts come from getRealChildView and
     * getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Called for every child row the list draws; convertView is a view to reuse, or null when
         * a new one must be built.
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Reached through the final getChildrenCount; returning 0 makes an expanded group show no
         * child rows.
         */
        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}

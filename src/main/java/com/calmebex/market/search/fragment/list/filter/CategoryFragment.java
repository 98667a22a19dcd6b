/*
 * Shows the category filter as a two-level expandable list, with the root filter's direct children
 * as groups and their own children as rows, all painted by CategoryFilterAdapter. onDataSetChanged
 * builds a new adapter from filterData, installs ExpandableGroupClickListener and registers a
 * one-shot GlobalLayoutListener that opens the group holding the current selection.
 * expandedPosition is state shared between the fragment and those helper classes. A tap on a child
 * row or on a childless group goes through notifySelection, which reports the filter, repaints the
 * rows and later reports the whole root filter.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.model.CateFilter;
import com.calmebex.market.search.view.expandable.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Description 搜索结果列表页筛选器-分类Fragment<br>
 */

public final class CategoryFragment extends FilterBaseFragment {
    /**
     * Index of the group opened through expandGroup, or -1. Because expandGroup closes this group
     * before opening another, at most one group is open by that path.
     */
    int expandedPosition = -1;//默认为空
    AnimatedExpandableListView listView;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_search_list_filter_category;
    }

    @Override
    protected void exInitView(View rootView) {
        listView = (AnimatedExpandableListView) rootView.findViewById(R.id.lv_filter);
    }

    @Override
    public void onDataSetChanged() {
        // getSafeContext falls back to mContext; when both are null the list is left as it was.
        final Context context = getSafeContext();
        if (context != null) {
            final CategoryFilterAdapter adapter = new CategoryFilterAdapter(context, listView, filterData);
            adapter.setData(filterData.rootFilter.getChildren());
            listView.setAdapter(adapter);

            // Registered after setAdapter so that on the next layout pass the listener reads the
            // new adapter's data when it picks a group to open.
            registerLayoutListener();

            listView.setOnGroupClickListener(new ExpandableGroupClickListener(this));

            // A new adapter starts with every group closed, so this reopens the remembered group;
            // on first load expandedPosition is -1 and nothing happens.
            expandSelectedGroup();
        }
    }

    /**
     * Keeps a single group open. Example: with group 2 open, expandGroup(4) collapses 2, expands 4
     * and stores 4; a second expandGroup(4) returns at once. An exception from the list view is
     * caught, and expandedPosition is then not updated.
     */
    final void expandGroup(int groupPosition) {
        try {
            if (expandedPosition == groupPosition
                    || listView.isGroupExpanded(groupPosition))
                return;

            if (expandedPosition >= 0)
                listView.collapseGroupWithAnimation(expandedPosition);

            listView.expandGroupWithAnimation(groupPosition);
            expandedPosition = groupPosition;
        } catch (Exception e) {
        }
    }

    /**
     * Clearing expandedPosition means the next expandGroup has no group to collapse first.
     */
    final void collapseGroup(int groupPosition) {
        try {
            listView.collapseGroupWithAnimation(groupPosition);
            expandedPosition = -1;
        } catch (Exception e) {
        }
    }

    /**
     * Unlike expandGroup, this neither changes expandedPosition nor closes other groups. It only
     * reopens the remembered group if it is closed.
     */
    public void expandSelectedGroup() {
        if (expandedPosition >= 0 && !listView.isGroupExpanded(expandedPosition)) {
            listView.expandGroupWithAnimation(expandedPosition);
        }
    }

    /**
     * Called through the root filter's observer list. Invalidating the adapter rebuilds every row
     * from the filters' current selection state, and a fresh one-shot layout listener then chooses
     * again which group should be open.
     */
    @Override
    public void update(Observable observable, Object data) {
        ((BaseAdapter) listView.getAdapter()).notifyDataSetInvalidated();
        registerLayoutListener();
    }

    /**
     * Row holders stored in each row's tag. The three subclasses have the same fields but distinct
     * types, so each cast of a tag has to match the layout the row was inflated from. container is
     * the view that takes row clicks.
     */
    private abstract static class ItemHolder {
        private static class ChildHolder extends ItemHolder {
            TextView contentText;
            ImageView indicatorView;
        }

        private static class ExpandableHolder extends ItemHolder {
            TextView contentText;
            ImageView indicatorView;
        }

        private static class UnexpandableHolder extends ItemHolder {
            TextView contentText;
            ImageView indicatorView;
        }

        View container;
    }


    /**
     * Groups with children use an expandable layout whose indicator shows whether the group is
     * open. Groups without children use an unexpandable layout and can be selected themselves.
     */
    static class CategoryFilterAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private enum GroupType {
            EXPANDABLE,
            UNEXPANDABLE,
        }

        /**
         * The list view, kept so notifySelection can post its delayed task on it.
         */
        private View view;
        private LayoutInflater inflater;
        private List<BaseFilter> items = new ArrayList<>();

        FilterData filterData;

        /**
         * Written by getGroupType and read by getGroupView, so getGroupView depends on
         * getGroupType having just been called for the same position.
         */
        private GroupType groupType = GroupType.UNEXPANDABLE;

        public CategoryFilterAdapter(Context context, View listView, FilterData data) {
            inflater = LayoutInflater.from(context);
            view = listView;
            filterData = data;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setData(List<BaseFilter> items) {
            this.items = items;
        }

        public List<BaseFilter> getData() {
            return items;
        }

        /**
         * The cast requires every child of a group to be a CateFilter. Returns null when the group
         * has no child list.
         */
        public CateFilter getChildFilter(int groupPosition, int childPosition) {

            List<BaseFilter> children = items.get(groupPosition).getChildren();
            return children == null ? null : (CateFilter) children.get(childPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildFilter(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are positions. hasStableIds returns true, so the list treats the same position
            // as the same item across refreshes.
            return (long) childPosition;
        }

        /**
         * Reuses convertView and its ChildHolder when one is passed in. Text color and indicator
         * follow isSelectedOP. The click listener is replaced on every bind so that a recycled row
         * reports the filter it now shows. When the filter is null, convertView is returned as
         * given.
         */
        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final CateFilter filter = getChildFilter(groupPosition, childPosition);

            if (filter != null) {
                ItemHolder.ChildHolder holder;
                if (convertView == null) {
                    holder = new ItemHolder.ChildHolder();

                    convertView = inflater.inflate(R.layout.list_item, parent, false);
                    holder.container = convertView.findViewById(R.id.container);
                    holder.contentText = (TextView) convertView.findViewById(R.id.content);
                    holder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);

                    convertView.setTag(holder);
                } else
                    holder = (ItemHolder.ChildHolder) convertView.getTag();

                holder.contentText.setText(filter.getCp_name());
                if (filter.isSelectedOP())
                    holder.contentText.setTextColor(holder.contentText.getResources().getColor(R.color.app_color_primary));
                else holder.contentText.setTextColor(holder.contentText.getResources().getColor(R.color.color_black));
                holder.indicatorView.setSelected(filter.isSelectedOP());

                //click listener
                holder.container.setOnClickListener(new ChildClickListener(this, filter));
            }
            return convertView;
        }

        /**
         * A null child list counts as zero, which also makes getGroupType mark the group
         * UNEXPANDABLE.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            List<BaseFilter> children = items.get(groupPosition).getChildren();
            return children == null ? 0 : children.size();
        }

        public BaseFilter getGroupFilter(int groupPosition) {
            // Returns null only when setData was given null.
            return items == null ? null : items.get(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupFilter(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Example: a group with 3 children gives EXPANDABLE, ordinal 0; a group with a null or
         * empty child list gives UNEXPANDABLE, ordinal 1. The result is also stored in groupType
         * for getGroupView.
         */
        @Override
        public int getGroupType(int groupPosition) {
            groupType = getRealChildrenCount(groupPosition) == 0
                    ? GroupType.UNEXPANDABLE : GroupType.EXPANDABLE;

            return groupType.ordinal();
        }

        /**
         * Two types let the list recycle expandable and unexpandable group rows separately, so a
         * reused convertView carries the holder type that getGroupView casts to.
         */
        @Override
        public int getGroupTypeCount() {
            return GroupType.values().length;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        /**
         * Inflates the layout for the current groupType when there is nothing to reuse, then binds
         * through the matching holder. Expandable groups show only their name and whether they are
         * open. Unexpandable groups also reflect isSelectedOP and get their own click listener,
         * since such a group has no rows to open and the group row itself is the choice.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final CateFilter filter = (CateFilter) getGroupFilter(groupPosition);
            if (filter != null) {
                if (convertView == null) {
                    if (GroupType.EXPANDABLE == groupType) {
                        ItemHolder.ExpandableHolder holder = new ItemHolder.ExpandableHolder();

                        convertView = inflater.inflate(R.layout.group_item_expandable, parent, false);
                        holder.container = convertView.findViewById(R.id.container);
                        holder.contentText = (TextView) convertView.findViewById(R.id.content);
                        holder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);

                        convertView.setTag(holder);
                    } else {
                        ItemHolder.UnexpandableHolder holder = new ItemHolder.UnexpandableHolder();

                        convertView = inflater.inflate(R.layout.group_item_unexpandable, parent, false);
                        holder.container = convertView.findViewById(R.id.container);
                        holder.contentText = (TextView) convertView.findViewById(R.id.content);
                        holder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);

                        convertView.setTag(holder);
                    }
                }

                if (GroupType.EXPANDABLE == groupType) {
                    ItemHolder.ExpandableHolder holder = (ItemHolder.ExpandableHolder) convertView.getTag();
                    holder.contentText.setText(filter.getCp_name());
                    holder.indicatorView.setSelected(isExpanded);
                } else {
                    final ItemHolder.UnexpandableHolder holder = (ItemHolder.UnexpandableHolder) convertView.getTag();
                    holder.contentText.setText(filter.getCp_name());
                    if (filter.isSelectedOP())
                        holder.contentText.setTextColor(holder.contentText.getResources().getColor(R.color.app_color_primary));
                    else
                        holder.contentText.setTextColor(holder.contentText.getResources().getColor(R.color.color_black));
                    holder.indicatorView.setSelected(filter.isSelectedOP());

                    //click listener
                    holder.container.setOnClickListener(new UnexpandableGroupClickListener(this, filter));
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * The order of steps is fixed. The click listener first receives the single tapped filter.
         * notifyDataSetChanged then repaints the rows. 250 ms later, FilterSelectRunnable posted
         * on the list view passes the whole root filter to selectionListener.
         */
        final void notifySelection(BaseFilter filter) {

            if (filterData.clickListener != null)
                filterData.clickListener.onFilterClick(filter);

            notifyDataSetChanged();

            view.postDelayed(new FilterSelectRunnable(this), 250);
        }

    }

    /**
     * Each call adds a new listener, and each listener removes itself after its first callback, so
     * every call yields exactly one auto-expand pass on the next layout.
     */
    private void registerLayoutListener() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

}

/*
 * Group click handler for the category list that toggles groups through the fragment's expandGroup
 * and collapseGroup.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryFragment fragment;

    ExpandableGroupClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Collapses only when this group is both the remembered one and open; otherwise it opens
        // the group and closes any other. Returning true stops the list's default toggle.
        if (fragment.expandedPosition == groupPosition
                && fragment.listView.isGroupExpanded(groupPosition))
            fragment.collapseGroup(groupPosition);
        else
            fragment.expandGroup(groupPosition);

        return true;
    }
}

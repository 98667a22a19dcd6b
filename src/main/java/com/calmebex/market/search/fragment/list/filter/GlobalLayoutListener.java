/*
 * One-shot layout callback that opens a group in the category list once its rows are laid out. It
 * prefers the first top-level filter that is selected or has a selected child. Failing that, it
 * uses the first filter that has any children. It then unregisters itself.
 */
package com.calmebex.market.search.fragment.list.filter;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.calmebex.market.search.model.BaseFilter;

import java.util.List;

@SuppressWarnings("deprecation")
class GlobalLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryFragment fragment;

    GlobalLayoutListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        BaseFilter selectedItem = null;

        List<BaseFilter> items = ((CategoryFragment.CategoryFilterAdapter) fragment.listView
                .getExpandableListAdapter()).getData();
        //find difference root(top-level filter) of which is selected; null if not selected
        if (items != null) {
            // Only the first level of children is checked, so a selection deeper down does not
            // mark its root.
            for (BaseFilter root : items) {
                if (root.isSelectedOP()) {
                    selectedItem = root;
                    break;
                } else {
                    List<BaseFilter> firstLevel = root.getChildren();
                    if (firstLevel != null) {
                        for (BaseFilter child : firstLevel) {
                            if (child.isSelectedOP()) {
                                selectedItem = root;
                                break;
                            }
                        }
                    }
                }

                if (selectedItem != null) break;
            }
        }

        // Item with least 1 children
        BaseFilter spareItem = null;
        if (items != null) {
            for (BaseFilter item : items) {
                List<BaseFilter> children = item.getChildren();
                if (children != null && !children.isEmpty()) {
                    spareItem = item;
                    break;
                }
            }
        }


        // Example: with groups A (selected, no children), B (with children) and C, A is found as
        // the selected item but has nothing to open, so the fallback B at index 1 is expanded
        // instead.
        boolean nonSelected = true;

        if (selectedItem != null) {
            List<BaseFilter> children = selectedItem.getChildren();
            if (children != null &&
                    !children.isEmpty()) {
                nonSelected = false;
                fragment.expandGroup(items.indexOf(selectedItem));
            }
        }
        if (nonSelected
                && spareItem != null)
            fragment.expandGroup(items.indexOf(spareItem));


        // From API 16 the removal method has a new name; older releases use the deprecated one,
        // which the class-level suppression covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            fragment.listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else {
            fragment.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

    }
}

/*
 * Click handler for one first-level category row: it moves the selected flag from the stored index
 * to the clicked position, refreshes the adapter, schedules a scroll 300 ms later, clears both
 * cached child category sets and then loads the children of the clicked category.
 */
package com.calmebex.market.common.category;

import android.view.View;

import com.calmebex.market.common.bean.BaseCategory;
import com.calmebex.market.utils.MainThread;

class CategoryClickListener implements View.OnClickListener {
    final int position;
    final BaseCategory category;
    final CategoryFragment.CategoryAdapter adapterHolder;

    CategoryClickListener(CategoryFragment.CategoryAdapter adapterHolder, int position, BaseCategory category) {
        this.adapterHolder = adapterHolder;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        adapterHolder.owner.firstCategory.getCategoryList().get(position).setSelected(true);
        adapterHolder.owner.firstCategory.getCategoryList().get(adapterHolder.owner.selectedIndex).setSelected(false);
        adapterHolder.owner.selectedIndex = position;
        adapterHolder.owner.categoryAdapter.notifyDataSetChanged();
        MainThread.postDelayed(new ScrollToTopTask(this), 300L);
        // Both child caches are emptied before the load starts, so the next category's data is
        // what fills them.
        adapterHolder.owner.childCategory = null;
        adapterHolder.owner.newChildCategory = null;
        adapterHolder.owner.loadChildCategory(category.getSiSeq(), category.getType());
    }

}

/*
 * Applies a checkbox change from the FilterView on the applicable-merchandise list to the
 * activity's rootFilter tree, which it looks up by group index and then by child index.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.search.model.BaseFilter;
import com.calmebex.market.search.view.FilterView;
import com.calmebex.market.utils.Utils;

class FilterSelectListener implements FilterView.FilterItemListener {
    final ApplicableMerListActivity applicableMerActivity;

    FilterSelectListener(ApplicableMerListActivity activity) {
        applicableMerActivity = activity;
    }

    @Override
    public void onCheckChanged(int groupPosition, int childPosition, boolean isChecked, String text) {
        // Out-of-range indexes are ignored with no change, e.g. group 5 when rootFilter has 3
        // children.
        if (groupPosition >= 0 && groupPosition < applicableMerActivity.rootFilter.getChildren().size()) { // 检查当前索引是否有效
            BaseFilter parent = applicableMerActivity.rootFilter.getChildren().get(groupPosition);

            if (childPosition >= 0 && childPosition < parent.getChildren().size()) { // 检查子项索引是否有效
                BaseFilter child = parent.getChildren().get(childPosition);

                // Subform 6 only updates selectedOP. Any other subform also sets selectedTmp and
                // redraws that group in filterView.
                if (child.getSubform() == 6) {
                    child.setSelectedOP(isChecked);
                } else {
                    child.setSelectedOP(isChecked);
                    child.setSelectedTmp(isChecked);
                    applicableMerActivity.filterView.update(applicableMerActivity.rootFilter, groupPosition);
                }

                // Runs after every valid change, whichever branch was taken.
                Utils.setSoftInputAdjustResize(applicableMerActivity);
            }
        }
    }
}

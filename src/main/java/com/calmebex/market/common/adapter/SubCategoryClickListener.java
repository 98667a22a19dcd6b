/*
 * Click handler on a sub-category title row that sends the sub-category's getSiSeq value to the
 * adapter listener's onSubCategoryClick.
 */
package com.calmebex.market.common.adapter;

import android.view.View;

import com.calmebex.market.common.bean.SubCategory;

class SubCategoryClickListener implements View.OnClickListener{

    final CategoryAdapter adapter;
    final SubCategory category;
    SubCategoryClickListener(CategoryAdapter adapter,SubCategory category){
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSubCategoryClick(category.getSiSeq());
    }
}

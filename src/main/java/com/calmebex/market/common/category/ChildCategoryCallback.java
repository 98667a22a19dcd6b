/*
 * Handles the child-category response for the selected first-level entry and decides whether to
 * show it now or fetch big-data entries first. A result is taken only when no tree is in memory or
 * its version differs, and it then replaces childCategory. For type 0 with a logged-in account the
 * work passes to loadSubCategory, whose callback merges and shows. Otherwise the tree is shown at
 * once through showSubCategories. Failures keep a non-empty tree in memory and otherwise show an
 * empty pane or try the big-data load.
 */
package com.calmebex.market.common.category;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

class ChildCategoryCallback implements ApiCallback {
    final CategoryFragment fragment;

    /**
     * The type of the first-level entry, passed through loadChildCategory; only the value 0 leads
     * to a big-data load.
     */
    final int requestIndex;

    ChildCategoryCallback(CategoryFragment fragment, int requestIndex) {
        this.fragment = fragment;
        this.requestIndex = requestIndex;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        // Dismissed before any branch, since loadChildCategory showed it.
        LoadingDialog.dismiss();
        if (response != null && response.errorCode == 0) { // success
            // A response whose version equals the tree in memory changes nothing: with version a
            // held and a returned again, the pane keeps what it shows.
            if (this.fragment.childCategory == null || this.fragment.childCategory.getVersionNo()==null || !this.fragment.childCategory.getVersionNo().equals(((ChildCategory) response.getBody()).getVersionNo())) {
                this.fragment.childCategory = (ChildCategory) response.getBody();

                // With an empty tree the big-data load starts only when fromCache is false, and
                // nothing is shown from here.
                if (StringHelper.getInstance().isEmpty(this.fragment.childCategory.getCategoryTree())) {
                    // 拉取大数据分类
                    if (!fromCache && this.requestIndex == 0 && FNApplication.getInstance().getAccount().isLogin()) {
                        this.fragment.loadSubCategory();
                    }
                } else {
                    // 拉取大数据分类
                    if (this.requestIndex == 0 && FNApplication.getInstance().getAccount().isLogin()) {
                        this.fragment.loadSubCategory();
                    } else {
                        this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                                .get(this.fragment.selectedIndex), this.fragment.childCategory);
                    }
                }
            }
        } else {
            // On a failed response with fromCache false, a non-empty tree in memory is left as is.
            // Otherwise it shows null sub data or starts the big-data load.
            if (!fromCache) {
                // has memCache ChildCategory
                if (this.fragment.childCategory != null) {
                    // empty data
                    if (StringHelper.getInstance().isEmpty(this.fragment.childCategory.getCategoryTree())) {
                        if (this.requestIndex == 0 && FNApplication.getInstance().getAccount().isLogin()) {
                            this.fragment.loadSubCategory();
                        } else {
                            this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                                    .get(this.fragment.selectedIndex), null);
                        }
                    }
                } else {
                    if (this.requestIndex == 0 && FNApplication.getInstance().getAccount().isLogin()) {
                        this.fragment.loadSubCategory();
                    } else {
                        this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                                .get(this.fragment.selectedIndex), null);
                    }
                }
            }
        }
    }

    @Override
    public void onError(int what, int e, String message, String userData) {
        LoadingDialog.dismiss();
        // A failed child load with type 0 and a login still asks for big data, and
        // SubCategoryCallback builds an empty ChildCategory if none is held. Otherwise an empty
        // pane is shown, unless a non-empty tree is already in memory.
        if (this.requestIndex == 0 && FNApplication.getInstance().getAccount().isLogin()) {
            this.fragment.loadSubCategory();
        } else {
            if (this.fragment.childCategory == null) {
                this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                        .get(this.fragment.selectedIndex), null);
            } else if (StringHelper.getInstance().isEmpty(this.fragment.childCategory.getCategoryTree())) {
                this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                        .get(this.fragment.selectedIndex), null);
            }
        }

        Logger.getInstance().e("Exception " + CategoryFragment.TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}");
    }
}

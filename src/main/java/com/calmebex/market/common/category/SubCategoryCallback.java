/*
 * Merges big-data category entries into the child tree of the selected first-level entry and shows
 * the result. A response is taken only when no earlier big-data result is held or its version
 * differs. Server entries are inserted at the front of childCategory's own tree list, so the
 * merged tree lives in childCategory and is what showSubCategories receives. A failed response or
 * error shows whatever childCategory holds.
 */
package com.calmebex.market.common.category;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.bean.SubCategory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;

class SubCategoryCallback implements ApiCallback {

    final CategoryFragment fragment;

    SubCategoryCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        LoadingDialog.dismiss();
        if (response != null && response.errorCode == 0) { // success

            if (this.fragment.newChildCategory == null || !this.fragment.newChildCategory.getVersionNo().equals(((ChildCategory) response.getBody()).getVersionNo())) {
                this.fragment.newChildCategory = (ChildCategory) response.getBody();
                // A failed child load leaves no tree; an empty ChildCategory gives the merge a
                // target.
                if (this.fragment.childCategory == null) {
                    this.fragment.childCategory = new ChildCategory();
                }

                // The same list object as in childCategory, so the removals and inserts below
                // change the tree in place.
                ArrayList<SubCategory> subCategories = this.fragment.childCategory
                        .getCategoryTree();
                if (StringHelper.getInstance().isEmpty(this.fragment.newChildCategory
                        .getCategoryTree())) {
                    // When neither source has entries, the empty result is shown only when fromCache
                    // is false.
                    if (StringHelper.getInstance().isEmpty(subCategories)) {
                        // no children data from local_cache.
                        if (!fromCache) {
                            this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                                    .get(this.fragment.selectedIndex), this.fragment.childCategory);
                        }
                    } else {
                        // has children data from local_cache.
                        this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                                .get(this.fragment.selectedIndex), this.fragment.childCategory);
                    }
                } else {
                    // has children data from server.
                    // empty from cache data.
                    if (StringHelper.getInstance().isEmpty(subCategories)) {
                        // A new list is stored into childCategory so the inserts below land in the
                        // tree that is shown.
                        subCategories = new ArrayList<SubCategory>();
                        this.fragment.childCategory.setCategoryTree(subCategories);
                    }

                    // Only a tree that already existed gets here. If its first entry has the same
                    // siSeq as the server's first, that entry is removed so it is not shown twice.
                    if (!StringHelper.getInstance().isEmpty(subCategories)) {
                        SubCategory subCategory = subCategories.get(0);
                        if (subCategory != null
                                && this.fragment.newChildCategory.getCategoryTree()
                                .get(0).getSiSeq().equals(subCategory.getSiSeq())) {
                            subCategories.remove(0);
                        }
                    }
                    // Server entries go in at their own indices ahead of the local ones. Example:
                    // local [A, B] and server [X, Y] give [X, Y, A, B]; local [X2, B] with X2
                    // sharing X's siSeq gives [X, Y, B]. A null server entry is skipped, yet its
                    // index still counts for the entries after it.
                    for (int i = 0; i < this.fragment.newChildCategory
                            .getCategoryTree().size(); i++) {
                        SubCategory serverChildCategory = this.fragment.newChildCategory
                                .getCategoryTree().get(i);
                        if (serverChildCategory != null) {
                            subCategories.add(i, serverChildCategory);
                        }
                    }

                    this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                            .get(this.fragment.selectedIndex), this.fragment.childCategory);
                }

            }
        } else {
            // A failed response shows the tree in memory as long as a first-level list exists to
            // pick the tab from.
            if (this.fragment.firstCategory != null && !StringHelper.getInstance().isEmpty(this.fragment.firstCategory.getCategoryList())) {
                this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList().get(this.fragment.selectedIndex), this.fragment.childCategory);
            }
        }
    }

    @Override
    public void onError(int what, int e, String message, String userData) {
        LoadingDialog.dismiss();
        // An error also shows whatever childCategory holds, which may be null.
        this.fragment.showSubCategories(this.fragment.firstCategory.getCategoryList()
                .get(this.fragment.selectedIndex), this.fragment.childCategory);
        Logger.getInstance().e("Exception " + CategoryFragment.TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}");
    }
}

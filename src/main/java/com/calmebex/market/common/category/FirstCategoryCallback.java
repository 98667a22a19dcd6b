/*
 * Receives the first-level category list, fills the ListView and starts the child load for the
 * first entry. A response is taken only when none is held or its version differs. The first entry
 * is then marked selected, the adapter is created once or refreshed, and both child objects are
 * cleared before loadChildCategory. Empty or failed results bring up the no-network layout only
 * when nothing usable is in memory.
 */
package com.calmebex.market.common.category;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.BaseCategory;
import com.calmebex.market.common.bean.FirstCategory;
import com.calmebex.market.common.net.ApiCallback;
import com.calmebex.market.utils.MainThread;
import com.calmebex.market.utils.progress.LoadingDialog;

///////////////////////////////////////////////////////////////////////////////////////
// Callback

class FirstCategoryCallback implements ApiCallback {
    final CategoryFragment fragment;

    FirstCategoryCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int what, ApiResponse response, boolean fromCache, String userData) {
        LoadingDialog.dismiss();
        if (response != null && response.errorCode == 0) { // success
            if (this.fragment.firstCategory == null || !this.fragment.firstCategory.getVersionNo().equals(((FirstCategory) response.getBody()).getVersionNo())) {
                this.fragment.firstCategory = (FirstCategory) response.getBody();

                //null data
                if (StringHelper.getInstance().isEmpty(this.fragment.firstCategory.getCategoryList())) {
                    // An empty list shows the no-network layout only when fromCache is false.
                    if (!fromCache) {
                        this.fragment.showNoNetwork();
                    }
                } else {
                    BaseCategory bean = null;
                    bean = this.fragment.firstCategory.getCategoryList().get(0);
                    // Every accepted list resets the selection to its first entry, so an earlier
                    // choice is not kept across versions.
                    this.fragment.selectedIndex = 0;
                    this.fragment.firstCategory.getCategoryList().get(0).setSelected(true);
                    // The adapter is created once and reads firstCategory live, so later lists
                    // only need a refresh.
                    if (this.fragment.categoryAdapter == null) {
                        this.fragment.categoryAdapter = this.fragment. new CategoryAdapter();
                        this.fragment.firstCategoryList.setAdapter(this.fragment.categoryAdapter);
                    } else {
                        this.fragment.categoryAdapter.notifyDataSetChanged();
                        if(this.fragment.selectedIndex != 0){
                            // Scrolls the list back to the top after 300 ms through
                            // ScrollTopRunnable.
                            MainThread.postDelayed(new ScrollTopRunnable(this),300L);
                        }
                    }
                    // Cleared so the version checks in ChildCategoryCallback and
                    // SubCategoryCallback accept the new first entry's data.
                    this.fragment.childCategory = null;
                    this.fragment.newChildCategory = null;
                    this.fragment.loadChildCategory(bean.getSiSeq(), bean.getType());
                }
            }
        } else {
            // A null response or error code shows the no-network layout only when fromCache is false
            // and nothing usable is in memory.
            if (!fromCache) {
                // data null. operation network layout
                if (this.fragment.firstCategory == null) {
                    this.fragment.showNoNetwork();
                } else if (StringHelper.getInstance().isEmpty(this.fragment.firstCategory.getCategoryList())) {
                    this.fragment.showNoNetwork();
                }
            }
        }
    }

    @Override
    public void onError(int what, int e, String message, String userData) {
        LoadingDialog.dismiss();
        // data null. operation network layout
        if (this.fragment.firstCategory == null) {
            this.fragment.showNoNetwork();
        } else if (StringHelper.getInstance().isEmpty(this.fragment.firstCategory.getCategoryList())) {
            this.fragment.showNoNetwork();
        }

        Logger.getInstance().e("Exception " + CategoryFragment.TAG + "=e{" + e + "}/message{" + message + "}/what{" + what + "}");
    }
}

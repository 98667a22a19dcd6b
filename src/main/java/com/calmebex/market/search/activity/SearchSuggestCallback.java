/*
 * Fills the static SearchActivity.cateKeywords list from a suggestion response and refreshes the
 * activity's suggestion adapter. The first keyword is added, then one category entry for each
 * category of that keyword, then the remaining keywords. On failure the list is emptied before the
 * base failure handling runs.
 */
package com.calmebex.market.search.activity;

import android.content.Context;

import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.search.bean.CateKeyword;
import com.calmebex.market.search.bean.CategoryEntity;
import com.calmebex.market.search.bean.SearchSuggestion;
import com.calmebex.market.utils.RequestFailureReason;

import java.util.ArrayList;

class SearchSuggestCallback extends RequestCallback {

    final SearchActivity activity;

    SearchSuggestCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onResponse(ApiResponse response, boolean isCache) {

        SearchSuggestion data = (SearchSuggestion) response.getBody();
        // A null body skips everything, leaving the old suggestions and the adapter as they were.
        if (data != null) {
            if (SearchActivity.cateKeywords != null) {
                SearchActivity.cateKeywords.clear();
            }
            ArrayList<CateKeyword> cates = data.getKeywords();
            if (cates != null && cates.size() > 0) {
                SearchActivity.cateKeywords.add(cates.get(0));
                ArrayList<CategoryEntity> cats = cates.get(0).getCategoryList();
                if (cats != null && cats.size() > 0) {
                    for (CategoryEntity cate : cats) {
                        // Each category becomes a CateKeyword marked as a category, carrying the
                        // first keyword's text, the category's cp_seq and its name as the display
                        // title.
                        CateKeyword cat = new CateKeyword();
                        cat.setCp_seq(cate.getCp_seq());
                        cat.setKeyword(cates.get(0).getKeyword());
                        cat.setDisplayTitle(cate.getCp_name());
                        cat.setIsCategory(true);
                        SearchActivity.cateKeywords.add(cat);
                    }
                }
            }
            // Keywords after the first are appended only when there are three or more, so with
            // exactly two the second is not added. With four, the list is index 0, its categories,
            // then indexes 1 to 3.
            if (cates != null && cates.size() > 2) {
                try {
                    SearchActivity.cateKeywords.addAll(cates.subList(1, cates.size()));
                } catch (Exception e) {
                }
            }
            activity.suggestAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFail(Context context, RequestFailureReason requestFailureReason) {

        if (SearchActivity.cateKeywords != null) {
            SearchActivity.cateKeywords.clear();
        }
        activity.suggestAdapter.notifyDataSetChanged();
        super.onFail(context, requestFailureReason);
    }
}

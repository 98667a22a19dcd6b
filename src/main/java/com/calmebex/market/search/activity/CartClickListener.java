/*
 * Opens CartActivity each time the cart button on the search list is clicked, using the search
 * activity as both the Intent context and the launcher.
 */
package com.calmebex.market.search.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.shopcart.activity.CartActivity;

//购物车按钮的点击事件处理
class CartClickListener implements View.OnClickListener {
    final SearchListActivity searchActivity;

    CartClickListener(SearchListActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(searchActivity, CartActivity.class);
        searchActivity.startActivity(intent);
    }
}

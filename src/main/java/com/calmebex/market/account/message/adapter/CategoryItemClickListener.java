/*
 * Forwards a tap on a category row to the adapter's listener. It recovers the row's category and
 * position from the CategoryViewHolder stored as the row view's tag.
 */
package com.calmebex.market.account.message.adapter;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
    final MessageCategoryAdapter adapter;

    CategoryItemClickListener(MessageCategoryAdapter messageCategoryAdapter) {
        this.adapter = messageCategoryAdapter;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is registered.
        if (this.adapter.listener != null) {
            MessageCategoryAdapter.CategoryViewHolder categoryViewHolder = (MessageCategoryAdapter.CategoryViewHolder) view.getTag();
            this.adapter.listener.onCategoryClick(categoryViewHolder.getCategory(), categoryViewHolder.getAdapterPosition());
        }
    }
}

package com.calmebex.market.shopcart.adapter;

import android.view.View;

/**
 * 点击监听器
 */
class TagClickListener implements View.OnClickListener {
    final SpecAdapter adapter;

    TagClickListener(SpecAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be a SpecViewHolder. Its displayed name is sent as the
        // selected value.
        SpecAdapter.SpecViewHolder holder = (SpecAdapter.SpecViewHolder) view.getTag();
        adapter.listener
                .onSpecSelected(holder.position, holder.flag, holder.nameView.getText().toString());
    }
}

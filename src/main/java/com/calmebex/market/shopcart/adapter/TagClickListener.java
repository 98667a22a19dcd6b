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
        // The clicked view's tag must be a SpecItemHolder. Its displayed name is sent as the
        // selected value.
        SpecAdapter.SpecItemHolder holder = (SpecAdapter.SpecItemHolder) view.getTag();
        adapter.listener
                .onSpecSelected(holder.position, holder.flag, holder.nameView.getText().toString());
    }
}

/*
 * Handles a tap on a spec option of SpecAdapter, finding the option through the holder stored in
 * the view's tag.
 */
package com.calmebex.market.detail.adapter;

import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.ToastUtils;

class SpecClickListener implements View.OnClickListener {

    final SpecAdapter adapter;

    SpecClickListener(SpecAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SpecAdapter.SpecHolder holder = (SpecAdapter.SpecHolder) v.getTag();
        // Options that are not selectable show a limit toast and stop there.
        if (!adapter.list.get(holder.getPosition()).isSelectable()) {
            ToastUtils.showLongToastRes(R.string.mer_sale_max_limit_tip1);
            return;
        }
        if (adapter.listener != null) {
            String key = adapter.list.get(holder.getPosition()).getKey();
            // Passes the adapter's pos with the key, or with the option's name when the key is
            // empty.
            adapter.listener.onSpecSelected(adapter.pos, StringFormatUtils.isEmpty(key) ? adapter.list.get(holder.getPosition()).getName() : key);
        }
    }

}

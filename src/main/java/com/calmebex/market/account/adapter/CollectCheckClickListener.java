/*
 * Stores a row checkbox's new state in the adapter's checkedMap under the bound position, then
 * tells the CheckListener, if one is set, that the selection changed.
 */
package com.calmebex.market.account.adapter;

import android.view.View;

class CollectCheckClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final CollectAdapter.ViewHolder holder;
    final int position;

    CollectCheckClickListener(CollectAdapter adapter, CollectAdapter.ViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // CheckBox toggles itself before onClick runs, so isChecked gives the new state.
        boolean isChecked = holder.checkBox.isChecked();
        adapter.getCheckedMap().put(position, isChecked);
        if (adapter.checkListener != null) {
            adapter.checkListener.onCheckChanged();
        }
    }
}

/*
 * Forwards a tap on one function-grid cell to its AccountModuleView's onItemClick, together with
 * the struct and the zero-based position captured when createItemView built the cell.
 */
package com.calmebex.market.account.view;

import android.view.View;

import com.calmebex.market.account.bean.AccountModule;

class StructClickListener implements View.OnClickListener {
    final AccountModuleView owner;
    final AccountModule.Struct struct;
    final int position;

    StructClickListener(AccountModuleView owner, AccountModule.Struct struct, int position) {
        this.owner = owner;
        this.struct = struct;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(struct, position);
    }
}

/*
 * Forwards item clicks in the account center to a MerchandiseItemBase. It passes the clicked
 * element of the captured items list and its position, with null as the third argument.
 */
package com.calmebex.market.account.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.common.search.MerchandiseItemBase;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final AccountCenterFragment owner;
    final List items;
    final MerchandiseItemBase clickHandler;

    ItemClickListener(AccountCenterFragment owner, List items, MerchandiseItemBase clickHandler) {
        this.owner = owner;
        this.items = items;
        this.clickHandler = clickHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicks are ignored while the list is empty; otherwise the list position is used directly
        // as the index into items.
        if (items.size() > 0) {
            clickHandler.openDetail(items.get(position), position, null);
        }
    }
}

/*
 * Deletes one recharge card row when its delete view is clicked. The card is removed from the
 * adapter's in-memory list, its stored record is deleted by the card's phone number, and the list
 * is redrawn.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.storage.RechargeableCardStorage;
import com.calmebex.market.storage.bean.TBRechargeableCard;

class CardDeleteClickListener implements View.OnClickListener {

    final RechargeableCardContentFragment.HistoryPhoneAdapter adapter;
    final TBRechargeableCard card;

    CardDeleteClickListener(RechargeableCardContentFragment.HistoryPhoneAdapter adapter, TBRechargeableCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        adapter.cards.remove(card);
        RechargeableCardStorage.getInstance().deleteByPhoneNo(card.getPhoneNo());
        // Runs last so the redraw sees the shortened list.
        adapter.notifyDataSetChanged();
    }
}

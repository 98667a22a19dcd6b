/*
 * Fills the recharge form from a history card when its row is clicked. The owning fragment's
 * chosen phone number and contact name come from the card, and the phone field shows the formatted
 * number.
 */
package com.calmebex.market.account.fragment;

import android.view.View;

import com.calmebex.market.storage.bean.TBRechargeableCard;

class CardSelectClickListener implements View.OnClickListener {

    final RechargeableCardContentFragment.HistoryPhoneAdapter adapter;
    final TBRechargeableCard card;

    CardSelectClickListener(RechargeableCardContentFragment.HistoryPhoneAdapter adapter, TBRechargeableCard card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // mPhone keeps the raw number, while the edit field shows only the form returned by
        // formatPhone.
        adapter.fragment.mPhone = card.getPhoneNo();
        adapter.fragment.contactName = card.getUserName();
        adapter.fragment.phoneEdit.setText(adapter.fragment.formatPhone(card.getPhoneNo()));
    }
}

/*
 * Applies the result of a card-deletion request to the adapter's state. Both outcomes reset
 * editable, which lets another deletion start.
 */
package com.calmebex.market.order.activity;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class VVIPCardDeleteResultCallback implements VVIPCardSelectionDelFragment.DelActionListener {
    final VVIPCardDeleteTrigger owner;

    VVIPCardDeleteResultCallback(final VVIPCardDeleteTrigger owner) {
        this.owner = owner;
    }

    @Override
    public void onDeleteSuccess() {
        // Only the first match matters, so the loop stops once the current card is found.
        boolean switchCard = false;
        for (VVIPCardDetailBean.VVIPCardDetail card : owner.fragment.selectedCards) {
            // 删除卡中有当前选中的银行卡, 则将当前卡切换成默认的卡
            if (owner.fragment.selectedCard.getCardNum() != null)
                if (owner.fragment.selectedCard.getCardNum().equals(card.getCardNum())) {
                    switchCard = true;
                    break;
                }
        }
        // Example: cards [A,B,C], selected [A,C] and current card A set switchCard, so cards
        // becomes [B] and the current card takes B's number and cellphone.
        owner.fragment.cards.removeAll(owner.fragment.selectedCards);
        // If every card was deleted, the current card keeps its old number and phone.
        if (switchCard && !owner.fragment.cards.isEmpty()) {
            owner.fragment.selectedCard.setCardNum(owner.fragment.cards.get(0).getCardNum());
            owner.fragment.selectedCard.setCellphone(owner.fragment.cards.get(0).getCellphone());
        }
        // Cleared only after removeAll has used it.
        owner.fragment.selectedCards.clear();
        owner.fragment.notifyDataSetChanged();
        owner.fragment.editable = false;
    }

    @Override
    public void onDeleteFailure() {
        owner.fragment.editable = false;
    }
}

/*
 * Selects an existing card. It writes the card's number and cellphone into the host's selected
 * card, returns them as card_no and card_phone with RESULT_OK, and closes the activity;
 * onCardAdded is empty.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class CardSelectionSaveListener implements VVIPCardSelectionSelFragment.SelCallback {
    final VVIPCardDetailBean.VVIPCardDetail cardDetail;
    final VVIPCardSelectionSelFragment.SelCardAdapter owner;

    CardSelectionSaveListener(VVIPCardSelectionSelFragment.SelCardAdapter owner, VVIPCardDetailBean.VVIPCardDetail cardDetail) {
        this.owner = owner;
        this.cardDetail = cardDetail;
    }

    @Override
    public void onCardSelected() {
        // If the adapter has no activity, no result is set and nothing closes.
        if (owner.activity != null) {
            // The host's selected card is updated in place before the same values go into the
            // result Intent.
            VVIPCardDetailBean.VVIPCardDetail d = ((VVIPCardSelectionFragment.SelectionHost) owner.activity).getSelectedCard();
            d.setCardNum(cardDetail.getCardNum());
            d.setCellphone(cardDetail.getCellphone());
            Intent data = new Intent().putExtra("card_no", d.getCardNum()).putExtra("card_phone", d.getCellphone());
            owner.activity.setResult(Activity.RESULT_OK, data);
            owner.activity.finish();
        }
    }

    @Override
    public void onCardAdded() {

    }
}

/*
 * Selects an existing card. It copies the card's number and cellphone into the host's selected
 * card, returns them as the card_no and card_phone extras with RESULT_OK, and finishes the
 * activity; onCardAdded does nothing.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

import com.calmebex.market.order.bean.VVIPCardDetailBean;

class CardSelectionResultListener implements VVIPCardSelectionSelFragment.SelCallback {
    final VVIPCardDetailBean.VVIPCardDetail cardDetail;
    final VVIPCardSelectionSelFragment.SelCardAdapter owner;

    CardSelectionResultListener(VVIPCardSelectionSelFragment.SelCardAdapter owner, VVIPCardDetailBean.VVIPCardDetail cardDetail) {
        this.owner = owner;
        this.cardDetail = cardDetail;
    }

    @Override
    public void onCardSelected() {
        // With no activity, the click does nothing and no result is set.
        if (owner.activity != null) {
            // The host activity must implement VVIPCardSelectionFragment.SelectionHost, because
            // getSelectedCard is reached through that cast.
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

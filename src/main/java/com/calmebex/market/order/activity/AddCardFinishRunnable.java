/*
 * Final step of adding a card. It refreshes the whole list, scrolls past the insertion point and
 * releases the editable guard, then returns the chosen card to the caller as RESULT_OK and
 * finishes the activity.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;

class AddCardFinishRunnable implements Runnable {
    final AddCardAnimationFinishListener parent;

    AddCardFinishRunnable(AddCardAnimationFinishListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.owner.notifyDataSetChanged();
        // Scrolls to the index after the insertion point, e.g. 4 for position 3.
        parent.parent.parent.parent.owner.recyclerView.smoothScrollToPosition(parent.parent.parent.parent.position + 1);
        parent.parent.parent.parent.owner.editable = false;

        // The extras come from selectedCard, which AddCardResultCallback.onSelect filled with the
        // new card's number and cellphone.
        Intent data = new Intent().putExtra("card_no", parent.parent.parent.parent.owner.selectedCard.getCardNum()).putExtra("card_phone", parent.parent.parent.parent.owner.selectedCard.getCellphone());
        parent.parent.parent.parent.owner.activity.setResult(Activity.RESULT_OK, data);
        parent.parent.parent.parent.owner.activity.finish();
    }
}

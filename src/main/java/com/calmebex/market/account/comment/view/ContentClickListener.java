/*
 * Dismisses the owning InfoDialog when clicked; InfoDialog attaches it to the content area, so a
 * tap there closes it.
 */
package com.calmebex.market.account.comment.view;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final InfoDialog owner;

    ContentClickListener(InfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}

/*
 * Opens the presale help dialog when the help icon is clicked. It passes the bound PreSale's
 * delivery rule and does nothing before bindData has stored a PreSale.
 */
package com.calmebex.market.detail.actions.modules.presale;

import android.view.View;

class PresaleHelpClickListener implements View.OnClickListener {

    final PresaleModule module;

    PresaleHelpClickListener(PresaleModule module) {
        this.module = module;
    }

    @Override
    public void onClick(View v) {
        if (module.preSale != null)
            module.showHelpDialog(module.getActivity(), module.preSale.getDeliveryRule());
    }
}

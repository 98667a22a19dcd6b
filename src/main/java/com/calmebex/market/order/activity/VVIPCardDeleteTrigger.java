package com.calmebex.market.order.activity;

import java.util.ArrayList;

class VVIPCardDeleteTrigger implements VVIPCardSelectionDelFragment.DelCallback {
    final VVIPCardSelectionDelFragment.DelCardAdapter fragment;

    VVIPCardDeleteTrigger(VVIPCardSelectionDelFragment.DelCardAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(final com.calmebex.market.order.bean.VVIPCardDetailBean.VVIPCardDetail item) {
        // Do nothing
    }

    @Override
    public void onClear() {
        if (!fragment.editable) {
            // editable guards the request: it is set here and cleared by the result callback, so
            // repeated taps send one request. The selection is copied, so the later
            // selectedCards.clear() leaves this list intact. The adapter's activity must implement
            // SelectionHost.
            fragment.editable = true;
            ((VVIPCardSelectionFragment.SelectionHost) fragment.activity).deleteCards(new ArrayList<>(fragment.selectedCards),
                    new VVIPCardDeleteResultCallback(this));
        }
    }
}

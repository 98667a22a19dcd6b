/*
 * Turns a spec or contract choice on the spec screen into a request to the screen's detail model.
 * The loading view is shown only when the model reports that it has started an asynchronous load;
 * hiding it again is left to the code that handles the model's answer.
 */
package com.calmebex.market.detail.activity;

import android.view.View;

import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.callback.DetailCallback;

/**
 * A chosen spec or contract loads the goods of that choice (price, stock, pictures); the screen
 * shows it when the model answers.
 */
class SpecificationWrapperCallback implements DetailCallback {
    final SpecificationActivity activity;

    SpecificationWrapperCallback(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpecChanged(MerWrapper wrapper) {
        // When asyncSelected returns false, no spinner is shown.
        if (activity.detailModel.asyncSelected(wrapper)) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onContractChanged(MerWrapper wrapper) {
        // A contract change takes exactly the same path as a spec change.
        onSpecChanged(wrapper);
    }
}

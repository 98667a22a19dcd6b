/*
 * Only a nested callback type, with the same onResult signature as the package's
 * PresenterCallback.
 */
package com.calmebex.market.order.view;

import com.calmebex.market.order.presenter.BasePresenter;

/** A screen driven by presenters. */
public interface PresenterView {

    interface PresenterCallback {
        void onResult(BasePresenter.PresenterResult result);
    }
}

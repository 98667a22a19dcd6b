/*
 * A callback for presenter results whose method is named onPresenterResult rather than onResult.
 */
package com.calmebex.market.order.view.callback;

import com.calmebex.market.order.presenter.BasePresenter;

/** A view that takes a presenter's results. */
public interface PresenterCallback {
    void onPresenterResult(BasePresenter.PresenterResult result);
}

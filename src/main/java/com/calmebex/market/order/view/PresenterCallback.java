/*
 * A single-method callback through which a view receives a presenter's result.
 */
package com.calmebex.market.order.view;

import com.calmebex.market.order.presenter.BasePresenter;

/** A view that takes a presenter's results. */
public interface PresenterCallback {
    void onResult(BasePresenter.PresenterResult result);
}

/*
 * Only groups SelectionResult; the private constructor keeps the outer class from being
 * instantiated.
 */
package com.calmebex.market.order.presenter;

/**
 * Results of the address selection.
 */
public final class AddressSelectionPresenter {

    private AddressSelectionPresenter() {
    }

    public static class SelectionResult extends BasePresenter.PresenterResult {
    }
}

/*
 * Only declares the nested listener; the outer class has no state or methods and serves as its
 * namespace.
 */
package com.calmebex.market.common.result;

/**
 * Holder of a result list's actions: the screen's ItemActionListener hears when the user asks to
 * see the whole list again (selectAll, true when handled) and when a selection could not be
 * applied (selectFailed, with whether the selection stays enabled).
 */
public class ListResultHolder {

    public interface ItemActionListener {
        boolean selectAll();

        void selectFailed(boolean isEnable);
    }
}

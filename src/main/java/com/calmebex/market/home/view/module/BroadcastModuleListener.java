package com.calmebex.market.home.view.module;

/**
 * Symbol the interface, which is wired by implementations.
 */
public interface BroadcastModuleListener {
    /**
     * Callback for wiring operations of instances of BroadcastHeaderElement
     * on this host class.
     *
     * @param header BroadcastHeaderElement
     */
    void bindHeader(final BroadcastModule.ModuleElements.BroadcastHeaderElement header);

    /**
     * Callback for wiring operations of instances of BroadcastBodyElement
     * on this host class.
     *
     * @param body BroadcastBodyElement
     */
    void bindBody(final BroadcastModule.ModuleElements.BroadcastBodyElement body);
}

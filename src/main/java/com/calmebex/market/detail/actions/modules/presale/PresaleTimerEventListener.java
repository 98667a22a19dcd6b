/*
 * Passes the presale timer's countdown start and end events on to the DetailModuleListener
 * registered on the module at that moment. Events are dropped while no listener is set.
 */
package com.calmebex.market.detail.actions.modules.presale;

import com.calmebex.market.detail.view.timerview.TimerView;

class PresaleTimerEventListener implements TimerView.TimerListener{

    final PresaleModule module;

    PresaleTimerEventListener(PresaleModule module) {
        this.module = module;
    }

    @Override
    public void onCountdownStart() {
        if (module.listener != null)
            module.listener.onCountdownStart();
    }

    @Override
    public void onCountdownEnd() {
        if (module.listener != null)
            module.listener.onCountdownEnd();
    }
}

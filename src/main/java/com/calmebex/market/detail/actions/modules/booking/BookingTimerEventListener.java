/*
 * Passes the booking timer's countdown start and end events on to the DetailModuleListener that is
 * registered on the module at that moment. Events are dropped while no listener is set.
 */
package com.calmebex.market.detail.actions.modules.booking;

import com.calmebex.market.detail.view.timerview.TimerView;

class BookingTimerEventListener implements TimerView.TimerListener{

    final BookingModule module;

    BookingTimerEventListener(BookingModule module) {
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

/*
 * Looks up the contact name for the fragment's current mPhone and stores it in contactName. It
 * then sends MSG_UPDATE_AREA, so the fragment's message handler redraws the name and area label.
 */
package com.calmebex.market.account.fragment;

class ContactNameLoader implements Runnable {
    final PhoneTextWatcher textWatcher;

    ContactNameLoader(PhoneTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void run() {
        //find contact name
        textWatcher.owner.contactName = textWatcher.owner.findContactName(textWatcher.owner.mPhone);
        // Without a handler the name is still stored but nothing redraws it until the next
        // updateArea call.
        if (textWatcher.owner.mHandler != null) {
            textWatcher.owner.mHandler.sendEmptyMessage(RechargeableCardContentFragment.MSG_UPDATE_AREA);
        }
    }

}

/*
 * Handles taps on the icon beside the phone field. When the number is empty or has exactly 11
 * digits, it opens the system contact picker if READ_CONTACTS is granted, and otherwise shows a
 * toast. Any other length clears the input through reset().
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;

class ContactPickClickListener implements View.OnClickListener {
    final RechargeableCardContentFragment owner;

    ContactPickClickListener(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (StringHelper.getInstance().isEmpty(owner.mPhone)
                || owner.mPhone.length() == 11) {
            if (owner.hasContactPermission()) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The pick is started with REQUEST_CODE_PICK_CONTACT, the request code the
                // fragment's onActivityResult reads the chosen contact under.
                owner.mActivity.startActivityForResult(intent, RechargeableCardContentFragment.REQUEST_CODE_PICK_CONTACT);
            } else {
                ToastManager.getInstance().show(owner.mContext, R.string.rechargeable_card_tip_not_read_contact);
            }
        } else {
            owner.reset();
        }
    }
}

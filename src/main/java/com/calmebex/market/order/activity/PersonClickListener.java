/*
 * Click handler that launches the system contact picker for the new address form.
 */
package com.calmebex.market.order.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.calmebex.market.R;

/**
 * Picks the receiver from the phone's contacts; the chosen contact comes back with
 * NewAddressActivity.REQUEST_PICK_CONTACTS.
 */
class PersonClickListener implements View.OnClickListener {
    final NewAddressActivity activity;

    PersonClickListener(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The chosen contact comes back through the activity's onActivityResult under that
            // request code. This class never reads it.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                    NewAddressActivity.REQUEST_PICK_CONTACTS);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.open_phonebook_fail, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles focus changes of the phone field. It clears the field the first time the field gains
 * focus. After that first focus it shows the delete button only while the text is non-empty.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.view.View;
import android.widget.EditText;

class PhoneFocusChangeListener implements View.OnFocusChangeListener {
    final SubmitOrderFinalPayPhoneRow owner;

    PhoneFocusChangeListener(SubmitOrderFinalPayPhoneRow owner) {
        this.owner = owner;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        // the first focus clears the prefilled masked number
        if (owner.pristine && v.isFocused()) {
            ((EditText)v).setText("");
            // pristine is shared with PhoneInputWatcher, which applies the same rule to the delete
            // button.
            owner.pristine = false;
        }
        if (((EditText)v).getText().toString().length() != 0 && !owner.pristine) {
            owner.holder10.deleteButton.setVisibility(View.VISIBLE);
        } else {
            owner.holder10.deleteButton.setVisibility(View.GONE);
        }
    }
}

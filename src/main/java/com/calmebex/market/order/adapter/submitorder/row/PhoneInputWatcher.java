/*
 * After each edit of the phone field, records a changed number, pushes surplusPhone to the row's
 * callback and toggles the delete button in the same way as PhoneFocusChangeListener.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneInputWatcher implements TextWatcher {
    final SubmitOrderFinalPayPhoneRow owner;

    PhoneInputWatcher(SubmitOrderFinalPayPhoneRow owner) {
        this.owner = owner;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        // Text equal to telephone, such as the masked number written by createView, keeps the
        // separate surplusPhone from setData; any other text replaces both.
        if (!s.toString().equals(owner.telephone)) {
            owner.telephone = s.toString();
            owner.surplusPhone = s.toString();
        }
        if (owner.callback != null) {
            owner.callback.updatePresalePhone(owner.surplusPhone); //更新预售手机隐私号
        }

        if (owner.holder10.phoneEdit.getText().toString().length() != 0 && !owner.pristine) {
            owner.holder10.deleteButton.setVisibility(View.VISIBLE);
        } else {
            owner.holder10.deleteButton.setVisibility(View.GONE);
        }
    }
}

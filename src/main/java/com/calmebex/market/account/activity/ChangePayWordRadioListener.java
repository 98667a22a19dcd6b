/*
 * Switches ChangePayWordActivity between phone and email recovery by calling applyPhoneMode or
 * applyEmailMode for the checked radio id; any other id is ignored.
 */
package com.calmebex.market.account.activity;

import android.widget.RadioGroup;

import com.calmebex.market.R;

class ChangePayWordRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ChangePayWordActivity activity;

    ChangePayWordRadioListener(ChangePayWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.radioPhone://手机找回
                activity.applyPhoneMode();
                break;
            case R.id.radioMail://邮箱找回
                activity.applyEmailMode();
                break;
        }
    }
}

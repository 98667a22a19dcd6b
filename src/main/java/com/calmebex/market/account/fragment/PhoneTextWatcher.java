/*
 * Keeps the phone EditText in a spaced 3-4-4 form as the user types, and drives the fragment from
 * the digits. Each change rebuilds the text with spaces only at positions 3 and 8. If the result
 * differs from the field, it rewrites the field, which calls this method again with text that is
 * already formatted. The stripped number goes into owner.mPhone. At 11 digits it reloads recharge
 * info and starts ContactNameLoader; otherwise it hides the area label.
 */
package com.calmebex.market.account.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsano.lib.core.cache.KeyboardUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.TaskExecutor;
import com.calmebex.market.R;

/**
 * 手机号码输入监听
 */
class PhoneTextWatcher implements TextWatcher {
    final RechargeableCardContentFragment owner;

    PhoneTextWatcher(RechargeableCardContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //规范化手机号码
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // A space is dropped unless it sits at source index 3 or 8, the two places the format
            // allows one, so stray spaces typed elsewhere disappear.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // A space is forced before the 4th and 9th characters. For example, typing
                // "13812345678" builds "138 1234 5678".
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // Only rewrite when the text differs. The setText call below runs this watcher again with
        // formatted text, which then matches and stops the recursion.
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if (sb.length() > start && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }
            // The cursor is always moved to the end of the text after the rewrite.
            owner.phoneEdit.setText(sb.toString());
            owner.phoneEdit.setSelection(owner.phoneEdit.getText()
                    .length());
        }

        // This is the text as it was before formatting; normalizePhone strips spaces and hyphens,
        // so it gives the same digits as the rewritten field.
        final String posStr = s.toString();
        //处理手机号码
        owner.mPhone = owner.normalizePhone(posStr);
        // An empty or complete number shows the contact icon and hides the keyboard; a partial one
        // shows the clear icon, whose tap resets the field.
        if (StringHelper.getInstance().isEmpty(owner.mPhone)
                || owner.mPhone.length() == 11) {
            owner.operaIcon.setImageResource(R.drawable.icon_person);
            KeyboardUtils.getInstance().hideSoftInput(owner.mActivity);
        } else {
            owner.operaIcon.setImageResource(R.drawable.close_icon);
        }

        // Only a complete 11-digit number triggers a data request and a name lookup; the lookup
        // result reaches the UI through MSG_UPDATE_AREA.
        if (owner.mPhone.length() == 11) {
            owner.reloadByType(owner.mPhone, true);
            TaskExecutor.getInstance().execute(new ContactNameLoader(this));
        } else {
            owner.hideArea(posStr);
        }
        // Pushes the digits to the host activity and toggles the overlay that blocks taps until
        // the number is complete.
        owner.setPhone(owner.mPhone);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

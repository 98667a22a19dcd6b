/*
 * Back button for LoginActivity: it hides the keyboard, opens MainActivity with flag 2 when
 * finishToHome is set, and then always calls the activity's back().
 */
package com.calmebex.market.account.auth.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;

class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.hideKeyboard(activity);
        // MainActivity is started before back() so the home screen opens as this screen closes.
        if (activity.finishToHome) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("flag", 2);
            activity.startActivity(intent);
        }
        activity.back();
    }

}

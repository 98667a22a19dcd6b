/*
 * Click listener that returns from the personal screen to MainActivity with the extra flag set to
 * 2, clearing the activities above it.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class PersonalToHomeClickListener implements View.OnClickListener {
    final PersonalActivity personalActivity;

    PersonalToHomeClickListener(PersonalActivity activity) {
        personalActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent takes the activity's mActivity field as its context, while startActivity is
        // called on the activity itself.
        Intent homeIntent = new Intent(personalActivity.mActivity, MainActivity.class);
        homeIntent.putExtra("flag", 2);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        personalActivity.startActivity(homeIntent);
    }
}

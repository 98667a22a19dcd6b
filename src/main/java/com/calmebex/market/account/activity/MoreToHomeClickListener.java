/*
 * Click listener that returns from the more screen to MainActivity with the extra flag set to 2.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class MoreToHomeClickListener implements View.OnClickListener {
    final MoreActivity moreActivity;

    MoreToHomeClickListener(MoreActivity activity) {
        moreActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent(moreActivity, MainActivity.class);
        homeIntent.putExtra("flag", 2);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the
        // task rather than stacking a new one on top.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        moreActivity.startActivity(homeIntent);
    }
}

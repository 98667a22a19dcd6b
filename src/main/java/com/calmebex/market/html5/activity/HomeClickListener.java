/*
 * Opens MainActivity with the extra "flag" set to 2 when the home button is tapped. Unlike the
 * matching branch in NavButtonListener, it does not call finish() on the web activity.
 */
package com.calmebex.market.html5.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class HomeClickListener implements View.OnClickListener {
    final AppWebActivity activity;

    HomeClickListener(AppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mainActivity = new Intent(activity, MainActivity.class);
        mainActivity.putExtra("flag", 2);
        activity.startActivity(mainActivity);
    }
}

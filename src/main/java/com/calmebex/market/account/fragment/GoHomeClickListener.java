/*
 * Opens MainActivity when a list fragment's no-data shopping button is tapped, passing an integer
 * "flag" extra of 2 to the started activity.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class GoHomeClickListener implements View.OnClickListener {

    final CommonListFragment fragment;

    GoHomeClickListener(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intentHome = new Intent(fragment.getActivity(), MainActivity.class);
        intentHome.putExtra("flag", 2);
        fragment.startActivity(intentHome);
    }
}

/*
 * Click handler for the empty-list shopping button. It opens MainActivity with the extra flag set
 * to 2, and starting through the fragment requires the fragment to be attached to an activity.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class ShoppingClickListener implements View.OnClickListener {

    final BaseListFragment fragment;

    ShoppingClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        intent.putExtra("flag", 2);
        fragment.startActivity(intent);
    }
}

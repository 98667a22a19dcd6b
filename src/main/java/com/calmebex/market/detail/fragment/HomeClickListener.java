/*
 * Opens MainActivity with extra flag 2. FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
 * existing MainActivity in the task instead of stacking a new instance.
 */
package com.calmebex.market.detail.fragment;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class HomeClickListener implements View.OnClickListener {

    HomeClickListener( MerDetailFragment owner ) {
        this.owner = owner;
    }

    final MerDetailFragment owner;

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent( owner.getActivity(), MainActivity.class );
        intent.putExtra( "flag", 2 );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        owner.startActivity( intent );
    }
}

/*
 * Handles the add-address button of an address book page. It enforces a cap of 20 addresses; below
 * the cap it opens NewAddressActivity with the page's fromWhere value and records a click track.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class TitleAddAddressClickListener implements View.OnClickListener {
    final AddressBookBaseActivity activity;

    TitleAddAddressClickListener(AddressBookBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At 20 or more addresses the limit dialog replaces the new-address screen.
        if (activity.consignees.size() >= 20) {
            activity.showAddressLimitDialog();
            return;
        }
        Intent intent = new Intent(activity.getContext(), NewAddressActivity.class);

        intent.putExtra("fromWhere", activity.fromWhere);

        // The result comes back to this activity under request code 3844.
        activity.startActivityForResult(intent, 3844);

        // Click tracking uses fixed page and column ids.
        Track track = new Track(1);
        // The track is sent only after the screen has been started, so a click stopped by the
        // limit is never tracked.
        track.setPage_id("25").
                setPage_col("5029").
                setTrack_type("2");
        TrackUtils.onTrack(track);
    }
}

/*
 * Handles the detail toolbar's menu: search and home start their activities, and footprint starts
 * MerFootprintActivity only after a login check, then logs a track event.
 */
package com.calmebex.market.detail.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calmebex.market.R;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {

    final MerDetailActivity activity;

    ToolbarMenuListener(MerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other ids fall through and do nothing.
        switch (item.getItemId()) {
            case R.id.search:
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                activity.startActivity(searchIntent);
                break;

            case R.id.home:
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("flag", 2);
                activity.startActivity(intent);
                break;
            case R.id.footprint:
                // The activity starts only when checkLoginForResult returns true; the track below
                // is sent either way.
                if (Utils.checkLoginForResult(activity.mActivity, 170)) {
                    Intent intentMer = new Intent(activity, MerFootprintActivity.class);
                    activity.startActivity(intentMer);
                }
                // page_col:3044  page_id:9
                Track track = new Track(1);
                // The content is the merchandiseId extra of the intent that opened this detail
                // screen, and it is null if that extra is absent.
                track.setPage_id("9").setPage_col("3044").setTrack_type("2")
                        .setCol_pos_content(activity.getIntent().getStringExtra("merchandiseId"));
                TrackUtils.onTrack(track);
                break;
        }
        // Returning false reports every item, handled or not, as unhandled to the toolbar.
        return false;
    }


}

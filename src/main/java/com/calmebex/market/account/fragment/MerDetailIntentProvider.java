/*
 * Implements PullRefreshView only to launch the goods detail screen, so every view and data method
 * is empty. getLaunchIntent builds an intent for MerDetailActivity from the owner fragment's
 * activity. handleIntent starts that intent for a result and then records a tracking event,
 * reading the intent's "merchandiseId" and "position" string extras back into the event.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;

import com.calmebex.market.common.merchandise.view.PullRefreshView;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

import java.util.List;

class MerDetailIntentProvider implements PullRefreshView {

    final AccountCenterFragment owner;

    MerDetailIntentProvider(AccountCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setMerchandiseList(List merchandiseList) {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void reloadPage() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showItem(Object merchandise) {
    }

    @Override
    public void setKeyword(String keyword) {
    }

    @Override
    public Intent getLaunchIntent() {
        return new Intent(owner.getActivity(), MerDetailActivity.class);
    }

    @Override
    public void handleIntent(Intent merDetailIntent) {
        // The result returns to the owner fragment under request code 3842.
        owner.startActivityForResult(merDetailIntent, 3842);
        // The track event is built after the start call; its page and column fields are fixed
        // strings, while its content and position come from the intent.
        final Track track = new Track(1);
        track.setPage_id("34")
                .setPage_col("6011")
                .setTrack_type("2")
                .setCol_pos_content(merDetailIntent.getStringExtra("merchandiseId"))
                .setCol_position(merDetailIntent.getStringExtra("position"));
        TrackUtils.onTrack(track);
    }
}

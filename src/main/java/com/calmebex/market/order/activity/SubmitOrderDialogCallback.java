/*
 * Handles the confirm-submit dialog: positive submits the order and then logs Track column 6167 on
 * page 22, negative only logs column 6166.
 */
package com.calmebex.market.order.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class SubmitOrderDialogCallback extends MaterialDialog.ButtonCallback {

  final SubmitOrderActivity activity;

  SubmitOrderDialogCallback(SubmitOrderActivity activity) {
    this.activity = activity;
  }

  @Override public void onPositive(MaterialDialog dialog) {
    super.onPositive(dialog);
    // The tracking event is built and sent only after submitOrder returns.
    activity.submitOrder();
    Track track = new Track(1);
    track.setPage_id("22");
    track.setPage_col("6167");
    track.setTrack_type("2");
    TrackUtils.onTrack(track);
  }

  @Override public void onNegative(MaterialDialog dialog) {
    super.onNegative(dialog);
    Track track = new Track(1);
    track.setPage_id("22");
    track.setPage_col("6166");
    track.setTrack_type("2");
    TrackUtils.onTrack(track);
  }
}

/*
 * On a long press, opens a dialog whose item list depends on item.main.getLose_efficacy(). It
 * lists two entries unless that value equals 1, and then only the first, so RowDialogCallback can
 * receive index 1 only in the two-entry case. It then sends one Track event and returns true to
 * consume the press.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

/**
 * 组合信息 - 长按弹框
 */
class RowLongClickListener implements View.OnLongClickListener {
    final CollocationRow item;

    RowLongClickListener(CollocationRow item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        // 长按,弹出对话框
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(item.getContext());
        if (item.main.getLose_efficacy() != 1) {
            dialogBuilder.items(new String[]{"删除", "移入收藏夹"});
        } else {
            dialogBuilder.items(new String[]{"删除"});
        }
        // 回调
        dialogBuilder.itemsColorRes(R.color.color_blue_009688).title("提示").titleColorRes(R.color.color_black).itemsCallback(new RowDialogCallback(this)).show();

        Track track = new Track(1);
        track.setPage_id("21").setPage_col("5040").setTrack_type("2");
        TrackUtils.onTrack(track);

        return true;
    }

}

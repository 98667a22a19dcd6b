/*
 * Button callback that confirms the removal of one cart item: positive closes the dialog, removes
 * the item's row by row id, requests its deletion and logs a tracking event; negative just closes.
 */
package com.calmebex.market.shopcart.cart;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class DeleteSingleItemDialogListener extends MaterialDialog.ButtonCallback
{

    final CartFragment fragment;
    final EditInfo     editInfo;

    DeleteSingleItemDialogListener(final CartFragment fragment, final EditInfo editInfo)
    {
        this.fragment = fragment;
        this.editInfo = editInfo;
    }

    @Override
    public void onPositive(final MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();

        // The row is removed from the fragment before the delete request is made for the same
        // item.
        this.fragment.removeRowById(this.editInfo.getRowid());

        CartFragment.fromType = "21";

        this.fragment.deleteItem(this.editInfo, false);

		/* 点击删除按钮时 */
        final Track track = new Track(1);
        // Fixed page, column and type codes for the delete click; unlike the move-to-favourites
        // event, no content is attached.
        track.setPage_id("21").setPage_col("5041").setTrack_type("2");
        TrackUtils.onTrack(track);
    }

    @Override
    public void onNegative(final MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
    }
}

/*
 * Wires the dialog's save line only once the dialog is shown, because its custom view is looked up
 * through the MaterialDialog at that point. A tap closes the dialog first and then saves the
 * picture at the current index. The index is read at tap time, so a page change before the tap is
 * respected.
 */
package com.calmebex.moumou.main.chat.activity;

import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.moumou.R;

/** The save dialog's line saves the picture shown and closes the dialog. */
class SaveDialogListener implements DialogInterface.OnShowListener {
    private final MMBigImageScanActivity activity;

    SaveDialogListener(MMBigImageScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        View custom = ((MaterialDialog) dialog).getCustomView();
        custom.findViewById(R.id.mm_tv_save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.saveImage(activity.images.get(activity.index));
            }
        });
    }
}

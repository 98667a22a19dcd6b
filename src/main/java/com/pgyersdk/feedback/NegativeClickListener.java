/*
 * Handles the negative button. It copies the builder's attached file into the manager. If a
 * description, an attachment or a non-blank email was entered, it shows a toast and dismisses the
 * manager's dialog. In every case it marks the dialog as showing so cancel can close it, triggers
 * the cancel listener and clears the builder's inputs.
 */
package com.pgyersdk.feedback;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pgyersdk.res.Strings;
import com.pgyersdk.utils.StringUtils;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final FeedbackManager manager;
    final Context context;

    NegativeClickListener(final FeedbackManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        manager.screenshotFile = manager.progressDialog.attachedFile;
        if (!StringUtils.isEmpty(manager.progressDialog.getDescriptionInput().getText().toString())
                || manager.screenshotFile != null
                || !StringUtils.isEmpty(manager.progressDialog.getEmailInput().getText()
                .toString().trim())) {
            FeedbackManager.setDialogShowing(dialog, true);
            Toast toast = Toast.makeText(context, Strings.get(1056),
                    Toast.LENGTH_SHORT);
            toast.show();
            if (manager.dialog != null && manager.dialog.isShowing()) {
                manager.dialog.dismiss();
            }
        } else {
            FeedbackManager.setDialogShowing(dialog, true);
        }
        dialog.cancel();
        manager.progressDialog.clear();
    }
};

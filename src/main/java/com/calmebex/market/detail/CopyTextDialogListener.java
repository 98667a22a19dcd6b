/*
 * Handles the long-press dialog's click by converting the detail view's title to a String,
 * trimming it and copying it to the clipboard through the legacy android.text.ClipboardManager. It
 * then dismisses the dialog it was created with.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.text.ClipboardManager;

import com.calmebex.market.detail.common.view.LongPressDialog;

class CopyTextDialogListener implements LongPressDialog.OnClickListener {

	final LongPressDialog dialog;
	final LongPressListener parentListener;
	
	CopyTextDialogListener(LongPressListener parentListener, LongPressDialog dialog) {
		this.parentListener = parentListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		ClipboardManager mClipboardManager = (ClipboardManager) parentListener.detailView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		mClipboardManager.setText((parentListener.detailView.titleView.getText() + "").trim());
		dialog.dismiss();

	}

}

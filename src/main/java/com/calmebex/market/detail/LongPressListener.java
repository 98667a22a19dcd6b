/*
 * On a long press, shows a LongPressDialog built with the detail view's context and scrollY, and
 * the dialog's click copies the title. Returning false leaves the long press unconsumed.
 */
package com.calmebex.market.detail;

import android.view.View;

import com.calmebex.market.detail.common.view.LongPressDialog;

class LongPressListener implements  View.OnLongClickListener{
	final MerchandiseInfoView detailView;
	
	LongPressListener(MerchandiseInfoView detailView){
		this.detailView = detailView;
	}
	
	@Override
	public boolean onLongClick(View v) {
		LongPressDialog dialog = new LongPressDialog(detailView.context, detailView.scrollY);
		dialog.setOnDialogClickListner(new CopyTextDialogListener(this,dialog));
		dialog.show();
		return false;
	}

}

/*
 * Forwards a package checkbox click to the row's CartActionCallback.showPreInfoList, with the
 * InfoPre from the checkbox tag, the row's item list and the box's state after the toggle.
 * PackageRow sets it in edit mode when the package has checkable items.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;

class PkgCheckAllClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    PkgCheckAllClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        InfoPre info = (InfoPre) v.getTag();
        packageRow.cartCheckListener.showPreInfoList(info, packageRow.item, isChecked);
    }
}

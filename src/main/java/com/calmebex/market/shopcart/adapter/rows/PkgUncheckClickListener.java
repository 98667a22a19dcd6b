/*
 * Forwards a package checkbox click to CartActionCallback.updatePreInfoList, with the tagged
 * InfoPre, the row's item list and the box's state after the toggle. PackageRow sets it outside
 * edit mode when the package has checkable items.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;

class PkgUncheckClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    PkgUncheckClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        InfoPre info = (InfoPre) v.getTag();
        packageRow.cartCheckListener.updatePreInfoList(info, packageRow.item, isChecked);
    }
}

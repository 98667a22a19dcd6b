/*
 * Forwards a package checkbox click to the row's CartActionCallback.showPreInfoList, with the
 * tagged InfoPre, the row's item list and the box's state after the toggle. PackageRow sets it in
 * edit mode when the package has no checkable items.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;

class PkgCheckClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    PkgCheckClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        InfoPre info = (InfoPre) v.getTag();
        packageRow.cartCheckListener.showPreInfoList(info, packageRow.item, isChecked);
    }
}

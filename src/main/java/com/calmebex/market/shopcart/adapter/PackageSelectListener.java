/*
 * Sends a package checkbox click to the adapter callback, passing the box's checked state after
 * the toggle, the InfoPre from its tag and the package's item list.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageListItem;

/**
 * Reports package selection, which goes to updatePreInfoList rather than showPreInfoList.
 */
class PackageSelectListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;
    final PackageListItem item;

    PackageSelectListener(ShopCartListAdapter parent, PackageListItem item) {
        this.parentAdapter = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a CheckBox tagged with an InfoPre, or the casts throw.
        boolean checked = ((CheckBox) v).isChecked();
        InfoPre group = (InfoPre) v.getTag();
        parentAdapter.callback.updatePreInfoList(group, item.getList(), checked);
    }
}

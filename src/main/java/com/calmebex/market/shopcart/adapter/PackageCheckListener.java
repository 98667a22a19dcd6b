/*
 * Handles a click on an item-level checkbox the same way as the package-level one: the new checked
 * state and the InfoPre tag go to callback.showPreInfoList together with this package's item list.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageListItem;

class PackageCheckListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;
    final PackageListItem item;

    PackageCheckListener(ShopCartListAdapter parent, PackageListItem item) {
        this.parentAdapter = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The view must be a CheckBox carrying an InfoPre tag, or these casts throw.
        boolean checked = ((CheckBox) v).isChecked();

        InfoPre child = (InfoPre) v.getTag();
        parentAdapter.callback.showPreInfoList(child, item.getList(), checked);
    }
}

/*
 * Handles a click on a package-level checkbox. It reads the box's checked state after the toggle
 * and the InfoPre stored as the view's tag, then asks the adapter's callback to show the pre-info
 * list for that group with the package's items.
 */
package com.calmebex.market.shopcart.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageListItem;

class PackageCheckAllListener implements View.OnClickListener {
    final ShopCartListAdapter parentAdapter;
    final PackageListItem item;

    PackageCheckAllListener(ShopCartListAdapter parent, PackageListItem item) {
        this.parentAdapter = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs, isChecked already reflects the toggle.
        boolean checked = ((CheckBox) v).isChecked();

        // The view's tag must be an InfoPre, or the cast throws.
        InfoPre group = (InfoPre) v.getTag();
        parentAdapter.callback.showPreInfoList(group, item.getList(), checked);
    }
}

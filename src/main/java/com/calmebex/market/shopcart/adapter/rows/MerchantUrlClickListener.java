/*
 * Opens AppWebActivity with the package's merchant URL in the "content" extra, using the row's
 * context to build and start the intent. PackageRow attaches this listener only for mall packages
 * with a non-empty URL outside edit mode.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.html5.activity.AppWebActivity;

class MerchantUrlClickListener implements android.view.View.OnClickListener {
    final PackageRow packageRow;

    MerchantUrlClickListener(PackageRow packageRow) {
        this.packageRow = packageRow;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(packageRow.getContext(), AppWebActivity.class);
        intent.putExtra("content", packageRow.infoPre.getMerchant_url());
        packageRow.getContext().startActivity(intent);
    }
}

/*
 * Opens MainActivity from the stored context when the empty-order button is clicked, passing an
 * integer extra under the key flag.
 */
package com.calmebex.market.order.adapter.orderdetail.item2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class GoHomeClickListener implements View.OnClickListener {
    final EmptyOrderAdapter adapter;
    final Context context;

    GoHomeClickListener(EmptyOrderAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("flag", 2);
        context.startActivity(mainIntent);
    }
}

/*
 * Click handler on the return list that starts MainActivity with the extra flag set to 2. The
 * return list activity itself is not finished.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.view.View;

import com.calmebex.market.home.activity.MainActivity;

class ReturnListHomeClickListener implements View.OnClickListener {
    final ReturnListActivity activity;

    ReturnListHomeClickListener(ReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("flag", 2);
        this.activity.startActivity(intent);
    }
}

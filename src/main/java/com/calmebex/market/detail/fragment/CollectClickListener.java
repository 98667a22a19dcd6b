/*
 * Tapping the collect label toggles the collect state only after the login check with request code
 * 164 passes, then sets the flip icon to the fragment's collected flag.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.utils.Utils;

class CollectClickListener implements View.OnClickListener {
    final MerchandiseBottomBar fragment;

    CollectClickListener(MerchandiseBottomBar fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Utils.checkLoginForResult(fragment.mActivity, 164)) {
            fragment.toggleCollect();
            fragment.collectIcon.setFlipped(fragment.collected);
        }
    }
}

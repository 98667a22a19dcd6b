/*
 * Routes the brand screen's toolbar menu items: desc opens the explanation page and share opens
 * the share screen. Both read the activity's loaded brand data.
 */
package com.calmebex.market.common.secKill.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calmebex.market.R;

class SeckillBrandMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final SeckillBrandActivity brandActivity;

    SeckillBrandMenuClickListener(SeckillBrandActivity brandActivity) {
        this.brandActivity = brandActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.desc:
                brandActivity.openMijiPage();
                break;
            case R.id.share:
                brandActivity.share();
                break;
        }
        // Returns false for every item, so the click is reported as not consumed.
        return false;
    }
}

/*
 * Routes SeckillActivity's toolbar menu items to the list fragment, which opens the explanation
 * page or starts sharing.
 */
package com.calmebex.market.common.secKill.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calmebex.market.R;

class SeckillMenuClickListener implements Toolbar.OnMenuItemClickListener {
    final SeckillActivity seckillActivity;

    SeckillMenuClickListener(SeckillActivity seckillActivity) {
        this.seckillActivity = seckillActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.desc:
                // Menu actions run only while the list tab (index 1) is showing and its fragment
                // exists, so clicks on the reminders tab are ignored.
                if (seckillActivity.currentIndex == 1 && null != seckillActivity.listFragment) {
                    seckillActivity.listFragment.openMijiPage();
                }
                break;
            case R.id.share:
                if (seckillActivity.currentIndex == 1 && null != seckillActivity.listFragment) {
                    seckillActivity.listFragment.shareSeckill();
                }
                break;
        }
        // Returns false for every item, reporting the click as not consumed.
        return false;
    }
}

/*
 * Fades a header layout's background as the page scrolls. Alpha values up to 255 are applied
 * directly and reset the tag to 0. A value above 255 makes the background fully opaque once and
 * sets the tag to 1, so later larger values skip the update.
 */
package com.calmebex.market.account.fragment;

import android.widget.RelativeLayout;

import com.calmebex.market.view.ScrollViewExtend;

class ScrollAlphaListener implements ScrollViewExtend.ScrollChangeListener {

    final AccountCenterFragment owner;
    final RelativeLayout layout;

    ScrollAlphaListener(AccountCenterFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onScrollAlphaChanged(int alpha) {
        if (alpha <= 255) {
            layout.setTag(0);
            layout.getBackground().setAlpha(alpha);
        } else if (alpha > 255) {
            if ((Integer) layout.getTag() == 0) {
                layout.setTag(1);
                layout.getBackground().setAlpha(255);
            }
        }
    }
}

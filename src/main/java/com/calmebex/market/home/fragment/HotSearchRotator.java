/*
 * Rotates the search box text through keyword entries. It keeps its place in HomeFragment.count
 * and reschedules itself on the fragment's handler.
 */
package com.calmebex.market.home.fragment;

import com.calmebex.market.home.bean.SearchBlock;
import com.calmebex.market.home.model.HomeInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

// Cycles the search hint through advert keywords (or hot search keys) every 3 seconds
class HotSearchRotator implements Runnable {
    final HomeFragment controller;

    HotSearchRotator(HomeFragment homeFragment) {
        this.controller = homeFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        int advertSize;
        int keywordSize;
        ArrayList<SearchBlock> adKeyWord = HomeInfo.oneInstance().getAdvertKeywords();
        if (adKeyWord == null) {
            advertSize = 0;
        } else {
            advertSize = adKeyWord.size();
        }
        ArrayList<SearchBlock> keywords = HomeInfo.oneInstance().getHotSearchKey();
        if (keywords == null) {
            keywordSize = 0;
        } else {
            keywordSize = keywords.size();
        }
        // Advert keywords are used whenever there is at least one, and hot search keys only when
        // there are none; a null list counts as empty.
        int size = advertSize > 0 ? advertSize : keywordSize;
        if (size > 0) {
            // Resets an index that points past the end, as when the list has shrunk: a count of 4
            // with a list now of size 2 starts again at entry 0.
            if (size <= this.controller.count) {
                this.controller.count = 0;
            }
            SearchBlock data = advertSize > 0 ? adKeyWord.get(this.controller.count) : keywords.get(this.controller.count);
            this.controller.searchEdit.setText(data.title);
            // The tag holds the whole SearchBlock being shown, not just its title.
            this.controller.searchEdit.setTag(data);
            // Wraps around: with size 3, showing entry 2 sets count back to 0.
            this.controller.count = (this.controller.count + 1) % size;
        } else {
            this.controller.searchEdit.setText((CharSequence) null);
        }
        // Posted again even when nothing is shown, so the rotation keeps running until this
        // runnable is removed from the handler.
        this.controller.handler.postDelayed(this, TimeUnit.SECONDS.toMillis(3L));
    }
}

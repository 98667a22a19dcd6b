/*
 * ScrollView used inside PullScrollView that reports every scroll offset change to the owner's
 * ScrollListener, then runs the normal ScrollView handling.
 */
package com.calmebex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

class InnerScrollView extends ScrollView {
    final PullScrollView owner;
    InnerScrollView(PullScrollView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The listener is read at each change, so it can be replaced at any time; while it is null
        // nothing is forwarded.
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}

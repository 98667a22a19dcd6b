/*
 * Scroll listener that shows or hides the fragment's back-to-top control. onScrollStateChanged
 * sets headerShown while the user drags or flings and clears it when scrolling stops, hiding the
 * control if the first row is visible. onScroll acts only while headerShown is set: it compares
 * the first visible row with pendingHeaderIndex and then stores the new row.
 */
package com.calmebex.market.shopcart.cart;

import android.widget.AbsListView;

import com.calmebex.market.anim.searchlist.BackTopAnimator;

class ListScrollListener implements AbsListView.OnScrollListener
{

    final CartFragment fragment;

    ListScrollListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
        // Creates the animator lazily on the first scroll callback.
        if (this.fragment.backTopAnimator == null)
        {
            this.fragment.backTopAnimator = new BackTopAnimator();
        }
        if (this.fragment.headerShown)
        {
            // Example: with pendingHeaderIndex at 5, a first visible row of 3 shows the control
            // and stores 3, and a row of 8 hides it and stores 8. A row of 5 returns without any
            // change.
            if (firstVisibleItem < this.fragment.pendingHeaderIndex)
            {
                this.fragment.showBackTop();
            }
            // 只有第一个可见组件不同于上次组件时，才进行操作
            else if (firstVisibleItem > this.fragment.pendingHeaderIndex)
            {
                this.fragment.hideBackTop();
            }
            else
            {
                return;
            }
            this.fragment.pendingHeaderIndex = firstVisibleItem;
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
        switch (scrollState)
        {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                this.fragment.headerShown = false;
                // Once scrolling stops at the very first row, the control is hidden whatever
                // onScroll last did.
                if (this.fragment.listView.getFirstVisiblePosition() == 0)
                {
                    this.fragment.hideBackTop();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                this.fragment.headerShown = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                this.fragment.headerShown = true;
                break;
        }
    }

}

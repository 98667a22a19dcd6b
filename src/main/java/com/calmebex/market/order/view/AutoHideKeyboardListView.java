/*
 * A ListView whose own scroll listener stays installed, while any listener a caller sets is stored
 * and forwarded to. When a touch scroll starts, the hide listener is asked first, and then every
 * event reaches the outer listener.
 */
package com.calmebex.market.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The submit page's list: when the user starts scrolling it, it asks its listener to hide the soft
 * keyboard, and it still passes scroll events on to the scroll listener set on it.
 */
public class AutoHideKeyboardListView extends ListView {

    /** Asked to hide the keyboard when the list starts to scroll by touch. */
    public interface ScrollHideListener {
        void onScrollHideKeyboard(AbsListView view);
    }

    private ScrollHideListener hideListener;
    private OnScrollListener outerListener;

    public AutoHideKeyboardListView(Context context) {
        this(context, null);
    }

    public AutoHideKeyboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must call super: this class's setOnScrollListener only stores the outer listener,
        // so calling it here would never install the forwarder.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll asks for hiding; flings and the idle
                // state do not, and hiding is asked before the outer listener runs.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && hideListener != null) {
                    hideListener.onScrollHideKeyboard(view);
                }
                if (outerListener != null) {
                    outerListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerListener != null) {
                    outerListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnKeyboardHideRequesting(ScrollHideListener listener) {
        hideListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerListener = listener;
    }
}

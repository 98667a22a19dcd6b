// Stand-in for the maker's widget library com.calmebex.common (not served by any registry):
// a ScrollView that reports its scrolling and its over-pull at the top.
package com.calmebex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface ScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /** Pulling down past the top: how far, and the release. */
    public interface OverScrollListener {
        void onScrolled(int dy);

        void reset();
    }

    private ScrollChangedListener scrollChangedListener;
    private OverScrollListener overScrollListener;
    private float lastY = -1;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setOnPullListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) scrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (lastY >= 0 && getScrollY() == 0 && ev.getY() > lastY && overScrollListener != null) {
                    overScrollListener.onScrolled((int) (ev.getY() - lastY));
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (overScrollListener != null) overScrollListener.reset();
                break;
            default:
                lastY = ev.getY();
                break;
        }
        return super.onTouchEvent(ev);
    }
}

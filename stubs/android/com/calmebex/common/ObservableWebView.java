// Stand-in for the maker's widget library com.calmebex.common (not served by any registry):
// a WebView that reports its scrolling.
package com.calmebex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableWebView view, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener listener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) listener.onScrollChanged(this, l, t, oldl, oldt);
    }
}

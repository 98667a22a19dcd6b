// Stand-in for the maker's widget library com.calmebex.pullView (not served by any registry):
// a frame holding the content view that the subclass creates.
package com.calmebex.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullViewBase extends FrameLayout {

    private final View contentView;

    public PullViewBase(Context context) {
        this(context, null);
    }

    public PullViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = onCreateContentView(context, attrs);
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract View onCreateContentView(Context context, AttributeSet attrs);

    public View getContentView() {
        return contentView;
    }
}

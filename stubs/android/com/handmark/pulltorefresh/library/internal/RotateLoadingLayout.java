// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a fork), which no registry serves:
// the loading layout whose indicator turns with the pull.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected void onPullImpl(float scale) {
        // The image is never kept spinning while refreshing here, unlike the library's layout.
        mHeaderImage.setRotation(Math.min(scale, 1f) * 180f);
    }
}

/*
 * Creates the header and content views that BaseHeaderView.addViews adds as its first and second
 * children.
 */
package com.calmebex.market.detail.comments.view.headerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface HeaderViewFactory {
    View createHeaderView(Context context, ViewGroup parent);
    View createContentView(Context context, ViewGroup parent);

}

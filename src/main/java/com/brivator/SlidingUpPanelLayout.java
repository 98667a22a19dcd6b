/*
 * A subclass that adds nothing: its three constructors only pass through to the library class, so
 * the layout works from code and from inflated XML, with or without a default style.
 */
package com.brivator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding panel of the filter and list screens: the served sliding-up panel library's layout
 * (com.sothree.slidinguppanel:library), under the name the screens and layouts use.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

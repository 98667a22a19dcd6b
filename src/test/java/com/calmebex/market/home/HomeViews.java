/*
 * Depth-first searches of a view tree used by the home tests: homeEntry finds a clickable home
 * entry by the type of its HomeBanner tag, and find finds a view by class. Both test the given
 * view before its children, visit the children in index order, and return the first match or null.
 */
package com.calmebex.market.home;

import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.home.bean.HomeBanner;

/** Finds views of the home screens in a view tree (for the home tests). */
final class HomeViews {

    /**
     * Holds static searches only, so it is never instantiated.
     */
    private HomeViews() {
    }

    /** The shown, clickable home entry (a view tagged with its banner) of this type. */
    static View homeEntry(View v, int type) {
        // All four conditions must hold, so a matching view that is not shown or has no click
        // listener is passed over and the search goes on into its children and later siblings.
        if (v.getTag() instanceof HomeBanner && ((HomeBanner) v.getTag()).getType() == type
                && v.hasOnClickListeners() && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = homeEntry(((ViewGroup) v).getChildAt(i), type);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Includes the starting view itself, so a search on a WebView returns that view.
     */
    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V r = find(((ViewGroup) v).getChildAt(i), cls);
                if (r != null) return r;
            }
        }
        return null;
    }
}

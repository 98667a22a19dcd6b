/*
 * With change animations turned off, an item whose content changes is rebound in place rather than
 * cross-faded between an old and a new holder.
 */
package com.calmebex.market.anim.itemanimator;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The lists' item animator: the default add, remove, move and change animations, whose durations
 * the lists set (the address book uses 150 ms for adds and removes).
 */
public class DurationItemAnimator extends DefaultItemAnimator {

    public DurationItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

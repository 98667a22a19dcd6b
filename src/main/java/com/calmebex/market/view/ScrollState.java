/*
 * The three states a horizontal list moves through: idle, dragged by a finger, and flinging.
 */
package com.calmebex.market.view;

/**
 * Scroll states of the horizontal lists, as told to DeSlideHorizontalListView's listener.
 */
public enum ScrollState {
    SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
}

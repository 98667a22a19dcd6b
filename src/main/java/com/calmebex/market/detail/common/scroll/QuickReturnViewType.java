/*
 * Checked in onScrolled: HEADER skips the footer, FOOTER skips the header, and BOTH moves each
 * view that was given.
 */
package com.calmebex.market.detail.common.scroll;

/** Which views a quick-return scroll listener moves: the header, the footer, or both. */
public enum QuickReturnViewType {
    HEADER,
    FOOTER,
    BOTH
}

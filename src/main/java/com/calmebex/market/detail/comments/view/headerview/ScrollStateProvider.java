/*
 * Query BaseHeaderView uses to leave drags to its content or report over-scroll.
 */
package com.calmebex.market.detail.comments.view.headerview;

public interface ScrollStateProvider {
    boolean isAtTop();
}

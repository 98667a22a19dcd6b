package com.calmebex.moumou;

/**
 * What the chat asks of the host app.
 */
public interface Bridge {
    /** The chat's unread messages changed; the host refreshes its badge. */
    void refreshUnreadCount();
}

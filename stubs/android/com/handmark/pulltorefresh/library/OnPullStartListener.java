// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a fork), which no registry serves:
// told when the user starts pulling the header or footer.
package com.handmark.pulltorefresh.library;

public interface OnPullStartListener {

    void onPullStart();
}

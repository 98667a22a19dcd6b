/*
 * When a pull starts on the score list, marks the fragment as refreshing and not scrolled up, then
 * reports that pair to the host through PullStateListener; this is the opposite pair to the one
 * ScoreListScrollListener reports.
 */
package com.calmebex.market.account.fragment;

class ScoreStartRefreshListener implements com.handmark.pulltorefresh.library.OnPullStartListener {

    final ScoreListFragment fragment;

    ScoreStartRefreshListener(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullStart() {
        fragment.refreshing = true;
        fragment.scrollUp = false;
        fragment.pullStateListener.onPullStateChanged(fragment.scrollUp, fragment.refreshing);
    }
}

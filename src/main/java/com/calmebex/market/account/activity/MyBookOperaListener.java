/*
 * No-network retry callback for the book list: a retry calls operaHide and then
 * requestBookList(1). The show and hide hooks do nothing.
 */
package com.calmebex.market.account.activity;

import com.calmebex.market.common.category.OperationNotNetworkFragment;

class MyBookOperaListener implements OperationNotNetworkFragment.NetworkRetryCallback {
    final MyBookActivity myBookActivity;

    MyBookOperaListener(MyBookActivity activity) {
        myBookActivity = activity;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void onRetry() {
        myBookActivity.operaHide();
        myBookActivity.requestBookList(1);
    }
}

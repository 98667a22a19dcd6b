/*
 * A base fragment whose init hooks all do nothing: the layout is 0, there is no bundle or view
 * work, onCreate is never intercepted and messages are ignored. Its one real choice is the request
 * engine, FNRequest for the fragment's context. show and hide are empty, for subclasses to
 * override.
 */
package com.calmebex.market.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torsano.lib.core.ExBaseFragment;
import com.torsano.lib.core.BaseRequest;
import com.calmebex.market.application.FNRequest;

public class BaseOperationFragment extends ExBaseFragment {

    public void show() {
    }

    public void hide() {
    }

    @Override
    protected int exInitLayout() {
        return 0;
    }

    @Override
    protected void exInitBundle() {
    }

    @Override
    protected void exInitView(View v) {
    }

    @Override
    protected boolean exInterceptOnCreate(Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void exInitAfter() {
    }

    @Override
    protected void exMessage(int what, Message msg) {
    }

    @Override
    protected BaseRequest exRequest() {
        return FNRequest.getInstance(mContext);
    }

}

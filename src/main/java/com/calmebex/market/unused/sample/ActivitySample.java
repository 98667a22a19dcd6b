/*
 * Sample screen: sets a title, wires the toolbar's two buttons to listeners that receive this
 * activity, adds a SampleFragment into R.id.container, and supplies a SamplePresenter as its
 * message observer.
 */
package com.calmebex.market.unused.sample;

import android.os.Bundle;
import android.support.v4.app.bk;

import com.calmebex.market.unused.base.BaseActivity2;
import com.wellavia.message.core.MessageObserver;
import com.rt.market.R;

public class ActivitySample extends BaseActivity2 {

    private void setupViews() {

        setTitleText("activity title");

        // The right button's click is handled by SampleToolbarListener and the left button's by
        // SampleClickListener, each built with this activity.
        getRightButton().setText("crash");
        getRightButton().setOnClickListener(new SampleToolbarListener(this));

        getLeftButton().setText("左键");

        getLeftButton().setOnClickListener(new SampleClickListener(this));
    }

    final void causeCrash() {
        String s = null;
        s.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();

        // 添加Fragment
        bk transaction = j().a();
        transaction.b(R.id.container, new SampleFragment());
        transaction.h();
    }

    @Override
    protected MessageObserver createMessageObserver() {
        return new SamplePresenter(this);
    }
}

package com.calmebex.market.utils;

import android.view.View;

import com.nineoldandroids.a.a_2;

final class HideOnAnimationEnd implements a_2.a_3 {

    final View targetView;

    HideOnAnimationEnd(View targetView) {
        this.targetView = targetView;
    }


    @Override
    public void a(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        this.targetView.setVisibility(View.GONE);
    }

    @Override
    public void c(a_2 animation) {

    }

    @Override
    public void d(a_2 animation) {

    }


}

package com.calmebex.market.common.adapter;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * 把swipe相关的接口委托给swipeManager处理
 */
public abstract class SwipeAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> implements com.daimajia.swipe.c.a_2, com.daimajia.swipe.c.b {

    /**
     * All swipe state lives in this manager, which is built with this adapter. Every interface
     * method below just forwards to it.
     */
    protected com.daimajia.swipe.b.a_2 swipeManager = new com.daimajia.swipe.b.a_2(this);

    @Override
    public void Cv() {
        // Refreshes the whole list through the superclass.
        super.notifyDataSetChanged();
    }

    @Override
    public void iC(int position) {
        swipeManager.iC(position);
    }

    @Override
    public void iD(int position) {
        swipeManager.iD(position);
    }

    @Override
    public void n(SwipeLayout v) {
        swipeManager.n(v);
    }

    @Override
    public void Cw() {
        swipeManager.Cw();
    }

    @Override
    public List<Integer> Cx() {
        return swipeManager.Cx();
    }

    @Override
    public List<SwipeLayout> Cy() {
        return swipeManager.Cy();
    }

    @Override
    public void o(SwipeLayout v) {
        swipeManager.o(v);
    }

    @Override
    public boolean iE(int position) {
        return swipeManager.iE(position);
    }


    @Override
    public Attributes.Mode Cz() {
        return swipeManager.Cz();
    }

    @Override
    public void a(Attributes.Mode mode) {
        swipeManager.a(mode);
    }
}

/*
 * Abstract header and footer RecyclerView adapter that adds swipe-open tracking by forwarding each
 * method of the swipe library's two interfaces to one SwipeItemRecyclerMangerImpl. The manager
 * keeps open-item state and mode; this class holds none of its own. Subclasses still supply rows
 * and bind their SwipeLayouts.
 */
package com.calmebex.market.common.adapter;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * 把swipe相关的接口委托给swipeManager处理
 */
public abstract class SwipeAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> implements com.daimajia.swipe.interfaces.SwipeItemMangerInterface, com.daimajia.swipe.interfaces.SwipeAdapterInterface {

    /**
     * Built during field initialisation with this adapter, so it exists before any subclass
     * constructor body runs.
     */
    protected com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl swipeManager = new com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl(this);

    /**
     * The interface's differently cased method is mapped onto RecyclerView's own dataset refresh.
     */
    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void openItem(int position) {
        swipeManager.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeManager.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout v) {
        swipeManager.closeAllExcept(v);
    }

    @Override
    public void closeAllItems() {
        swipeManager.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeManager.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return swipeManager.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout v) {
        swipeManager.removeShownLayouts(v);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeManager.isOpen(position);
    }


    @Override
    public Attributes.Mode getMode() {
        return swipeManager.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        // The mode decides, inside the manager, whether one or several items may stay open.
        swipeManager.setMode(mode);
    }
}

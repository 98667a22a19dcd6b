/*
 * Adapter contract built on java.util.Observable: subclasses supply views and data, and observers
 * hear of data changes.
 */
package com.calmebex.wrapcompontents;

import android.view.View;
import android.view.ViewGroup;

import java.util.Observable;

/**
 * 简单的，定制了数据集的 adpater类
 */

public abstract class ObservableDataAdapter extends Observable {

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public void notifyDataSetChanged() {
        // notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers();
    }

}

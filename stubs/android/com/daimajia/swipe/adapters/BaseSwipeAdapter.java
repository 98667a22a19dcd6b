// Stand-in for the AndroidSwipeLayout library's BaseSwipeAdapter (com.daimajia.swipe.adapters): a
// list adapter whose rows hold a SwipeLayout; in Single mode opening a row closes the others.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<SwipeLayout> shown = new LinkedHashSet<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
            final SwipeLayout swipe = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            if (swipe != null) {
                shown.add(swipe);
                swipe.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        if (mode == Attributes.Mode.Single) {
                            for (SwipeLayout other : shown) {
                                if (other != layout && other.getOpenStatus() != SwipeLayout.Status.Close) other.close();
                            }
                        }
                    }
                });
            }
        }
        // A reused row keeps whatever swipe state it had in this stub; AndroidSwipeLayout's
        // adapter opens or closes it to match the positions it recorded as open.
        fillValues(position, v);
        return v;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public Attributes.Mode getMode() {
        return mode;
    }

    public void closeAllItems() {
        for (SwipeLayout s : shown) {
            if (s.getOpenStatus() != SwipeLayout.Status.Close) s.close();
        }
    }
}

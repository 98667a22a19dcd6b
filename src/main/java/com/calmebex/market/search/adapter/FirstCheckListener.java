/*
 * Reports a change on the first checkbox of a button-grid row to the adapter's checkListener. It
 * passes the row's adapter position, the child's index in the captured child list, the new state
 * and that child's name. The listener is read at event time, so changes are dropped while none is
 * set.
 */
package com.calmebex.market.search.adapter;

import android.widget.CompoundButton;

import com.calmebex.market.search.model.BaseFilter;

import java.util.ArrayList;

class FirstCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FilterAdapter adapter;
    final int groupPosition;
    final ArrayList children;
    final int childPosition;

    FirstCheckListener( FilterAdapter adapter,int groupPosition,final int childPosition,final ArrayList children) {
        this.adapter=adapter;
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
        this.children=children;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.checkListener != null) {
            adapter.checkListener.onCheckChanged(groupPosition, childPosition, isChecked, ((BaseFilter)children.get(childPosition)).getName());
        }
    }
}

/*
 * Forwards a click on one WrapGroupView child to that view's item click listener, passing the
 * child's fixed position, a null parent and id 0.
 */
package com.calmebex.wrapcompontents;

import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final WrapGroupView wrapGroupView;
    final int position;

    ChildClickListener(WrapGroupView combositeAdapterGroupLayout, int position) {
        this.wrapGroupView = combositeAdapterGroupLayout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.wrapGroupView.itemClickListener != null) {
            this.wrapGroupView.itemClickListener.onItemClick(null, v,
                    this.position, 0);
        }
    }
}

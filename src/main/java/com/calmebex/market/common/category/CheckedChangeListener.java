/*
 * Keeps a first-level CheckBox clickable only while it is unchecked, so the selected category
 * cannot be tapped again; CategoryAdapter attaches one to every row it binds.
 */
package com.calmebex.market.common.category;

import android.widget.CompoundButton;

///////////////////////////////////////////////////////////////////////////////////////
// Listener

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final CategoryFragment.CategoryAdapter adapter;

    CheckedChangeListener(CategoryFragment.CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setClickable(false);

        } else {
            buttonView.setClickable(true);
        }
    }
}

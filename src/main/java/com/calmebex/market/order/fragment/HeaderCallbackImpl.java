/*
 * Answers HeaderDecoration's queries from the same struct the adapter lists: pos indexes
 * struct.items, and the item's hasHeader and header fields give the answer. The target view is
 * ignored, and pos must be a valid index into that list.
 */
package com.calmebex.market.order.fragment;

import android.view.View;

import com.calmebex.market.order.activity.AddressSelectionActivity;

// 实现Adapter header callback
class HeaderCallbackImpl implements AddressRegionFragment.HeaderDecoration.HeaderCallback {
    final AddressRegionFragment outerFragment;
    final AddressSelectionActivity.LevelZeroStruct struct;

    HeaderCallbackImpl(AddressRegionFragment fragment, AddressSelectionActivity.LevelZeroStruct struct) {
        this.outerFragment = fragment;
        this.struct = struct;
    }

    @Override
    public boolean isHeaderPosition(View target, int pos) {
        return struct.items.get(pos).hasHeader;
    }

    @Override
    public String getHeaderText(View target, int pos) {
        return struct.items.get(pos).header;
    }
}

/*
 * Keeps the maximum-price field's text in a decimal-number shape while it is typed, and after
 * every change applies the input through the holder. The shape checks run only once the holder has
 * a filter.
 */
package com.calmebex.market.search.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class MaxPriceWatcher implements TextWatcher {
    final PropFilterAdapter.PriceViewHolder holder;

    MaxPriceWatcher(PropFilterAdapter.PriceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (holder.filter != null) {

            if (s.toString().contains(".")) {
                // Limits the text to two decimal places. For "12.345" the dot is at index 2 and
                // 6-1-2=3 digits follow, so the text becomes "12.34" and the cursor moves to its
                // end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    holder.maxEdit.setText(s);
                    holder.maxEdit.setSelection(s.length());
                }
                if (s.toString().trim().equals(".")) {
                    // A lone "." becomes "0.", with the cursor placed after the dot.
                    s = "0" + s;
                    holder.maxEdit.setText(s);
                    holder.maxEdit.setSelection(2);
                }
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    holder.maxEdit.setText(s.subSequence(0, 1));
                    holder.maxEdit.setSelection(1);
                    holder.maxEdit.setText("0");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.applyInput();
    }
}

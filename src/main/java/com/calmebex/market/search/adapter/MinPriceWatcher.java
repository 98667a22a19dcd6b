/*
 * Keeps the minimum-price field's text in a decimal-number shape while it is typed, and after
 * every change applies the input through the holder. The shape checks run only while the holder
 * has a filter.
 */
package com.calmebex.market.search.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class MinPriceWatcher implements TextWatcher {
    final PropFilterAdapter.PriceViewHolder holder;

    MinPriceWatcher(PropFilterAdapter.PriceViewHolder holder) {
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
                // Keeps at most two digits after the dot. For "8.999" the dot is at index 1 and
                // 5-1-1=3 digits follow, so the text becomes "8.99".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    holder.minEdit.setText(s);
                    holder.minEdit.setSelection(s.length());
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    holder.minEdit.setText(s);
                    holder.minEdit.setSelection(2);
                }
            }
            // A leading zero followed by anything other than a dot, such as "05", leaves the field
            // holding just "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    holder.minEdit.setText(s.subSequence(0, 1));
                    holder.minEdit.setSelection(1);
                    holder.minEdit.setText("0");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        holder.applyInput();
    }
}

/*
 * Keeps the minimum field of an editable range row in a plain decimal form and, after each change,
 * has the holder commit both fields to its filter. Reformatting runs only while the holder has a
 * filter, and each rewrite goes through setText.
 */
package com.calmebex.market.search.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class MinTextWatcher implements TextWatcher {
    final FilterAdapter.FilterItemHolder holder;
    final FilterAdapter adapter;

    MinTextWatcher(FilterAdapter.FilterItemHolder holder, FilterAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (holder.filter != null) {
            if (s.toString().contains(".")) {
                // More than two digits after the point are cut: "12.345" has three, so it becomes
                // "12.34" with the cursor at the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString()
                            .subSequence(0,
                                    s.toString().indexOf(".") + 3);
                    holder.minEdit.setText(s);
                    holder.minEdit.setSelection(s.length());
                }
            }
            // A lone point becomes "0." with the cursor placed after it.
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                holder.minEdit.setText(s);
                holder.minEdit.setSelection(2);
            }

            // A leading zero that is not followed by a point, such as "05", collapses the field to
            // "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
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
        holder.commitEditRange();
    }
}

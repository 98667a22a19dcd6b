/*
 * An AutoCompleteTextView that forwards its text, focus, click and key events, each with the view
 * itself, to one optional TextInputCallback, and lets suggestions show even for empty text.
 * updateClearState hands the clear button to that callback or, when there is none, toggles a
 * sibling view or the right drawable.
 */
package com.calmebex.market.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

/**
 * The identity row's input: an auto-complete field with the history drop-down that reports its
 * focus, text and key events to one callback and shows its clear button (the sibling view tagged
 * "clear", else the right-hand drawable) only while that is asked.
 */
public class SubmitOrderAutoCompleteTextView extends AutoCompleteTextView {

    public interface TextInputCallback {
        void onFocusToggled(SubmitOrderAutoCompleteTextView input, boolean show);

        void onTextChanged(SubmitOrderAutoCompleteTextView input, CharSequence charSequence, int start, int before, int count);

        void beforeTextChanged(SubmitOrderAutoCompleteTextView input, CharSequence charSequence, int start, int count, int after);

        void afterTextChanged(SubmitOrderAutoCompleteTextView input, Editable editable);

        void onKey(SubmitOrderAutoCompleteTextView input, int keyCode, KeyEvent event);

        void onRequestDropDown(AutoCompleteTextView dropDownView);

        void onFocusChange(View v, boolean hasFocus);

        void updateClearButtons(SubmitOrderAutoCompleteTextView input, int visibilityWhenInput);
    }

    /**
     * Read at every event, so a callback set later takes effect at once; with none set, every
     * event is dropped.
     */
    private TextInputCallback callback;

    public SubmitOrderAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SubmitOrderAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Together with the enoughToFilter override below, this lets even empty text count for
        // filtering.
        setThreshold(0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (callback != null) callback.beforeTextChanged(SubmitOrderAutoCompleteTextView.this, s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null) callback.onTextChanged(SubmitOrderAutoCompleteTextView.this, s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) callback.afterTextChanged(SubmitOrderAutoCompleteTextView.this, s);
            }
        });
    }

    public void setCallback(TextInputCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        // super runs first; then the callback gets onFocusChange, then onFocusToggled, and a
        // drop-down request only when focus is gained.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (callback != null) {
            callback.onFocusChange(this, focused);
            callback.onFocusToggled(this, focused);
            if (focused) callback.onRequestDropDown(this);
        }
    }

    @Override
    public boolean performClick() {
        // super handles the click first; the drop-down request follows, and super's result is
        // returned unchanged.
        boolean handled = super.performClick();
        if (callback != null) callback.onRequestDropDown(this);
        return handled;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only key-up events are forwarded, before the input method sees them; returning super's
        // result leaves them unconsumed.
        if (callback != null && event.getAction() == KeyEvent.ACTION_UP) callback.onKey(this, keyCode, event);
        return super.onKeyPreIme(keyCode, event);
    }

    /** Shows or hides the input's clear button (through the callback's row when there is one). */
    public void updateClearState(SubmitOrderAutoCompleteTextView input, boolean show) {
        // A set callback decides alone: it gets VISIBLE or GONE and nothing is touched here. The
        // check uses this view's callback even when input is another view.
        if (callback != null) {
            callback.updateClearButtons(input, show ? View.VISIBLE : View.GONE);
            return;
        }
        View clear = null;
        // With no callback, a sibling tagged "clear" takes precedence; failing that, index 2 of
        // the compound drawables (the right one) is made opaque or fully transparent, which keeps
        // its space.
        if (input.getParent() instanceof ViewGroup) clear = ((ViewGroup) input.getParent()).findViewWithTag("clear");
        if (clear != null) {
            clear.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            Drawable[] d = input.getCompoundDrawables();
            if (d[2] != null) d[2].setAlpha(show ? 255 : 0);
        }
    }
}

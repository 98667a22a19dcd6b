/*
 * Extends the row's count control for a quantity dialog, replacing its listener wiring and count
 * handling. listen() is overridden and runs from the parent constructor, hooking the Cart*
 * listener objects to the buttons and the field. updateNum reports every change to a
 * CartNumChangeListener at once, and hideKeyboard reports an empty field as invalid, so the holder
 * can track whether the value is usable. Unlike the parent, getNum reads the field text rather
 * than the stored count.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * The count control of the cart's quantity dialog: minus, the count field and plus, bounded by
 * minNum..maxNum (1..99 unless set; -1: no bound). It tells a {@link CartNumChangeListener}
 * whether the value is valid, so the dialog can enable its OK button.
 */
public class CartNumControl extends ShopcartNumControl {

    /** Count changes as the field sees them. */
    public interface OnNumChangeListener {
        void onNumEmpty();

        void onNumChanged(int num, int position);

        void onEditDone(int num);
    }

    /** Validity of the value, for the dialog that holds the control. */
    public interface CartNumChangeListener {
        void onValueChanging(int newValue);

        void onValueInvalid();

        void onValueValid(int validValue, Object extSender);

        void onStepDown(int validValue);

        void onStepUp(int validValue);
    }

    OnNumChangeListener onNumChangeListener;
    CartNumChangeListener cartNumChangeListener;
    Object extSender;

    public CartNumControl(Context context) {
        this(context, null);
    }

    public CartNumControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void listen() {
        minusButton.setOnClickListener(new CartNumDecreaseListener(this));
        plusButton.setOnClickListener(new CartNumIncreaseListener(this));
        numEdit.addTextChangedListener(new CartNumTextWatcher(this));
        numEdit.setOnEditorActionListener(new CartNumEditorActionListener(this));
        numEdit.setOnFocusChangeListener(new CartNumFocusListener(this));
        numEdit.setOnKeyListener(new CartNumKeyListener(this));
        numEdit.setOnClickListener(new CartNumClickListener(this));
    }

    @Override
    public void setNum(int n) {
        // Unlike the parent, this neither marks the count as reported nor refreshes the buttons.
        num = n;
        numEdit.setText(String.valueOf(n));
    }

    /** The typed value (0 when the field is empty). */
    @Override
    public int getNum() {
        String s = numEdit.getText().toString();
        // Example: an empty field gives 0 and "12" gives 12; while typing, the result can differ
        // from num.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    @Override
    public void setMinlimit(int min) {
        minNum = min;
        // notify is false, so a new limit only enables or disables minus and never fires the limit
        // callbacks.
        setDecreaseEnabled(minNum == -1 || num > minNum, false);
    }

    @Override
    public void setMaxlimit(int max) {
        maxNum = max;
        setIncreaseEnabled(maxNum == -1 || num < maxNum, false);
    }

    /**
     * extSender is passed back with each onValueValid, so one listener can tell several controls
     * apart.
     */
    public void setListeners(CartNumChangeListener listener, Object extSender) {
        this.cartNumChangeListener = listener;
        this.extSender = extSender;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        onNumChangeListener = listener;
    }

    /** Takes a new count: from a button (a step) or typed; an empty field makes it invalid. */
    @Override
    void updateNum(int n, boolean byButton) {
        int old = num;
        num = n;
        lastInputNum = n;
        // The field is written only when its text differs, so a value that already matches what
        // was typed isn't written back into the field.
        if (!String.valueOf(n).equals(numEdit.getText().toString())) {
            numEdit.setText(String.valueOf(n));
        }
        if (cartNumChangeListener != null) {
            cartNumChangeListener.onValueChanging(n);
            // Example: old 3, minus gives 2, so onStepDown(2); an equal value counts as a step up.
            if (byButton) {
                if (n < old) cartNumChangeListener.onStepDown(n);
                else cartNumChangeListener.onStepUp(n);
            }
            // Every count that reaches here is reported as valid, after onValueChanging and any
            // step call.
            cartNumChangeListener.onValueValid(n, extSender);
        }
    }

    @Override
    void hideKeyboard() {
        numEdit.setCursorVisible(false);
        // An empty field is reported as invalid when the keyboard is hidden; the stored count is
        // not changed.
        if (numEdit.getText().length() == 0 && cartNumChangeListener != null) {
            cartNumChangeListener.onValueInvalid();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
        }
    }
}

package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The count control of the cart's quantity dialog: minus, the count field and plus, bounded by
 * minNum..maxNum (1..99 unless set; -1: no bound). It tells a {@link CartNumChangeListener}
 * whether the value is valid, so the dialog can enable its OK button.
 */
public class CartNumControl extends LinearLayout {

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

    Button minusButton;
    Button plusButton;
    EditText numEdit;
    int num = 1;
    int minNum = 1;
    int maxNum = 99;
    int lastInputNum = -1;
    int position;
    boolean isKeyInput;
    OnNumChangeListener onNumChangeListener;
    CartNumChangeListener cartNumChangeListener;
    Object extSender;

    public CartNumControl(Context context) {
        this(context, null);
    }

    public CartNumControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        numEdit = new EditText(context);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numEdit.setGravity(Gravity.CENTER);
        numEdit.setMinEms(2);
        plusButton = new Button(context);
        plusButton.setText("+");
        addView(minusButton);
        addView(numEdit);
        addView(plusButton);
        minusButton.setOnClickListener(new CartNumDecreaseListener(this));
        plusButton.setOnClickListener(new CartNumIncreaseListener(this));
        numEdit.addTextChangedListener(new CartNumTextWatcher(this));
        numEdit.setOnEditorActionListener(new CartNumEditorActionListener(this));
        numEdit.setOnFocusChangeListener(new CartNumFocusListener(this));
        numEdit.setOnKeyListener(new CartNumKeyListener(this));
        numEdit.setOnClickListener(new CartNumClickListener(this));
    }

    public void setNum(int n) {
        num = n;
        numEdit.setText(String.valueOf(n));
    }

    /** The typed value (0 when the field is empty). */
    public int getNum() {
        String s = numEdit.getText().toString();
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    public void setMinlimit(int min) {
        minNum = min;
        setDecreaseEnabled(minNum == -1 || num > minNum, false);
    }

    public void setMaxlimit(int max) {
        maxNum = max;
        setIncreaseEnabled(maxNum == -1 || num < maxNum, false);
    }

    public void setListeners(CartNumChangeListener listener, Object extSender) {
        this.cartNumChangeListener = listener;
        this.extSender = extSender;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        onNumChangeListener = listener;
    }

    public EditText getEditNum() {
        return numEdit;
    }

    void setDecreaseEnabled(boolean enabled, boolean notify) {
        minusButton.setEnabled(enabled);
    }

    void setIncreaseEnabled(boolean enabled, boolean notify) {
        plusButton.setEnabled(enabled);
    }

    /** Takes a new count: from a button (a step) or typed; an empty field makes it invalid. */
    void updateNum(int n, boolean byButton) {
        int old = num;
        num = n;
        lastInputNum = n;
        if (!String.valueOf(n).equals(numEdit.getText().toString())) {
            numEdit.setText(String.valueOf(n));
        }
        if (cartNumChangeListener != null) {
            cartNumChangeListener.onValueChanging(n);
            if (byButton) {
                if (n < old) cartNumChangeListener.onStepDown(n);
                else cartNumChangeListener.onStepUp(n);
            }
            cartNumChangeListener.onValueValid(n, extSender);
        }
    }

    void hideKeyboard() {
        numEdit.setCursorVisible(false);
        if (numEdit.getText().length() == 0 && cartNumChangeListener != null) {
            cartNumChangeListener.onValueInvalid();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
        }
    }
}

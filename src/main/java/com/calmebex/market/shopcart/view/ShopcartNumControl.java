/*
 * Builds a minus button, a numeric field and a plus button in code and keeps a count for a cart
 * row. The listener objects made in listen() work on this control. updateNum stores the count and
 * writes it to the field, and report sends it to the NumChangeCallback only when it differs from
 * the last count reported, so a count set by setNum, or typed again unchanged, is not reported.
 * refreshButtons disables minus at minNum and plus at maxNum, while setDecreaseEnabled and
 * setIncreaseEnabled can also fire the limit callbacks.
 */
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
 * The count control of a cart row: minus, the count field and plus. The count stays within
 * minNum..maxNum (1..99 unless set; -1: no bound); a change by a button is reported at once, a typed one when the
 * editing ends.
 */
public class ShopcartNumControl extends LinearLayout {

    /** Reports the count when it is clicked or the editing ends. */
    public interface OnNumChangeListener {
        void onNumChange(int num);

        void onNumChanged(int num, int position);
    }

    /**
     * What a row hears from its count control: the new count, and reaching the limits (the rows
     * name these events either way, so both names are offered).
     */
    public interface NumChangeCallback {
        default void onNumChanged(int num) {
        }

        default void onNumberChanged(int num) {
        }

        default void onNumEditDone(int num, Object obj) {
        }

        default void onExtraEvent(int num, Object extra) {
        }

        default void onNumIncreaseLimit(int num) {
        }

        default void onNumDecreaseLimit(int num) {
        }

        default void onItemEvent(int id, Object obj) {
        }

        default void onNumEvent(int num, Object obj) {
        }

        default void onMinReached(int num) {
        }

        default void onMaxReached(int num) {
        }

        default void onNumMinReached(int num) {
        }

        default void onNumMaxReached(int num) {
        }
    }

    Button minusButton;
    Button plusButton;
    EditText numEdit;
    int num = 1;
    int minNum = 1;
    /**
     * A limit of -1 leaves that side unbounded in refreshButtons.
     */
    int maxNum = 99;
    int lastInputNum = -1;
    int position;
    boolean isKeyInput;
    OnNumChangeListener onNumChangeListener;
    NumChangeCallback numChangeCallback;
    Object callbackTag;
    /** The count last reported to the callback. */
    private int reportedNum = -1;

    public ShopcartNumControl(Context context) {
        this(context, null);
    }

    public ShopcartNumControl(Context context, AttributeSet attrs) {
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
        // as wide as their sign: a button's default minimum width (88dp) leaves the row's price no room
        for (Button b : new Button[]{minusButton, plusButton}) {
            b.setMinWidth(0);
            b.setMinimumWidth(0);
        }
        addView(minusButton);
        addView(numEdit);
        addView(plusButton);
        // Runs last so the three views exist; a subclass override also runs here, before the
        // subclass's own constructor body.
        listen();
    }

    /** Hooks the buttons and the field to this control's listeners (runs in the constructor). */
    void listen() {
        numEdit.setCursorVisible(false);
        minusButton.setOnClickListener(new ShopcartDecreaseListener(this));
        plusButton.setOnClickListener(new ShopcartIncreaseListener(this));
        numEdit.addTextChangedListener(new ShopcartTextWatcher(this));
        numEdit.setOnEditorActionListener(new ShopcartNumEditorListener(this));
        numEdit.setOnFocusChangeListener(new ShopcartNumFocusListener(this));
        numEdit.setOnKeyListener(new ShopcartNumKeyListener(this));
        numEdit.setOnClickListener(new ShopcartNumClickListener(this));
    }

    public void setNum(int n) {
        num = n;
        // Marking the count as reported keeps a count set from outside from being sent back to the
        // callback by the next report.
        reportedNum = n;
        lastInputNum = n;
        numEdit.setText(String.valueOf(n));
        refreshButtons();
    }

    public int getNum() {
        return num;
    }

    public void setMinlimit(int min) {
        minNum = min;
        refreshButtons();
    }

    public void setMaxlimit(int max) {
        maxNum = max;
        refreshButtons();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        onNumChangeListener = listener;
    }

    public void setNumChangeCallback(NumChangeCallback callback, Object tag) {
        numChangeCallback = callback;
        callbackTag = tag;
    }

    public EditText getEditNum() {
        return numEdit;
    }

    public Button getMin() {
        return minusButton;
    }

    public Button getPlus() {
        return plusButton;
    }

    private void refreshButtons() {
        // Example: minNum 1, maxNum 99, num 1 leaves minus off and plus on; at 99 plus is off; a
        // limit of -1 keeps its button on.
        minusButton.setEnabled(minNum == -1 || num > minNum);
        plusButton.setEnabled(maxNum == -1 || num < maxNum);
    }

    void setDecreaseEnabled(boolean enabled, boolean notify) {
        minusButton.setEnabled(enabled);
        // The limit callbacks fire only when the button is being disabled and notify is true, in
        // the order onMinReached, onNumMinReached, onNumDecreaseLimit.
        if (!enabled && notify && numChangeCallback != null) {
            numChangeCallback.onMinReached(num);
            numChangeCallback.onNumMinReached(num);
            numChangeCallback.onNumDecreaseLimit(num);
        }
    }

    void setIncreaseEnabled(boolean enabled, boolean notify) {
        plusButton.setEnabled(enabled);
        if (!enabled && notify && numChangeCallback != null) {
            numChangeCallback.onMaxReached(num);
            numChangeCallback.onNumMaxReached(num);
            numChangeCallback.onNumIncreaseLimit(num);
        }
    }

    /** Sets the count; a button's change is reported at once, a typed one when editing ends. */
    void updateNum(int n, boolean byButton) {
        num = n;
        lastInputNum = n;
        // Writes the field only when its text differs, so a typed value isn't written back over
        // itself.
        if (!String.valueOf(n).equals(numEdit.getText().toString())) {
            numEdit.setText(String.valueOf(n));
        }
        // A typed count is only stored here; finishEdit reports it when editing ends.
        if (byButton) {
            report();
        }
    }

    private void report() {
        // Example: with reportedNum 3, plus makes 4 and fires onNumChanged(4) and
        // onNumberChanged(4); reporting 4 again does nothing.
        if (num != reportedNum) {
            reportedNum = num;
            if (numChangeCallback != null) {
                numChangeCallback.onNumChanged(num);
                numChangeCallback.onNumberChanged(num);
            }
        }
    }

    void hideKeyboard() {
        numEdit.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(numEdit.getWindowToken(), 0);
        }
    }

    /** Ends typing: an empty field takes the count back, a typed count is reported. */
    void finishEdit() {
        if (numEdit.getText().length() == 0) {
            // An emptied field shows the stored count again, since the empty text left num
            // unchanged.
            numEdit.setText(String.valueOf(num));
        }
        hideKeyboard();
        isKeyInput = false;
        report();
    }
}

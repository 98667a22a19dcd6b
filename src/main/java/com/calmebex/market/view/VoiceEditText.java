/*
 * A text field whose right compound drawable switches between a clear icon and a voice icon. Focus
 * changes and text edits call setClearIconVisible, which shows the clear icon only while the field
 * is focused and holds text. A tap on the icon either empties the field or opens
 * VoiceRecognitionActivity. Text watcher calls are forwarded to an optional OnTextChangeListener,
 * and focus gains to an optional OnFocusGainedListener.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calmebex.market.R;
import com.calmebex.market.common.voice.activity.VoiceRecognitionActivity;

/**
 * 语音图标输入文本框
 */
public class VoiceEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    private Drawable clearIcon, voiceIcon;

    /**
     * When false, setClearIconVisible does nothing and the right drawable stays as it is.
     */
    private boolean clearEnabled=true;

    public void setClearEnable(boolean b){
        clearEnabled=b;
    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);

    }

    private OnTextChangeListener textWatcher;

    public VoiceEditText(Context context) {
        this(context, null);
    }

    public VoiceEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public void setOnTextWatcher(final OnTextChangeListener textWatcher) {
        this.textWatcher = textWatcher;
    }

    public VoiceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Both icons start from any right drawable set in XML. In that case they are the same
        // object, so a tap on it runs the clear branch of onTouchEvent.
        clearIcon = getCompoundDrawables()[2];
        voiceIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        if (voiceIcon == null) {
            voiceIcon = getResources().getDrawable(R.drawable.icon_voice02);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        voiceIcon.setBounds(0, 0, voiceIcon.getIntrinsicWidth(),
                voiceIcon.getIntrinsicHeight());
        // The field starts out showing the voice icon.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public boolean isEmpty() {
        String str = getText().toString();
        // Only an empty string counts as empty; whitespace does not.
        if (str == null || str.equals(""))
            return true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The current icon is identified by comparing the right drawable by reference.
            if (getCompoundDrawables()[2] == clearIcon) {
                // The hit area spans the right drawable, from the start of the right padding to
                // the inner padding edge.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // After clearing, the event falls through to the default handling.
                    this.setText("");
                }
            } else if (getCompoundDrawables()[2] == voiceIcon) {
                // The voice hit area reaches the view's right edge, and a hit consumes the event.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < (getWidth()));
                if (touchable) {
                    Intent intent = new Intent(getContext(),
                            VoiceRecognitionActivity.class);
                    getContext().startActivity(intent);
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private boolean hasFocus;

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Stored for onTextChanged, which updates the icon only while the field is focused.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            // Only focus gains are reported; a focus loss just restores the voice icon.
            if (focusGainedListener != null) {
                focusGainedListener.onFocusGained();
            }
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        if (clearEnabled) {
            Drawable right = visible ? clearIcon : voiceIcon;
            // The left, top and bottom drawables are kept.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Text changes while unfocused, such as setText from code, leave the icon unchanged.
        if (hasFocus && clearEnabled) {
            setClearIconVisible(s.length() > 0);
        }

        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    public interface OnFocusGainedListener {
        void onFocusGained();
    }

    private OnFocusGainedListener focusGainedListener;

    /**
     * This listener receives focus gains only.
     */
    public void setFocusChangeListener(OnFocusGainedListener focusGainedListener) {
        this.focusGainedListener = focusGainedListener;
    }

}

/*
 * EditText with a clear mark as its right compound drawable. The mark shows only while the field
 * is focused, holds text and clearEnable is true. A tap-up on the mark empties the text, then
 * calls the clear listener. A ForwardingWatcher, added once in the constructor, updates the mark
 * on each change and forwards all three callbacks to the one watcher from setOnTextWatcher.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Edit text with a clear mark at its right end while it has focus and text; a tap on the mark
 * empties it. Text changes are handed to the watcher set with setOnTextWatcher.
 */
public class ClearEditText extends EditText {

	/** Told of every text change (before, on, after), like a TextWatcher. */
	public interface OnTextWatcher extends TextWatcher {
	}

	public interface TextChangeListener extends OnTextWatcher {
	}

	public interface TextWatcherListener extends OnTextWatcher {
	}

	public interface OnTextChangedListener extends OnTextWatcher {
	}

	/** Told when the mark empties the text. */
	public interface OnClearListener {
		void onClear();
	}

	private Drawable clearDrawable;
	private boolean clearEnable = true;
	private OnTextWatcher textWatcher;
	private OnClearListener clearListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable, so a mark set in the layout is used; otherwise a grey
		// oval is drawn.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			GradientDrawable mark = new GradientDrawable();
			mark.setShape(GradientDrawable.OVAL);
			mark.setColor(Color.LTGRAY);
			clearDrawable = mark;
		}
		int size = (int) (18 * getResources().getDisplayMetrics().density);
		// setCompoundDrawables uses the drawable's own bounds, so the mark is 18 dp square, e.g.
		// 36 px at density 2.
		clearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		super.addTextChangedListener(new ForwardingWatcher());
		setOnFocusChangeListener(null);
	}

	public void setOnTextWatcher(OnTextWatcher watcher) {
		textWatcher = watcher;
	}

	/**
	 * Stores the listener that onTouchEvent calls after the mark empties the text.
	 */
	public void setFocusChangeListener(OnClearListener listener) {
		clearListener = listener;
	}

	/** With false the mark never shows. */
	public void setClearEnable(boolean enable) {
		clearEnable = enable;
		setClearIconVisible(enable && hasFocus() && length() > 0);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps while the mark shows count; its area runs from width minus total right padding
		// to width minus right padding, e.g. width 300, padding 10, a 36 px mark and no drawable
		// padding give x between 254 and 290.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				// Emptying the text runs the forwarding watcher first, which hides the mark, and
				// only then the clear listener.
				setText("");
				if (clearListener != null) {
					clearListener.onClear();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible && clearEnable ? clearDrawable : null;
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}

	/** Shows or hides the mark as the text changes, and hands each change to the watcher. */
	private class ForwardingWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (textWatcher != null) {
				textWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
			// A change into a focused empty field shows the mark, and deleting the last character
			// hides it.
			setClearIconVisible(hasFocus() && s.length() > 0);
			if (textWatcher != null) {
				textWatcher.onTextChanged(s, start, lengthBefore, lengthAfter);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (textWatcher != null) {
				textWatcher.afterTextChanged(s);
			}
		}
	}
}

/*
 * Edit text, built on ClearEditText, that filters text committed by the input method.
 * onCreateInputConnection wraps the normal connection, and commitText lets a chunk through only if
 * it is entirely CJK ideographs from 4E00 to 9FA5 or entirely ASCII letters, spaces and slashes.
 * Anything else is dropped and false is returned.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class LimitEditText extends ClearEditText {

	public LimitEditText(Context context) {
		super(context);
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection=super.onCreateInputConnection(outAttrs);
		return new LimitInputConnection(connection, false);
	}
	
	class LimitInputConnection extends InputConnectionWrapper implements InputConnection{

		public LimitInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		
		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// matches requires the whole chunk to fit one class, so "ab c" and "中文" pass, while
			// "a1", "中a" and an empty commit are rejected.
			if ((text.toString().matches("[\u4e00-\u9fa5]+"))||(text.toString().matches("[a-zA-Z /]+"))) {
				return super.commitText(text, newCursorPosition);
			}else {
				return false;
			}
		}
		
		@Override
		public boolean sendKeyEvent(KeyEvent keyEvent) {
			return super.sendKeyEvent(keyEvent);
		};
		
		@Override
		public boolean setSelection(int start, int end) {
			return super.setSelection(start, end);
		}
	}
}

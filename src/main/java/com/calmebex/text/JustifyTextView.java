/*
 * Draws its text itself instead of calling the superclass draw. The laid-out lines are drawn one
 * at a time from a baseline that starts at the text size and moves down by one line height per
 * line. Every line but the last is justified by spreading the leftover width between characters,
 * unless it ends in a newline. The last line is drawn as is, or cut with "..." when the text runs
 * past it.
 */
package com.calmebex.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

	/**
	 * Baseline of the line being drawn; it is reset on each draw and read by drawJustifiedLine.
	 */
	private int lineY = 0;
	private int viewWidth;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = this.getText().toString();
		String t = "";
		lineY = 0;
		lineY += getTextSize();

		Layout layout = getLayout();
		if (layout != null) {

			Paint.FontMetrics fm = paint.getFontMetrics();
			// Line height is the font height scaled by the layout's spacing. For example, 23.4
			// rounds up to 24, and 24 × 1.2 + 0 = 28.8 truncates to 28.
			int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
			textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
					.getSpacingAdd());

			for (int i = 0; i < layout.getLineCount(); i++) {
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				float width = StaticLayout.getDesiredWidth(text, lineStart,
						lineEnd, getPaint());
				String line = text.substring(lineStart, lineEnd);
				t += line;

				if (i < layout.getLineCount() - 1) {
					if (isJustifiable(line)) {
						drawJustifiedLine(canvas, lineStart, line, width);
					} else {
						// 当最后一个字符是换行符时，不做处理
						canvas.drawText(line, 0, lineY, paint);
					}
				} else {
					
					// t collects every drawn line, so a shorter t means the layout did not reach
					// the end of the text. The line then loses its last character and gets "..."
					// appended.
					if (getEllipsize() == TextUtils.TruncateAt.END
							&& t.length() < text.length()) {
						/* 当TextView中的内容未显示完时，将多余部分显示为省略号 */
						canvas.drawText(text.substring(lineStart, lineEnd - 1)
								+ "...", 0, lineY, paint);
					} else {
						/* 未超出长度，正常显示 */
						canvas.drawText(line, 0, lineY, paint);
					}
				}

				lineY += textHeight;

			}
		}
	}

	/**
	 * Spreads the gap between the view width and the measured line width evenly between
	 * characters, then draws each character at its own x position.
	 */
	private void drawJustifiedLine(Canvas canvas, int lineStart, String str,
			float width) {
		float extraLenPerWord = 0;
		int begin = 0;
		float subLen = 0;
		
		// A line starting with two ASCII spaces draws a two-space indent, then drops those two
		// spaces.
		if (isIndented(lineStart, str)) {
			String indent = "  ";
			canvas.drawText(indent, 0, lineY, getPaint());
			float indentLen = StaticLayout.getDesiredWidth(indent, getPaint());
			subLen = subLen + indentLen;
			str = str.substring(indent.length());
		}
		// The gap count is one less than the characters left after any ASCII indent is removed. A
		// line measured at 280 in a 300-wide view with 11 characters gets 2 extra per gap.
		int totalWord = str.length() - 1;
		// Two leading ideographic spaces are drawn together as one indent, and the loop starts
		// after them.
		if (str.length() > 2 && str.charAt(0) == '　'
				&& str.charAt(1) == '　') {
			begin = 2;
			String indent = str.substring(0, 2);
			float indentLen = StaticLayout.getDesiredWidth(indent, getPaint());
			canvas.drawText(indent, subLen, lineY, getPaint());
			subLen = subLen + indentLen;
		}

		extraLenPerWord = (viewWidth - width) / totalWord;
		
		for (int i = begin; i < str.length(); i++) {
			String word = String.valueOf(str.charAt(i));
			float wordLen = StaticLayout.getDesiredWidth(word, getPaint());
			canvas.drawText(word, subLen, lineY, getPaint());
			subLen = subLen + wordLen + extraLenPerWord;
		}
	}

	/**
	 * Only lines longer than three characters that start with two ASCII spaces count as indented.
	 */
	private boolean isIndented(int lineStart, String line) {

		if (line.length() > 3 && line.charAt(0) == 32 && line.charAt(1) == 32) {
			return true;
		}
		return false;
	}

	/**
	 * Null, empty or newline-ended lines are drawn plainly, so a paragraph's last line is not
	 * stretched.
	 */
	private boolean isJustifiable(String line) {
		if (line == null || line.length() == 0
				|| line.charAt(line.length() - 1) == '\n')
			return false;
		return true;
	}
	

}

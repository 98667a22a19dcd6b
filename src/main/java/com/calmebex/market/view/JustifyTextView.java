/*
 * Draws the view's own text line by line, taking the line breaks from getLayout(), and stretches
 * each line that does not end in a newline across the measured width by adding an equal gap after
 * every character. super.onDraw is never called, so this drawing replaces TextView's normal
 * rendering. onDraw sets the shared fields lineBaseline and viewWidth before each line, and
 * drawJustifiedLine reads them, so it only works when called from inside that loop. A leading
 * two-space or two-full-width-space indent is drawn first, without extra gap.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 满足两端对齐需求的TextView
 * 
 * @class JustifyTextView
 * @package com.calmebex.market.view
 */
public class JustifyTextView extends TextView {

	private int lineBaseline;

	private int viewWidth;

	public final static String INDENT = "  ";

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint tPaint = getPaint();
		tPaint.setColor(getCurrentTextColor());
		tPaint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		lineBaseline = 0;
		// The first baseline sits at the text size in pixels, with no top padding added. For
		// example, 42px text puts the first baseline at y=42.
		lineBaseline += getTextSize();

		Layout layout = getLayout();
		if (layout != null) {
			Paint.FontMetrics fontMetrics = tPaint.getFontMetrics();
			// Line height is descent minus ascent, and ascent is negative. For example, ascent
			// -38.5 and descent 10.1 give 48.6, which rounds up to 49.
			int descent = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
			// The line height is scaled the same way the layout spaces its lines. For example, 49
			// * 1.2 + 0 gives 58px between baselines.
			int intervalHeight = (int) (descent * layout.getSpacingMultiplier() + layout.getSpacingAdd());

			for (int i = 0; i < layout.getLineCount(); i++) {
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				String line = text.substring(lineStart, lineEnd);
				// This is the line's natural width, including any indent. drawJustifiedLine
				// subtracts it from viewWidth to get the slack it spreads.
				float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
				// Empty lines and lines ending in '\n' are drawn unstretched from x=0.
				if (isJustifiable(line)) {
					drawJustifiedLine(canvas, lineStart, line, width);
				} else {
					canvas.drawText(line, 0, lineBaseline, tPaint);
				}
				lineBaseline += intervalHeight;
			}
		}
	}

	private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width) {

		float x = 0;

		// the line should have tab 
		if (hasIndent(lineStart, line)) {
			canvas.drawText(INDENT, 0, lineBaseline, getPaint());
			x += StaticLayout.getDesiredWidth(INDENT, getPaint());
			line = line.substring(INDENT.length());
		}

		// The slack is spread over one gap per character after the first. For example, viewWidth
		// 300 and width 240 over 13 characters give 12 gaps of 5px each.
		int lineLength = line.length() - 1;
		int start = 0;
		// Two leading full-width spaces are drawn together as one block, so no gap is inserted
		// between them.
		if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
			String str = line.substring(0, 2);
			float tempW = StaticLayout.getDesiredWidth(str, getPaint());
			canvas.drawText(str, x, lineBaseline, getPaint());
			x += tempW;
			start = 2;
		}

		float space = (viewWidth - width) / lineLength;
		for (int i = start; i < line.length(); i++) {
			String c = String.valueOf(line.charAt(i));
			float cw = StaticLayout.getDesiredWidth(c, getPaint());
			canvas.drawText(c, x, lineBaseline, getPaint());
			x += cw + space;
		}
	}

	/**
	 * The lineStart argument is ignored. Only lines longer than three characters that start with
	 * two ASCII spaces count as indented.
	 */
	private boolean hasIndent(int lineStart, String line) {
		return (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ');
	}

	/** 
	 * 判断该行是否需要两端对齐：非空且不以换行符结尾
	 */
	private boolean isJustifiable(String line) {
		return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
	}
}

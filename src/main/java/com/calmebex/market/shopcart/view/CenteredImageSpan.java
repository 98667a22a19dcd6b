/*
 * Image span that centres its bitmap vertically on the surrounding text: getSize widens the line
 * metrics to make room for the image, and draw places the image halfway between the line's top and
 * bottom.
 */
package com.calmebex.market.shopcart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan{

	public CenteredImageSpan(Context context, Bitmap b) {
		super(context, b);
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		
		Drawable d = getDrawable();
    	Rect rect = d.getBounds();

    	if (fm != null) {
    	    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
    	    int fontHeight = fmPaint.bottom - fmPaint.top;
    	    int drHeight = rect.bottom - rect.top;

    	    // With a font height of 40 and an image height of 60, ascent and top become -41 and
    	    // descent and bottom become 20.
    	    fm.ascent = -(fontHeight / 4 + drHeight / 2 + 1);
    	    fm.top = fm.ascent;
    	    fm.bottom = drHeight / 2 - fontHeight / 4;
    	    fm.descent = fm.bottom;
    	}

        return rect.right;
	}
	
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();

		// For a line from 0 to 100 and an image bottom of 60, the image is drawn 20 down.
		int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}

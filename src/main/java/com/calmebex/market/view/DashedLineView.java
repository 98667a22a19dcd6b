/*
 * Draws one horizontal dashed stroke along the top edge of the view. Its colour, dash length and
 * gap come from the dashedLine styleable by index, with defaults 0xFFD5D5D5, 6 and 5. All paint
 * and dash setup happens once in the constructor, and onDraw only lays the path across the
 * measured width.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

public class DashedLineView extends View{

	private Paint paint=null;
	private Path path=null;
	private PathEffect dashEffect=null;
	
	public DashedLineView(Context context) {
		this(context,null);
	}

	public DashedLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.dashedLine);
		
		int defaultColor=0xFFD5D5D5;
		int color=typedArray.getColor(0, defaultColor);
		
		float defaultDashWidth=6;
		float dashWidth=typedArray.getDimension(1, defaultDashWidth);
		
		float defaultDashGap=5;
		float dashGap=typedArray.getDimension(2, defaultDashGap);
		
		typedArray.recycle();
		
		paint=new Paint();
		path=new Path();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(Utils.dip2px(getContext(), 2));
		
		// Dash and gap values pass through dip2px before use. The array repeats the dash-gap pair,
		// and the phase of 1 shifts the start of the pattern by one pixel.
		float[] intervals={Utils.dip2px(getContext(), dashWidth),Utils.dip2px(getContext(), dashGap),Utils.dip2px(getContext(), dashWidth),Utils.dip2px(getContext(), dashGap)};
		dashEffect=new DashPathEffect(intervals,1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on y = 0, the view's top edge.
		path.moveTo(0, 0);
		path.lineTo(getMeasuredWidth(), 0);
		
		paint.setPathEffect(dashEffect);
		
		canvas.drawPath(path, paint);
	}
}

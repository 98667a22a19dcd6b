/*
 * Vertical strip of index letters, drawn centred as a column, that reports the letter under the
 * finger while it is touched. Sizes start in dp and are converted in init. onMeasure sizes the
 * strip and computes firstLetterY, the offset that centres the column. Both onDraw and
 * onTouchEvent use that offset, so touch mapping follows the last measure pass. setLetters only
 * stores the list and requests neither layout nor redraw.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

import java.util.List;

/**
 * 索引控件
 */
public class QuickIndexView extends View {
	/**
	 * letterHeight starts as 12 + 4 = 16, taken from the dp text size before conversion; init then
	 * passes each value through Utils.dip2px separately.
	 */
	private int textSize = 12;
	private int letterHeight = textSize + 4;
	private Paint letterPaint;
	private int firstLetterY;
	
	public List<String> letters;

	public QuickIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QuickIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QuickIndexView(Context context) {
		super(context);
		init();
	}

	public void setLetters(List<String> letters) {
		this.letters = letters;
	}

	private void init() {
		this.textSize = Utils.dip2px(getContext(), textSize);
		letterHeight = Utils.dip2px(getContext(), letterHeight);
		letterPaint = new Paint();
		letterPaint.setColor(getResources().getColor(R.color.blue_0066cc));
		letterPaint.setTextSize(textSize);
		letterPaint.setTextAlign(Paint.Align.CENTER);
		letterPaint.setAntiAlias(true);

	};

	@Override
	protected void onDraw(Canvas canvas) {
		if ((letters == null) || (letters.size() <= 0)) {
			return;
		}
		for (int i = 0; i < letters.size(); i++) {
			// Letter i has its baseline at the bottom of slot i, at firstLetterY + (i + 1) *
			// letterHeight, and the CENTER alignment centres it horizontally.
			canvas.drawText(letters.get(i), getMeasuredWidth() / 2, letterHeight + i * letterHeight + firstLetterY,
					letterPaint);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted width is the text size plus dip2px(4); under wrap_content or an unspecified
		// mode the height defaults to a raw 100 pixels.
		int wantedWidth = textSize + Utils.dip2px(getContext(), 4);
		//指定默认高度
		int defaultHeight = 100;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;
		// 测量宽度
		switch (widthMode) {
		case MeasureSpec.EXACTLY:// 精确值模式 fill_parent或者精确值 10dp
			width = widthSize;
			break;
		case MeasureSpec.AT_MOST:// 最大值模式 wrap_content
			// 取控件的合适的大小，必须要小于等于最大值
			width = Math.min(wantedWidth, widthSize);
			break;
		case MeasureSpec.UNSPECIFIED:// 不确定的模式
			width = wantedWidth;
			break;
		}
		// 测量高度
		switch (heightMode) {
		case MeasureSpec.EXACTLY:// 精确值模式 fill_parent或者精确值 10dp
			height = heightSize;
			break;
		case MeasureSpec.AT_MOST:// 最大值模式 wrap_content
			// 取控件的合适的大小，必须要小于等于最大值
			height = Math.min(defaultHeight, heightSize);
			break;
		case MeasureSpec.UNSPECIFIED:// 不确定的模式
			height = defaultHeight;
			break;
		}
		// 设置自定义View的大小
		this.setMeasuredDimension(width, height);
		int letterCount = letters == null ? 0 : letters.size();
		// Example: a measured height of 400 with 10 letters and letterHeight 32 gives firstLetterY
		// 200 - 160 = 40, so the column spans 40 to 360.
		firstLetterY = this.getMeasuredHeight() / 2 - letterCount * letterHeight / 2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no letters the touch is still consumed, but nothing is reported.
		if (letters == null || letters.isEmpty()) {
			return true;
		}
		// 当前Y轴与字母高度的商即为所触碰的字母索引值
		 int currentIndexLetter = ((int) event.getY() - firstLetterY) / letterHeight;
		if (currentIndexLetter >= letters.size()) {
			currentIndexLetter = letters.size() - 1;
		} else if (currentIndexLetter < 0) {
			currentIndexLetter = 0;
		}
		 
		// 手指按下，以及手指在屏幕上移动
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			if (letterChangedListener != null) {
				letterChangedListener.onLetterChanged(letters.get(currentIndexLetter));
			}
		}
		return true;
	}
	
	private OnTouchLetterChangedListener letterChangedListener;
	public void setOnTouchLetterChangedListener (OnTouchLetterChangedListener letterChangedListener){
		this.letterChangedListener = letterChangedListener;
	}
	
	public interface OnTouchLetterChangedListener{
		public void onLetterChanged(String letter);
	}
}

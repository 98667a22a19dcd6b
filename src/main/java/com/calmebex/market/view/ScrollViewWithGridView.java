/*
 * A GridView whose onMeasure replaces the height spec with an AT_MOST bound of Integer.MAX_VALUE
 * >> 2. MeasureSpec keeps its mode in the top two bits, so this is the largest size that still
 * fits.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollViewWithGridView extends GridView {

	public ScrollViewWithGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限，使其在外层滚动容器中展开全部内容
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}

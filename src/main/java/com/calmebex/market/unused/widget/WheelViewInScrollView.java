/*
 * A WheelView subclass that only forwards its XML constructor and changes no behaviour.
 */
package com.calmebex.market.unused.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.calmebex.market.wheelview.WheelView;

public class WheelViewInScrollView extends WheelView{

	public WheelViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

/*
 * A PullViewBase whose content view is an ObservableScrollView built with the same context and
 * attributes. A subclass can override the protected createContentView factory to supply a
 * different scroll view.
 */
package com.calmebex.market.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calmebex.common.ObservableScrollView;
import com.calmebex.pullView.PullViewBase;

public class PullObScrollview extends PullViewBase {

	public PullObScrollview(Context context) {
		super(context);
	}

	public PullObScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateContentView(Context context, AttributeSet attrs) {
		return createContentView(context, attrs);
	}

	protected ObservableScrollView createContentView(Context context, AttributeSet attrs) {
		return new ObservableScrollView(context, attrs);
	}

}

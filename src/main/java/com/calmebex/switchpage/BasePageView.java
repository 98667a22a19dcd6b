/*
 * Abstract LinearLayout page that, during construction, asks the subclass for one content view,
 * gives it full width and wrapped height, and adds it as its child.
 */
package com.calmebex.switchpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class BasePageView<T extends View, V extends PageAdapter> extends LinearLayout {

	private T page;

	public BasePageView(Context context) {
		this(context, null);
	}

	public BasePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Called from this constructor, before any subclass field initializers have run.
		page = createPageView(context);
		page.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(page);
	}

	protected abstract T createPageView(Context context);

	public abstract V getPageAdapter();

	public abstract void setPageAdapter(V pageAdapter);

	public abstract void setViewScrollPosition(int postion);

}

/*
 * Two setters that both pass type, name and value to setFlagInfo unchanged, so either name shows
 * the same flag.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flag row of a product (group, gift, accessory, activity) as the beans build it: the same view
 * as MerFlagView, with the beans' setter names.
 */
public class ProductFlagView extends MerFlagView {

	public ProductFlagView(Context context) {
		super(context);
	}

	public ProductFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlagData(int type, String name, String value) {
		setFlagInfo(type, name, value);
	}

	/**
	 * Same effect as setFlagData; both forward the same three values.
	 */
	public void setData(int type, String name, String value) {
		setFlagInfo(type, name, value);
	}
}

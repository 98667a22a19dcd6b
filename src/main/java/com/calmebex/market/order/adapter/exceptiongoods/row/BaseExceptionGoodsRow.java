/*
 * Shared base for the exception-goods rows: it keeps the Context, defines the row type codes, and
 * gives subclasses a reusable TextView factory and a tolerant colour parser.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.core.adapter.BaseAdapterRow;

public abstract class BaseExceptionGoodsRow extends BaseAdapterRow {

	protected Context mContext;
	
	public enum Type {
		UNKNOWN(0), EXC_TITLE(1), EXC_GROUP(2), EXC_GOODS(3), EXC_COMBINATION(4), EXC_LINE(5);

		private final int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear scan over the constants; any unmatched value, such as 9, maps to UNKNOWN instead
		 * of failing.
		 */
		public static Type fromValue(int vlaue) {
			Type[] types = values();
			for (Type type : types) {
				if (type.getValue() == vlaue) {
					return type;
				}
			}
			return Type.UNKNOWN;
		}
	}
	
	protected BaseExceptionGoodsRow(Context c) {
		this.mContext = c;
	}
	
	/** The row's text view: convertView when it is one, else a new one with list padding. */
	protected TextView textView(View convertView) {
		if (convertView instanceof TextView) {
			return (TextView) convertView;
		}
		TextView tv = new TextView(mContext);
		// This is 10dp in pixels, truncated; at density 2.0 it is 20 horizontally and 10
		// vertically.
		int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		tv.setTextSize(14);
		tv.setTextColor(Color.parseColor("#333333"));
		return tv;
	}

	/** color as "#rrggbb", or fallback when it is empty or not a colour. */
	protected static int parseColor(String color, int fallback) {
		try {
			return color == null || color.length() == 0 ? fallback : Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}
}

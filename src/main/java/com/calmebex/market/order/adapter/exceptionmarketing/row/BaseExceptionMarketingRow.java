/*
 * Base for marketing-info rows on the exception screen: it stores the Context for subclasses and
 * defines the three row type codes.
 */
package com.calmebex.market.order.adapter.exceptionmarketing.row;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseAdapterRow;

/**
 * 异常页面中的活动信息抽象类
 *
 */
public abstract class  BaseExceptionMarketingRow extends BaseAdapterRow {
	
	public enum Type {
		UNKNOWN(0), EXC_TITLE(1), EXC_CONTENT(2);
		
		public int getValue() {
			return value;
		}

		private final int value;

		private Type(int value) {
			this.value = value;
		}

		/**
		 * Unmatched indexes, such as 3, return UNKNOWN rather than null.
		 */
		public static Type fromValue(int index) {
			Type[] types = values();
			for (Type type : types) {
				if (index == type.getValue()) {
					return type;
				}
			}
			return Type.UNKNOWN;
		}
	}
	
	protected Context mContext;
	
	protected BaseExceptionMarketingRow(Context context) {
		this.mContext = context;
	}

}

/*
 * Base for package-detail rows: subclasses get the Context, and Type assigns each row kind an int
 * code from 0 to 8, with Line being 8.
 */
package com.calmebex.market.order.adapter.packagedetail.row;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseAdapterRow;

public abstract class BasePackageDetailRow extends BaseAdapterRow {

	protected Context mContext;
	
	public enum Type {
		UNKNOWN(0), 
		NORMAL_OR_SPECIFICATION(1),
		COMBINED_COMMODITY(2), 
		DISCOUNT_PACKAGES(3), 
		ARBITRARY_COLLOCATION_FOR_MALL(4), 
		ARBITRARY_COLLOCATION_FOR_SELF_SUPPORT(5), 
		SPECIAL_SALE(6), 
		GIFT(7),
		Line(8);

		private int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Returns the first constant whose code equals value, or UNKNOWN when none does, for
		 * example -1.
		 */
		public static Type fromValue(int value) {
			Type[] types = values();
			for (Type type : types) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return Type.UNKNOWN;
		}
	}
	
	protected BasePackageDetailRow(Context c) {
		this.mContext = c;
	}
	
}

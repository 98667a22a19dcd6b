/*
 * Base for order-success rows, holding the Context for subclasses and the six row type codes from
 * UNKNOWN 0 to REC_FOOTER 5.
 */
package com.calmebex.market.order.adapter.ordersuccess.row;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseAdapterRow;

public abstract class BaseOrderSuccessRow extends BaseAdapterRow {

	protected Context mContext;

	public enum Type {
		UNKNOWN(0), SUCCESS_INFO(1), REC_TITLE(2), REC_SUBTITLE(3), REC_INFO(4), REC_FOOTER(5);

		private final int value;

		private Type(int value) {
			this.value = value;
		}

		/**
		 * Any value outside 0 to 5 resolves to UNKNOWN, never null.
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

		public int getValue() {
			return value;
		}
	}

	public BaseOrderSuccessRow(Context context) {
		this.mContext = context;

	}
}

/*
 * Base for every row in the commented-comments list. It holds the context and image loader that
 * subclasses use to inflate and fill their views. Its Type enum gives each subclass the number it
 * returns as its row type.
 */
package com.calmebex.market.account.comment.adapter.commented.row;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;
import com.lidroid.xutils.BitmapUtils;

/**
 * 已评列表布局 抽象类
 */
public abstract class BaseCommentedRow extends AdapterRow {

	public Context mContext;
	public BitmapUtils bitmapUtils;

	/**
	 * 已评列表布局类型
	 */
	public enum Type {
		/**
		 * Each subclass returns one of these numbers from getRowType, so the numbers must stay
		 * distinct.
		 */
		UNKNOWN(0), COMMENTED_HEAD(1), COMMENTED_TAG(2), COMMENTED_CONTENT(3),
		COMMENTED_OPERATION(4), COMMENTED_REPLY(5);

		private final int value;

		private Type(int value) {
			this.value = value;
		}

		/**
		 * Linear scan over the constants; for example, 3 maps to COMMENTED_CONTENT, and any number
		 * with no match, such as 9, maps to UNKNOWN.
		 */
		public static Type fromValue(int value) {
			for (Type type : Type.values()) {
				if (type.getValue() == value) {
					return type;
				}
			}
			return UNKNOWN;
		}

		public int getValue() {
			return value;
		}
	}

	public BaseCommentedRow(Context ctx, BitmapUtils bitmapUtils) {
		this.mContext = ctx;
		this.bitmapUtils = bitmapUtils;
	}

}

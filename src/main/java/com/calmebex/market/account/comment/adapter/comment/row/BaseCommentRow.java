/*
 * Shared base for the comment-list rows: it holds the context and image loader that every row
 * needs, and its Type enum gives the numeric row types that rows report and the adapter counts.
 */
package com.calmebex.market.account.comment.adapter.comment.row;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseAdapterRow;
import com.lidroid.xutils.BitmapUtils;

public abstract class BaseCommentRow extends BaseAdapterRow {

    public enum Type {
        UNKNOWN(0),
        COMMENT_HEAD(1),
        COMMENT_CONTENT(2);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Maps a stored int back to a constant; any value outside 0 to 2, such as 7, yields
         * UNKNOWN rather than null.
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

    public Context mContext;
    public BitmapUtils bitmapUtils;

    public BaseCommentRow(Context mContext, BitmapUtils bitmapUtils) {
        this.mContext = mContext;
        this.bitmapUtils = bitmapUtils;
    }
}

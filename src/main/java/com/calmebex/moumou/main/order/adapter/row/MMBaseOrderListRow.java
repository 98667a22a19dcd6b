/*
 * Base for order list rows. Each row keeps its context and an MMOrderData and reports the data's
 * type number as its view type. Type names the six row kinds with the numbers 0 to 5, and
 * fromValue maps a number back to its constant.
 */
package com.calmebex.moumou.main.order.adapter.row;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseAdapterRow;
import com.calmebex.moumou.main.order.adapter.model.MMOrderData;

public abstract class MMBaseOrderListRow extends BaseAdapterRow {

    protected Context mContext;
    protected MMOrderData data;

    public MMBaseOrderListRow(Context context,MMOrderData data) {
        this.mContext = context;
        this.data = data;
    }

    public enum Type{
        UNKNOWN(0),
        ORDER_HEAD(1),
        ORDER_CONTENT(2),
        PACKAGE_HEAD(3),
        PACKAGE_CONTENT(4),
        HEAD_HINT(5);

        private int value;
        Type(int value){
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Scans the six constants in order. For example, 3 gives PACKAGE_HEAD, and any number
         * outside 0–5, such as 9, gives UNKNOWN.
         */
        public static Type fromValue(int value){
            for(Type type : Type.values()){
                if(type.getValue() == value) return type;
            }
            return UNKNOWN;
        }
    }

    public MMOrderData getData() {
        return data;
    }

    @Override
    public int getItemViewType() {
        // Returns the raw number rather than a Type, so rows whose data share a type number share
        // a view type.
        return data.getType();
    }
}

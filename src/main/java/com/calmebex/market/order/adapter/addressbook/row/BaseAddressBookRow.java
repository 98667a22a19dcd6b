/*
 * Shared base for the address book rows. It holds the context, the selected address id and the
 * check flag that both row kinds read when binding. It also defines Type, whose integer values
 * serve as the RecyclerView view types of the two rows.
 */
package com.calmebex.market.order.adapter.addressbook.row;

import android.content.Context;

import com.torsano.lib.core.adapter.AdapterRow;

public abstract class BaseAddressBookRow extends AdapterRow {
    protected Context mContext;
    protected String selectedAddrId;
    protected boolean showCheck;

    public BaseAddressBookRow(Context context) {
        this.mContext = context;
    }

    public void setSelectedAddrId(String id) {
        this.selectedAddrId = id;
    }

    public enum Type {
        UNKNOWN(0),
        HEADER(1),
        CONTENT(2);

        private final int value;

        /**
         * Searches the constants in order; a value with no match, such as 7, yields UNKNOWN rather
         * than null.
         */
        public static Type fromValue(int value) {
            for (Type type: values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        private Type(int value) {this.value = value;}

        public int getValue() {
            return value;
        }
    }
}

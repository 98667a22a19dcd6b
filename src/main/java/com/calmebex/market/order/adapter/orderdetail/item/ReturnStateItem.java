/*
 * Carries a code and a message for the RETURN_STATE row of the order detail list; both are set
 * once in the constructor and have no setters.
 */
package com.calmebex.market.order.adapter.orderdetail.item;

import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.callback.OrderActionListener;

public class ReturnStateItem extends OrderDetailItem {

    private int code;

    private String message;

    public ReturnStateItem(int code, String message, OrderActionListener handler, int position) {
        super(OrderDetailAdapter.Type.RETURN_STATE, handler, position);

        // The code is stored as a plain int with no range check.
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Holds a fixed overseas flag and an agreement flag that can still be flipped after the object is
 * created.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** The overseas protocol row's data: whether the order is an overseas one and the protocol is agreed. */
public class FinalPayPhoneData extends SubmitOrderData {
    private final int overseas;
    /**
     * Not final: setProtocolAgreed changes it in place, so the user's choice is kept in this
     * object rather than only in a view.
     */
    private boolean protocolAgreed;

    public FinalPayPhoneData(int overseas, boolean protocolAgreed) {
        this.overseas = overseas;
        this.protocolAgreed = protocolAgreed;
    }

    public int getOverseas() {
        return overseas;
    }

    public boolean isProtocolAgreed() {
        return protocolAgreed;
    }

    public void setProtocolAgreed(boolean protocolAgreed) {
        this.protocolAgreed = protocolAgreed;
    }
}

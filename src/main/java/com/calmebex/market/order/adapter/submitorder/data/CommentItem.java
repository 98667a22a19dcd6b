/*
 * Immutable holder of one package's identity and its default message text, used as one row item of
 * the submit list. The fields keep the server's snake_case names.
 */
package com.calmebex.market.order.adapter.submitorder.data;

/** A package's message row: the package (fdl_seq, freight number) and the default message text. */
public class CommentItem extends SubmitOrderData {
    private final String fdl_seq;
    private final String freight_number;
    private final String default_open_message;

    /**
     * All three values pass through unchanged, so a null given here comes back as null from the
     * matching getter.
     */
    public CommentItem(String fdl_seq, String freight_number, String default_open_message) {
        this.fdl_seq = fdl_seq;
        this.freight_number = freight_number;
        this.default_open_message = default_open_message;
    }

    public String getFdl_seq() {
        return fdl_seq;
    }

    public String getFreight_number() {
        return freight_number;
    }

    public String getDefault_open_message() {
        return default_open_message;
    }
}

/*
 * Holds the consignee name and ID card number that IdentityModel puts into the name and
 * identity_card_no fields; both stay null until set.
 */
package com.calmebex.market.order.model.identity;

/** The consignee's name and ID card number sent to be checked. */
public class IdentityRequest {
    private String name;
    private String no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}

/*
 * Passes the address id and the default flag, both as strings, unchanged to the
 * AddressModel.AddressRequestData constructor.
 */
package com.calmebex.market.order.model.address;

import com.calmebex.market.order.model.AddressModel;

/** The address and the default flag to set, for the default-address request. */
public class AddressRequestData extends AddressModel.AddressRequestData {

    public AddressRequestData(String addrId, String isDefault) {
        super(addrId, isDefault);
    }
}

package com.calmebex.market.common.address;

public class AddressStore {
}

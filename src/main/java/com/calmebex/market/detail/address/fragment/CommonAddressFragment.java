package com.calmebex.market.detail.address.fragment;

public class CommonAddressFragment {
}

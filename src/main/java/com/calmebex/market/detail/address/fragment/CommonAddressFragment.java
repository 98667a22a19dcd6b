package com.calmebex.market.detail.address.fragment;

import java.util.ArrayList;

public class CommonAddressFragment {
    public void setAddressList(ArrayList<Consignee> p0, String p1) {
        
    }

}

package com.calmebex.market.detail.address.fragment;

import com.calmebex.market.order.bean.Consignee;

import java.util.ArrayList;

public class CommonAddressFragment {
    public void setAddressList(ArrayList<Consignee> p0, String p1) {
        
    }

}

/*
 * Wraps a list of Consignee entries and two text fields behind plain getters and setters, with no
 * checks.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ConsigneeAddressInfo implements Serializable {
	private static final long serialVersionUID = -2840117656426945958L;

	//收货人地址信息列表
    public ArrayList<Consignee> AddrList ;

    private String store_arayacak_help ;
    
    /**
     * Package-private, so classes in this package can also read or write it directly, bypassing
     * the accessors.
     */
    String support_set_time_desc ;//不支持指定时间配送描述
    
    public String getSupport_set_time_desc() {
		return support_set_time_desc;
	}

	public void setSupport_set_time_desc(String support_set_time_desc) {
		this.support_set_time_desc = support_set_time_desc;
	}

	public ArrayList<Consignee> getAddrList() {
        return AddrList;
    }

    /**
     * Stores the given reference; a null argument leaves AddrList null.
     */
    public void setAddrList(ArrayList<Consignee> addrList) {
        this.AddrList = addrList;
    }

    public String getStore_arayacak_help() {
		return store_arayacak_help;
	}

	public void setStore_arayacak_help(String store_arayacak_help) {
		this.store_arayacak_help = store_arayacak_help;
	}
    
}

/*
 * Holds a list of AddressItem objects and a support_set_time_desc string. The list can be reached
 * through the public AddrList field or through getAddList and setAddList, and both read and
 * replace the same reference.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.AddressItem;

import java.util.ArrayList;

public class AddressListEntity {

	 public ArrayList<AddressItem> AddrList;
	 String support_set_time_desc;

	


	public ArrayList<AddressItem> getAddList() {
		return AddrList;
	}

	public String getSupport_set_time_desc() {
		return support_set_time_desc;
	}
	public void setAddList(ArrayList<AddressItem> addList) {
		AddrList = addList;
	}
	public void setSupport_set_time_desc(String support_set_time_desc) {
		this.support_set_time_desc = support_set_time_desc;
	}

}

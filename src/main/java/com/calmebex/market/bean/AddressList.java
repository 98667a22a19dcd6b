/*
 * Keeps a single shared address list that is loaded from a web API through BaseData. When parsed
 * data arrives, the list's contents are replaced in place.
 */
package com.calmebex.market.bean;

import android.content.Context;

import com.calmebex.market.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressList extends BaseData {
	/**
	 * Created eagerly when the class loads; oneInstance returns this same object each time.
	 */
	private static AddressList mInstance = new AddressList();
	public ArrayList<AddressItem> AddrList = new ArrayList<AddressItem>();
	
	public static AddressList oneInstance() {
		return mInstance;
	}

	@Override
	public void clear() {
		super.clear();
		if (AddrList != null)
			AddrList.clear();
	}

	@Override
	public void feedData(BaseData data) {
		// The base checks for timeout or null run first. Then a non-empty parsed list replaces the
		// contents, an empty or null one clears them, and observers are marked changed in either
		// case.
		super.feedData(data);
		if (data instanceof AddressList) {
			AddressList addrInfo = (AddressList) data;
			ArrayList<AddressItem> addrList = addrInfo.getAddrList();
			if(addrList != null && addrList.size() > 0){
				setAddrList(addrInfo.getAddrList());
			}
			else
				AddrList.clear();
			
			setChanged();
		}
	}

	@Override
	public HashMap<String, Object> getAPIBody() {
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("token", AppUtil.getToken((Context) null));
		return bodyMap;
	}

	@Override
	public String getAPIUrl() {
		return "https://app.shop.example/misc/GetAddrList";
	}

	public ArrayList<AddressItem> getAddrList() {
		return AddrList;
	}

	/**
	 * Copies the elements into the existing list instead of swapping the reference, so references
	 * obtained from getAddrList stay current.
	 */
	public void setAddrList(ArrayList<AddressItem> addrList) {
		this.AddrList.clear();
		this.AddrList.addAll(addrList);
	}

}

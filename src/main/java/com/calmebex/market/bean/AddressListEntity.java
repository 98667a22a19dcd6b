/*
 * Wraps a list of address items; getAddList and setAddList read and replace the public AddrList
 * reference directly.
 */
package com.calmebex.market.bean;

import java.util.ArrayList;

public class AddressListEntity {

  public ArrayList<AddressItem> AddrList;

  public ArrayList<AddressItem> getAddList() {
    return AddrList;
  }

  public void setAddList(ArrayList<AddressItem> addList) {
    this.AddrList = addList;
  }
}

/*
 * Wraps the cart reply body and, whenever updateData runs, caches the seq of each cart line's main
 * item so callers can read them as a plain array. The content-changed flag is set from outside and
 * is only stored here.
 */
package com.wellavia.datamodel.valuebean.response.cart;

import com.wellavia.datamodel.valuebean.bean.ShopCartResponInfo;
import com.wellavia.datamodel.valuebean.bean.ShopcartItem;
import com.wellavia.datamodel.valuebean.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车信息回复数据类型，返回服务器端回复的购物车信息
 */
public class CartInfoResponseData extends ResponseData<ShopCartResponInfo> {

	String[] cartItemSeqList = new String[] {};
	boolean isCartContentChanged;

	private void generateCartItemSeqList() {
		List<String> result = new ArrayList<String>();
		ShopCartResponInfo responseInfo = getResponseInfo();
		ArrayList<ShopcartItem> shopcartList = responseInfo != null ? responseInfo.getShopcartList() : null;
		if (shopcartList != null && shopcartList.size() > 0) {
			for (ShopcartItem shopcartItem : shopcartList) {
				// Items without a main part are skipped, so the array can be shorter than the cart
				// list. An empty or missing list yields a zero-length array.
				if (shopcartItem.getMain() != null)
					result.add(shopcartItem.getMain().getSm_seq());
			}
		}
		String[] cartList = new String[result.size()];
		result.toArray(cartList);
		cartItemSeqList = cartList;
	}

	public String[] getCartItemSeqList() {
		return cartItemSeqList;
	}

	public ShopCartResponInfo getResponseInfo() {
		return body;
	}

	public boolean isCartContentChanged() {
		return isCartContentChanged;
	}

	public void setCartContentChanged(boolean isCartContentChanged) {
		this.isCartContentChanged = isCartContentChanged;
	}

	@Override
	protected void updateData() {
		generateCartItemSeqList();
	}

}

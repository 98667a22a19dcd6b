/*
 * Makes onCartRefresh a no-op, so subclasses implement only the other three methods.
 */
package com.calmebex.market.shopcart.callback;

public abstract class BaseCartViewCallback implements CartViewCallback {

	@Override
	public void onCartRefresh() {

	}
}

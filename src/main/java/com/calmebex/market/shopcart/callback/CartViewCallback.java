/*
 * View-level callbacks for item count, coded messages, edit mode and refresh.
 */
package com.calmebex.market.shopcart.callback;

public interface CartViewCallback {
	void onItemCountChanged(int productNum);

	void showMessage(int response_code, String message);

	void setEditMode(boolean isEdit);

	void onCartRefresh();
}

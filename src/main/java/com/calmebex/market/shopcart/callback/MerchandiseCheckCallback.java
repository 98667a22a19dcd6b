/*
 * Reports a merchandise item's check or quantity change together with its list position.
 */
package com.calmebex.market.shopcart.callback;

import com.calmebex.market.common.bean.newbean.Merchandise;

public interface MerchandiseCheckCallback {

	void onCheckChanged(Merchandise merchandise, int position);

	void onQuantityChanged(Merchandise merchandise, int position);
}

/*
 * A single-method callback interface whose receiver gets the dialog's view object to show.
 */
package com.calmebex.market.account.listener;

import com.calmebex.market.account.bean.CouponAddDialogVO;

/** Told when a coupon or card has been added, with what the dialog shows. */
public interface CouponAddListener {
    void onCouponAdded(CouponAddDialogVO couponAddDialogVO);
}

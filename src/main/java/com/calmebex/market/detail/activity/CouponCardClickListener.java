package com.calmebex.market.detail.activity;

import com.calmebex.market.detail.adapter.CouponCardAdapter;
import com.calmebex.market.detail.bean.coupon.Coupon;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

/**
 * A coupon card tapped: a signed-in user takes it (the model answers with its new status); one
 * already taken (status -1) is left alone.
 */
class CouponCardClickListener implements CouponCardAdapter.CouponClickListener {
    final CouponCardsActivity activity;

    CouponCardClickListener(CouponCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCouponClick(Coupon coupon) {
        if (coupon == null || coupon.getStatus() == -1) {
            return;
        }
        if (Utils.checkLoginForResult(activity, MerDetailActivity.REQUEST_CODE_171)) {
            if (activity.couponModel.asyncGet(coupon.getId(), coupon.getStatus())) {
                LoadingDialog.show(activity);
            }
        }
    }
}

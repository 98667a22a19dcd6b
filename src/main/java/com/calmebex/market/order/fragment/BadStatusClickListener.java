/*
 * Click handler attached to the bad-rating row once the evaluation's status is BAD; it opens the
 * same bad-comment URL as the unrated handler, through the fragment's activity.
 */
package com.calmebex.market.order.fragment;

import android.view.View;

import com.calmebex.market.common.bean.newbean.DeliveryEvaluate;
import com.calmebex.market.html5.activity.AppWebActivity;

class BadStatusClickListener implements View.OnClickListener {
    final ShipDetailFragment fragment;

    BadStatusClickListener(ShipDetailFragment pragment, DeliveryEvaluate evaluate) {
        this.fragment = pragment;
        this.evaluate = evaluate;
    }

    final DeliveryEvaluate evaluate;

    @Override
    public void onClick(View view) {
        AppWebActivity.start2(fragment.mActivity, evaluate.getCommentBadUrl());
    }
}

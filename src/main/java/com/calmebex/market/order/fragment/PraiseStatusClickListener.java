/*
 * Click handler attached to the praise row once the evaluation's status is PRAISE; it opens the
 * same praise URL as the unrated handler, through the fragment's activity.
 */
package com.calmebex.market.order.fragment;

import android.view.View;

import com.calmebex.market.common.bean.newbean.DeliveryEvaluate;
import com.calmebex.market.html5.activity.AppWebActivity;

class PraiseStatusClickListener implements View.OnClickListener {
    final ShipDetailFragment fragment;

    PraiseStatusClickListener(ShipDetailFragment pragment, DeliveryEvaluate evaluate) {
        this.fragment = pragment;
        this.evaluate = evaluate;
    }

    final DeliveryEvaluate evaluate;

    @Override
    public void onClick(View view) {
        AppWebActivity.start2(fragment.mActivity, evaluate.getCommentPraiseUrl());
    }
}

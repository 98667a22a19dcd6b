/*
 * Click handler for the praise row while the package is still unrated; a tap opens the
 * evaluation's praise URL in the in-app web screen through the fragment's activity.
 */
package com.calmebex.market.order.fragment;

import android.view.View;

import com.calmebex.market.common.bean.newbean.DeliveryEvaluate;
import com.calmebex.market.html5.activity.AppWebActivity;

class PraiseClickListener implements View.OnClickListener {
    final ShipDetailFragment fragment;

    PraiseClickListener(ShipDetailFragment pragment, DeliveryEvaluate evaluate) {
        this.fragment = pragment;
        this.evaluate = evaluate;
    }

    final DeliveryEvaluate evaluate;

    @Override
    public void onClick(View view) {
        AppWebActivity.start2(fragment.mActivity, evaluate.getCommentPraiseUrl());
    }
}

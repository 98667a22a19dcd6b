/*
 * On a submit click, builds a gift-choice request from the activity's camp sequence and its
 * selected products, shows the loading dialog and sends the request asynchronously through the
 * shared ShopcartModel.
 */
package com.calmebex.market.shopcart.activity;

import android.view.View;

import com.calmebex.market.shopcart.bean.RequestDataCartCampGiftChoose;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.utils.progress.LoadingDialog;

class CampGiftSubmitClickListener implements View.OnClickListener {

    final ChooseCampGiftActivity activity;

    CampGiftSubmitClickListener(ChooseCampGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RequestDataCartCampGiftChoose data = new RequestDataCartCampGiftChoose();
        data.setCamp_seq(activity.camp_seq);
        data.setProduct_list(activity.buildSelectedProducts());
        // The request returns asynchronously, so this handler neither waits for the result nor
        // dismisses the dialog it shows here.
        LoadingDialog.show(activity);
        ShopcartModel.oneInstance().asyncCampGiftChoose(data);
    }

}

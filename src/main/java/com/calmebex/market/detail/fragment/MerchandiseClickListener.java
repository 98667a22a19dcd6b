/*
 * Receives item selection and click events from the LoadingHelper adapter that DataPushPresenter
 * builds, and holds that presenter; both callback bodies are empty, so these events cause no
 * action here.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;

import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;

class MerchandiseClickListener implements
        LoadingHelper.MerchandiseClickListener {

    final private DataPushPresenter presenter;

    MerchandiseClickListener(DataPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(Merchandise data) {

    }

    @Override
    public void onItemClick(View v, Merchandise data, int[] location,
            int position) {


    }

}

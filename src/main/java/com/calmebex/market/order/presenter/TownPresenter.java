/*
 * Pairs a fresh AreaDataModel with TownResult, which exposes the model's data as an AreaBean.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.AreaBean;
import com.calmebex.market.order.model.AreaDataModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Loads the areas below an area code (cities, counties, towns).
 */
public class TownPresenter extends BasePresenter {

    public TownPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AreaDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new TownResult();
    }

    public static class TownResult extends PresenterResult {
        /**
         * Narrows getData() to AreaBean so callers need no cast; data of another type throws
         * ClassCastException here.
         */
        @Override
        public AreaBean getData() {
            return (AreaBean) super.getData();
        }

        /**
         * Returns the same value as getData(), under a named accessor.
         */
        public AreaBean getAreaBean() {
            return getData();
        }
    }
}

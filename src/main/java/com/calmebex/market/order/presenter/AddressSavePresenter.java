/*
 * Drives an AddressDataModel. Whether add, modify or delete runs depends on the state the view
 * sets through SET_MODEL_STATE before loading, and the answer comes back as a ModifyResult.
 */
package com.calmebex.market.order.presenter;

import com.calmebex.market.order.bean.AreaBean;
import com.calmebex.market.order.model.AddressDataModel;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Adds, modifies or deletes an address, by the model state.
 */
public class AddressSavePresenter extends BasePresenter {

    public AddressSavePresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new AddressDataModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new ModifyResult();
    }

    public static class ModifyResult extends PresenterResult {
        @Override
        public AreaBean getData() {
            // Narrows the inherited getter by a covariant return, so callers get an AreaBean
            // without casting; a body of another type throws ClassCastException.
            return (AreaBean) super.getData();
        }
    }
}

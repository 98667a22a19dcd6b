/*
 * Runs the province list request through its own nested ProvinceModel. The request needs no
 * parameters, so SET_REQUEST_DATA is ignored and the body is just the base body. The answer is
 * read back as a ProvinceBean through ProvinceResult.
 */
package com.calmebex.market.order.presenter;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.order.bean.ProvinceBean;
import com.calmebex.market.order.model.BaseRequestModel;

/**
 * Loads the list of provinces, the first level of the address selection.
 */
public class AreaPresenter extends BasePresenter {

    public AreaPresenter(Object view) {
        super(view);
    }

    @Override
    protected BaseRequestModel<?> createModel() {
        return new ProvinceModel();
    }

    @Override
    protected PresenterResult createResult() {
        return new ProvinceResult();
    }

    public static class ProvinceResult extends PresenterResult {

        public ProvinceBean getProvinceBean() {
            return (ProvinceBean) getData();
        }
    }

    /** The provinces request. */
    public static class ProvinceModel extends BaseRequestModel<ProvinceBean> {

        @Override
        public String prepareRequestUrl(int action) {
            return AppConfig.EnvConfig.getNetConfig().wirelessAPI.citylistGetprovinces;
        }

        @Override
        public ArrayMap<String, Object> prepareRequestBody(int action) {
            // Sends only what getRequestBody supplies; unlike the cart and card models, no action
            // field is added.
            return getRequestBody();
        }

        @Override
        public void setParams(Object obj) {
        }

        @Override
        protected int getActionCode() {
            return 0;
        }

        @Override
        public int getState() {
            // Fixed at 0, and setState is a no-op, so the model's state never changes.
            return 0;
        }

        @Override
        public void setState(int state) {
        }
    }
}

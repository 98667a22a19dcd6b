/*
 * Posts a reservation request whose whole body is a map the caller supplies through setMap before
 * calling asyncBooking. The request code given to asyncBooking goes to postRequest and is handed
 * back to observers by notifyDataChanged, so one model can serve several request kinds.
 */
package com.calmebex.market.detail.model;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.detail.bean.reservation.Reservation;

public class ReservationModel extends BaseData<Reservation> {

    private android.support.v4.util.ArrayMap<String, Object> map;

    public final static int DATA_BEGIN = 1;
    public final static int DATA_VER = 2;

    @Override
    protected String prepareRequestUrl(int requestCode) {
        return AppConfig.EnvConfig.reservationUrl;
    }

    @Override
    protected android.support.v4.util.ArrayMap<String, Object> prepareRequestBody(int requestCode) {
        // Returns the caller's map as is, so it is null if setMap was never called.
        return getMap();
    }

    public android.support.v4.util.ArrayMap<String, Object> getMap() {
        return this.map;
    }

    public void setMap(android.support.v4.util.ArrayMap<String, Object> map) {
        this.map = map;
    }

    @Override
    protected void notifyDataChanged(int requestCode) {
        notifyObservers(requestCode);
    }

    public boolean asyncBooking(int requestCode) {
        return postRequest(requestCode, false,false);
    }

    private Reservation reservation;

    public void setInitialRe(Reservation reservation) {
        this.reservation = reservation;
    }
}

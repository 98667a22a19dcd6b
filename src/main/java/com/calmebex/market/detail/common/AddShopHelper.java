/*
 * Decides whether a product needs a reservation step before it can go in the cart, and runs that
 * step through a ReservationModel it observes. isNeedPrepare must run first: it saves the product
 * and sets the type that addCartPrepare switches on. For bookings, prepareBooking sends a request
 * with argument 1. When the reply has status 3, update opens a phone dialog whose confirm button
 * calls verMsg, which sends a second request with argument 2 carrying the phone number and
 * captcha. A reply with status 4 tells the listener the product may go in the cart.
 */
package com.calmebex.market.detail.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.calmebex.market.account.activity.MyBookActivity;
import com.calmebex.market.detail.bean.detail.Booking;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.reservation.Reservation;
import com.calmebex.market.detail.model.ReservationModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;

import java.util.Observable;
import java.util.Observer;

/**
 * Prepares adding booking or pre-sale goods to the cart,
 * including the dialogs involved.
 */
public class AddShopHelper implements Observer {
    /**
     * To determine the current goods purchase mode
     */
    public static final int TYPE_BOOKING = 1;
    public static final int TYPE_PRESALE = 2;
    private OnAddShopListener onAddShopListener;

    private Merchandise merchandise;
    /**
     * Stays 0 until isNeedPrepare sets it, and addCartPrepare does nothing for 0.
     */
    private int type = 0;
    private ReservationModel reservationModel = new ReservationModel();
    Context context;
    private ToastHelper toastHelper;

    /**
     * Registers as an observer immediately, so replies arrive until removeObserver is called. The
     * booking path casts context to Activity.
     */
    public AddShopHelper(Context context){
        this.context = context;
        toastHelper = new ToastHelper(context);
        reservationModel.addObserver(this);
    }

    /**
     * Judgment to determine whether the current article need to do something before the purchase
     * Return true type to indicate that there is in advance
     * @param merchandise
     */
    public boolean isNeedPrepare(Merchandise merchandise){
        // Only a reservation whose status is not 3 returns true. Reservation is checked before
        // pre-sale, so a product with both counts as a booking. A pre-sale product sets
        // TYPE_PRESALE but still returns false, and a product with neither returns false without
        // changing type.
        boolean isNeed = true;
        this.merchandise = merchandise;
        if (merchandise.getProductDetail().getReservation() != null && merchandise.getProductDetail().getReservation().getStatus() != 3){
            setType(TYPE_BOOKING);
        }else if(merchandise.getProductDetail().getPreSale()!=null){
            setType(TYPE_PRESALE);
            isNeed = false;
        }else{
            isNeed = false;
        }

        return isNeed;
    }

    /**
     * Runs the preparation needed before adding to cart
     * @param merchandise
     */
    public void addCartPrepare(Merchandise merchandise,OnAddShopListener onAddShopListener){
        // The listener is stored before the type check, so it also receives replies for types that
        // start no request. The booking request is sent only when checkLoginForResult, given
        // request code 166, returns true.
        this.onAddShopListener = onAddShopListener;
        if (context != null){
            switch (type) {
                case AddShopHelper.TYPE_BOOKING:
                    if (Utils.checkLoginForResult((Activity)context, 166)) {
                        prepareBooking(context,merchandise);
                    }
                    break;
                case AddShopHelper.TYPE_PRESALE:
                    if (Utils.checkLogin(context)){
                        //cannot add shop no logic
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void prepareBooking(Context context,Merchandise merchandise){
        Booking booking = merchandise.getProductDetail().getReservation();
        // Status 2, or no login, sends nothing.
        if (booking.getStatus() == 2 || !Utils.checkLogin(context)) {
            return;
        }
        ArrayMap<String, Object> maps = new ArrayMap<>();
        maps.put("activityId", booking.getReservationId());
        // actionType is 2 for status 3 and 1 otherwise. This first request sends an empty phone
        // and captcha.
        maps.put("actionType", booking.getStatus() == 3 ? 2 : 1);
        maps.put("sellBeginTime", booking.getSellStartTime());
        maps.put("isNeedMsg", booking.getIsNeedMsg());
        maps.put("isNeedOrder", booking.getIsNeedOrder());
        maps.put("skuId", merchandise.getProductDetail().getSm_seq());
        maps.put("cellphone", "");
        maps.put("captcha", "");
        reservationModel.setMap(maps);
        reservationModel.asyncBooking(1);
    }

    /**
     * async to check phone number qualified
     */
    final void verMsg() {
        Booking booking = merchandise.getProductDetail().getReservation();
        if (booking.getStatus() == 2 || !Utils.checkLogin(context)) {
            return;
        }
        ArrayMap<String, Object> maps = new ArrayMap<>();
        maps.put("activityId", booking.getReservationId());
        maps.put("actionType", booking.getStatus() == 3 ? 2 : 1);
        maps.put("sellBeginTime", booking.getSellStartTime());
        maps.put("isNeedMsg", booking.getIsNeedMsg());
        maps.put("isNeedOrder", booking.getIsNeedOrder());
        maps.put("skuId", merchandise.getProductDetail().getSm_seq());
        maps.put("cellphone", toastHelper.getEditPhoneNumber());
        maps.put("captcha", toastHelper.getVerCode());
        reservationModel.setMap(maps);
        reservationModel.asyncBooking(2);
    }

    public int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    /**
     * Detaches from the model so its replies stop reaching update, and calls the dialog helper's
     * own removeObserver.
     */
    public void removeObserver(){
        reservationModel.deleteObserver(this);
        toastHelper.removeObserver();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == reservationModel) {
            reservationModel = (ReservationModel) observable;
            Reservation reservation = reservationModel.getBody();
            // Status 4 goes to the listener with true whatever request was sent. With no listener,
            // it falls through to the switch.
            if (onAddShopListener != null && reservation.getStatus() == 4){
                onAddShopListener.goAddShop(true);
            }else{
                // data must be a non-null Integer. For 1, error code 0 shows the result dialogs
                // and any other code shows the server's error text. For 2, code 2002 shows a
                // captcha error in the dialog, 0 closes the phone dialog and shows the result, and
                // any other code shows the server text.
                switch ((Integer) data) {
                    case 1:
                        if (reservationModel.getErrorCode() == 0) {
                            dealDataFromServerBE(reservation);
                        } else {
                            ToastUtils.showShortToast(reservationModel.getErrorDesc());
                        }
                        break;
                    case 2:
                        if (reservationModel.getErrorCode()== 2002) {
                            toastHelper.showErrorMsg("验证码错误");
                        } else if (reservationModel.getErrorCode() == 0) {
                            toastHelper.dissMissPhoneDialog();
                            dealDataFromServerVE(reservation);
                        } else {
                            toastHelper.showErrorMsg(reservationModel.getErrorDesc());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Processing VE request returns
     * @param reservation
     */
    private void dealDataFromServerVE(final Reservation reservation) {
        // Status 5 shows the tips with an empty first label and handlers that only close. Any
        // other status adds an action that opens MyBookActivity tagged AddShopHelper.
        if (reservation.getStatus() == 5) {
            toastHelper.showToastDialog(reservation.getTips(), "", "确定", new OnCLickListener() {
                @Override
                public boolean onPoClick() {
                    return true;
                }

                @Override
                public boolean onNeClick() {
                    return true;
                }
            });
        } else {
            toastHelper.showToastDialog(reservation.getTips(),"知道啦","我的预约", new OnCLickListener() {
                @Override
                public boolean onPoClick() {
                    MyBookActivity.launch((Activity) context, "AddShopHelper");
                    return true;
                }

                @Override
                public boolean onNeClick() {
                    return true;
                }
            });
        }
    }

    /**
     * Presentation processing server BE return results
     * @param reservation
     */
    private void dealDataFromServerBE(final Reservation reservation) {
        // For status 3, the reply is stored as the model's initial reservation. The phone dialog
        // then opens with confirm wired to verMsg, and its fields are filled from the returned
        // cellphone.
        if (reservation.getStatus() == 3) {
            reservationModel.setInitialRe(reservation);
            toastHelper.showPhoneDialog("取消", "确定", new OnCLickListener() {
                @Override
                public boolean onPoClick() {
                    verMsg();
                     return true;
                }

                @Override
                public boolean onNeClick() {
                    return true;
                }
            });
            toastHelper.intiPhoneDgView(reservation.getCellphone());
        } else {
            // Other statuses show the same result dialogs as dealDataFromServerVE.
            if (reservation.getStatus() == 5) {
                toastHelper.showToastDialog(reservation.getTips(), "", "确定", new OnCLickListener() {
                    @Override
                    public boolean onPoClick() {
                        return true;
                    }

                    @Override
                    public boolean onNeClick() {
                        return true;
                    }
                });
            } else {
                toastHelper.showToastDialog(reservation.getTips(), "知道啦","我的预约", new OnCLickListener() {
                    @Override
                    public boolean onPoClick() {
                        MyBookActivity.launch((Activity) context, "AddShopHelper");
                        return true;
                    }

                    @Override
                    public boolean onNeClick() {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Button callbacks for the dialogs. Every handler in this class returns true.
     */
    public interface OnCLickListener{
        public boolean onPoClick();
        public boolean onNeClick();
    }

    /**
     * The only call passes true, when a reply has status 4.
     */
    public interface OnAddShopListener{
        public void goAddShop(boolean isCan);
    }
}

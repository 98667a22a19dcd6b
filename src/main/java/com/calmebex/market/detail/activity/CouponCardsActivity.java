/*
 * Shows a sheet of coupons for an item, built from a CouponCardData parcel in the intent. The
 * first list comes straight from the parcel. exInitAfter shows it in a RecyclerView and binds a
 * MerCouponModel to the item, shop and sale type. The model reports through update: data 1
 * replaces the whole list, and data 2 changes the status of matching coupons in place. A result
 * for request code 0xa5 reloads the coupons, and both touches in a band at the top and back close
 * the sheet with a slide-down animation.
 */
package com.calmebex.market.detail.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.adapter.CouponCardAdapter;
import com.calmebex.market.detail.bean.coupon.Coupon;
import com.calmebex.market.detail.bean.coupon.CouponCardData;
import com.calmebex.market.detail.bean.coupon.MerCoupon;
import com.calmebex.market.detail.model.MerCouponModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CouponCardsActivity extends FNBaseActivity implements Observer {

    private RecyclerView recyclerView;
    private CouponCardAdapter adapter;
    private List<Coupon> couponList;
    MerCouponModel couponModel = new MerCouponModel();
    private CouponCardData couponCardData = new CouponCardData();


    @Override
    protected int exInitLayout() {
        return R.layout.activity_couponcards;
    }


    @Override
    protected void exInitBundle() {

        couponCardData = getIntent().getParcelableExtra("coupon_data");
        // couponList is the list handed to the adapter. update edits it in place for data 2 and
        // replaces it for data 1.
        couponList = couponCardData.getMerCoupon().getCouponList();

    }


    @Override
    protected void exInitView() {

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
        // The RecyclerView is told its size does not depend on the adapter contents, and a
        // vertical LinearLayoutManager lays out the cards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void exInitAfter() {

        adapter = new CouponCardAdapter(this, couponList);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new CouponCardClickListener(this));

         // bindData receives the item, shop and sale type from the parcel. onActivityResult passes
         // the same three values to asyncShow.
         couponModel.bindData(couponCardData.getMerchandiseId(), couponCardData.getShopId(), couponCardData.getSaleType());
		couponModel.addObserver(this);
    }

    @Override
    public void back() {
        // After the base back runs, the exit animation slides the sheet down.
        super.back();
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This runs for touches that no view consumed. A touch-down with y from 0 up to the
            // specificationactivity_dp1 dimension closes the sheet.
            if (event.getY() >= 0 && event.getY() < getResources().getDimension(R.dimen.specificationactivity_dp1)) {
                back();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void update(Observable observable, Object data) {
        LoadingDialog.dismiss();

        if (observable == couponModel) {
            // Error code 1000 shows its message as a long toast and any other non-zero code as a
            // short toast. Both stop here.
            if (couponModel.getErrorCode() == 1000) {
                ToastUtils.showLongToast(couponModel.getErrorDesc());
                return;
            } else if (couponModel.getErrorCode() != 0) {
                ToastUtils.showShortToast(couponModel.getErrorDesc());
                return;
            }
            MerCoupon coupon = couponModel.getMerCoupon();
            if (coupon == null) {
                return;
            }

            // data is parsed as an integer. A value of 1 hands the model's list to the adapter,
            // and 2 patches the list already shown.
            if (Integer.valueOf(data.toString()) == 1) {
                couponList = coupon.getCouponList();
                adapter.setCoupons(couponList);
            }
            else
            if (Integer.valueOf(data.toString()) == 2) {

                // For data 2 the model's description is shown as a short toast, even when the
                // error code is 0.
                ToastUtils.showShortToast(couponModel.getErrorDesc());

                // Each listed coupon whose id equals the model's va_seq takes the new status only
                // if isStatusChanged is true, and only that row is redrawn.
                for (Coupon listedCoupon : couponList) {
                    if (listedCoupon.getId().equals(coupon.getVa_seq())) {
                        if (isStatusChanged(listedCoupon.getStatus(), coupon.getStatus())) {
                            listedCoupon.setStatus(coupon.getStatus());
                            adapter.notifyItemChanged(couponList.indexOf(listedCoupon));
                        }
                    }
                }
            }
        }

    }



    /**
     * True only when exactly one of the two statuses is -1. For example, -1 to 3 and 0 to -1
     * count, but 0 to 3 and -1 to -1 do not.
     */
    private boolean isStatusChanged(int oldStatus, int newStatus) {
        return (oldStatus == -1 && newStatus != -1) ||
                (oldStatus != -1 && newStatus == -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0xa5: {
                // Pending model work is cancelled before asyncShow reloads with the parcel's ids.
                // The result code is not checked, and update dismisses the dialog.
                couponModel.cancel();
                couponModel.asyncShow(couponCardData.getMerchandiseId(), couponCardData.getShopId(), couponCardData.getSaleType());
                LoadingDialog.show(this);
            }
            break;
        }

    }

    /**
     * Takes a View so it can serve as a click handler, and only calls back.
     */
    public void goBack(View view) {
        back();
    }

	@Override
    public void onDestroy() {
        // Unsubscribing before teardown stops the model from calling update on this activity.
        couponModel.deleteObserver(this);
        super.onDestroy();
    }

}

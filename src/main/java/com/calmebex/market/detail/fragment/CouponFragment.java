/*
 * Loads the coupons for a merchandise through MerCouponModel and shows them in a single-line
 * CustomListView. loadCoupons records the merchandise, shop and sale type and starts the request.
 * update answers the model's notification with an error toast, or passes the list to
 * handleCouponList, which messages the optional Handler and feeds the adapter. A click on the
 * list, on an item or on the "more" view opens CouponCardsActivity with the same ids and the
 * model's current MerCoupon.
 */
package com.calmebex.market.detail.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.activity.CouponCardsActivity;
import com.calmebex.market.detail.adapter.CouponAdapter;
import com.calmebex.market.detail.bean.coupon.Coupon;
import com.calmebex.market.detail.bean.coupon.CouponCardData;
import com.calmebex.market.detail.bean.coupon.MerCoupon;
import com.calmebex.market.detail.model.MerCouponModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;

import custom.wrapcomponents.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@SuppressLint("ValidFragment")
public class CouponFragment extends BaseFragment implements Observer {
    public static final String COUPON_DATA_KEY = "coupon_data";

    private CustomListView couponListView;

    private String merchandiseId;

    private String shopId;

    private int saleType;

    private CouponAdapter couponAdapter;

    private List<Coupon> coupons = new ArrayList<>();

    private MerCouponModel couponModel = new MerCouponModel();

    /**
     * Set only by the two-argument constructor. A fragment recreated by the system goes through
     * the no-argument constructor and leaves this null, and handleCouponList then sends no
     * messages.
     */
    private Handler handler;

	public CouponFragment(String merchandiseId,Handler handler){
		this.merchandiseId  = merchandiseId;
        this.handler = handler;
	}

    public CouponFragment(){
    }


	@Override
	protected int exInitLayout() {
		return R.layout.fragment_merchandise_coupon;
	}

	@Override
	protected void exInitBundle() {
		super.exInitBundle();
	}

	@Override
	protected void exInitView(View view) {
		view.setBackgroundColor(getResources().getColor(android.R.color.white));
		couponListView = (CustomListView) view.findViewById(R.id.coupon_container);
		// One line of coupons, with 10dp gaps in both directions.
		couponListView.setMaxLines(1);
		couponListView.setDividerHeight(Utils.dip2px(getActivity(), 10));
		couponListView.setDividerWidth(Utils.dip2px(getActivity(), 10));
		couponListView.setOnClickListener(new CouponCardClickListener(this));
		// The adapter is built over the initial empty list. update later replaces the field, and
		// new data reaches the adapter only through updateCoupons.
		couponAdapter = new CouponAdapter(getActivity(), coupons);
		couponListView.setAdapter(couponAdapter);
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
		view.findViewById(R.id.coupon_more).setOnClickListener(new CouponMoreClickListener(this));
	}

	@Override
	protected void exInitAfter() {
		couponModel.addObserver(this);
	}

	@Override
	public void update(Observable observable,Object data) {
		// Runs first for every notification, so the loading dialog closes on errors as well as on
		// success.
		LoadingDialog.dismiss();
		if(observable == couponModel){
			// Error code 1000 gets a long toast, any other non-zero code gets a short one, and
			// only 0 goes on to read the coupons.
			if(couponModel.getErrorCode() ==1000 ){
				ToastUtils.showLongToast(couponModel.getErrorDesc());
			}else if(couponModel.getErrorCode() != 0){
				ToastUtils.showShortToast(couponModel.getErrorDesc());
			}else{
				MerCoupon merCoupon = couponModel.getMerCoupon();
				// data must be non-null and its string form must be an integer; the list is used
				// only when that integer equals 1.
				if(merCoupon != null && (Integer.valueOf(data.toString()) == 1)){
                    coupons = merCoupon.getCouponList();
                    if(couponListView!=null){
                        handleCouponList(coupons);
                    }else{
                        handleCouponList(coupons);
                    }
                }
			}
		}
	}

    private void handleCouponList(List<Coupon> coupons) {
        // Skips all work once the fragment has no activity, which can happen when a response lands
        // after it was detached.
        if(getActivity()==null){
            return;
        }
        // An empty result sends message 419 and leaves the adapter as it was; a non-empty one
        // sends 433 and then replaces the adapter's coupons.
        if(Utils.isEmpty(coupons)){   //无数据时通知 handler
            if(handler != null){
                Message msg = handler.obtainMessage();
                msg.what = 419;
                handler.sendMessage(msg);
            }
        }else{
            if(handler != null){
                Message msg = handler.obtainMessage();
                msg.what = 433;
                handler.sendMessage(msg);
            }
            couponAdapter.updateCoupons(coupons);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Stops observing before destruction, so later responses no longer reach update.
        couponModel.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Shared entry point of the three coupon click listeners; the card data carries the ids stored
     * by the last loadCoupons call.
     */
    final void openCouponCards() {
        CouponCardData data = new CouponCardData();
        data.setMerchandiseId(merchandiseId);
        data.setShopId(shopId);
        data.setSaleType(saleType);
        data.setMerCoupon(couponModel.getMerCoupon());
        Intent intent = new Intent(getActivity(), CouponCardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(COUPON_DATA_KEY, data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The ids are stored before the request, so openCouponCards later reports the same
     * merchandise, shop and sale type the list was loaded for.
     */
    public void loadCoupons(String merchandiseId, String shopId, int saleType) {
        this.merchandiseId = merchandiseId;
        this.shopId = shopId;
        this.saleType = saleType;
        couponModel.cancel();
        couponModel.asyncShow(this.merchandiseId, shopId, saleType);
    }
}

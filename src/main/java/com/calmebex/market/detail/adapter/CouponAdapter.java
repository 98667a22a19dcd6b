/*
 * Shows a list of coupons as rows, each with only the coupon's promote label, reusing row views
 * through a holder filled by xUtils view injection. Both setCoupons and updateCoupons swap the
 * list and refresh.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.coupon.Coupon;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import custom.wrapcomponents.CustomBaseAdapter;

import java.util.List;

public class CouponAdapter extends CustomBaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes appear on the next refresh; a
     * null list makes getCount throw.
     */
    private List<Coupon> coupons;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        super();
        this.context = context;
        this.coupons = coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void updateCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder couponViewHolder = null;
        // First use inflates the row and injects a holder into its tag; recycled rows read the
        // holder back.
        if (view == null) {
            couponViewHolder = new CouponViewHolder();
            // No parent is passed, so the layout root's layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.detail_coupon_item, null, false);
            ViewUtils.inject(couponViewHolder, view);
            view.setTag(couponViewHolder);
        } else {
            couponViewHolder = (CouponViewHolder) view.getTag();
        }

        Coupon coupon = coupons.get(i);
        // An empty label is cleared explicitly so a recycled row does not keep the previous
        // coupon's text.
        if (!StringUtils.isEmpty(coupon.getVaPromote())) {
            couponViewHolder.labelName.setText(coupon.getVaPromote());
        } else {
            couponViewHolder.labelName.setText("");
        }

        return view;
    }

    class CouponViewHolder {
        @ViewInject(R.id.label_name)
        TextView labelName;
    }
}

/*
 * Summarizes four balances (shopping gold, voucher, coupon and shop red envelope) and opens the
 * matching query screen when a tile is tapped. Every onResume sends a fresh info request, and
 * firstLoad limits the loading view to the first request after creation. bindInfo formats each
 * amount with a cap and shows or hides the new-voucher tip. Tapping the coupon tile passes the
 * stored new-voucher flag on as EXTRA_POINT_TYPE.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmebex.market.unused.base.BaseActivity2;
import com.calmebex.market.unused.base.NavigationRightButton;
import com.calmebex.market.unused.loading.LoadingHelper;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NumberFormatUtil;
import com.wellavia.config.UserSession;
import com.wellavia.datamodel.valuebean.bean.CouponInfo;
import com.wellavia.datamodel.valuebean.request.coupon.CouponInfoRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询优惠券
 */
public class CouponInAllQueryActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 最大积分额显示为10000
     */
    private static final int MAX_DISPLAY_AMOUNT = 10000;

    /**
     * 是否显示“购物券可用”提示，当有新购物券可用时显示
     */
    private TextView availableTipsText;

    /**
     * These are the tappable tiles. initViews makes this activity their click listener, so onClick
     * routes each tile by its id.
     */
    private FrameLayout shoppingGoldLayout;
    private FrameLayout voucherLayout;
    private FrameLayout couponLayout;
    private FrameLayout shopRedLayout;
    private FrameLayout rootLayout;

    private TextView shoppingGoldAmountText;
    private TextView voucherAmountText;
    private TextView couponAmountText;
    private TextView shopRedAmountText;

    /**
     * Holds the extras for launching the coupon screen. It is created once in onCreate and reused,
     * so keys persist between taps.
     */
    private Map<String, Object> extraParams;
    /**
     * Stays true until the first request, so only that request shows the loading view.
     */
    private boolean firstLoad;

    /**
     * Must run after setContentView, because it looks up views in that layout.
     */
    public void initViews() {
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);

        shoppingGoldLayout = (FrameLayout) findViewById(R.id.fl_shopping_gold);
        voucherLayout = (FrameLayout) findViewById(R.id.fl_voucher);
        couponLayout = (FrameLayout) findViewById(R.id.fl_coupon);
        shopRedLayout = (FrameLayout) findViewById(R.id.fl_shopred);

        shoppingGoldAmountText = (TextView) findViewById(R.id.tv_shopping_glod_amount);
        voucherAmountText = (TextView) findViewById(R.id.tv_voucher_amount);
        couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);
        shopRedAmountText = (TextView) findViewById(R.id.tv_shopred_amount);
        availableTipsText = (TextView) findViewById(R.id.tv_coupon_available_tips);

        shoppingGoldLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        shopRedLayout.setOnClickListener(this);

        LayoutUtil.adaptLayout(rootLayout, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_coupon_query);

        setTitleText(getString(R.string.coupon_query));
        getTitleBar().getRedLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
        NavigationRightButton button = getNavigationRightButton();
        button.getTextView().setText(getString(R.string.coupon_query_title_recharge));
        button.setButtonVisibility(0);
        // The right title button is labeled with the recharge string and handled by its own click
        // listener.
        button.setButtonClickListener(new RechargeClickListener(this));

        this.initViews();
        extraParams = new HashMap<>();
        firstLoad = true;
    }

    /**
     * Does nothing unless NumberFormatUtil.isReady passes. It copies String, Integer and Boolean
     * values into the intent, choosing by each value's simple class name. Values of any other type
     * are skipped, and a null map adds no extras.
     */
    private void startTargetActivity(Class<? extends Activity> clazz,Map<String, Object> extras) {
        if (NumberFormatUtil.isReady(this)) {
            Intent intent = new Intent(CouponInAllQueryActivity.this, clazz);
            if(extras!=null){
               for(Map.Entry<String, Object> entry:extras.entrySet()){
                   switch (entry.getValue().getClass().getSimpleName()){
                       case "String":
                           intent.putExtra(entry.getKey(), (String) entry.getValue());
                           break;
                       case "Integer":
                           intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue());
                           break;
                       case "Boolean":
                           intent.putExtra(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
                           break;
                   }
               }
            }
            startActivity(intent);
        }
    }

    /**
     * This is the info onClick reads for the new-voucher flag; when it is null the flag is taken
     * as 0.
     */
    CouponInfo couponInfo;

    /**
     * Returns true when nothing is stored yet or when the new info differs by equals.
     */
    private boolean isInfoChanged(CouponInfo info) {
        if (couponInfo == null || !couponInfo.equals(info)) {
            return true;
        }
        return false;
    }

    /**
     * Any amount at or above 10000 shows the max text instead of a number. For example, a cash
     * point of 12000 shows text_coupon_max, while 9999 is formatted into text_shopping_gold. A
     * null info changes nothing.
     */
    private void bindInfo(CouponInfo couponInfo) {
        if (couponInfo != null) {
            int shoppingGoldAmount = couponInfo.getCashPoint();
            if (shoppingGoldAmount >= MAX_DISPLAY_AMOUNT) {
                shoppingGoldAmountText.setText(R.string.text_coupon_max);
            } else {
                shoppingGoldAmountText.setText(String.format(getString(R.string.text_shopping_gold),
                        shoppingGoldAmount));
            }

            // The voucher point arrives as a string and is parsed to a float, so its format
            // receives a float. The string must be numeric, because Float.parseFloat throws
            // otherwise.
            float voucherAmount = Float.parseFloat(couponInfo.getCouponPoint());
            if (voucherAmount >= MAX_DISPLAY_AMOUNT) {
                voucherAmountText.setText(R.string.text_coupon_max);
            } else {
                voucherAmountText.setText(
                        String.format(getString(R.string.text_voucher), voucherAmount));
            }

            int couponAmount = couponInfo.getVoucherPoint();
            if (couponAmount >= MAX_DISPLAY_AMOUNT) {
                couponAmountText.setText(R.string.text_coupon_max);
            } else {
                couponAmountText.setText(String.format(getString(R.string.text_coupon),
                        couponAmount));
            }

            int shopRedAmount = couponInfo.getRedEnvelopeCount();
            if (shopRedAmount >= MAX_DISPLAY_AMOUNT) {
                shopRedAmountText.setText(R.string.text_coupon_max);
            } else {
                shopRedAmountText.setText(String.format(getString(R.string.text_shopred),
                        shopRedAmount));
            }
            // Any nonzero new-voucher flag shows the tip.
            if (couponInfo.getIsNewVoucher() != 0) {
                showTips();
            } else {
                hideTips();
            }

        }
    }

    private void requestInfo() {
        CouponInfoRequest couponQuery = new CouponInfoRequest(
                UserSession.getToken());
        // Caching is turned off so that every resume fetches fresh amounts.
        couponQuery.setCacheable(false);
        if (firstLoad) {
            LoadingHelper.show(this);
            firstLoad = false;
        }
        NetworkClient.getInstance().enqueue(couponQuery, new CouponInfoCallback(this));
    }

     final void showTips() {
        // Visibility is changed only when it differs from the target.
        if (availableTipsText.getVisibility() != View.VISIBLE) {
            availableTipsText.setVisibility(View.VISIBLE);
        }
    }

    private void hideTips() {
        if (availableTipsText.getVisibility() == View.VISIBLE) {
            availableTipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestInfo();
    }

    @Override
    public void onPause() {
        // The tip is hidden on pause and shows again only when a later bindInfo sees the flag.
        hideTips();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        hideTips();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_shopping_gold:
                startTargetActivity(CouponBuyQueryActivity.class,null);
                break;
            case R.id.fl_voucher:
                startTargetActivity(CouponDiYongQueryActivity.class,null);
                break;
            case R.id.fl_coupon:
                // Falls back to 0 when no info has arrived yet.
                int point = couponInfo != null ? couponInfo.getIsNewVoucher() : 0;
                extraParams.put("EXTRA_POINT_TYPE", point);
                startTargetActivity(CouponYouhuiQueryActivity.class,extraParams);
                break;
            case R.id.fl_shopred:
                startTargetActivity(CouponShopRedQueryActivity.class,null);
                break;
            default:
                break;
        }
    }
}

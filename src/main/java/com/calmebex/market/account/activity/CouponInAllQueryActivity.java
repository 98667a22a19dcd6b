/*
 * Shows the user's balances for several coupon kinds as tiles and opens the matching coupon page
 * when a tile is tapped. Each onResume with a network connection calls UserApi.requestPointRemain
 * with a result callback, and the loading dialog appears only on the first of these loads.
 * updateAmounts writes the counts into the tiles, replacing large values with a max label, and
 * shows or hides the new-voucher tip. Tile clicks pass tab and page numbers through a shared
 * extras map to CouponActivity after a login check. The gift tile and the coupon center open their
 * own screens.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.bean.NetCouponInfo;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.HashMap;
import java.util.Map;

public class CouponInAllQueryActivity extends CalmebexActivityWithCreate implements
        View.OnClickListener {

    /**
     * Counts at or above this show the text_coupon_max string instead of the number: 9999 is
     * formatted, while 10000 or 12000 are not.
     */
    private static final int MAX_DISPLAY_POINT = 10000;

    /**
     * Last loaded info, read by isInfoChanged and by the fl_coupon and fl_coupon_center clicks;
     * updateAmounts does not assign it. While it is null, those clicks fall back to 0 or do
     * nothing.
     */
    NetCouponInfo couponInfo;

    private FrameLayout rootLayout;
    private FrameLayout shoppingGoldLayout;
    private FrameLayout voucherLayout;
    private FrameLayout couponLayout;
    private FrameLayout shopRedLayout;
    private FrameLayout giftLayout;

    private TextView shoppingGoldAmount;
    private TextView voucherAmount;
    private TextView couponAmount;
    private TextView shopRedAmount;

    private LinearLayout couponCenterLayout;

    /**
     * One map serves all tile clicks and entries are never removed, so keys put by an earlier
     * click, such as EXTRA_POINT_TYPE, are still sent on later launches.
     */
    private Map<String, Object> extraParams;//Object 只支持 Boolean、Integer、String，其他类型不会放入 Intent

    private TextView tipsView;

    /**
     * Set to true in exInitView and cleared on the first load, so later onResume reloads run
     * without the loading dialog.
     */
    private boolean firstLoad;

    @Override
    protected int exInitLayout() {
        return R.layout.layout_coupon_query;
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar nb) {
        super.initFNNavigationBar(nb);
        showFNNavigationBar();
        setTitle(getString(R.string.coupon_query));
        getNavigationBar().getLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
        getRightTextButton().setText(getString(R.string.coupon_query_title_recharge));
        getRightTextButton().setVisibility(View.VISIBLE);
        getRightTextButton().setOnClickListener(new CouponInAllQueryClickListener(this));
    }

    @Override
    protected void exInitView() {
        pageId = "73";
        initView();
        extraParams = new HashMap<>();
        firstLoad = true;
        super.exInitView();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new CouponInAllQueryOperaListener(this);
    }

    public void initView() {
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);

        shoppingGoldLayout = (FrameLayout) this.findViewById(R.id.fl_shopping_gold);
        voucherLayout = (FrameLayout) this.findViewById(R.id.fl_voucher);
        couponLayout = (FrameLayout) this.findViewById(R.id.fl_coupon);
        shopRedLayout = (FrameLayout) this.findViewById(R.id.fl_shopred);
        giftLayout = (FrameLayout) this.findViewById(R.id.fl_gift);

        shoppingGoldAmount = (TextView) this.findViewById(R.id.tv_shopping_glod_amount);
        voucherAmount = (TextView) this.findViewById(R.id.tv_voucher_amount);
        couponAmount = (TextView) this.findViewById(R.id.tv_coupon_amount);
        shopRedAmount = (TextView) this.findViewById(R.id.tv_shopred_amount);
        tipsView = (TextView) CouponInAllQueryActivity.this.findViewById(R.id.tv_coupon_available_tips);

        couponCenterLayout = (LinearLayout) this.findViewById(R.id.fl_coupon_center);
        couponCenterLayout.setOnClickListener(this);

        shoppingGoldLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        shopRedLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);

        FontUtils.applyDefaultFont(rootLayout, this);

    }

    private void loadCouponInfo() {
        if (firstLoad) {
            LoadingDialog.show(CouponInAllQueryActivity.this);
            firstLoad = false;
        }
        // The request is sent on every call; only the dialog depends on firstLoad.
        UserApi.getInstance().requestPointRemain(new CouponInAllQueryResultCallback(CouponInAllQueryActivity.this));

    }

    /**
     * True when nothing has been stored yet or the new info differs by equals; the parameter name
     * differs from the field only in case, so couponInfo here is the field.
     */
    final boolean isInfoChanged(NetCouponInfo couponinfo) {
        return couponInfo == null || !couponInfo.equals(couponinfo);
    }

    /**
     * The parameter shadows the field, so only the passed info is read, and a null argument leaves
     * every view unchanged.
     */
    final void updateAmounts(NetCouponInfo couponInfo) {
        if (couponInfo != null) {
            int cashPoint = couponInfo.cashPoint;
            if (cashPoint >= MAX_DISPLAY_POINT) {
                shoppingGoldAmount.setText(R.string.text_coupon_max);
            } else {


                // Example: a cashPoint of 250 goes through the text_shopping_gold format, whereas
                // 10000 takes the max label branch above.
                shoppingGoldAmount.setText(String.format(getString(R.string.text_shopping_gold), cashPoint));
            }

            // couponPoint is written to voucherAmount and voucherPoint to couponAmount just below,
            // so the view names and value names cross.
            int couponPoint = couponInfo.couponPoint;
            if (couponPoint >= MAX_DISPLAY_POINT) {
                voucherAmount.setText(R.string.text_coupon_max);
            } else {
                voucherAmount.setText(String.format(getString(R.string.text_voucher), couponPoint));
            }

            int voucherPoint = couponInfo.voucherPoint;
            if (voucherPoint >= MAX_DISPLAY_POINT) {
                couponAmount.setText(R.string.text_coupon_max);
            } else {
                couponAmount.setText(String.format(getString(R.string.text_coupon), voucherPoint));
            }

            int redEnvelopeCount = couponInfo.redEnvelopeCount;
            if (redEnvelopeCount >= MAX_DISPLAY_POINT) {
                shopRedAmount.setText(R.string.text_coupon_max);
            } else {
                shopRedAmount.setText(String.format(getString(R.string.text_shopred), redEnvelopeCount));
            }

            // Any non-zero isNewVoucher shows the tip; zero hides it.
            if (couponInfo.isNewVoucher != 0) {
                showTips();
            } else {
                hideTips();
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_shopping_gold:
                extraParams.put("tab", 1);
                extraParams.put("page", 0);
                startActivityWithExtras(CouponActivity.class, extraParams);
                break;
            case R.id.fl_voucher:
                extraParams.put("tab", 1);
                extraParams.put("page", 1);
                startActivityWithExtras(CouponActivity.class, extraParams);
                break;
            case R.id.fl_coupon:
                // Defaults to 0 when the info has not loaded, so the extra is always put as an
                // Integer.
                int isNewVoucher = 0;
                if (couponInfo != null) {
                    isNewVoucher = couponInfo.isNewVoucher;
                }
                extraParams.put("EXTRA_POINT_TYPE", isNewVoucher);
                extraParams.put("tab", 1);
                extraParams.put("page", 2);
                startActivityWithExtras(CouponActivity.class, extraParams);
                break;
            case R.id.fl_shopred:
                extraParams.put("tab", 1);
                extraParams.put("page", 4);
                startActivityWithExtras(CouponActivity.class, extraParams);
                break;
            case R.id.fl_gift:
                // Unlike the other tiles, this goes straight to startActivity after its own login
                // check and sends no extras.
                if (Utils.checkLogin(this)) {
                    startActivity(new Intent(this, CouponGiftActivity.class));
                }
                break;
            case R.id.fl_coupon_center:
                // the coupon info is not loaded yet
                if (couponInfo != null) {
                    WebInterface.openWebPage(this, couponInfo.ref);
                }
                break;
        }
    }

    /**
     * Copies extras into the Intent according to each value's simple class name; values of any
     * other type are skipped silently, and nothing starts when checkLogin fails. Example: tab 1
     * and page 2 go in as int extras.
     */
    private void startActivityWithExtras(Class<? extends Activity> clazz, Map<String, Object> extras) {
        if (Utils.checkLogin(this)) {
            Intent intent = new Intent(this, clazz);
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    switch (entry.getValue().getClass().getSimpleName()) {
                        case "Boolean":
                            intent.putExtra(entry.getKey(), (boolean) entry.getValue());
                            break;
                        case "Integer":
                            intent.putExtra(entry.getKey(), (int) entry.getValue());
                            break;
                        case "String":
                            intent.putExtra(entry.getKey(), (String) entry.getValue());
                            break;
                    }
                }
            }
            startActivity(intent);
        }

    }

    /**
     * Reloads whenever the screen returns with a network connection, so balances refresh after
     * coming back from a coupon page; offline, the old values stay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            loadCouponInfo();
        }
    }

    @Override
    public void onPause() {
        // The tip is hidden only when a network connection is present; updateAmounts decides on
        // the next load whether it shows again.
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            hideTips();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            hideTips();
        }
        super.onDestroy();
    }

    /**
     * Both tip helpers change visibility only when it differs from the target state.
     */
    final void showTips() {
        if (tipsView.getVisibility() != View.VISIBLE) {
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private void hideTips() {
        if (tipsView.getVisibility() == View.VISIBLE) {
            tipsView.setVisibility(View.GONE);
        }
    }

}

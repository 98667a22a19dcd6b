/*
 * Lists the service promises and coupon tips passed in through the launching Intent's extras,
 * inflating one row per entry from a logo URL and a text. Sections start hidden in the layout and
 * are made visible only when they have content. The extras are read in exInitBundle, the views are
 * injected in exInitView, and the rows are built in exInitAfter, so the fields are filled in that
 * order.
 */
package com.calmebex.market.detail.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.bean.detail.CouponTip;
import com.calmebex.market.detail.bean.detail.CustomPromise;
import com.calmebex.market.detail.bean.detail.ServicePromise;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class MerServicePromiseActivity extends FNBaseActivity{

    private static final String TAG = MerServicePromiseActivity.class.getName();
    private BitmapUtils bitmapUtils;

    @ViewInject(R.id.tv_service_promise_title)
    private TextView servicePromiseTitle;

    @ViewInject(R.id.ll_service_promise_items)
    private LinearLayout servicePromiseItems;

    @ViewInject(R.id.tv_warm_tips_title)
    private TextView warmTipsTitle;


    @ViewInject(R.id.ll_service_coupon_disable)
    private LinearLayout couponDisableLayout;


    @ViewInject(R.id.tv_service_warm_tip)
    private TextView warmTipText;

    @ViewInject(R.id.tv_service_close)
    private TextView serviceCloseButton;

    private ArrayList<ServicePromise> servicePromise;

    private CustomPromise customPromise;


    @Override
    protected int exInitLayout() {
        return R.layout.activity_mer_service_promise;
    }

    @Override
    protected void exInitBundle() {
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);
        // Assumes the activity was started with extras; getExtras returns null otherwise, and the
        // reads below would fail.
        Bundle bundle = getIntent().getExtras();
        servicePromise = bundle.getParcelableArrayList("servicePromise");
        customPromise = bundle.getParcelable("customPromise");

    }

    @Override
    protected void exInitView() {
        ViewUtils.inject(this);
    }

    @Override
    protected void exInitAfter() {
        initView();
    }


    private void initView() {
        // Both the title and the item container are shown only when the list is non-empty. Each
        // promise becomes one row using the act item layout.
        if (!Utils.isEmpty(servicePromise)) {
            servicePromiseTitle.setVisibility(View.VISIBLE);
            servicePromiseItems.setVisibility(View.VISIBLE);
            for (ServicePromise promise : servicePromise) {
                View view = createPromiseItem(promise.getLogo(), promise.getContent(), R.layout.mer_service_promise_act_item);
                servicePromiseItems.addView(view);
            }
        }

        // The warm tips title is shown if either coupon tips or the tip text is present, so it can
        // be set visible twice without harm.
        if (customPromise != null) {
            ArrayList<CouponTip> couponTips = customPromise.getCouponTips();
            String tipContent = customPromise.getContent();
            if (!Utils.isEmpty(couponTips)) {
                warmTipsTitle.setVisibility(View.VISIBLE);
                couponDisableLayout.setVisibility(View.VISIBLE);
                for (CouponTip tip : couponTips) {
                    View view = createPromiseItem(tip.getLogo(), tip.getContent(), R.layout.mer_service_promise_coupontips_item);
                    couponDisableLayout.addView(view);
                }
            }

            if (!TextUtils.isEmpty(tipContent)) {
                warmTipsTitle.setVisibility(View.VISIBLE);
                warmTipText.setVisibility(View.VISIBLE);
                warmTipText.setText(tipContent);
            }
        }

        serviceCloseButton.setOnClickListener(new PromiseBackClickListener(this));
    }

    /**
     * The layout passed in must contain iv_service_icon and tv_service_text. The default loading
     * and failure images are set on the shared BitmapUtils on every call, before each display.
     */
    private View createPromiseItem(String imageUrl, String content, @LayoutRes int viewId) {
        View view = View.inflate(mContext, viewId, null);
        ImageView imageIcon = (ImageView) view.findViewById(R.id.iv_service_icon);
        TextView textView = (TextView) view.findViewById(R.id.tv_service_text);
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_image_small);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_image_small);
        bitmapUtils.display(imageIcon, imageUrl, new PromiseImageCallback(this));
        textView.setText(content);

        return view;

    }

    @Override
    public void back() {
        super.back();
        // Applies a custom transition to the back navigation that was just performed.
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }
}

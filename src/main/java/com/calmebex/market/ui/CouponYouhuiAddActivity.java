/*
 * Hosts a CouponListFragment and reports to the caller whether anything changed. The list calls
 * back through markChanged, showEmptyView and onCouponSelected. Leaving by the back key or by
 * selecting a coupon goes through finishWithResult. That method always returns RESULT_OK with a
 * boolean "NeedRefresh" extra built from the needRefresh flag.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.calmebex.market.adapter.CouponAdapterListener;
import com.calmebex.market.utils.TrackUtil;
import com.rt.market.R;

/**
 * 优惠券输入代码页面
 */

public class CouponYouhuiAddActivity extends BaseFragmentActivity implements
        CouponAdapterListener, OnCouponListListener {

    /**
     * Starts false. It is set by markChanged or onCouponSelected and is never reset, so once true
     * it stays true until the page closes.
     */
    private boolean needRefresh;

    private TitleBarFragment titleBar;
    private CouponListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_youhui_add);

        FragmentTransaction ft = d().a();
        titleBar = new TitleBarFragment(R.string.coupon_youhui_add_title, R.string.back, new YouhuiBackClickListener(this), 0, null);
        ft.b(R.id.title_bar, titleBar);
        listFragment = new CouponListFragment(this, 9);
        listFragment.setListener((OnCouponListListener) this);
        ft.b(R.id.container, listFragment);
        ft.h();

        TrackUtil.trackPage(CouponYouhuiAddActivity.this, null, null, null, null, null, null, null, "18");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtil.onPageEnd("18");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil.onPageStart(this, "18");
    }

    @Override
    public final void markChanged() {
        needRefresh = true;
    }

    @Override
    public final void showEmptyView() {
        FragmentTransaction ft = d().a();
        // The EmptyDataFragment is given for R.id.container, the same container the list fragment
        // was given in onCreate.
        ft.b(R.id.container, new EmptyDataFragment(R.string.youhuiquan_no_data));
        ft.h();
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("NeedRefresh", needRefresh);
        // The result is always RESULT_OK; the caller tells outcomes apart only by the
        // "NeedRefresh" extra.
        setResult(Activity.RESULT_OK, intent);
        closePage();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so finishWithResult sets a result before closing.
        finishWithResult();
    }

    @Override
    public final void onCouponSelected() {
        // Selection forces NeedRefresh to true even if markChanged was never called.
        needRefresh = true;
        finishWithResult();
    }
}

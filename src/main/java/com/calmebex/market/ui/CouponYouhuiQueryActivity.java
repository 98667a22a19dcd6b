/*
 * Shows the coupon query screen as four tabbed coupon lists under a title bar with an add action.
 * The title bar is kept in a field so that handleResponse can hide its action when the response
 * reports no new voucher. onNewIntent asks the first tab to reload when the intent carries
 * NeedRefresh. Page tracking is started in onResume and ended in onPause under the same page id.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calmebex.market.net.ResponseEvent;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.LoadingDialog;
import com.wellavia.datamodel.valuebean.bean.PointEntity;
import com.rt.market.R;

import java.util.ArrayList;

public class CouponYouhuiQueryActivity extends BaseTabActivity
{
    private LoadingDialog loadingDialog;

    private TitleBarFragment titleFragment;

    @Override
    public ArrayList<Fragment> getFragments()
    {
        // Tabs are built in order 0 to 3: each gets the same first int argument, 4, and a last
        // argument equal to its tab position, so onNewIntent's getItem(0) reaches the fragment
        // made with 0.
        ArrayList<Fragment> list = new ArrayList<Fragment>();

        list.add(new CouponListFragment(this, 4, 0));
        list.add(new CouponListFragment(this, 4, 1));
        list.add(new CouponListFragment(this, 4, 2));
        list.add(new CouponListFragment(this, 4, 3));

        return list;
    }

    @Override
    protected void handleResponse(ResponseEvent e)
    {
        // The cast assumes the event data is a PointEntity or null; for null nothing happens.
        PointEntity pointEntity = (PointEntity) e.getData();

        // The action is hidden only when isNewVoucher is exactly 0 and getHeaderFragment has
        // already stored the title bar.
        if (pointEntity != null && pointEntity.getIsNewVoucher() == 0
                && titleFragment != null)
            titleFragment.hideAction();
    }

    @Override
    public Fragment getHeaderFragment()
    {
        // The third argument is true whenever EXTRA_POINT_TYPE is present and non-zero; a missing
        // extra reads as 0, giving false.
        titleFragment =
                new TitleBarFragment(R.string.query_coupon_youhui, 0, getIntent().getIntExtra("EXTRA_POINT_TYPE", 0) != 0, null,
                        R.string.coupon_youhui_add, new CouponAddClickListener(this), R.color.sep_line_color);
        return titleFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // pageId is set before super.onCreate, so it already holds "4" while the base class's
        // onCreate runs.
        pageId = "4";
        TrackingUtils.trackPage(this, null, null, null, null, null, null, null,
                "17");

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("NeedRefresh", false)) {
            // Only the first tab is refreshed; the other three keep their current content.
            CouponListFragment fragment = (CouponListFragment)pagerAdapter.getItem(0);
            fragment.refresh(false, null);
        }
    }

    /**
     * Any earlier dialog is closed first, so the field refers to at most one dialog and an older
     * one is not left on screen.
     */
    final void showLoading()
    {
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    final void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        // The field is cleared even when the dialog was not showing, so the next showLoading
        // always builds a new dialog.
        loadingDialog = null;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("17");
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        TrackingUtils.onPageStart(this, "17");
    }
}

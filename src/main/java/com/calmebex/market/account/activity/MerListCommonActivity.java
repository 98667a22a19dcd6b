/*
 * Base for screens that show a list of related items in activity_relevant_mer_list. Subclasses
 * supply the list; when it reports loaded data, onDataLoaded adds the floating cart fragment to
 * the floatwindow container, once per activity.
 */
package com.calmebex.market.account.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.calmebex.market.R;
import com.calmebex.market.account.fragment.CommonListFragment;
import com.calmebex.market.account.fragment.VoucherListFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.category.TitleBarFragment;
import com.calmebex.market.shopcart.cart.FloatWindowFragment;

/**
 * Description:
 *  显示相关商品列表的抽象类
 */
public abstract class MerListCommonActivity extends FNBaseActivity implements CommonListFragment.OnDataLoadedListener{

    protected ImageView clickedImage;

    public static int fixedCode = 0x0f02;

    protected TitleBarFragment titleBarFragment;

    protected VoucherListFragment voucherListFragment;

    /**
     * Null until the first data load; onDataLoaded checks for null, so later loads reuse the
     * fragment instead of replacing it again.
     */
    protected FloatWindowFragment cartView;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_relevant_mer_list;
    }

    @Override
    public void onDataLoaded(BaseData data) {
        if (this.isFinishing()) {// 如果Activity正在退出或已经退出，取消添加View操作，以避免Fragment Crash
            return;
        }
        if (cartView == null) {
            // 浮窗 Fragment
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            cartView = new FloatWindowFragment();
            fragmentTransaction.replace(R.id.floatwindow,cartView);
            // commitAllowingStateLoss lets the commit go through even if the activity state has
            // already been saved, where a plain commit would throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}

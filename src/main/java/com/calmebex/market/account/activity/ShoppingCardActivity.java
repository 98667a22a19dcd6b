/*
 * Hosts the shopping card list in a fragment under a navigation bar. The bar's left view goes back
 * and its right text opens the card recharge screen. initView stores the support FragmentManager,
 * and onFinishSetup uses it to add a new ShoppingCardFragment into fl_content, so initView must
 * run before onFinishSetup.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torsano.lib.core.utils.ActivityUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.fragment.ShoppingCardFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.view.FNNavigationBar;

public class ShoppingCardActivity extends FNBaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ShoppingCardActivity.class);
        ActivityUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    public void initNavigationBar(FNNavigationBar navigationBar) {
        initDefaultNavigation();
        navigationBar.setTitle(R.string.shopping_card_title);
        navigationBar.getLeftView().setOnClickListener(this);
        // The right default text is made visible here. Like the left view, it sends its clicks to
        // this activity's onClick.
        navigationBar.getTvRightDefault().setVisibility(View.VISIBLE);
        navigationBar.getTvRightDefault().setText(R.string.card_recharge);
        navigationBar.getTvRightDefault().setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_card;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // This stays null until initView runs, and onFinishSetup depends on it.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onFinishSetup() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fl_content, ShoppingCardFragment.newInstance());
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: tv_left is the navigation left view and tv_default_right is the
        // recharge text set up in initNavigationBar.
        switch (v.getId()) {
            case R.id.tv_left:
                back();
                break;
            case R.id.tv_default_right:
                CardCouponsRechargeNewActivity.launch(mActivity);
                break;
        }
    }
}

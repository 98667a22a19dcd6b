/*
 * Hosts the flow for binding a WeChat (type 1) or QQ (type 2) login to a phone number, built as a
 * stack of fragments. start() packs the type, open id and union id into the intent, exInitBundle
 * reads them back, and the first fragment shown is BindMethodSelectFragment. Fragments reach
 * shared state through the getters and setters here: open id, union id, type, phone and the
 * success flag. Back pops the fragment stack until one fragment is left and then ends the flow.
 * Ending posts 0 (success) or -1 to WXEntryActivity.postResult before finishing.
 */
package com.calmebex.market.account.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.bind.BindMethodSelectFragment;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 绑定手机号码
 */
public class BindThirdActivity extends FNBaseActivity implements View.OnClickListener {

    // Intent Extra
    public static final String TAG = BindThirdActivity.class.getName();
    /**
     * Prefixed with the class name so these keys stay distinct from other extras in the same
     * bundle.
     */
    public static final String EXTRA_TYPE = TAG + "_type";
    public static final String EXTRA_OPEN_ID = TAG + "_open_id";
    public static final String EXTRA_UNION_ID = TAG + "_union_id";

    public static void startWeChat(Activity activity, String openId, String unionId) {
        start(activity, openId, unionId, 1);
    }

    /**
     * QQ passes only an open id, so getUnionId returns null for type 2.
     */
    public static void startQq(Activity activity, String openId) {
        start(activity, openId, null, 2);
    }

    // UI Reference
    @ViewInject(R.id.abt_tv_title)
    private TextView titleView;

    @ViewInject(R.id.abt_tv_back)
    private TextView backView;

    @ViewInject(R.id.abt_tv_close)
    private TextView closeView;

    // Values
    private String openId;
    private String unionId;
    private int mType;
    /**
     * Set by fragments through setFinishWithSuccess and read only by finishBinding, so it decides
     * which result code any later exit reports.
     */
    private boolean finishWithSuccess;

    public static void start(Activity activity, String openId, String unionId, int type) {

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString(EXTRA_OPEN_ID, openId);
        bundle.putString(EXTRA_UNION_ID, unionId);
        ActivityNavigator.getInstance().startActivity(activity, BindThirdActivity.class, bundle);
    }

    @Override protected int exInitLayout() {
        return R.layout.activity_bind_third;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing type, which matches neither 1 nor 2 in the fragments' switches.
            mType = intent.getIntExtra(EXTRA_TYPE, -1);
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            unionId = intent.getStringExtra(EXTRA_UNION_ID);
        }
    }

    @Override protected void exInitView() {
        super.exInitView();
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
        showFragment(BindMethodSelectFragment.newInstance());
    }

    @Override protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    /**
     * The hardware back key calls performClick on backView, so it always follows whatever listener
     * is currently installed there, including one set through setBackClickListener.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onResult = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView.performClick();
            onResult = true;
        } else {
            onResult = super.onKeyDown(keyCode, event);
        }
        return onResult;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abt_tv_back:
                back();
                break;
            case R.id.abt_tv_close:
                finishBinding();
                break;
        }
    }

    // Fragment Stack
    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    private List<BaseFragment> fragmentStack;

    /**
     * Creates the stack and manager lazily and ignores null or the fragment already current. A
     * fragment already added is shown and the current one hidden; a new one is added to
     * abt_fl_content and the current one hidden. A fragment is appended to the stack only if it is
     * absent, so with stack [A, B] showing A again keeps [A, B]. A later back() then removes A and
     * shows B.
     */
    public void showFragment(BaseFragment fragment) {
        if (fragmentStack == null) fragmentStack = new ArrayList<>();
        if (fragmentManager == null) fragmentManager = mActivity.getSupportFragmentManager();
        if (fragment != null && fragment != currentFragment) {
            FragmentTransaction mT = fragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mT.show(fragment).hide(currentFragment).commitAllowingStateLoss();
                    } else {
                        mT.show(fragment).hide(currentFragment).commit();
                    }
                } else {
                    mT.show(fragment).commitAllowingStateLoss();
                }
            } else {
                if (currentFragment == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mT.add(R.id.abt_fl_content, fragment).commitAllowingStateLoss();
                    } else {
                        mT.add(R.id.abt_fl_content, fragment).commit();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        mT.add(R.id.abt_fl_content, fragment).hide(currentFragment).commitAllowingStateLoss();
                    } else {
                        mT.add(R.id.abt_fl_content, fragment).hide(currentFragment).commit();
                    }
                }
            }
            currentFragment = fragment;
            if (!fragmentStack.contains(fragment)) fragmentStack.add(fragment);
        }
    }

    /**
     * Relies on showFragment having set fragmentManager; back() calls this only when the stack
     * holds more than one fragment, which guarantees that.
     */
    private void popFragment() {
        FragmentTransaction mt = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            mt.remove(currentFragment).commitAllowingStateLoss();
            fragmentStack.remove(currentFragment);
            currentFragment = null;
        }
        // After the removal the last stack entry becomes current again through showFragment, which
        // re-shows it because it is already added.
        if (fragmentStack.size() > 0) showFragment(fragmentStack.get(fragmentStack.size() - 1));
    }

    /**
     * With one or no fragments left there is nothing to pop, so the whole flow ends through
     * finishBinding.
     */
    @Override public void back() {
        if (fragmentStack != null && fragmentStack.size() > 1) {
            popFragment();
        } else {
            finishBinding();
        }
    }

    /**
     * Replaces this activity's own back handler; onKeyDown follows the replacement too because it
     * goes through performClick.
     */
    public void setBackClickListener(View.OnClickListener l) {
        backView.setOnClickListener(l);
    }

    /**
     * Redirects resource titles to the in-layout title view instead of the window title.
     */
    @Override public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getType() {
        return mType;
    }

    // Binding Information
    private String mPhone;

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setFinishWithSuccess(boolean success) {
        finishWithSuccess = success;
    }

    public void finishBinding() {
        if (finishWithSuccess) {
            finishSuccess();
        } else {
            finishFailure("");
        }
    }

    private void finishSuccess() {
        finishWithResult(0, "");
    }

    private void finishFailure(String exception) {
        finishWithResult(-1, exception);
    }

    /**
     * The result is posted before finish(), so WXEntryActivity is told the outcome even though the
     * activity then closes.
     */
    private void finishWithResult(int code, String exception) {
        WXEntryActivity.postResult(code, exception);
        finish();
    }

}

/*
 * Shows the final success step of the binding flow inside BindThirdActivity. It reads the bind
 * type from the host and shows the matching WeChat or QQ icon and tip, and it switches the host to
 * success mode once it is set up. It also takes over the host's back button, so both that button
 * and the success text end the flow through finishBinding. onDetach clears Fragment's child
 * manager field by reflection before detaching.
 */
package com.calmebex.market.account.auth.bind;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.BindThirdActivity;
import com.calmebex.market.base.BaseFragment;

import java.lang.reflect.Field;

public class BindSuccessFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = BindSuccessFragment.class.getName();

    // UI References
    @ViewInject(R.id.fbtms_iv_bind_icon)
    private ImageView bindIcon;

    @ViewInject(R.id.fbtms_tv_success_tip)
    private TextView tipText;

    @ViewInject(R.id.fbtms_tv_success)
    private TextView successText;

    // Values
    private int bindType;

    /**
     * Takes no arguments; everything it shows comes from the host activity.
     */
    public static BindSuccessFragment newInstance() {
        BindSuccessFragment mFragment = new BindSuccessFragment();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override protected int exInitLayout() {
        return R.layout.fragment_bind_third_method_success;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        if (mActivity instanceof BindThirdActivity) {
            bindType = ((BindThirdActivity) mActivity).getType();
        }
    }

    @Override protected void exInitView(View view) {
        super.exInitView(view);
        if (mActivity instanceof BindThirdActivity) ((BindThirdActivity) mActivity).setTitle(R.string.bind_title_phone);
        String tip = ResourceUtils.getInstance().getString(mContext, R.string.bind_result_tip);
        switch (bindType) {
            case 1: // WeChat
                bindIcon.setImageResource(R.drawable.view_bind_icon_wechat_square);
                // bind_result_tip is a format string whose placeholder receives the localized
                // platform name.
                tipText.setText(String.format(tip, ResourceUtils.getInstance().getString(mContext, R.string.bind_weixin)));

                break;
            case 2: // QQ
                bindIcon.setImageResource(R.drawable.view_bind_icon_qq_square);
                tipText.setText(String.format(tip, ResourceUtils.getInstance().getString(mContext, R.string.bind_qq)));

                break;
        }
        successText.setOnClickListener(this);

        // Replaces the host's pop-the-stack back handler, so on-screen and hardware back leave the
        // flow from this step instead of returning to earlier fragments.
        if (mActivity instanceof BindThirdActivity) ((BindThirdActivity) mActivity).setBackClickListener(this);
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
        // From here on every finishBinding call, including the host's close button, reports result
        // code 0.
        if (mActivity instanceof BindThirdActivity) ((BindThirdActivity) mActivity).setFinishWithSuccess(true);
    }

    @Override protected void exMessage(int requestCode, Message msg) {
        super.exMessage(requestCode, msg);
    }

    /**
     * Sets Fragment's private mChildFragmentManager to null by reflection before the normal
     * detach. If the field is missing or cannot be written, detaching fails with a
     * RuntimeException.
     */
    @Override public void onDetach() {
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        super.onDetach();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // abt_tv_back is the host activity's back view, which sends its clicks here because of
            // setBackClickListener.
            case R.id.abt_tv_back:
            case R.id.fbtms_tv_success:
                if (mActivity instanceof BindThirdActivity) ((BindThirdActivity) mActivity).finishBinding();
                break;
        }
    }

}

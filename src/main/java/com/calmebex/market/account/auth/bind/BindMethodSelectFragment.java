/*
 * First step of binding a third-party identity: the user enters a phone number, the fragment
 * stores it on BindThirdActivity, and it asks the server whether that username exists. onSuccess
 * then swaps in BindLoginFragment when isExist is 1, and BindRegisterFragment for any other value.
 * Both of those read the stored phone back from the activity. BindPhoneTextWatcher enables the
 * next button only while the field holds non-blank text.
 */
package com.calmebex.market.account.auth.bind;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.BindThirdActivity;
import com.calmebex.market.account.auth.api.AuthManager;
import com.calmebex.market.account.bean.NetThirdCheckUserName;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BindMethodSelectFragment extends BaseFragment implements View.OnClickListener, ExNetIble {

    public static final String TAG = BindMethodSelectFragment.class.getName();

    /**
     * Passed as `what` to requestPostByBody and matched again in onInitNet and onSuccess.
     */
    private static final int REQUEST_CHECK_USERNAME = 1;

    @ViewInject(R.id.fbtms_iv_bind_icon) private ImageView bindIcon;
    @ViewInject(R.id.fbtms_cet_username) private ClearEditText usernameEdit;
    /**
     * Left package-private so BindPhoneTextWatcher can enable and disable it directly.
     */
    @ViewInject(R.id.fbtms_tv_next) TextView nextButton;

    /**
     * Read from BindThirdActivity in exInitBundle; it only chooses the icon shown in exInitView.
     */
    private int bindType;

    public static BindMethodSelectFragment newInstance() {
        BindMethodSelectFragment fragment = new BindMethodSelectFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override protected int exInitLayout() {
        return R.layout.fragment_bind_third_method_select;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);

        if (mActivity instanceof BindThirdActivity) {
            bindType = ((BindThirdActivity) mActivity).getType();
        }
    }

    @Override protected void exInitView(View v) {
        super.exInitView(v);
        if (mActivity instanceof BindThirdActivity) {
            mActivity.setTitle(R.string.bind_title_phone);
        }

        // Types 1 and 2 set their icons; any other value leaves the layout's default image.
        switch (bindType) {
            case 1:
                bindIcon.setImageResource(R.drawable.view_bind_icon_wechat_square);
                break;
            case 2:
                bindIcon.setImageResource(R.drawable.view_bind_icon_qq_square);
                break;
        }

        // Starts disabled until BindPhoneTextWatcher sees non-blank text.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        usernameEdit.setOnTextWatcher(new BindPhoneTextWatcher(this));
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override public Map<String, String> onInitNet(int what) {
        HashMap<String, String> param = null;
        switch (what) {
            case REQUEST_CHECK_USERNAME:
                param = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return param;
    }

    @Override public void onSuccess(int what, Object object, boolean isCache, String cacheTime) {
        LoadingDialog.dismiss();
        // A null response only dismisses the dialog.
        if (StringHelper.getInstance().isNull(object)) return;

        switch (what) {
            case REQUEST_CHECK_USERNAME:
                if (object instanceof NetThirdCheckUserName) {
                    NetThirdCheckUserName checkUserName = (NetThirdCheckUserName) object;
                    // An error or a missing body leaves the user on this screen.
                    if (isError(what, checkUserName) || checkUserName.body == null) break;

                    // Only the value 1 goes to the login screen; 0 or any other value goes to
                    // registration.
                    if (checkUserName.body.isExist == 1) {
                        if (mActivity instanceof BindThirdActivity) {
                            ((BindThirdActivity) mActivity).showFragment(BindLoginFragment.newInstance());
                        }
                    } else {
                        if (mActivity instanceof BindThirdActivity) {
                            ((BindThirdActivity) mActivity).showFragment(BindRegisterFragment.newInstance());
                        }
                    }
                }
                break;
        }
    }

    @Override public void onError(int what, int exCode, String emsg, String ret) {
        LoadingDialog.dismiss();
        if (exCode == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + exCode + "}/message{" + emsg + "}/what{" + what + "}");
    }

    @Override
    public void onDetach() {
        // Drop the support library's child fragment manager so a reattached fragment gets a fresh one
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
            case R.id.fbtms_tv_next:
                String username = usernameEdit.getText().toString();
                // Only the character count is checked and the text is not trimmed. "12345678901"
                // passes, while 10 or 12 characters show a toast and send no request.
                if (username.length() != 11) {
                    ToastManager.getInstance().show(mContext, R.string.input_phone_number_error_toast);
                    break;
                }

                ((BindThirdActivity) mActivity).setPhone(username);

                Map<String, String> params = AuthManager.getInstance().buildUserNameParams(username);

                // The dialog is dismissed in onSuccess or onError.
                LoadingDialog.show(mActivity);
                requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.thirdCheckUserName,
                        params, REQUEST_CHECK_USERNAME, true, NetThirdCheckUserName.class);
                break;
        }
    }
}

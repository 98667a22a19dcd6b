/*
 * Lets the user change their nickname. exInitAfter requests the member info, and onSuccess fills
 * the edit box with the current nickname. The save button checks the text before posting the
 * update. A successful save shows a toast and leaves the screen, and error code 9000 on either
 * request opens the re-login dialog.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.bean.AccountInfoBean;
import com.calmebex.market.account.bean.AccountUpdateInfoBean;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.view.ClearEditText;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更改姓名
 */
public class ChangeNameActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {
    public static final String TAG = ChangeNameActivity.class.getSimpleName();
    private static final int REQUEST_LOAD_INFO = 1;
    private static final int REQUEST_SAVE_NAME = 2;

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.back)
    private TextView backView;
    @ViewInject(R.id.search)
    private ImageView searchView;

    @ViewInject(R.id.edit_name)
    ClearEditText nameEdit;
    @ViewInject(R.id.tv_save_name)
    TextView saveView;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        titleView.setText(R.string.personal_change_name);
        backView.setOnClickListener(this);
        searchView.setImageResource(R.drawable.go_home);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);

        saveView.setOnClickListener(this);
        nameEdit.setOnTextWatcher(new NameTextWatcher(this));

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // Loads the current member info; onSuccess uses the AccountInfoBean result to prefill the
        // name box.
        Map<String, String> body = UserApi.getInstance().buildDefaultBody();
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.miscMemberInfo, body, REQUEST_LOAD_INFO, true,
                AccountInfoBean.class);
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tv_save_name:
                saveName(nameEdit.getText().toString());
                break;
            case R.id.search:
                // The home icon returns to MainActivity with flag 2. FLAG_ACTIVITY_CLEAR_TOP
                // closes any activities above an existing MainActivity instance.
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("flag", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    private void saveName(String name) {
        // Allowed characters are ASCII letters and digits, CJK ideographs from U+4E00 to U+9FA5,
        // underscore and hyphen, with at least one character required.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9]|[\u4e00-\u9fa5]|[_]|[-])+$");
        Matcher matcher = pattern.matcher(name);
        int strLength = 0;
        try {
            // The limit counts UTF-8 bytes, not characters. Each of these ideographs takes 3
            // bytes, so 6 of them (18 bytes) pass and 7 (21 bytes) fail, while 20 ASCII characters
            // pass.
            strLength = name.getBytes("UTF-8").length;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Checks run in this order: empty, then byte length, then pattern. An empty name returns
        // without any message.
        if (name.length() <= 0 || name.equals("")) {
            return;
        } else if (strLength > 20) {
            ToastUtils.showShortToastRes(R.string.personal_name_beyond);
            return;
        } else {
            if (!matcher.matches()) {
                ToastUtils.showShortToastRes(R.string.personal_name_special);
                return;
            } else {
                updateName(name);
            }
        }


    }

    private void updateName(String name) {
        // Sends the name with a null second argument; the result returns to onSuccess under
        // REQUEST_SAVE_NAME.
        Map<String, String> body = UserApi.getInstance().buildNickSexBody(name, null);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.miscUpdatememberinfo, body, REQUEST_SAVE_NAME, true,
                AccountUpdateInfoBean.class);
    }

    @Override
    public Map<String, String> onInitNet(int what) {
        Map<String, String> params = null;
        switch (what) {
            case REQUEST_LOAD_INFO:
            case REQUEST_SAVE_NAME:
                // Both request codes use empty URL params; any other code returns null.
                params = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int what, Object param, boolean isCache, String msg) {
        if (StringHelper.getInstance().isNull(param)) return;
        switch (what) {
            case REQUEST_LOAD_INFO:
                if (param instanceof AccountInfoBean) {
                    AccountInfoBean result = (AccountInfoBean) param;
                    if (!isError(what, result) && result.body != null) {
                        AccountInfoBean info = result.getBody();
                        if (info != null) {
                            nameEdit.setText(info.nickname);
                            // Places the cursor after the last character of the loaded nickname.
                            nameEdit.setSelection(info.nickname.length());
                        }
                    } else {
                        if (result.errorCode == 9000) {
                            alertReLoginDialog(result.errorDesc);
                        }

                    }
                }
                break;
            case REQUEST_SAVE_NAME:
                if (param instanceof AccountUpdateInfoBean) {
                    AccountUpdateInfoBean result = (AccountUpdateInfoBean) param;
                    // Unlike the load branch, a successful save here does not require a non-null
                    // body.
                    if (!isError(what, result)) {
                        ToastUtils.showShortToastRes(R.string.personal_name_success);
                        back();
                    } else {
                        if (result.errorCode == 9000) {
                            alertReLoginDialog(result.errorDesc);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int what, int exception, String message, String modelId) {
        // Only error type -2 shows the network toast. Every error is logged with its type, message
        // and request code.
        if (exception == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + exception + "}/message{" + message + "}/what{" + what + "}");
    }

}

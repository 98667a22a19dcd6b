/*
 * Tab for redeeming a coupon code. The add button is enabled or disabled on every text change. A
 * tap checks login and then the user, and completion of that check calls submitCoupon.
 * submitCoupon records an analytics track and rejects an empty trimmed code; requestCoupon then
 * posts the code to the card-voucher API, and the response is parsed into CouponMoneyBean. When
 * the login screen was shown first, the parent's onActivityResult calls onVerifyResult, which
 * reruns the user check with a different callback that also ends in submitCoupon.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.bean.CouponMoneyBean;
import com.calmebex.market.account.listener.CouponAddListener;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.StringFormatUtils;
import com.calmebex.market.utils.Utils;

import java.util.HashMap;

@SuppressLint("InflateParams")
public class CouponCodeFragment extends BaseFragment {

    private EditText codeInput;
    private TextView addButton;
    /**
     * Package-visible so CouponMoneyCallback can pass it the dialog model. When it is null, a
     * successful redemption shows no dialog.
     */
    CouponAddListener addListener;
    private FragmentActivity activity;
    private String actTag;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_coupon_money_add;
    }

    @Override
    protected void exInitBundle() {
        activity = getActivity();
        // getArguments returns null when no bundle was set, so this fragment needs the bundle with
        // actTag that the parent's buildFragments supplies.
        Bundle arguments = getArguments();
        actTag = arguments.getString("actTag");
    }

    @Override
    protected void exInitView(View findView) {
        FontUtils.applyDefaultFont((ViewGroup) findView, activity);

        codeInput = (EditText) findView.findViewById(R.id.coupon_code);
        codeInput.addTextChangedListener(new CouponCodeTextWatcher());
        addButton = (TextView) findView.findViewById(R.id.coupon_add);
        addButton.setOnClickListener(new AddCouponClickListener());
    }

    @Override
    protected void exInitAfter() {
    }

    private class CouponCodeTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty string disables the button. Whitespace alone still enables it, and
            // submitCoupon's trim catches that case.
            addButton.setEnabled(!s.toString().equals(""));
        }
    }

    /**
     * Inner class, so AddVerifyCallback can reach this fragment through its fragment field.
     */
    class AddCouponClickListener implements View.OnClickListener {
        final CouponCodeFragment fragment = CouponCodeFragment.this;

        @Override
        public void onClick(View v) {
            // 103 is the request code whose result comes back through the parent's onActivityResult
            if (Utils.checkLoginForResult(getParentFragment(), 103)) {
                Utils.checkUser(getActivity(), new AddVerifyCallback(this));
            }
        }
    }

    /**
     * The track is recorded before validation, so even an empty submit is counted.
     */
    final void submitCoupon() {
        Track track = new Track(1);
        // A tag that is the same reference as CouponActivity.TAG records page 73, column 6151. Any
        // other tag records page 55, column 6149.
        if (actTag == CouponActivity.TAG) {
            track.setPage_id("73").setPage_col("6151")
                    .setTrack_type("2");
        } else {
            track.setPage_id("55").setPage_col("6149")
                    .setTrack_type("2");
        }
        TrackUtils.onTrack(track);
        String code = codeInput.getText().toString().trim();

        // An empty code after trimming returns focus to the input and shows a toast asking for a
        // code, without sending a request.
        if (StringFormatUtils.isEmpty(code)) {
            codeInput.requestFocus();
            Toast.makeText(activity, R.string.input_coupon_diyong_code,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        requestCoupon(code);
    }

    /**
     * The arguments are ignored. This only reruns the user check, whose completion submits the
     * code.
     */
    public void onVerifyResult(int requestCode, int resultCode, Intent data) {
        Utils.checkUser(getActivity(), new CodeVerifyCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestCoupon(String code) {
        // With no network it shows a toast and returns before building the body.
        if (!H5Helper.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The code is sent in the JSON body under the key bonusSn.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("bonusSn", code);
        String apiRequestData = MiscRequestManager.getInstance().buildJsonBody(data);
        RequestParams params = new RequestParams(
                activity,
                EnvConfig
                        .getNetConfig().wirelessAPI.cardVoucher,
                apiRequestData, new ResponseParser(CouponMoneyBean.class));
        new ApiRequest().request(activity, false, params,
                new CouponMoneyCallback(CouponCodeFragment.this));
    }

    public void setAddListener(CouponAddListener addListener) {
        this.addListener = addListener;
    }
}

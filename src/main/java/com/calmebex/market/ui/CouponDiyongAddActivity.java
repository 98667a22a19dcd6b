/*
 * Exchanges a single typed code through the ExchangePoint endpoint with pointType 1. The activity
 * is its own TextWatcher, so the add button's enabled state follows the input field as the user
 * edits. A click reads the field and passes it to exchangeCode, which checks connectivity, encodes
 * the parameters and sends the request. DiyongExchangeResponseListener handles the reply. The
 * tracking page id "16" is shared by onCreate, onResume and onPause.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.adapter.LayoutHelper;
import com.calmebex.market.bean.EmptyEntity;
import com.calmebex.market.common.NetworkUtil;
import com.calmebex.market.net.NetRequest;
import com.calmebex.market.net.ParamEncoder;
import com.calmebex.market.net.RequestSender;
import com.calmebex.market.parser.EntityParser;
import com.calmebex.market.utils.TokenUtil;
import com.calmebex.market.utils.TrackUtil;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.HashMap;

/**
 * 抵用券兑换代码页面
 */

public class CouponDiyongAddActivity extends BaseActivity implements TextWatcher {
    protected LoadingDialog progressDialog;
    EditText codeInput;
    private TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_diyong_add);

        LayoutHelper.init((ViewGroup) findViewById(R.id.root), this);

        FragmentTransaction ft = d().a();
        ft.b(R.id.title_bar, new TitleBarFragment(R.string.coupon_diyong_add_title, R.string.back, new BackClickListener(this), 0, null));
        ft.h();
        codeInput = (EditText) findViewById(R.id.coupon_code);
        // Until the first edit, the button keeps whatever enabled state the layout gives it,
        // because setEnabled is only called from afterTextChanged.
        codeInput.addTextChangedListener(this);
        addButton = (TextView) findViewById(R.id.coupon_add);
        addButton.setOnClickListener(new AddClickListener(this));

        TrackUtil.trackPage(CouponDiyongAddActivity.this, null, null, null, null, null, null, null, "16");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtil.onPageEnd("16");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil.onPageStart(this, "16");
    }

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher and do nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty text enables the button. Typing "A" enables it, and deleting back to ""
        // disables it. A lone space counts as non-empty.
        addButton.setEnabled(!s.toString().equals(""));
    }

    class AddClickListener implements View.OnClickListener {

        Activity context;

        AddClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The code is read at click time without trimming, so leading or trailing spaces are
            // sent as typed.
            exchangeCode(codeInput.getText().toString());
        }
    }

    private void exchangeCode(String code) {

        // With no connection, a toast is shown and nothing is sent.
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", TokenUtil.getToken((Context) this));
        // The same URL is used by the buy page with pointType 3 and by the card page with 2.
        params.put("pointType", 1);
        params.put("code", code);
        params.put("osType", 1);
        final String data = ParamEncoder.encode(this, params);
        // The reply is parsed into EmptyEntity, the same as the card page.
        NetRequest request = new NetRequest(this, "https://api.shop.example/misc/ExchangePoint", data, new EntityParser(EmptyEntity.class));
        new RequestSender().send(this, false, request, new DiyongExchangeResponseListener(this));
    }
}

/*
 * Exchanges a card number and password through the ExchangePoint endpoint with pointType 2.
 * onCreate sets up the layout, title bar and both inputs, and hooks the click listener on the add
 * view. A click reads both inputs and passes them to exchangeCard, which checks connectivity,
 * builds and encodes the parameter map and sends the request. CardExchangeResponseListener handles
 * the reply. The tracking calls in onCreate, onResume and onPause share the page id "22".
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.calmebex.market.utils.TextUtil;
import com.calmebex.market.utils.TokenUtil;
import com.calmebex.market.utils.TrackUtil;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.HashMap;

/**
 * 兑换卡页面
 */

public class CouponCardAddActivity extends BaseActivity {
    protected LoadingDialog progressDialog;
    private TextView addButton;
    EditText cardNumInput;
    EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_card_add);

        // LayoutHelper.init runs on the root view right after setContentView, before any child
        // view is looked up.
        LayoutHelper.init((ViewGroup) findViewById(R.id.root), this);

        FragmentTransaction ft = d().a();
        ft.b(R.id.title_bar, new TitleBarFragment(R.string.coupon_card_add_title, R.string.back, new BackClickListener(this), 0, null));
        ft.h();

        cardNumInput = (EditText) findViewById(R.id.card_num);
        passwordInput = (EditText) findViewById(R.id.card_password);

        addButton = (TextView) findViewById(R.id.coupon_add);
        addButton.setOnClickListener(new AddClickListener(this));

        TrackUtil.trackPage(CouponCardAddActivity.this, null, null, null, null, null, null, null, "22");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtil.onPageEnd("22");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil.onPageStart(this, "22");
    }

    class AddClickListener implements View.OnClickListener {

        Activity context;

        AddClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // Both fields are read at click time and passed through unchecked; any filtering
            // happens in exchangeCard.
            exchangeCard(cardNumInput.getText().toString(),
                    passwordInput.getText().toString());
        }
    }

    private void exchangeCard(String cardNum, String code) {

        // With no connection, a toast is shown and no request is built.
        if (!NetworkUtil.isConnected(this)) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", TokenUtil.getToken((Context) this));
        // The same endpoint is used by the buy and diyong pages with pointType 3 and 1.
        params.put("pointType", 2);
        // card_num is only included when TextUtil.isEmpty says it is non-empty, so a blank card
        // field leaves the key out entirely rather than sending "".
        if (!TextUtil.isEmpty(cardNum))
            params.put("card_num", cardNum);
        // The password goes out under "code" even when blank, unlike card_num.
        params.put("code", code);
        params.put("osType", 1);
        final String data = ParamEncoder.encode(this, params);
        NetRequest request = new NetRequest(this,
                "https://api.shop.example/misc/ExchangePoint", data, new EntityParser(EmptyEntity.class));
        // The reply is parsed as EmptyEntity, so the body is not read into fields. The false flag
        // matches the other coupon pages, while DeliveryProgress passes true.
        new RequestSender().send(this, false, request, new CardExchangeResponseListener(this));
    }
}

/*
 * Lets the user type a code and exchange it through the ExchangePoint endpoint with pointType 3.
 * onCreate sets up the title bar, the code field and the button, and hooks the click listener. A
 * click reads the field at that moment and passes it to exchangeCode, which checks connectivity,
 * encodes the parameters and sends the request. BuyExchangeResponseListener handles the reply.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.bean.PointEntity;
import com.calmebex.market.common.NetworkUtil;
import com.calmebex.market.net.NetRequest;
import com.calmebex.market.net.ParamEncoder;
import com.calmebex.market.net.RequestSender;
import com.calmebex.market.parser.EntityParser;
import com.calmebex.market.utils.TokenUtil;
import com.calmebex.market.utils.TrackUtil;
import com.rt.market.R;

import java.util.HashMap;

/**
 * 购物券兑换页面
 */

public class CouponBuyAddActivity extends BaseActivity {
    private Button addButton;
    TextView codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_buy_add);

        FragmentTransaction ft = d().a();
        ft.b(R.id.title_bar, new TitleBarFragment(R.string.coupon_buy_add_title, R.string.back, new BackClickListener(this), 0, null));
        ft.h();
        codeText = (TextView) findViewById(R.id.coupon_buy_code);
        addButton = (Button) findViewById(R.id.coupon_buy_add);
        addButton.setOnClickListener(new AddClickListener(this));

        // The page id "20" here must match the ids in onResume and onPause, so changing one means
        // changing all three.
        TrackUtil.trackPage(CouponBuyAddActivity.this, null, null, null, null, null, null, null, "20");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtil.onPageEnd("20");
    }


    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil.onPageStart(this, "20");
    }

    class AddClickListener implements View.OnClickListener {

        Activity context;

        AddClickListener(Activity context) {
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The text is read at click time and is not checked, so an empty field is still sent.
            exchangeCode(codeText.getText().toString());
        }
    }

    private void exchangeCode(String code) {

        // With no connection, a short toast is shown and nothing is sent.
        if (!NetworkUtil.isConnected(context)) {
            Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", TokenUtil.getToken(context));
        // The card and diyong pages post to the same URL with pointType 2 and 1.
        params.put("pointType", 3);
        params.put("code", code);
        params.put("osType", 1);
        final String data = ParamEncoder.encode(context, params);
        // The reply is parsed into PointEntity, while the other two exchange pages parse
        // EmptyEntity.
        NetRequest request = new NetRequest(context, "https://api.shop.example/misc/ExchangePoint", data, new EntityParser(PointEntity.class));
        new RequestSender().send(context, false, request, new BuyExchangeResponseListener(this));
    }
}

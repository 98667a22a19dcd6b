/*
 * Shows the shipping progress of one order as a vertical list of steps. onCreate reads the order
 * id and an optional DsList from the intent and wires the back button. onResume posts the token,
 * orderId and, when present, pick_seq to GetShipDetail. ShipDetailsResponseListener receives the
 * reply, and showShipDetails rebuilds the list from ShipDetail items. While the page exists it is
 * also the process-wide uncaught-exception handler, saving the previous handler in
 * previousHandler.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.adapter.LayoutHelper;
import com.calmebex.market.bean.DsList;
import com.calmebex.market.bean.ShipDetail;
import com.calmebex.market.bean.ShipDetails;
import com.calmebex.market.net.NetRequest;
import com.calmebex.market.net.ParamEncoder;
import com.calmebex.market.net.RequestSender;
import com.calmebex.market.parser.EntityParser;
import com.calmebex.market.utils.CrashUtil;
import com.calmebex.market.utils.TokenUtil;
import com.calmebex.market.utils.TrackUtil;
import com.calmebex.market.view.LoadingDialog;
import com.rt.market.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DeliveryProgress extends BaseActivity2 implements View.OnClickListener, Thread.UncaughtExceptionHandler {
    private String orderId;
    /**
     * This may be null when the intent carries no "dsList" extra; in that case pick_seq is left
     * out of the request.
     */
    private DsList dsList;

    LoadingDialog progressDialog;

    private Thread.UncaughtExceptionHandler previousHandler;

    //根据服务端返回的值显示物流状态
    private void showShipDetails(ArrayList<ShipDetail> list) {
        // The content view is cleared first, so each call replaces the rows rather than appending,
        // and a repeated reply from onResume does not duplicate rows.
        LinearLayout l = (LinearLayout) findViewById(R.id.content);
        l.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout item = (LinearLayout) inflater.inflate(R.layout.delivery_item, l, false);
            TextView dataTxt = (TextView) item.findViewById(R.id.data);
            dataTxt.setText(list.get(i).getShipTime());
            TextView desc1Txt = (TextView) item.findViewById(R.id.desc1);
            desc1Txt.setText(list.get(i).getShipDesc());
            TextView desc2Txt = (TextView) item.findViewById(R.id.desc2);
            desc2Txt.setText(list.get(i).getShipSite());

            // Line images depend on a row's position. For three items, row 0 hides its top line
            // and gets a red bottom line. Row 1 gets red lines at top and bottom. Row 2 keeps the
            // layout's default images. A one-item list takes only the row-0 case.
            if (i != 0 && i != list.size() - 1) {
                ImageView shipTop = (ImageView) item.findViewById(R.id.ship_top);
                shipTop.setImageResource(R.drawable.line_v_red);
                ImageView shipButton = (ImageView) item.findViewById(R.id.ship_bottom);
                shipButton.setImageResource(R.drawable.line_v_red);
            }

            if (i == 0) {
                ImageView shipTop = (ImageView) item.findViewById(R.id.ship_top);
                shipTop.setVisibility(View.INVISIBLE);
                ImageView shipButton = (ImageView) item.findViewById(R.id.ship_bottom);
                shipButton.setImageResource(R.drawable.line_v_red);
            }
            if (i == list.size() - 1) {
                item.findViewById(R.id.ship_bottom);
            }
            l.addView(item);
        }
    }

    private void setTitle() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.delivery_title);
    }

    //获取服务端信息
    private void requestShipDetails() {
        // Builds the same request as onResume: same URL, parser, parameters and listener.
        RequestSender sender = new RequestSender();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", TokenUtil.getToken((Context) this));
        params.put("orderId", orderId);
        if (dsList != null) {
            params.put("pick_seq", dsList.getPick_seq());
        }
        String data = ParamEncoder.encode(this, params);
        NetRequest request = new NetRequest();
        request.url = "https://api.shop.example/order/GetShipDetail";
        request.parser = new EntityParser<>(ShipDetails.class);
        request.params = data;
        sender.send(this, true, request, new ShipDetailsResponseListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler. Uncaught exceptions on any thread, not only this
        // page, go to CrashUtil with this activity. The earlier handler is kept and restored in
        // onDestroy.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        orderId = getIntent().getStringExtra("id");
        // The "dsList" extra is cast to DsList. A missing extra gives null, which the request code
        // allows for.
        dsList = (DsList) getIntent().getSerializableExtra("dsList");
        setContentView(R.layout.activity_delivery_progress);
        LayoutHelper.init((ViewGroup) findViewById(R.id.root), this);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.delivery_title);

        // This call passes the GetShipDetail URL and page id "42", the same id used in onResume
        // and onPause.
        TrackUtil.trackPage(DeliveryProgress.this, null, null, null, null, null, "https://api.shop.example/order/GetShipDetail", null, "42");
    }


    @Override
    public void onPause() {
        super.onPause();
        TrackUtil.onPageEnd("42");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The details are fetched on every resume, not only once in onCreate, so returning to the
        // page reloads them. The true flag differs from the false used by the coupon pages.
        RequestSender sender = new RequestSender();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", TokenUtil.getToken((Context) this));
        params.put("orderId", orderId);
        if (dsList != null) {
            params.put("pick_seq", dsList.getPick_seq());
        }
        String data = ParamEncoder.encode(this, params);
        NetRequest request = new NetRequest();
        request.url = "https://api.shop.example/order/GetShipDetail";
        request.parser = new EntityParser<>(ShipDetails.class);
        request.params = data;
        sender.send(DeliveryProgress.this, true, request, new ShipDetailsResponseListener(DeliveryProgress.this));

        TrackUtil.onPageStart(this, "42");
    }

    @Override
    public void onDestroy() {
        // The saved handler is restored only if this activity is still the default. If other code
        // installed its own handler meanwhile, that handler is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        // The reference to the earlier handler is dropped once it is no longer needed.
        previousHandler = null;
        super.onDestroy();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Every uncaught throwable, from any thread, goes to CrashUtil.handle with this activity
        // as context. previousHandler is not called from here.
        CrashUtil.handle(this, e);
    }
}

/*
 * Payment-success screen. It shows the order id, item count and total passed in the intent, hides
 * the back control and records a tracking event. It returns the user to MainActivity from either
 * the go-home button or the back key.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;

public class PaySuccessActivity extends FNBaseActivity implements View.OnClickListener {
    private TextView title, goHomeButton;
    private TextView orderidview;
    private TextView countview;
    private TextView totalview;

    @Override
    protected int exInitLayout() {
        return R.layout.pay_success_layout;
    }

    /**
     * Fills the views bound in exInitView, so those must be set first. A missing extra comes out
     * as "null", both through String.format and through the "￥" concatenation.
     */
    @Override
    protected void exInitBundle() {
        if (getIntent() != null) {
            String orderid = getIntent().getStringExtra("order_id");
            orderid = String.format(getResources().getString(R.string.order_id), orderid);
            orderidview.setText(orderid);
            String count = getIntent().getStringExtra("merchandise_num");
            count = String.format(getResources().getString(R.string.merchandise_num), count);
            countview.setText(count);
            String total = getIntent().getStringExtra("merchandise_total");
            total = "￥" + total;
            // The formatted total is parsed as HTML, so markup in the total_pay resource is
            // rendered.
            totalview.setText(Html.fromHtml(String.format(getResources().getString(R.string.total_pay), total)));
        }
    }

    @Override
    protected void exInitView() {
        FontUtils.applyDefaultFont((ViewGroup) this.findViewById(R.id.root), this);
        // The back control is hidden, so leaving this screen goes through go-home or the back key,
        // both of which open MainActivity.
        this.findViewById(R.id.back).setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.pay_success);
        goHomeButton = (TextView) findViewById(R.id.go_home);
        goHomeButton.setOnClickListener(this);
        orderidview = (TextView) findViewById(R.id.pay_success_orderid);
        countview = (TextView) findViewById(R.id.pay_success_num);
        totalview = (TextView) findViewById(R.id.pay_success_total);

        Track track = new Track(2);
        track.setEventID("32");
        TrackUtils.onTrack(track);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_home:
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in
                // the task; the "flag" extra is set to 2.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, then MainActivity is started the same way as from
        // go-home.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("flag", 2);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

/*
 * Displays a static tips page with a fixed title and a back control; the only click it handles is
 * on the back layout, which calls goBack. Page tracking uses one page id, and resume is reported
 * together with a source value.
 */
package com.calmebex.market.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

public class SeckillSecretsActivity extends BaseTitleActivity implements
        View.OnClickListener {

    private TextView titleText;
    private LinearLayout backLayout;
    public String merchandiseUrl = "http://mapp.shop.example/merchandise/GetMerchandise";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_secrets);
        // adjustLayout runs on the root view right after inflation and before any child view is
        // looked up.
        LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("秒杀秘籍");
        backLayout = (LinearLayout) findViewById(R.id.back);

        backLayout.setOnClickListener(this);

        TrackingUtils.trackPageCreate(this, null,null, null, null, null,null,null,"60",new Object[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than back fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingUtils.trackPagePause("60");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.trackPageResumeWithSource(this,"60","8888",new Object[0]);
    }
}

package com.calmebex.market.order.activity;

import android.content.Intent;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.Utils;

public class CCBResultActivity extends FNBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ccb_result;
    }

    @Override
    protected void handleIntent() {
        super.handleIntent();
        Intent data = getIntent();
        if (data != null) {
            // 带回CCBPARAM参数时视为支付成功
            String ccbParamJsonPay = data.getStringExtra("CCBPARAM");
            if (!Utils.isEmpty(ccbParamJsonPay)) {
                CCBWebActivity.sendPayResult(activityContext,true);
            }else{
                CCBWebActivity.sendPayResult(activityContext,false);
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

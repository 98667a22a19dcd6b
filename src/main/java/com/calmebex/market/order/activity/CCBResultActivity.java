/*
 * Result page for the CCB payment flow: it reads the CCBPARAM extra from its launching intent,
 * broadcasts success or failure through CCBWebActivity.sendPayResult, and closes itself as soon as
 * its view is set up.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.Utils;

public class CCBResultActivity extends FNBaseActivity {

    @Override
    protected int exInitLayout() {
        return R.layout.activity_ccb_result;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        Intent data = getIntent();
        if (data != null) {
            // 带回CCBPARAM参数时视为支付成功
            String ccbParamJsonPay = data.getStringExtra("CCBPARAM");
            // Any value that Utils.isEmpty rejects is reported as a failed payment. With no intent
            // at all, nothing is broadcast.
            if (!Utils.isEmpty(ccbParamJsonPay)) {
                CCBWebActivity.sendPayResult(mContext,true);
            }else{
                CCBWebActivity.sendPayResult(mContext,false);
            }
        }

    }

    @Override
    protected void exInitView() {
        super.exInitView();
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

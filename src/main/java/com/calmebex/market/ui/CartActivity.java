/*
 * Hosts the shopping cart fragment and keeps the static CartFragment.fromType in step with the
 * "fromType" intent extra. onCreate builds the fragment through setupFragment, which also calls
 * loadCart, and then stores the extra. onNewIntent reads the type again, logs an event with it and
 * updates fromType. Pause and resume report page tracking for the same page id.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.rt.market.R;

/** 
 * 
 * 购物车页面 
 *
 */
public class CartActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * 购物车Fragment
     */
    private CartFragment cartFragment;
    
    private boolean hasResumed = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity);
        //初始化布局
        LayoutUtil.setup((ViewGroup)findViewById(R.id.root), this);   
        setupFragment();
        String from_type = getIntent().getStringExtra("fromType");
        // Stored as is, so it is null when the extra is absent; onNewIntent uses "1" instead in
        // that case.
        CartFragment.fromType = from_type;
        TrackingUtils.track(this, null, null, null, null,
                null, null, null, "12");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("12");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if( cartFragment!=null && !hasResumed ){		
        	hasResumed = false;
        }
        TrackingUtils.onPageStartWithSource(this, "12",
                "21", new Object[] { });
    }
    
    private void setupFragment() {
        cartFragment = new CartFragment();
        FragmentTransaction ft = j().a();
        ft.b(R.id.cart_content, cartFragment);
        ft.h();
        // loadCart is called right after the transaction calls, on the new fragment instance.
        cartFragment.loadCart();
    }
    
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//fromType需要重新从getIntent里面读取
		String myFromType = getIntent().getStringExtra("fromType") == null 
				? "1" : getIntent().getStringExtra("fromType");
		TrackingUtils.trackEvent(CartActivity.this, "4005", null, null,
				myFromType,null, "1", "12", null);
		// fromType is only updated when setupFragment has already created the fragment.
		if(cartFragment!=null){
			CartFragment.fromType = myFromType;
		}
		
	}
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // AppUtils.onCartExit runs after the default back handling has started.
        AppUtils.onCartExit();
    }
    @Override
    public void onClick(View view) {
    }
    
}

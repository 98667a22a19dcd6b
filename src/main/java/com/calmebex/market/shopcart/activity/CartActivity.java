/*
 * Shows the shopping cart by placing a CartFragment into the cart_content container and passing
 * the launching intent's "fromType" extra to it through a static field on CartFragment. The page
 * id is fixed at "21". A tracking event is sent on each resume. onNewIntent refreshes fromType
 * when an existing instance receives a new intent.
 */
package com.calmebex.market.shopcart.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.shopcart.cart.CartFragment;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;

/**
 * 购物车
 */
public class CartActivity extends FNBaseActivity implements View.OnClickListener {

    private CartFragment cartFragment;

    private boolean isFirstResume = true;


    @Override
    protected int exInitLayout() {
        return R.layout.cart_activity;
    }

    @Override
    protected void exInitBundle() {
        String fromType = getIntent().getStringExtra("fromType");
        // The field is static, so the value is shared by every CartFragment rather than held by
        // one instance; it is null when the intent has no "fromType" extra.
        CartFragment.fromType = fromType;
    }

    @Override
    protected void exInitView() {
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root),
                this);
        initCartFragment();
        this.pageId = "21";
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    private void initCartFragment() {
        cartFragment = new CartFragment();
        // Set on the new fragment before the transaction, so the value is in place before the
        // fragment is attached.
        cartFragment.hidden = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cart_content, cartFragment);
        transaction.commit();
        // commit() only schedules the transaction, so this call reaches the fragment object before
        // it is attached to the activity.
        cartFragment.setShowLeftNav();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cartFragment != null
                && !isFirstResume) {
            isFirstResume = false;
        }

        // 添加track
        Track track = new Track(2);
        // Event "12" is sent on every resume, including the first one after creation.
        track.setEventID("12");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String fromType = intent.getStringExtra("fromType");
        // Unlike exInitBundle, which stores whatever the intent holds, a missing extra here falls
        // back to "1".
        if (fromType == null) {
            fromType = "1";
        }
        pageId = "21";
        // The static field is only updated once initCartFragment has created the fragment.
        if (cartFragment != null) {
            CartFragment.fromType = fromType;

        }
    }
}

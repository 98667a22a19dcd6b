package com.calmebex.market.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.ReceiveCouponActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.activity.CartActivity;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 5, receive coupon (ReceiveCouponActivity.start, the shop's coupon list): the shop's coupons
 * and name come from the server; taking one while no phone is bound asks to bind the phone. The
 * cart's coupon row of a package whose shop has coupons opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCouponTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theCartsCouponRowOpensTheCouponsOfThePackagesShop() {
        starter.signIn("13900000003", "secret33");
        Merchandise goods = new Merchandise();
        goods.setSm_seq("G1002-1");
        boolean[] sent = new boolean[1];
        starter.stepUntil(() -> sent[0] || (sent[0] = ShopcartModel.oneInstance().asyncAdd(goods, "1", null)), 5000);
        starter.stepUntil(() -> Arrays.asList(ShopcartModel.oneInstance().getCartItemSeqList()).contains("G1002-1"), 5000);
        starter.closeAll();

        Activity cart = starter.start(new Intent(starter.app(), CartActivity.class));
        View[] row = new View[1];
        starter.stepUntil(() -> (row[0] = cart.findViewById(R.id.ll_get_coupon)) != null && row[0].isShown(), 5000);
        row[0].performClick();
        ReceiveCouponActivity page = starter.runUntil(ReceiveCouponActivity.class, 3000);
        assertNotNull("the shop's coupons open", page);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_coupon);
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000);
        assertEquals("自营", ((TextView) page.findViewById(R.id.pkg_title_text)).getText().toString());
    }

    @Test
    public void showsTheShopsCouponsAndAsksToBindAPhoneBeforeTakingOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReceiveCouponActivity.start(host, "1001", "");
        ReceiveCouponActivity page = starter.runUntil(ReceiveCouponActivity.class, 2000);
        assertNotNull(page);

        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_coupon);
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000);
        assertEquals("生鲜旗舰店", ((TextView) page.findViewById(R.id.pkg_title_text)).getText().toString());

        // signed in (the session's token from the misc server and a user id), but no phone bound
        starter.stepUntil(() -> !FNApplication.getInstance().getAccount().token.isEmpty(), 3000);
        FNApplication.getInstance().getAccount().uid = "u-coupon";
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();

        MaterialDialog[] asked = new MaterialDialog[1];
        starter.stepUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && page.getString(R.string.coupon_bind_phone_msg).equals(((MaterialDialog) d).getContentView().getText().toString())) {
                    asked[0] = (MaterialDialog) d;
                }
            }
            return asked[0] != null;
        }, 5000);
        assertEquals("nothing taken yet", "领取", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(2)).getText().toString());
    }

}

package com.calmebex.market.shared;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.activity.ReceiveCouponActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 5, receive coupon (ReceiveCouponActivity.start, the shop's coupon list): the shop's coupons
 * and name come from the server; taking one while no phone is bound asks to bind the phone.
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

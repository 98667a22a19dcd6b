/*
 * Covers the shop's coupon page from two entries. One is the cart's coupon row, for a signed-in
 * member with a goods in the cart; the other is a direct ReceiveCouponActivity.start from a plain
 * host activity. Both wait until the RecyclerView holds five coupons and then read the shop name
 * from the title. A row is clicked only after layOut measures and lays out the list, and
 * buttonText reads a row's take button the same way. Each outcome is judged from the button's
 * word, the latest toast and the MaterialDialogs shown.
 */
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Receive coupon (ReceiveCouponActivity.start, the shop's coupon list): the shop's coupons
 * and name come from the server; a session with no phone (no member's own, none bound) is asked
 * to bind one before taking a coupon. The cart's coupon row of a package whose shop has coupons
 * opens them, and a member (who has a phone) takes one there, once.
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
    public void theCartsCouponRowOpensTheCouponsOfThePackagesShopAndAMemberTakesOneOnce() {
        starter.signIn("13900000003", "secret33");
        Merchandise goods = new Merchandise();
        goods.setSm_seq("G1002-1");
        boolean[] sent = new boolean[1];
        // Calls asyncAdd on each step until it returns true. From then on the flag short-circuits
        // the ||, so the goods is added only once.
        starter.stepUntil(() -> sent[0] || (sent[0] = ShopcartModel.oneInstance().asyncAdd(goods, "1", null)), 5000);
        // Waits until the cart lists the goods' seq before the cart page is opened.
        starter.stepUntil(() -> Arrays.asList(ShopcartModel.oneInstance().getCartItemSeqList()).contains("G1002-1"), 5000);
        starter.closeAll();

        Activity cart = starter.start(new Intent(starter.app(), CartActivity.class));
        View[] row = new View[1];
        // Waits for the coupon row to exist and be shown; the array keeps the found view for the
        // click.
        starter.stepUntil(() -> (row[0] = cart.findViewById(R.id.ll_get_coupon)) != null && row[0].isShown(), 5000);
        row[0].performClick();
        ReceiveCouponActivity page = starter.runUntil(ReceiveCouponActivity.class, 3000);
        assertNotNull("the shop's coupons open", page);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_coupon);
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000);
        assertEquals("自营", ((TextView) page.findViewById(R.id.pkg_title_text)).getText().toString());

        // the member's own phone counts: no bind dialog, the coupon is taken
        layOut(list);
        // The first click on row 0 takes the coupon. The test waits for the button's word 已领取,
        // then checks for the 领取成功 toast.
        list.getChildAt(0).performClick();
        starter.stepUntil(() -> "已领取".equals(buttonText(list, 0)), 5000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A second click on the same row must not take it again; the server's message arrives as
        // the latest toast.
        list.getChildAt(0).performClick();
        starter.stepUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Every dialog shown during the test must be closed, which proves no bind dialog is left
        // up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no bind dialog", d.isShowing());
        }
    }

    @Test
    public void showsTheShopsCouponsAndAsksToBindAPhoneBeforeTakingOne() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the coupons of shop 1001 with an empty last argument.
        ReceiveCouponActivity.start(host, "1001", "");
        ReceiveCouponActivity page = starter.runUntil(ReceiveCouponActivity.class, 2000);
        assertNotNull(page);

        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_coupon);
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5, 5000);
        assertEquals("生鲜旗舰店", ((TextView) page.findViewById(R.id.pkg_title_text)).getText().toString());

        // signed in as far as the app knows (the misc server's token and a user id), but the session
        // has no member at the server, so no phone of its own, and none bound
        starter.stepUntil(() -> !FNApplication.getInstance().getAccount().token.isEmpty(), 3000);
        // Set only after the token arrives, so the app sees a signed-in user whose session has no
        // phone.
        FNApplication.getInstance().getAccount().uid = "u-coupon";
        layOut(list);
        list.getChildAt(0).performClick();

        MaterialDialog[] asked = new MaterialDialog[1];
        // Scans the shown dialogs for a showing MaterialDialog whose content equals the
        // coupon_bind_phone_msg text. The one-slot array carries it out of the lambda.
        starter.stepUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && page.getString(R.string.coupon_bind_phone_msg).equals(((MaterialDialog) d).getContentView().getText().toString())) {
                    asked[0] = (MaterialDialog) d;
                }
            }
            return asked[0] != null;
        }, 5000);
        // The button still reads 领取, so the request to bind comes before any coupon is taken.
        assertEquals("nothing taken yet", "领取", buttonText(list, 0));
    }

    /**
     * Measures exactly 480 by 1600 pixels and lays the list out; RecyclerView creates its row
     * children only in layout, and getChildAt needs them.
     */
    private static void layOut(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** The take button's word of a row, as drawn after the list's last change. */
    private static String buttonText(RecyclerView list, int row) {
        // Lays out again first, so the rows show the adapter's latest change. The child at index 2
        // of the row is read as the take button, which ties the test to the row layout's child
        // order.
        layOut(list);
        return ((TextView) ((android.view.ViewGroup) list.getChildAt(row)).getChildAt(2)).getText().toString();
    }

}

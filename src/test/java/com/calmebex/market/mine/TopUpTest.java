/*
 * Robolectric tests of the phone top-up's pay step run the top-up page against the stub server and
 * read the orders it creates through OrderHandler for member U1001. chooseFifty opens the page and
 * taps the 50元 amount, and payModesShown waits until the pay-mode list is visible with its Alipay
 * row. click finds a tappable view by its text anywhere in a view tree. The first test follows the
 * unpaid path through the order list and detail, then back to the top-up page; the second changes
 * the stored price of the same item between choosing and paying, and restores it afterwards.
 */
package com.calmebex.market.mine;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone top-up's pay step: the amount chosen goes into the virtual cart, becomes an
 * order of the member's, waiting for pay at the server's price, and the page turns to its pay
 * modes (no cash on delivery). The pay stand-in answers unpaid: the order stays unpaid, the fail
 * pop-up shows and the order list opens the order's detail, whose pay opens the top-up page for
 * the order at its pay modes (RechargeableCardActivity.launchWithOrder). A price that changed at the server
 * since the amount was chosen is confirmed before the pay modes.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    /** The top-up page for the member's own number (the home page's recharge entry), 50元 chosen. */
    private RechargeableCardActivity chooseFifty() {
        // The amount is picked by its visible text through click below, not by a view id.
        RechargeableCardActivity page = CardsTest.openTopUp(starter);
        // Searches from the decor view, so the amount is found wherever the layout places it.
        click(page.getWindow().getDecorView(), "50元");
        starter.run(200);
        return page;
    }

    private ListView payModesShown(RechargeableCardActivity page) {
        ListView modes = page.findViewById(R.id.lv_paylist);
        // The list must be both shown and hold the Alipay row, so an empty list shown before the
        // modes load does not count.
        starter.stepUntil(() -> modes.isShown() && AppStarter.visibleTexts(modes).contains("支付宝"), 8000);
        return modes;
    }

    @Test
    public void theChosenAmountBecomesAnUnpaidOrderPaidThroughItsPayModes() {
        RechargeableCardActivity page = chooseFifty();
        // Ids are read before paying; the new order is then the one added at the end of this list.
        List<String> before = OrderHandler.orderIds(starter.server.state, "U1001");
        page.findViewById(R.id.tv_pay_now).performClick();

        ListView modes = payModesShown(page);
        // The message holds every visible mode, so a failure names what was offered.
        assertFalse(AppStarter.visibleTexts(modes).toString(), AppStarter.visibleTexts(modes).contains("货到付款"));
        assertTrue(AppStarter.visibleTexts(page).contains(page.getString(R.string.select_payment)));
        List<String> after = OrderHandler.orderIds(starter.server.state, "U1001");
        assertEquals(before.size() + 1, after.size());
        // The last id is taken as the order just made.
        String orderId = after.get(after.size() - 1);
        JSONObject order = OrderHandler.order(starter.server.state, orderId);
        // 49.80 is the server's mallPrice for item R1050, the 50元 top-up, as the second test
        // restores it, so the total comes from the server, not the face amount.
        assertEquals("49.80", order.getString("total"));
        assertEquals("13800000001", order.getJSONObject("consignee").getString("cellPhone"));

        // performItemClick runs the list's item listener the way a tap on a row does; a plain
        // click on the row view would not reach it.
        for (int i = 0; i < modes.getChildCount(); i++) {
            View row = modes.getChildAt(i);
            if (AppStarter.visibleTexts(row).contains("支付宝")) {
                int position = modes.getPositionForView(row);
                modes.performItemClick(row, position, modes.getItemIdAtPosition(position));
            }
        }
        // The title bar's right button sends the pay with the chosen mode.
        page.getRightTextButton().performClick();
        // unpaid: the order list of the order, which opens the order's detail, waiting for pay
        OrderDetailActivity detail = starter.runUntil(OrderDetailActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), detail);
        assertTrue(starter.startedClasses().contains(OrderListActivity.class.getName()));
        // The detail fills after loading, so the wait for the order id comes before its texts are
        // checked.
        starter.stepUntil(() -> AppStarter.visibleTexts(detail).contains(orderId), 5000);
        assertTrue(AppStarter.visibleTexts(detail).toString(), AppStarter.visibleTexts(detail).contains("待支付 ¥49.80"));
        // Read from the server, not the screen: the order must still be waiting for pay.
        assertEquals("the Alipay stand-in answers unpaid", OrderHandler.WAIT_PAY,
                OrderHandler.order(starter.server.state, orderId).getIntValue("status"));
        // The fail pop-up is a toast with a custom view; its tvMessage child identifies it.
        assertNotNull("the fail pop-up shows", ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage));

        // the detail shows the top-up; its pay opens the top-up page for the order, at its pay modes
        List<String> shown = AppStarter.visibleTexts(detail);
        // The detail shows the phone number masked with four asterisks, together with the carrier
        // name.
        assertTrue(shown.toString(), shown.contains(detail.getString(R.string.my_order_detail_recharge_phone_format, "138****0001", "中国移动")));
        assertTrue(shown.toString(), shown.contains("50元话费"));
        detail.findViewById(R.id.btn_pay).performClick();
        RechargeableCardActivity again = starter.runUntil(RechargeableCardActivity.class, 3000);
        payModesShown(again);
        // Opened for an existing order, the page must keep its amount choice hidden.
        assertFalse(again.findViewById(R.id.ll_choose_type).isShown());
    }

    @Test
    public void aPriceChangedAtTheServerIsConfirmedBeforeThePayModes() {
        RechargeableCardActivity page = chooseFifty();
        JSONObject goods = null;
        // Finds item R1050 in the server's stored top-up goods, whose price the test then changes.
        for (Object g : starter.server.state.load("mine").getJSONObject("recharge").getJSONArray("goods")) {
            if ("R1050".equals(((JSONObject) g).getString("skuId"))) goods = (JSONObject) g;
        }
        // 48.80 replaces 49.80, so the price at pay time differs from the one shown when 50元 was
        // chosen.
        goods.put("mallPrice", "48.80");
        try {
            page.findViewById(R.id.tv_pay_now).performClick();
            String question = page.getString(R.string.rechargeable_card_tip_price_change);
            // The dialog is matched by its exact content text, so another dialog showing at the
            // time does not end the wait.
            starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                    && question.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()), 8000);
            // The pay modes must stay hidden until the new price is accepted.
            assertFalse(page.findViewById(R.id.lv_paylist).isShown());
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            payModesShown(page);
            List<String> ids = OrderHandler.orderIds(starter.server.state, "U1001");
            // The order is made at the new 48.80, not the 49.80 shown when the amount was picked.
            assertEquals("48.80", OrderHandler.order(starter.server.state, ids.get(ids.size() - 1)).getString("total"));
        } finally {
            // Restored in finally so a failed assertion does not leave the changed price in the
            // stored data.
            goods.put("mallPrice", "49.80");
        }
    }

    /** Clicks the nearest clickable view that holds the text. */
    private static boolean click(View v, String text) {
        // The whole text must equal the given one; partial matches do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Climbs from the text view through its parents to the first clickable one, so a label
            // inside a clickable layout still fires that layout.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                // Returns what performClick returns: true when a click listener ran.
                if (p.isClickable()) return p.performClick();
            }
        }
        // Depth-first through the children; the first match in layout order wins and stops the
        // search.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        // False when no view with the text was found; chooseFifty ignores the result, so a missing
        // amount fails at a later step.
        return false;
    }
}

/*
 * Runs each pay mode for a member with no real pay service answering and checks the unpaid path:
 * PaymentListener gets the result, the pay screen finishes, the order list starts with the order
 * id and the fail pop-up toast shows. payFromTheOrdersPayList drives the app's pay list for an
 * unpaid order placed with the mode's pay code, handing any SDK screen's result back by hand;
 * assertUnpaidAndListed builds a PaymentMode directly around a bare host activity; the CCB test
 * drives its two activities itself. The order's status is then read back from the server state.
 */
package com.calmebex.market.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.R;
import com.calmebex.market.order.activity.CCBResultActivity;
import com.calmebex.market.order.activity.CCBWebActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.activity.PayListForModifyOrderActivity;
import com.calmebex.market.order.payment.PaymentListener;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.constant.PaymentCode;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.mode.PaymentModeUtil;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay: an order's pay data goes to the chosen pay mode (com.calmebex.payment) with the
 * app's own listener (order/payment/PaymentListener). No pay service answers paid here, so the
 * mode reports the order unpaid, not cancelled, and the listener leaves the pay screen for the
 * order list of that order. WeChat, UnionPay and Bestpay are paid from an unpaid order's pay list
 * (PayListForModifyOrderActivity) with the server's pay data: the WeChat stand-in finds no WeChat
 * app (the code's message), the UnionPay and Bestpay pay screens answer unpaid through
 * onActivityResult; the server keeps the order unpaid. CCB web pay closes unpaid on the bank's
 * return without its parameter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayModesTest {

    /**
     * Set inside each test rather than in a setUp, so tearDown skips closing when a test never
     * made one.
     */
    private AppStarter starter;

    @After
    public void tearDown() {
        if (starter != null) starter.closeAll();
    }

    @Test
    public void weChatWithoutTheWeChatAppSaysSoAndLeavesTheOrderUnpaid() throws Exception {
        // 200 is the pay code the order is placed with for this mode; false means no SDK screen is
        // expected.
        payFromTheOrdersPayList(200, "微信支付", false);
        assertTrue("the code's message", ShadowToast.showedToast(starter.app().getString(R.string.wx_app_uninstalled)));
    }

    @Test
    public void unionPayAnsweringFailLeavesTheOrderUnpaid() throws Exception {
        // true: the mode's SDK screen opens and its result is handed back to the pay list.
        payFromTheOrdersPayList(23, "银联手机支付", true);
    }

    @Test
    public void bestpayAnsweringFailLeavesTheOrderUnpaid() throws Exception {
        payFromTheOrdersPayList(33, "翼支付", true);
    }

    /**
     * CCB web pay as its own opener (CCBWebActivity.startForResult) starts it; nothing in this build
     * calls that opener. The bank's page returns into CCBResultActivity without CCBPARAM (not paid):
     * the pay page closes with the result unpaid, needing no further request.
     */
    @Test
    public void ccbWebPayReturningWithoutItsParamClosesUnpaid() throws Exception {
        starter = new AppStarter();
        // A bare activity, built and set up only to record the startActivityForResult call.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7 must come back unchanged in the recorded request.
        CCBWebActivity.startForResult(host, "http://pay.ccb.example/pay?orderId=2026121500001", 7);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        // The recorded intent is then started for real, giving the page the extras the opener put
        // in.
        CCBWebActivity page = (CCBWebActivity) starter.start(request.intent);
        // Starting CCBResultActivity with no extras is the bank's return without CCBPARAM; after a
        // short run the web page must have finished.
        starter.start(new Intent(starter.app(), CCBResultActivity.class));
        starter.run(300);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // getBooleanExtra defaults to true here, so false proves the page wrote both extras as
        // false.
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra(CCBWebActivity.KEY_PAY_RESULT, true));
        assertFalse(shadowOf(page).getResultIntent().getBooleanExtra(CCBWebActivity.KEY_NEED_REQUEST, true));
    }

    /**
     * An unpaid order of the member paid from its pay list (as the order list and detail open it)
     * with the given mode (its SDK's pay screen, if it has one, answers as Android hands results
     * back): the pay screen leaves for the order list, which opens that order; the fail pop-up
     * shows and the server keeps the order unpaid.
     */
    private void payFromTheOrdersPayList(int payCode, String modeName, boolean sdkScreen) throws Exception {
        // signedIn returns a starter whose member is already signed in.
        starter = AppStarter.signedIn("13800000001", "abc12345");
        JSONObject addr = new JSONObject();
        addr.put("name", "张小明");
        addr.put("cellPhone", "13812345678");
        addr.put("province", "上海");
        addr.put("city", "上海市");
        addr.put("area", "浦东新区");
        addr.put("areaCode", "CS000016-1-0-0");
        addr.put("addr", "世纪大道 200 号 3 楼");
        addr.put("zip", "200120");
        addr.put("is_default", 1);
        OrderHandler.addAddress(starter.server.state, "U1001", addr);
        // The order is placed with the mode's pay code, so its pay list shows that mode by name.
        String orderId = OrderHandler.placeOrder(starter.server.state, "U1001", "G1001-1", 1, payCode);
        // The extras follow how the order list and detail open the pay list: order id, pay code
        // and the total read back from the server.
        PayListForModifyOrderActivity pay = (PayListForModifyOrderActivity) starter.start(new Intent(starter.app(), PayListForModifyOrderActivity.class)
                .putExtra("order_id", orderId).putExtra("paymentCode", payCode)
                .putExtra("cart_total", OrderHandler.order(starter.server.state, orderId).getString("total")));
        starter.stepUntil(() -> AppStarter.visibleTexts(pay).contains(modeName), 5000);
        pay.findViewById(R.id.pay).performClick();
        if (sdkScreen) {
            // await polls until the pay screen has asked for a result, which can come only after
            // the pay data request returns.
            starter.await(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 5000);
            ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
            assertNotNull("the SDK's pay screen opens", request);
            // The SDK's activity is built from the recorded intent's class name and set up; the
            // result it sets while doing so goes to the pay list through receiveResult, as Android
            // would deliver it.
            Activity sdk = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), request.intent).setup().get();
            shadowOf(pay).receiveResult(request.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        }

        // Whatever the mode, the unpaid result goes through the order list, which then starts the
        // detail of the same order id.
        OrderDetailActivity detail = starter.runUntil(OrderDetailActivity.class, 8000);
        assertNotNull(starter.startedClasses().toString(), detail);
        assertTrue(starter.startedClasses().contains(OrderListActivity.class.getName()));
        assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
        assertTrue(pay.isFinishing());
        // The server must still hold the order waiting for pay.
        assertEquals(OrderHandler.WAIT_PAY, OrderHandler.order(starter.server.state, orderId).getIntValue("status"));
        assertFailPopup();
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndOpensItsOrderList() {
        assertUnpaidAndListed(PaymentCode.PAY_ALIPAY);
    }

    @Test
    public void baiduWalletLeavesTheOrderUnpaidAndOpensItsOrderList() {
        assertUnpaidAndListed(PaymentCode.PAY_BAIDUWALLETPAY);
    }

    private void assertUnpaidAndListed(PaymentCode code) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentDataInfo data = new PaymentDataInfo();
        // The pay code follows the order id in out_trade_no, so each mode's test sends different
        // pay data.
        data.setPaydata("out_trade_no=2026121500001-" + code.getCode() + "&total_fee=35.60");
        Map<String, Object> params = new HashMap<>();
        params.put(PaymentMode.ACTIVITY_KEY, host);
        params.put(PaymentMode.ORDER_ID, "2026121500001");
        params.put(PaymentMode.PAYMENT_DATA_INFO_KEY, data);

        // The mode is built from the code's number with the activity, order id and pay data in
        // params, and the app's own PaymentListener receives its result.
        PaymentMode mode = PaymentModeUtil.createPaymentMode(code.getCode(), params, new PaymentListener());
        mode.startPayment();

        Intent next = null;
        // Up to 100 rounds, each running the main looper's queued work and then checking for a
        // started activity, with 50 ms sleeps between: about 5 s in all, as the mode may answer
        // from another thread.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
            if (next == null) {
                sleep();
            }
        }
        assertNotNull("the pay result leads somewhere", next);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026121500001", next.getStringExtra("orderId"));
        assertFalse(mode.isPaymentSuccess());
        assertFalse(mode.isCancelled());
        // The listener finishes the host, as it does the app's pay screen.
        assertTrue(host.isFinishing());
        assertFailPopup();
    }

    private static void assertFailPopup() {
        // The pop-up is a toast with its own layout, whose tvMessage holds the message.
        TextView popup = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage);
        assertNotNull("the fail pop-up shows", popup);
        // Matching the cancel text would mean the mode reported a cancel instead of a failure.
        assertNotEquals("the fail pop-up, not the cancel one", "支付动作已取消。", popup.getText().toString());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}

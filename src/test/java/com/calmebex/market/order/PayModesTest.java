package com.calmebex.market.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.order.payment.PaymentListener;
import com.calmebex.payment.bean.PaymentDataInfo;
import com.calmebex.payment.constant.PaymentCode;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.mode.PaymentModeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18, pay: an order's pay data goes to the chosen pay mode (com.calmebex.payment) with the
 * app's own listener (order/payment/PaymentListener). No pay service answers paid here, so the
 * mode reports the order unpaid, not cancelled, and the listener leaves the pay screen for the
 * order list of that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PopupToastShadow.class)
public class PayModesTest {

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
        data.setPaydata("out_trade_no=2026121500001-" + code.getCode() + "&total_fee=35.60");
        Map<String, Object> params = new HashMap<>();
        params.put(PaymentMode.ACTIVITY_KEY, host);
        params.put(PaymentMode.ORDER_ID, "2026121500001");
        params.put(PaymentMode.PAYMENT_DATA_INFO_KEY, data);

        PaymentMode mode = PaymentModeUtil.createPaymentMode(code.getCode(), params, new PaymentListener());
        mode.startPayment();

        Intent next = null;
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
        assertTrue(host.isFinishing());
        assertNotNull("the fail pop-up shows", ShadowToast.getLatestToast().getView().findViewById(com.calmebex.market.R.id.tvMessage));
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

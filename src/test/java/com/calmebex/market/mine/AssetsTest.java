package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.CouponInAllQueryActivity;
import com.calmebex.market.account.activity.RemainderActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 24 and 25, coupons, balance and points of a signed-in member, each screen opened with the
 * intent the account tab gives it: the coupon query shows the unused amounts of each kind from the
 * server, and its vouchers entry opens CouponActivity, which lists the member's vouchers, each
 * under its status; RemainderActivity shows the balance and its
 * records; ScoreQueryActivity shows the member's points.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theCouponQueryShowsTheAmountsAndTheVouchersTabListsTheVouchers() {
        Activity query = starter.start(new Intent(starter.app(), CouponInAllQueryActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(query).contains(query.getString(R.string.text_voucher, 10)), 8000);
        List<String> amounts = AppStarter.visibleTexts(query);
        assertTrue(amounts.toString(), amounts.contains(query.getString(R.string.text_shopping_gold, 25)));
        assertTrue(amounts.toString(), amounts.contains(query.getString(R.string.text_coupon, 1)));

        query.findViewById(R.id.fl_voucher).performClick();
        CouponActivity page = starter.runUntil(CouponActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains("满50减5抵用券"), 8000);
        // The pager holds a list per status (unused, used, expired, cancelled): each voucher is in
        // its own status's list only.
        List<String> texts = AppStarter.visibleTexts(page);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "满100减10抵用券"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "满50减5抵用券"));
    }

    @Test
    public void theBalanceAndThePointsAreShown() {
        Activity balance = starter.start(new Intent(starter.app(), RemainderActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(balance).contains("订单退款"), 8000);
        List<String> texts = AppStarter.visibleTexts(balance);
        assertTrue(texts.toString(), texts.contains("\uffe558.50"));
        starter.closeAll();

        Activity points = starter.start(new Intent(starter.app(), ScoreQueryActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(points).contains(points.getString(R.string.score_all_num, "120")), 8000);
    }
}

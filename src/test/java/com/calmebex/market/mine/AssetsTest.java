/*
 * Robolectric tests start account asset screens as a signed-in member and check what they show
 * against the server's data. Expected texts are built from the app's format strings and the
 * server's numbers, for example text_voucher with 10. Each test starts its first screen with an
 * Intent, steps until an expected text shows, and follows an entry by clicking it and waiting for
 * the next activity. Calling closeAll in the middle of a test lets a second screen start fresh in
 * the same signed-in session.
 */
package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.CouponInAllQueryActivity;
import com.calmebex.market.account.activity.RemainderActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.common.activity.BindPhoneNewActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Coupons, balance and points of a signed-in member, each screen opened with the
 * intent the account tab gives it: the coupon query shows the unused amounts of each kind from the
 * server, and its vouchers entry opens CouponActivity, which lists the member's vouchers, each
 * under its status, and its shopping gold and coupons entries what each is worth; RemainderActivity
 * shows the balance and its records, and withdrawing without a bound phone asks to bind one;
 * ScoreQueryActivity shows the member's points and their records under all, earned and spent.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * Signed in anew in setUp for each test, so every screen opens as a member.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        // Signs the member in before any screen starts, so the screens request the member's own
        // data.
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theCouponQueryShowsTheAmountsAndTheVouchersTabListsTheVouchers() {
        Activity query = starter.start(new Intent(starter.app(), CouponInAllQueryActivity.class));
        // The query screen has loaded once the voucher amount, formatted with 10, shows.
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
        // Exactly one occurrence, not just contains, shows that a voucher is never repeated in
        // another status's list within the pager's views.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "满100减10抵用券"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "满50减5抵用券"));
    }

    @Test
    public void theShoppingGoldAndCouponRowsShowWhatEachIsWorth() {
        Activity query = starter.start(new Intent(starter.app(), CouponInAllQueryActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(query).contains(query.getString(R.string.text_shopping_gold, 25)), 8000);
        query.findViewById(R.id.fl_shopping_gold).performClick();
        CouponActivity gold = starter.runUntil(CouponActivity.class, 3000);
        // A currency sign followed by 25 shows what the shopping gold is worth.
        starter.stepUntil(() -> AppStarter.visibleTexts(gold).contains("\uffe525"), 8000);
        // Closes the gold page and the query so the coupons entry is reached from a newly started
        // query screen.
        starter.closeAll();

        Activity again = starter.start(new Intent(starter.app(), CouponInAllQueryActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains(again.getString(R.string.text_coupon, 1)), 8000);
        again.findViewById(R.id.fl_coupon).performClick();
        CouponActivity coupons = starter.runUntil(CouponActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(coupons).contains("水果满99减20"), 8000);
        // The coupon named in the previous wait is worth 20.
        assertTrue(AppStarter.visibleTexts(coupons).toString(), AppStarter.visibleTexts(coupons).contains("\uffe520"));
    }

    @Test
    public void thePointsListsShowTheMembersRecordsEachUnderItsKind() {
        Activity points = starter.start(new Intent(starter.app(), ScoreQueryActivity.class));
        // Waits until this record text shows twice: once in all and once in spent.
        starter.stepUntil(() -> Collections.frequency(AppStarter.visibleTexts(points), "积分兑换优惠券") == 2, 8000);
        // the pager holds all, earned and spent: a spent record is in the first and last, an earned one in the first two
        List<String> texts = AppStarter.visibleTexts(points);
        // An earned record shows in all and in earned, so it appears twice.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "评价商品"));
        assertTrue(texts.toString(), texts.contains("新会员注册赠送"));
    }

    @Test
    public void withdrawingWithoutABoundPhoneAsksToBindOneFirst() {
        Activity balance = starter.start(new Intent(starter.app(), RemainderActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(balance).contains("订单退款"), 8000);
        // The member has no bound phone, so withdrawing must ask to bind one first.
        balance.findViewById(R.id.tv_withdraw).performClick();
        String tip = balance.getString(R.string.account_remainder_activation_tip);
        // The wait ends on the latest dialog only when it is a showing MaterialDialog whose
        // content equals the tip; String.valueOf turns null text into "null", which never matches.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && tip.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())), 8000);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button leads to BindPhoneNewActivity.
        assertNotNull(starter.runUntil(BindPhoneNewActivity.class, 3000));
    }

    @Test
    public void theBalanceAndThePointsAreShown() {
        Activity balance = starter.start(new Intent(starter.app(), RemainderActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(balance).contains("订单退款"), 8000);
        List<String> texts = AppStarter.visibleTexts(balance);
        // A currency sign followed by 58.50 is the balance.
        assertTrue(texts.toString(), texts.contains("\uffe558.50"));
        starter.closeAll();

        Activity points = starter.start(new Intent(starter.app(), ScoreQueryActivity.class));
        // The points screen passes the total as the string "120" to score_all_num.
        starter.stepUntil(() -> AppStarter.visibleTexts(points).contains(points.getString(R.string.score_all_num, "120")), 8000);
    }
}

/*
 * Drives the main screen under Robolectric through the AppStarter harness and its server. Each
 * test resets the app's account, signs in where needed and switches to the account tab. It then
 * steps the looper until the expected texts appear and checks the views and the activities that
 * clicks start.
 */
package com.calmebex.market.account;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.OrderListActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tab (tab 4 of MainActivity): for a signed-in member it shows the name, level
 * and score from the server's account page and the order counts on their entries; an order entry
 * opens the order list on its tab and the message entry the message centre; the daily sign-in adds
 * the server's points to the score. Signed out, it offers sign-in, and an entry asks for it first.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // The account lives in the application object and outlives any activity, so this resets it
        // and every test starts signed out whatever the previous test did.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        // Closes every activity the harness started, so none carries over into the next test.
        starter.closeAll();
    }

    @Test
    public void showsTheMembersInfoAndOrderCountsAndOpensTheEntries() {
        starter.signIn("13800000001", "abc12345");
        // the order service's counts for this member: two orders to pay, one to receive
        Map<String, Map<String, Integer>> counts = starter.server.state.of("order.counts", HashMap::new);
        Map<String, Integer> mine = new HashMap<>();
        // The count under key "1" must appear on the to-pay entry's badge and the one under key
        // "3" on the processing entry's badge, as the asserts below check.
        mine.put("1", 2);
        mine.put("3", 1);
        // The map is written under its own lock so the entry is visible to whichever thread serves
        // the request.
        synchronized (counts) {
            // The key must be the id of the member signed in above, or the counts would not be
            // found for that member.
            counts.put("U1001", mine);
        }

        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        // Lets the main screen finish its startup work before the tab is switched.
        starter.run(500);
        main.findViewById(R.id.main_tab_center).performClick();
        // Waits up to 8000 ms for the account page answer, which shows up as the member's name
        // becoming visible.
        starter.stepUntil(() -> AppStarter.visibleTexts(main).contains("小明"), 8000);
        List<String> texts = AppStarter.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("银卡会员"));
        assertTrue(texts.toString(), texts.contains("120"));
        // The cast assumes the header background is a plain ColorDrawable; alpha 255 means fully
        // opaque.
        assertEquals("the white name sits on the opaque header", 255,
                ((android.graphics.drawable.ColorDrawable) main.findViewById(R.id.top_root).getBackground()).getAlpha());
        assertEquals("2", badge(main, R.id.order_waiting_payment_img));
        assertEquals("1", badge(main, R.id.order_processing_img));

        // Clears earlier starts so that getNextStartedActivity returns the one this click causes.
        shadowOf(starter.app()).clearNextStartedActivities();
        main.findViewById(R.id.order_waiting_payment_view).performClick();
        Intent orders = shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The to-pay entry must pass 1 as the order list's initial tab; a result of 0 would mean
        // the extra was missing.
        assertEquals(1, orders.getIntExtra("init_type", 0));

        // No clear is needed here, because the order list start was already consumed, so the next
        // start is the message centre's.
        main.findViewById(R.id.layout_msg_center).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(starter.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailySignInAddsTheServersPointsToTheScore() {
        starter.signIn("13900000003", "secret33");
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.run(500);
        main.findViewById(R.id.main_tab_center).performClick();
        // Waits until the tab's layout holds the sign-in text view before reading it.
        starter.stepUntil(() -> main.findViewById(R.id.sign_text) != null, 3000);
        TextView sign = (TextView) main.findViewById(R.id.sign_text);
        TextView score = (TextView) main.findViewById(R.id.user_score_all);
        // Waits for the not-yet-signed-in text and a filled score, so that before holds the
        // server's starting score and not an empty field.
        starter.stepUntil(() -> main.getString(R.string.sign_for_score).equals(sign.getText().toString()) && score.getText().length() > 0, 8000);
        int before = Integer.parseInt(score.getText().toString());

        sign.performClick();
        // The button switching to its signed-in text shows that the sign-in answer has arrived.
        starter.stepUntil(() -> "已签到".equals(sign.getText().toString()), 5000);
        // The server adds 5 points per sign-in, so a starting score of 40, for example, must now
        // read 45.
        assertEquals(String.valueOf(before + 5), score.getText().toString());
    }

    @Test
    public void signedOutTheTabOffersSignInAndAnOrderEntryAsksForIt() {
        // There is no signIn call, so the reset in setUp leaves this tab signed out.
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.run(500);
        main.findViewById(R.id.main_tab_center).performClick();
        // Waits for the order entry, which the signed-out layout also contains.
        starter.stepUntil(() -> main.findViewById(R.id.order_waiting_payment_view) != null, 8000);
        List<String> texts = AppStarter.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.center_login)));
        assertFalse(texts.toString(), texts.contains("小明"));

        shadowOf(starter.app()).clearNextStartedActivities();
        // When signed out, the entry opens the sign-in page instead of the order list.
        main.findViewById(R.id.order_waiting_payment_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(starter.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The count on the badge that the account tab put over an order entry's image ("" when hidden). */
    private static String badge(MainActivity main, int imageId) {
        // Relies on the layout: the image and its badge share a parent, with the badge as the
        // second child. If that order changes, the cast or the reading breaks.
        ViewGroup frame = (ViewGroup) main.findViewById(imageId).getParent();
        TextView badge = (TextView) frame.getChildAt(1);
        return badge.getVisibility() == android.view.View.VISIBLE ? badge.getText().toString() : "";
    }

}

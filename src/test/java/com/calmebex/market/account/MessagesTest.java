/*
 * Signs a member in, opens the message centre from the sign-in activity and waits for its category
 * rows, then reads each row's title and unread badge from the RecyclerView's children. The second
 * test chains three screens: opening a category's list clears its unread count on the server, and
 * the settings list switches a category off, which a freshly opened centre then reflects.
 */
package com.calmebex.market.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.account.message.activity.MessageListActivity;
import com.calmebex.market.account.message.activity.MessageSettingActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Messages: a signed-in member's message centre (MessageCenterActivity.start, as the account
 * tab and the home page open it) lists the message categories from the server with their newest
 * message; a category opens its list, which marks it read; the settings turn a category off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Sign-in state lives in the application object, so it is reset here and each test starts
        // signed out.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theMessageCentreListsTheCategoriesWithTheirNewestMessage() {
        // The sign-in activity serves only as the context the centre is started from.
        Activity login = starter.signIn("13800000001", "abc12345");
        MessageCenterActivity centre = openCentre(login);
        List<String> texts = AppStarter.visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("资产提醒"));
        assertTrue(texts.toString(), texts.contains("欢迎加入"));
    }

    @Test
    public void aCategoryListsItsMessagesAndIsReadAfterwardsAndSettingsTurnOneOff() {
        Activity login = starter.signIn("13900000003", "secret33");
        MessageCenterActivity centre = openCentre(login);
        // This member's server data gives the checked category exactly one unread message.
        assertEquals("1", badge(row(centre, "会员通知")));

        row(centre, "会员通知").performClick();
        MessageListActivity list = starter.runUntil(MessageListActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(list).contains("欢迎您成为会员，注册积分已到账。"), 5000);
        // The adapter holds one row besides the messages, so one message gives a count of 2.
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_message_detail_list)).getAdapter().getCount() - 1);
        // Both screens are closed so that the next openCentre builds a fresh centre, which asks
        // the server again.
        list.finish();
        centre.finish();

        centre = openCentre(login);
        assertEquals("read once its list was shown", "", badge(row(centre, "会员通知")));
        // The other category's newest message is still shown at this point, before it is switched
        // off.
        assertTrue(AppStarter.visibleTexts(centre).contains("降价提醒"));

        centre.findViewById(R.id.iv_default_right).performClick();
        MessageSettingActivity settings = starter.runUntil(MessageSettingActivity.class, 3000);
        ListView options = (ListView) settings.findViewById(R.id.rv_message_setting);
        // Waits until all five categories are listed.
        starter.stepUntil(() -> options.getAdapter() != null && options.getAdapter().getCount() == 5, 5000);
        // A ListView creates its row views only during a layout pass, so a 480x1600 measure and
        // layout are forced here; without them getChildAt(4) would find no row.
        settings.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        settings.getWindow().getDecorView().layout(0, 0, 480, 1600);
        // Index 4 is the fifth and last category, and the title assert guards that order.
        View goods = options.getChildAt(4);
        assertEquals("商品提醒", ((TextView) goods.findViewById(R.id.tv_subscribe_msg_title)).getText().toString());
        // Clicking the switch turns the subscription off, and the run gives the request time to
        // reach the server.
        goods.findViewById(R.id.switcher_msg_subscribe).performClick();
        starter.run(1000);
        settings.finish();
        centre.finish();

        MessageCenterActivity again = openCentre(login);
        assertFalse("an unsubscribed category shows no message", AppStarter.visibleTexts(again).contains("降价提醒"));
    }

    /**
     * Waits for a known category title so that rows are present before callers search them.
     */
    private MessageCenterActivity openCentre(Activity from) {
        MessageCenterActivity.start(from);
        MessageCenterActivity centre = starter.runUntil(MessageCenterActivity.class, 3000);
        starter.stepUntil(() -> AppStarter.visibleTexts(centre).contains("会员通知"), 8000);
        return centre;
    }

    /** The centre's row of a category. */
    private static View row(MessageCenterActivity centre, String title) {
        RecyclerView rows = (RecyclerView) centre.findViewById(R.id.rv_message_category);
        // Only rows currently attached as children are searched, so a category scrolled out of
        // view counts as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /** A row's unread count ("" when hidden). */
    private static String badge(View row) {
        TextView count = (TextView) row.findViewById(R.id.tv_msg_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

}

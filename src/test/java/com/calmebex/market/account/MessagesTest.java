package com.calmebex.market.account;

import android.content.Intent;
import android.widget.EditText;

import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Job 22, messages: a signed-in member's message centre (MessageCenterActivity.start, as the account
 * tab and the home page open it) lists the message categories from the server with their newest
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theMessageCentreListsTheCategoriesWithTheirNewestMessage() {
        LoginActivity login = (LoginActivity) starter.start(new Intent(starter.app(), LoginActivity.class));
        starter.run(300);
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc12345");
        login.findViewById(R.id.login).performClick();
        stepUntil(login::isFinishing, 8000);

        MessageCenterActivity.start(login);
        MessageCenterActivity centre = starter.runUntil(MessageCenterActivity.class, 3000);
        stepUntil(() -> AppStarter.visibleTexts(centre).contains("会员通知"), 8000);
        List<String> texts = AppStarter.visibleTexts(centre);
        assertTrue(texts.toString(), texts.contains("资产提醒"));
        assertTrue(texts.toString(), texts.contains("欢迎加入"));
    }

    private void stepUntil(BooleanSupplier done, long maxMillis) {
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 100) {
            starter.step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

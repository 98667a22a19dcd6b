package com.calmebex.market.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.AuthCodeActivity;
import com.calmebex.market.account.activity.ForgetPwdAuthCodeActivity;
import com.calmebex.market.account.auth.activity.RegisterActivity;
import com.calmebex.market.account.auth.activity.ResetPwdActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.PwdSettingActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MemberHandler;
import com.calmebex.stub.MineHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20, register (RegisterActivity, as the account tab's register entry opens it): a new phone
 * gets a code by SMS, the code and a password register the member on the server and sign it in.
 * Reset password (ResetPwdActivity, the sign-in page's "forgot password"): a member's name leads to
 * the code page with the member's phone; an unknown name shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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
    public void aNewPhoneRegistersWithTheSmsCodeAndAPassword() {
        String phone = "13700000007";
        RegisterActivity form = (RegisterActivity) starter.start(new Intent(starter.app(), RegisterActivity.class));
        starter.run(500);
        ((EditText) form.findViewById(R.id.phone_number)).setText(phone);
        form.findViewById(R.id.agree_protocol).performClick();
        form.findViewById(R.id.register_action).performClick();

        AuthCodeActivity codePage = starter.runUntil(AuthCodeActivity.class, 5000);
        assertNotNull("the code page opens", codePage);
        String code = MemberHandler.sentCode(starter.server, phone);
        assertNotNull("a code was sent to the phone", code);
        ((EditText) codePage.findViewById(R.id.auth_code)).setText(code);
        codePage.findViewById(R.id.next_step).performClick();

        PwdSettingActivity pwdPage = starter.runUntil(PwdSettingActivity.class, 5000);
        assertNotNull("the password page opens", pwdPage);
        starter.run(200);
        TextView confirm = pwdPage.findViewById(R.id.confirm);
        assertTrue("the confirm button shows", confirm.isShown() && confirm.getHeight() > 0);
        assertEquals("注册", confirm.getText().toString());
        assertEquals("请设置6-20位登录密码", ((EditText) pwdPage.findViewById(R.id.password)).getHint().toString());
        ((EditText) pwdPage.findViewById(R.id.password)).setText("newpassword");
        pwdPage.findViewById(R.id.confirm).performClick();
        starter.stepUntil(() -> FNApplication.getInstance().getAccount().isLogin(), 5000);

        assertNotNull("the server holds the new member", MineHandler.member(starter.server, phone));
        assertEquals("newpassword", MineHandler.member(starter.server, phone).getString("password"));
    }

    @Test
    public void resetPasswordFindsTheMembersPhoneOrShowsTheServersMessage() {
        ResetPwdActivity page = (ResetPwdActivity) starter.start(new Intent(starter.app(), ResetPwdActivity.class));
        starter.run(300);
        EditText name = (EditText) page.findViewById(R.id.username);
        name.setText("13611112222");
        page.findViewById(R.id.next_step).performClick();
        starter.stepUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);

        shadowOf(starter.app()).clearNextStartedActivities();
        name.setText("13800000002");
        page.findViewById(R.id.next_step).performClick();
        Intent next = null;
        for (long t = 0; t < 5000 && next == null; t += 100) {
            // time passes without AppStarter.step, which would start the code page itself
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            next = shadowOf(starter.app()).getNextStartedActivity();
        }
        assertNotNull("the code page is opened", next);
        assertEquals(ForgetPwdAuthCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("UserCellphone"));
        assertEquals("bob@example.com", next.getStringExtra("UserEmail"));
        assertEquals(3, next.getIntExtra("UserType", 0));
    }

}

/*
 * Drives registration and password reset screen by screen: fill fields, click, then wait for the
 * next activity or a toast. Results are read back from the harness's server through MemberHandler
 * for codes sent and MineHandler for stored members. Each test resets the account, so registration
 * starts signed out, and closing all activities afterwards keeps the tests apart.
 */
package com.calmebex.market.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.AuthCodeActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.activity.ForgetPwdAuthCodeActivity;
import com.calmebex.market.account.auth.activity.RegisterActivity;
import com.calmebex.market.account.auth.activity.ResetPwdActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.home.activity.MainActivity;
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

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Register (RegisterActivity, as the account tab's register entry opens it): a new phone
 * gets a code by SMS, the code and a password register the member on the server and sign it in; a
 * wrong code gets the server's message.
 * Reset password (the sign-in page's "forgot password", ResetPwdActivity): an unknown name shows the
 * server's message; a member's name leads to the code page (ForgetPwdAuthCodeActivity), where the
 * way chosen gets the code, and the code and a new password (PwdSettingActivity) set it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        FNApplication.getInstance().getAccount().reset();
    }

    /** Fills the register form with this phone, agrees to the protocol and returns the code page it opens. */
    private AuthCodeActivity codePageFor(String phone) {
        RegisterActivity form = (RegisterActivity) starter.start(new Intent(starter.app(), RegisterActivity.class));
        // Lets the form inflate before its fields are used.
        starter.run(500);
        ((EditText) form.findViewById(R.id.phone_number)).setText(phone);
        // The agreement is ticked before the register click, so that click sees it set.
        form.findViewById(R.id.agree_protocol).performClick();
        form.findViewById(R.id.register_action).performClick();
        // Waits up to 5000 ms; a null result means the form stayed where it was, which the assert
        // reports.
        AuthCodeActivity codePage = starter.runUntil(AuthCodeActivity.class, 5000);
        assertNotNull("the code page opens", codePage);
        return codePage;
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndAPassword() {
        // The server has no member for this phone, so it can be registered.
        String phone = "13700000007";
        AuthCodeActivity codePage = codePageFor(phone);
        // Reads the code the server recorded as sent to this phone, instead of receiving it by
        // SMS.
        String code = MemberHandler.sentCode(starter.server, phone);
        assertNotNull("a code was sent to the phone", code);
        ((EditText) codePage.findViewById(R.id.auth_code)).setText(code);
        codePage.findViewById(R.id.next_step).performClick();

        PwdSettingActivity pwdPage = starter.runUntil(PwdSettingActivity.class, 5000);
        assertNotNull("the password page opens", pwdPage);
        // Gives the page time for layout so that isShown and getHeight report real values.
        starter.run(200);
        TextView confirm = pwdPage.findViewById(R.id.confirm);
        // A height above zero proves the button was laid out, not just made visible.
        assertTrue("the confirm button shows", confirm.isShown() && confirm.getHeight() > 0);
        assertEquals("注册", confirm.getText().toString());
        assertEquals("请设置6-20位登录密码", ((EditText) pwdPage.findViewById(R.id.password)).getHint().toString());
        ((EditText) pwdPage.findViewById(R.id.password)).setText("newpassword");
        pwdPage.findViewById(R.id.confirm).performClick();
        // The new member being signed in is the sign that the server accepted the password.
        starter.stepUntil(() -> FNApplication.getInstance().getAccount().isLogin(), 5000);

        assertNotNull("the server holds the new member", MineHandler.member(starter.server, phone));
        // The server stores the password as typed, so it reads back unchanged.
        assertEquals("newpassword", MineHandler.member(starter.server, phone).getString("password"));
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndStaysOnTheCodePage() {
        String phone = "13700000008";
        AuthCodeActivity codePage = codePageFor(phone);

        // The sent code is read so the typed one can be sure to differ from it: 000000, unless
        // that was the sent code, in which case 111111.
        String code = MemberHandler.sentCode(starter.server, phone);
        ((EditText) codePage.findViewById(R.id.auth_code)).setText("000000".equals(code) ? "111111" : "000000");
        codePage.findViewById(R.id.next_step).performClick();
        starter.stepUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The page staying open shows that the error stopped the flow.
        assertFalse(codePage.isFinishing());
        // No member under this phone proves the wrong code created nothing on the server.
        assertNull("nobody registered", MineHandler.member(starter.server, phone));
    }

    @Test
    public void forgotPasswordFromTheSignInPageSetsTheNewPasswordByTheCodeSent() {
        LoginActivity login = (LoginActivity) starter.start(new Intent(starter.app(), LoginActivity.class));
        starter.run(300);
        login.findViewById(R.id.forget_pwd).performClick();
        ResetPwdActivity page = starter.runUntil(ResetPwdActivity.class, 3000);
        EditText name = (EditText) page.findViewById(R.id.username);
        // The server has no member with this name, so it answers with its not-found message.
        name.setText("13611112222");
        page.findViewById(R.id.next_step).performClick();
        // The toast's text comes from the server's answer.
        starter.stepUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // a member with a phone and an e-mail chooses the way the code is sent
        name.setText("13800000002");
        page.findViewById(R.id.next_step).performClick();
        ForgetPwdAuthCodeActivity codePage = starter.runUntil(ForgetPwdAuthCodeActivity.class, 5000);
        assertNotNull("the code page opens", codePage);
        List<String> texts = AppStarter.visibleTexts(codePage);
        // The code page lists the member's e-mail as one way to receive the code.
        assertTrue(texts.toString(), texts.contains("bob@example.com"));
        // Choosing the phone makes the code get recorded under the phone number checked next.
        codePage.findViewById(R.id.tv_cellphone).performClick();
        codePage.findViewById(R.id.retrieve_auth_code).performClick();
        // Waits until the server has recorded the code, since retrieving it is a request.
        starter.stepUntil(() -> MemberHandler.sentCode(starter.server, "13800000002") != null, 5000);
        ((EditText) codePage.findViewById(R.id.auth_code)).setText(MemberHandler.sentCode(starter.server, "13800000002"));
        codePage.findViewById(R.id.next_step).performClick();

        PwdSettingActivity pwdPage = starter.runUntil(PwdSettingActivity.class, 5000);
        assertNotNull("the new-password page opens", pwdPage);
        ((EditText) pwdPage.findViewById(R.id.password)).setText("resetsecret");
        pwdPage.findViewById(R.id.confirm).performClick();
        // Success is detected through the page's own success string, not a server text.
        starter.stepUntil(() -> pwdPage.getString(R.string.resetpwd_success_toast).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("resetsecret", MineHandler.member(starter.server, "13800000002").getString("password"));
        // After the reset the app ends on the main screen.
        assertTrue(starter.runUntil(MainActivity.class, 3000) != null);
    }

}

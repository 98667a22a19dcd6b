/*
 * Opens LoginActivity directly, types into its fields and clicks sign-in. It then waits for the
 * page to finish, a toast or a view to appear, and checks the account flag in the application
 * object. Codes are read from the harness's server through MemberHandler, and the two app sign-ins
 * are enabled by registering their packages with Robolectric's package manager.
 */
package com.calmebex.market.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MemberHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign in (LoginActivity as the account tab and the other screens open it): a member's
 * name and password sign in and the page closes with RESULT_OK; a wrong password shows the
 * server's message and signs nobody in; an empty password is refused before any request; an
 * account that also needs an SMS code gets the code input, the code is sent to its phone and
 * signs it in; QQ and WeChat sign-in end in the page's not-signed-in message.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Every test starts signed out, since the account is held by the application object.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void nameAndPasswordSignInAndThePageClosesWithResultOk() {
        LoginActivity page = open();
        type(page, R.id.username, "13800000001");
        type(page, R.id.password, "abc12345");
        // With both fields filled, the button is enabled.
        assertTrue(page.findViewById(R.id.login).isEnabled());
        page.findViewById(R.id.login).performClick();

        // The page finishing shows that the answer arrived and was a success.
        starter.stepUntil(page::isFinishing, 8000);
        assertTrue(FNApplication.getInstance().getAccount().isLogin());
        // The result code lets a screen that opened sign-in for a result carry on.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndSignsNobodyIn() {
        LoginActivity page = open();
        type(page, R.id.username, "13800000001");
        type(page, R.id.password, "not-the-password");
        page.findViewById(R.id.login).performClick();

        // The toast text is the server's message for a bad password.
        starter.stepUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The page stays open and the account stays signed out.
        assertFalse(page.isFinishing());
        assertFalse(FNApplication.getInstance().getAccount().isLogin());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity page = open();
        type(page, R.id.username, "13800000001");
        page.findViewById(R.id.login).performClick();
        // Gives any request time to be sent and any toast time to show.
        starter.run(300);
        // The button stays disabled without a password, and the check names what is missing.
        assertFalse(page.findViewById(R.id.login).isEnabled());
        // The toast is the page's own string, which shows the check ran on the device.
        assertEquals(page.getString(R.string.input_password_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(FNApplication.getInstance().getAccount().isLogin());
    }

    @Test
    public void anAccountThatNeedsAnSmsCodeGetsTheCodeInputAndTheSentCodeSignsItIn() {
        // This member's account needs a second step with an SMS code.
        String phone = "13800000002";
        LoginActivity page = open();
        type(page, R.id.username, phone);
        type(page, R.id.password, "pass2222");
        page.findViewById(R.id.login).performClick();

        // The code input becomes visible once the first sign-in answer asks for it.
        starter.stepUntil(() -> page.findViewById(R.id.auth_sms_container).getVisibility() == View.VISIBLE, 8000);
        // Sending asks the server for a code to this phone, which the server records for the test
        // to read.
        page.findViewById(R.id.tv_sms_send).performClick();
        starter.stepUntil(() -> MemberHandler.sentCode(starter.server, phone) != null, 8000);
        String code = MemberHandler.sentCode(starter.server, phone);
        assertNotNull(code);

        type(page, R.id.cet_sms_content, code);
        // The same button now signs in, this time with the code entered.
        page.findViewById(R.id.login).performClick();
        starter.stepUntil(page::isFinishing, 8000);
        assertTrue(FNApplication.getInstance().getAccount().isLogin());
    }

    @Test
    public void qqAndWeChatSignInEndNotSignedInWithTheMessageAndTheButtonsBack() {
        // The phone has the QQ and WeChat apps; their sign-in stand-ins answer not signed in.
        installApp("com.tencent.mobileqq");
        installApp("com.tencent.mm");
        LoginActivity page = open();
        // The same checks run for both buttons, one after the other.
        for (int id : new int[]{R.id.ll_tv_qq, R.id.ll_tv_weixin}) {
            // Clears earlier toasts so the wait below sees only this click's message.
            ShadowToast.reset();
            View button = page.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            // The button stays disabled while its sign-in runs.
            assertFalse(button.isEnabled());
            starter.stepUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
            assertEquals(page.getString(R.string.bind_tip_login_fail), ShadowToast.getTextOfLatestToast());
            // Both buttons must be enabled again, not only the one that was clicked.
            assertTrue(page.findViewById(R.id.ll_tv_qq).isEnabled() && page.findViewById(R.id.ll_tv_weixin).isEnabled());
            assertSame("no sign-in screen is left over the page", page, starter.top());
            assertFalse(FNApplication.getInstance().getAccount().isLogin());
        }
    }

    /**
     * Registers a package with Robolectric's package manager so the page finds the app installed
     * and shows its button.
     */
    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(starter.app().getPackageManager()).installPackage(info);
    }

    private LoginActivity open() {
        LoginActivity page = (LoginActivity) starter.start(new Intent(starter.app(), LoginActivity.class));
        // Lets the page finish starting before its fields are typed into.
        starter.run(300);
        return page;
    }

    /**
     * Sets the text directly; setText fires the field's text watchers just as typing would, so the
     * button's enabled state follows.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

}

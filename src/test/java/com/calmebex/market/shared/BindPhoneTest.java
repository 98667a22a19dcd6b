/*
 * Drives the bind-phone page through AppStarter, which starts activities, steps the app and holds
 * a server whose state records which code went to which phone and which phones are bound. The
 * typePhoneBind extra picks the mode: 0 binds a phone directly, and 1 checks the old phone and
 * then opens a page in mode 2 that binds the new one with a bindToken. Each test fills the fields
 * and clicks the page's buttons. It reads the sent code back from the server state through
 * GeneralHandler, then waits for toasts or MaterialDialogs.
 */
package com.calmebex.market.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.common.activity.BindPhoneActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.GeneralHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bind phone (BindPhoneActivity as the account, order and web pages open it): the code is
 * sent to the phone, the resend button counts down, the code binds the phone and the success
 * dialog closes the page; changing the phone takes two steps (old phone, then new phone). The
 * profile's bind-phone row opens the page with the member's bound phone, masked.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * A fresh starter per test; tearDown closes everything it started.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void codeSentToThePhoneBindsItAndTheSuccessDialogClosesThePage() {
        String phone = "13912340001";
        BindPhoneActivity page = open(new Intent().putExtra("typePhoneBind", 0));
        Button next = (Button) page.findViewById(R.id.next_step);
        Button retrieve = (Button) page.findViewById(R.id.retrieve_auth_code);

        ((EditText) page.findViewById(R.id.cell_phone_edit)).setText(phone);
        retrieve.performClick();
        String code = waitForCode(phone);
        // Waits up to 3000 for the resend button's label to end with the refresh text. It then
        // checks that the button is still disabled while the countdown runs.
        starter.stepUntil(() -> retrieve.getText().toString().endsWith(page.getString(R.string.text_bt_refresh_auth_code)), 3000);
        assertFalse("no resend while counting down", retrieve.isEnabled());

        // Next stays disabled until a code is typed; typing the code is enough to enable it.
        assertFalse("next waits for a code", next.isEnabled());
        ((EditText) page.findViewById(R.id.auth_code)).setText(code);
        assertTrue(next.isEnabled());
        next.performClick();

        MaterialDialog success = waitForMaterialDialog(page.getString(R.string.msg_bind_phone_success));
        // Checked against the server state rather than the page, so the bind must have reached the
        // server by the time the success dialog shows.
        assertTrue(GeneralHandler.phoneBound(starter.server.state, phone));
        success.getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the click posted to the main looper before checking that the page finished
        // with RESULT_OK.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void changingThePhoneChecksTheOldPhoneFirstThenBindsTheNewOne() {
        String oldPhone = "13912340002";
        String newPhone = "13912340003";
        BindPhoneActivity first = open(new Intent().putExtra("typePhoneBind", 1)
                .putExtra("cellPhone", oldPhone).putExtra("maskTelphone", "139****0002"));
        // The field shows the masked form from maskTelphone, while the code goes to the raw
        // cellPhone number. That is why waitForCode is given oldPhone.
        assertEquals("139****0002", ((EditText) first.findViewById(R.id.cell_phone_edit)).getText().toString());

        first.findViewById(R.id.retrieve_auth_code).performClick();
        ((EditText) first.findViewById(R.id.auth_code)).setText(waitForCode(oldPhone));
        first.findViewById(R.id.next_step).performClick();

        BindPhoneActivity second = null;
        // At most 50 steps, since t grows by 100 per step. The second page is the top
        // BindPhoneActivity that is not the first one.
        for (long t = 0; t < 5000 && second == null; t += 100) {
            starter.step();
            if (starter.top() instanceof BindPhoneActivity && starter.top() != first) second = (BindPhoneActivity) starter.top();
        }
        assertNotNull("the second step opens", second);
        assertTrue(first.isFinishing());
        // The new page must run in mode 2 and carry a bindToken from the first step.
        assertEquals(2, second.getIntent().getIntExtra("typePhoneBind", -1));
        assertNotNull("with the token of the first step", second.getIntent().getStringExtra("bindToken"));

        ((EditText) second.findViewById(R.id.cell_phone_edit)).setText(newPhone);
        second.findViewById(R.id.retrieve_auth_code).performClick();
        ((EditText) second.findViewById(R.id.auth_code)).setText(waitForCode(newPhone));
        second.findViewById(R.id.next_step).performClick();

        assertNotNull(waitForMaterialDialog(second.getString(R.string.msg_bind_phone_success)));
        assertTrue(GeneralHandler.phoneBound(starter.server.state, newPhone));
    }

    @Test
    public void theProfilesBindPhoneRowShowsTheBoundPhoneMasked() {
        // closeAll ends the activities the sign-in used, so PersonalActivity starts on its own.
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        Activity personal = starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.run(300);
        personal.findViewById(R.id.rl_bind_phone).performClick();
        BindPhoneActivity page = starter.runUntil(BindPhoneActivity.class, 5000);
        assertNotNull("the bind-phone page opens", page);
        assertEquals(1, page.getIntent().getIntExtra("typePhoneBind", -1));
        // The member's phone 13800000001 shows its first three and last four digits with four
        // stars between: 138****0001.
        assertEquals("138****0001", ((EditText) page.findViewById(R.id.cell_phone_edit)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndBindsNothing() {
        String phone = "13912340004";
        BindPhoneActivity page = open(new Intent().putExtra("typePhoneBind", 0));
        ((EditText) page.findViewById(R.id.cell_phone_edit)).setText(phone);
        page.findViewById(R.id.retrieve_auth_code).performClick();
        String code = waitForCode(phone);
        ((EditText) page.findViewById(R.id.auth_code)).setText("000000".equals(code) ? "111111" : "000000");
        page.findViewById(R.id.next_step).performClick();

        // Waits up to 5000 for the server's message as the latest toast. The phone must stay
        // unbound and the page open.
        starter.stepUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(GeneralHandler.phoneBound(starter.server.state, phone));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aShortPhoneNumberIsRefusedBeforeAnyCodeIsSent() {
        BindPhoneActivity page = open(new Intent().putExtra("typePhoneBind", 0));
        ((EditText) page.findViewById(R.id.cell_phone_edit)).setText("1391234");
        // A seven-digit number must be refused with a toast before the server records any code for
        // it.
        page.findViewById(R.id.retrieve_auth_code).performClick();
        starter.run(500);
        assertEquals(page.getString(R.string.msg_please_input_correct_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(GeneralHandler.codeSentTo(starter.server.state, "1391234"));
    }

    /**
     * Copies the extras onto an explicit intent for the page, starts it, and lets the app run 300
     * before returning the page.
     */
    private BindPhoneActivity open(Intent extras) {
        Intent intent = new Intent(starter.app(), BindPhoneActivity.class).putExtras(extras);
        BindPhoneActivity page = (BindPhoneActivity) starter.start(intent);
        starter.run(300);
        return page;
    }

    /**
     * Polls the server state up to 5000 for a code sent to this phone. It returns whatever is
     * recorded then, which is null if none came.
     */
    private String waitForCode(String phone) {
        starter.stepUntil(() -> GeneralHandler.codeSentTo(starter.server.state, phone) != null, 5000);
        return GeneralHandler.codeSentTo(starter.server.state, phone);
    }

    /** The showing MaterialDialog with this message (the loading dialog may be one too). */
    private MaterialDialog waitForMaterialDialog(String message) {
        // A one-slot array lets the lambda hand back the match. The loop keeps the last showing
        // MaterialDialog whose content text equals message, and the method returns null if none
        // appears within 5000.
        MaterialDialog[] found = new MaterialDialog[1];
        starter.stepUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                        && message.equals(((MaterialDialog) d).getContentView().getText().toString())) {
                    found[0] = (MaterialDialog) d;
                }
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

}

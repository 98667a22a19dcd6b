package com.calmebex.market.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.ChangeNameActivity;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MineHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 23, profile: a signed-in member's PersonalActivity (as the account tab opens it) shows the
 * nickname from the server; its name row opens ChangeNameActivity prefilled, a name with a space
 * or of more than 20 bytes gets the code's message and is not sent, a good name is saved on the
 * server and shown back; the gender chosen in the page's dialog is saved and shown; a session the
 * server no longer knows gets the server's message, signs out and leads to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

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
    public void theNameIsShownAndChangedOnTheServer() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        String before = MineHandler.member(starter.server, "13800000001").getString("nickname");
        String after = "amy_" + System.nanoTime() % 100000;
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains(before), 8000);

        page.findViewById(R.id.rl_name).performClick();
        ChangeNameActivity change = starter.runUntil(ChangeNameActivity.class, 3000);
        EditText name = change.findViewById(R.id.edit_name);
        starter.stepUntil(() -> before.equals(name.getText().toString()), 8000);

        name.setText("a b");
        change.findViewById(R.id.tv_save_name).performClick();
        starter.run(300);
        assertEquals(change.getString(R.string.personal_name_special), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        name.setText("七个汉字的昵称");
        change.findViewById(R.id.tv_save_name).performClick();
        starter.run(300);
        assertEquals(change.getString(R.string.personal_name_beyond), ShadowToast.getTextOfLatestToast());
        assertEquals(before, MineHandler.member(starter.server, "13800000001").getString("nickname"));

        name.setText(after);
        change.findViewById(R.id.tv_save_name).performClick();
        starter.stepUntil(change::isFinishing, 8000);
        assertEquals(change.getString(R.string.personal_name_success), ShadowToast.getTextOfLatestToast());
        assertEquals(after, MineHandler.member(starter.server, "13800000001").getString("nickname"));
        starter.run(200);
        starter.closeAll();
        PersonalActivity again = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains(after), 8000);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsAsksToSignInAgain() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        FNApplication.getInstance().getAccount().token = "expired-session";
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "请重新登录".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())), 8000);
        starter.stepUntil(() -> !FNApplication.getInstance().getAccount().isLogin(), 8000);

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(starter.runUntil(LoginActivity.class, 2000) != null);
    }

    @Test
    public void theGenderChosenInTheDialogIsSavedAndShown() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        boolean male = "男".equals(MineHandler.member(starter.server, "13800000001").getString("sex"));
        String chosen = male ? "女" : "男";
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        TextView gender = page.findViewById(R.id.tv_gender);
        starter.stepUntil(() -> (male ? "男" : "女").equals(gender.getText().toString()), 8000);

        page.findViewById(R.id.rl_gender).performClick();
        starter.run(200);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().getChildAt(male ? 1 : 0).performClick();
        starter.stepUntil(() -> chosen.equals(gender.getText().toString()), 8000);
        assertEquals(chosen, MineHandler.member(starter.server, "13800000001").getString("sex"));
    }
}

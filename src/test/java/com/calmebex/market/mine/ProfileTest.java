/*
 * Each case signs in through the login screen and closes it, then opens the profile directly or
 * through the main screen, so every page reads the session left in FNApplication. Results are read
 * back from the server through MineHandler, OrderHandler and MemberHandler, not only from the UI.
 * Photos is a content provider registered under the authority media. It answers every query with
 * one row for a PNG written to external storage, and the picker cases here and in CommentsTest
 * rely on it. parceled copies an intent through a Parcel, the way activity results are handed
 * back.
 */
package com.calmebex.market.mine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.calmebex.market.R;
import com.calmebex.market.account.activity.ChangeNameActivity;
import com.calmebex.market.account.activity.ChangePayWordActivity;
import com.calmebex.market.account.activity.ForgetPwdAuthCodeActivity;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.account.activity.UserImgEditActivity;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.auth.activity.ResetPwdActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.order.activity.PwdSettingActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MemberHandler;
import com.calmebex.stub.MineHandler;
import com.calmebex.stub.OrderHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Profile: a signed-in member's PersonalActivity (as the account tab opens it) shows the
 * nickname from the server; its name row opens ChangeNameActivity prefilled, a name with a space
 * or of more than 20 bytes gets the code's message and is not sent, a good name is saved on the
 * server and shown back; the gender chosen in the page's dialog is saved and shown; a session the
 * server no longer knows gets the server's message, signs out and leads to the sign-in screen. The
 * photo row opens the picker (UserImgSelectActivity, listing the device's photos); a photo picked
 * opens the clip page, whose clipped square is uploaded and becomes the member's avatar on the
 * server. The pay password row opens ChangePayWordActivity with the bound phone: a weak password is
 * refused, a wrong code gets the server's message, the code sent sets the password. The login
 * password row (修改密码) leads through the member's name and the code sent by the way chosen to the
 * new password, which the server keeps. Reached from the account tab, the page shows each row with
 * its label and value.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Clears any session before each case, so every test signs in through the login screen.
        FNApplication.getInstance().getAccount().reset();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void theNameIsShownAndChangedOnTheServer() {
        // Closing all screens after sign-in keeps the session but no activity, so the profile
        // opens on its own.
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        String before = MineHandler.member(starter.server, "13800000001").getString("nickname");
        // A name that differs each run, amy_ plus up to five digits: at most 9 bytes, so it fits
        // the 20-byte limit and cannot equal the old name by chance.
        String after = "amy_" + System.nanoTime() % 100000;
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains(before), 8000);

        page.findViewById(R.id.rl_name).performClick();
        ChangeNameActivity change = starter.runUntil(ChangeNameActivity.class, 3000);
        EditText name = change.findViewById(R.id.edit_name);
        // The field is filled from the server, so the test waits until it equals the current
        // nickname.
        starter.stepUntil(() -> before.equals(name.getText().toString()), 8000);

        name.setText("a b");
        change.findViewById(R.id.tv_save_name).performClick();
        // A short run gives the toast time to show; the page stays open because the name was
        // refused.
        starter.run(300);
        assertEquals(change.getString(R.string.personal_name_special), ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // Seven Chinese characters take 21 bytes in UTF-8, over the 20-byte limit, although the
        // name is only seven characters long.
        name.setText("七个汉字的昵称");
        change.findViewById(R.id.tv_save_name).performClick();
        starter.run(300);
        assertEquals(change.getString(R.string.personal_name_beyond), ShadowToast.getTextOfLatestToast());
        // Neither refused name reached the server: the nickname is unchanged.
        assertEquals(before, MineHandler.member(starter.server, "13800000001").getString("nickname"));

        name.setText(after);
        change.findViewById(R.id.tv_save_name).performClick();
        // The page closes only once the server has accepted the name.
        starter.stepUntil(change::isFinishing, 8000);
        assertEquals(change.getString(R.string.personal_name_success), ShadowToast.getTextOfLatestToast());
        assertEquals(after, MineHandler.member(starter.server, "13800000001").getString("nickname"));
        starter.run(200);
        starter.closeAll();
        // A new profile page after closing everything loads the name again and must show the new
        // one.
        PersonalActivity again = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.stepUntil(() -> AppStarter.visibleTexts(again).contains(after), 8000);
    }

    @Test
    public void theProfileShowsEachRowWithItsLabelAndValue() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        String nickname = MineHandler.member(starter.server, "13800000001").getString("nickname");
        // as a member gets there: the name on the account tab
        com.calmebex.market.home.activity.MainActivity main = (com.calmebex.market.home.activity.MainActivity)
                starter.start(new Intent(starter.app(), com.calmebex.market.home.activity.MainActivity.class));
        starter.run(500);
        // main_tab_center opens the account tab, whose views appear only after the click; hence
        // the wait for v_user_name.
        main.findViewById(R.id.main_tab_center).performClick();
        starter.stepUntil(() -> main.findViewById(R.id.v_user_name) != null, 3000);
        main.findViewById(R.id.v_user_name).performClick();
        PersonalActivity page = starter.runUntil(PersonalActivity.class, 3000);
        // The profile is ready once the nickname loaded from the server is visible.
        starter.stepUntil(() -> AppStarter.visibleTexts(page).contains(nickname), 8000);
        SettingsTest.assertRows(page, new int[]{R.id.rl_photo, R.id.rl_name, R.id.rl_gender, R.id.rl_bind_phone,
                        R.id.rl_address_book, R.id.rl_login_password, R.id.rl_pay_password},
                "头像", "昵称", "性别", "手机号码", "管理收货地址", "修改登录密码", "支付密码");
        assertTrue(AppStarter.textsOver(page.findViewById(R.id.rl_name)).contains(nickname));
        // The bound phone is shown masked: the first three and last four digits of 13800000001,
        // with four stars between.
        assertTrue(AppStarter.textsOver(page.findViewById(R.id.rl_bind_phone)).contains("138****0001"));
        // A positive height shows the avatar view is laid out.
        assertTrue(page.findViewById(R.id.img_photo).getHeight() > 0);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsAsksToSignInAgain() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        // A token the stub server does not know makes the profile's first request come back with
        // the session error.
        FNApplication.getInstance().getAccount().token = "expired-session";
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        // Each check reads the latest dialog again, since none may exist yet; it waits for a
        // MaterialDialog whose content reads 请重新登录.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "请重新登录".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())), 8000);
        // The app signs out on that reply, before the dialog is answered.
        starter.stepUntil(() -> !FNApplication.getInstance().getAccount().isLogin(), 8000);

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button leads to the sign-in screen.
        assertTrue(starter.runUntil(LoginActivity.class, 2000) != null);
    }

    @Test
    public void theGenderChosenInTheDialogIsSavedAndShown() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        // Reads the stored gender and picks the other one, so the change shows whatever the
        // fixture holds.
        boolean male = "男".equals(MineHandler.member(starter.server, "13800000001").getString("sex"));
        String chosen = male ? "女" : "男";
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        TextView gender = page.findViewById(R.id.tv_gender);
        starter.stepUntil(() -> (male ? "男" : "女").equals(gender.getText().toString()), 8000);

        page.findViewById(R.id.rl_gender).performClick();
        starter.run(200);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The list has 男 at 0 and 女 at 1: a male member gets item 1 clicked, so 女 is saved.
        dialog.getRecyclerView().getChildAt(male ? 1 : 0).performClick();
        starter.stepUntil(() -> chosen.equals(gender.getText().toString()), 8000);
        // The shown gender and the server's value must both be the chosen one.
        assertEquals(chosen, MineHandler.member(starter.server, "13800000001").getString("sex"));
    }

    @Test
    public void anAvatarPickedAmongThePhotosIsClippedAndUploaded() throws Exception {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        // One photo in the store puts two cells in the picker grid, the photo being the second.
        Photos.showOne("DCIM/beach.png");
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.run(300);

        page.findViewById(R.id.rl_photo).performClick();
        UserImgSelectActivity select = starter.runUntil(UserImgSelectActivity.class, 3000);
        GridView grid = select.findViewById(R.id.img_grid);
        starter.stepUntil(() -> grid.getChildCount() == 2, 8000);
        grid.getChildAt(1).findViewById(R.id.id_item_image).performClick();
        UserImgEditActivity edit = starter.runUntil(UserImgEditActivity.class, 3000);
        // The clip page is ready once its image view holds a drawable of the photo.
        starter.stepUntil(() -> ((ImageView) edit.findViewById(R.id.edit_user_img)).getDrawable() != null, 8000);

        edit.findViewById(R.id.img_edit_ok).performClick();
        // The avatar on the server becomes an uploaded path under /pic/upload_; it is polled
        // because the change waits on the upload.
        starter.stepUntil(() -> MineHandler.member(starter.server, "13800000001").getString("head_portrait").contains("/pic/upload_"), 8000);
        // The clip is left on disk at CLIP_PATH, and the clip page closes.
        assertTrue(new File(UserImgEditActivity.CLIP_PATH).exists());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void thePayPasswordIsSetWithTheCodeSentToTheBoundPhone() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.run(300);
        page.findViewById(R.id.rl_pay_password).performClick();
        ChangePayWordActivity pay = starter.runUntil(ChangePayWordActivity.class, 3000);
        EditText phone = pay.findViewById(R.id.input_phone_et);
        // The bound phone is filled in masked and cannot be edited.
        starter.stepUntil(() -> "138****0001".equals(phone.getText().toString()), 8000);
        assertFalse(phone.isEnabled());

        pay.findViewById(R.id.get_auth_code_btn).performClick();
        // The stub keeps the code it sent to U1001; the test reads it there instead of from a
        // message.
        starter.stepUntil(() -> OrderHandler.payPasswordCode(starter.server.state, "U1001") != null, 8000);
        String code = OrderHandler.payPasswordCode(starter.server.state, "U1001");
        ((EditText) pay.findViewById(R.id.input_auth_code_et)).setText(code);
        ((EditText) pay.findViewById(R.id.input_pay_password)).setText("1357");
        // A four-digit password is refused locally even with the right code.
        pay.findViewById(R.id.ok_btn).performClick();
        starter.run(300);
        assertEquals(pay.getString(R.string.input_password_error_toast), ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.input_auth_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) pay.findViewById(R.id.input_pay_password)).setText("135790");
        pay.findViewById(R.id.ok_btn).performClick();
        // Six digits pass the local check, so the wrong code reaches the server and its message
        // comes back, while the page stays open.
        starter.stepUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(pay.isFinishing());

        ((EditText) pay.findViewById(R.id.input_auth_code_et)).setText(code);
        // The right code now, with the six-digit password still in its field.
        pay.findViewById(R.id.ok_btn).performClick();
        starter.stepUntil(pay::isFinishing, 8000);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        // The server keeps exactly the password typed.
        assertEquals("135790", OrderHandler.payPassword(starter.server.state, "U1001"));
        page.findViewById(R.id.rl_pay_password).performClick();
        ChangePayWordActivity again = starter.runUntil(ChangePayWordActivity.class, 3000);
        TextView title = again.findViewById(R.id.title);
        // With a pay password now set, the same row opens the page titled for changing it.
        starter.stepUntil(() -> again.getString(R.string.account_change_pass_title).equals(title.getText().toString()), 8000);
    }

    @Test
    public void theLoginPasswordRowChangesThePasswordByTheCodeSent() {
        starter.signIn("13800000001", "abc12345");
        starter.closeAll();
        PersonalActivity page = (PersonalActivity) starter.start(new Intent(starter.app(), PersonalActivity.class));
        starter.run(300);
        page.findViewById(R.id.rl_login_password).performClick();
        ResetPwdActivity change = starter.runUntil(ResetPwdActivity.class, 3000);
        // Opened from the profile, the page is titled 修改密码.
        assertTrue(AppStarter.visibleTexts(change).contains("修改密码"));
        ((EditText) change.findViewById(R.id.username)).setText("13800000001");
        change.findViewById(R.id.next_step).performClick();

        ForgetPwdAuthCodeActivity codePage = starter.runUntil(ForgetPwdAuthCodeActivity.class, 5000);
        // tv_email chooses the way the code is sent before it is asked for.
        codePage.findViewById(R.id.tv_email).performClick();
        codePage.findViewById(R.id.retrieve_auth_code).performClick();
        // MemberHandler keeps the code sent for that member's name, and the test types it in.
        starter.stepUntil(() -> MemberHandler.sentCode(starter.server, "13800000001") != null, 5000);
        ((EditText) codePage.findViewById(R.id.auth_code)).setText(MemberHandler.sentCode(starter.server, "13800000001"));
        codePage.findViewById(R.id.next_step).performClick();
        PwdSettingActivity pwdPage = starter.runUntil(PwdSettingActivity.class, 5000);
        ((EditText) pwdPage.findViewById(R.id.password)).setText("changedsecret");
        pwdPage.findViewById(R.id.confirm).performClick();
        // The restore in finally runs even when the wait or the check throws.
        try {
            starter.stepUntil(() -> pwdPage.getString(R.string.resetpwd_success_toast).equals(ShadowToast.getTextOfLatestToast()), 5000);
            assertEquals("changedsecret", MineHandler.member(starter.server, "13800000001").getString("password"));
        } finally {
            // the other cases sign in with the member's first password
            MineHandler.member(starter.server, "13800000001").put("password", "abc12345");
        }
    }

    /** The intent as another activity gets it from Android: a copy through a parcel. */
    static Intent parceled(Intent intent) {
        // Writing and then reading the same Parcel yields a separate Intent with its extras
        // unmarshalled, as the receiving activity gets them.
        android.os.Parcel p = android.os.Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinds, so reading starts where writing began.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The parcel goes back to its pool; the copy no longer uses it.
        p.recycle();
        return copy;
    }

    /** The device's photo store (MediaStore) holding one photo. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself: showOne sets the path
         * and query reads it.
         */
        static String path;

        /** Writes a photo into the device's storage and lets the photo store list it alone. */
        static void showOne(String name) throws Exception {
            // The file is real, because the picker and the clip page decode it from this path.
            File photo = new File(Environment.getExternalStorageDirectory(), name);
            photo.getParentFile().mkdirs();
            // A plain 160×120 blue image, enough to decode, show and clip.
            Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            path = photo.getPath();
            // Registers the provider under media, the authority of MediaStore content URIs, so the
            // app's photo queries reach it.
            Robolectric.buildContentProvider(Photos.class).create("media");
        }

        @Override
        public boolean onCreate() {
            // Nothing to prepare, since showOne sets path before registering.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, projection or selection, gets one row: _data is the
            // file path, and orientation 0 means the photo is not rotated.
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "orientation"});
            c.addRow(new Object[]{path, 0});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the file written.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written here: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

/*
 * Robolectric tests drive the member's feedback, settings, about, name and help-centre screens
 * against the stub server held by AppStarter. They click views, then check toasts, whether a page
 * is finishing, on-screen labels, and the feedback the server keeps for member U1001. Each test
 * signs in afresh in setUp and closes what it opened in tearDown. Server effects are read either
 * through MineHandler.feedback, which lists stored feedback records, or through the server's call
 * log. The helpers assertShown and assertRows check that a view was laid out with a size and
 * carries its label.
 */
package com.calmebex.market.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.FeedBackActivity;
import com.calmebex.market.account.activity.HelpCenterActivity;
import com.calmebex.market.account.activity.MoreAboutActivity;
import com.calmebex.market.account.activity.MoreActivity;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.stub.MineHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback and settings of a signed-in member: FeedBackActivity refuses an empty text and
 * one over 100 characters with the code's messages and sends a good text to the server, which
 * records it; MoreActivity (the account tab's settings) clears the cache after the confirm dialog,
 * opens the about page and the help centre, and signs the member out. Feedback of a type chosen in
 * the dialog is sent with a picture picked among the photos. The settings reached from the account
 * tab and their help centre show each row with its label.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Used by every step of a test: it starts the screens, runs their pending work and holds the
     * stub server whose records the assertions read.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        // A fresh sign-in per test; the feedback records below are looked up under member id
        // U1001, which the assertions take to be this account.
        starter = AppStarter.signedIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void feedbackNeedsATextAndReachesTheServer() {
        // Counted first, because records may already exist; every later check compares against
        // this base rather than against zero.
        int before = MineHandler.feedback(starter.server, "U1001").size();
        FeedBackActivity page = (FeedBackActivity) starter.start(new Intent(starter.app(), FeedBackActivity.class));
        starter.run(300);
        // Clicked while the box is still empty, so the empty-text check must answer and the page
        // must stay open.
        page.findViewById(R.id.tv_feed_commint).performClick();
        starter.run(300);
        assertEquals(page.getString(R.string.feed_contnent_none), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // An unchanged count shows the refusal happened before anything reached the server.
        assertEquals(before, MineHandler.feedback(starter.server, "U1001").size());

        StringBuilder tooLong = new StringBuilder();
        // 101 copies of one character is one more than the 100 allowed, so the length check, not
        // the empty check, must answer.
        for (int i = 0; i < 101; i++) tooLong.append('好');
        ((EditText) page.findViewById(R.id.et_feed_content)).setText(tooLong);
        page.findViewById(R.id.tv_feed_commint).performClick();
        starter.run(300);
        assertEquals(page.getString(R.string.feed_content_more), ShadowToast.getTextOfLatestToast());
        assertEquals(before, MineHandler.feedback(starter.server, "U1001").size());

        ((EditText) page.findViewById(R.id.et_feed_content)).setText("配送很快，希望多些水果");
        page.findViewById(R.id.tv_feed_commint).performClick();
        // Waiting for the page to finish gives the send time to reach the server before the count
        // is read.
        starter.stepUntil(page::isFinishing, 8000);
        assertEquals(before + 1, MineHandler.feedback(starter.server, "U1001").size());
        // The new record sits right after the ones counted at the start: with 3 earlier records,
        // the text is read from index 3.
        assertEquals("配送很快，希望多些水果", MineHandler.feedback(starter.server, "U1001").getJSONObject(before).getString("content"));
    }

    @Test
    public void feedbackOfOnlySpacesIsRefusedAndNotSent() {
        FeedBackActivity page = (FeedBackActivity) starter.start(new Intent(starter.app(), FeedBackActivity.class));
        starter.run(300);
        // Counted through the call log rather than the stored records, so a request the server
        // refused would still be seen.
        int sent = feedbackCalls();
        ((EditText) page.findViewById(R.id.et_feed_content)).setText("   ");
        page.findViewById(R.id.tv_feed_commint).performClick();
        // A longer wait than elsewhere gives any wrongly sent request time to show up in the log.
        starter.run(1000);
        assertEquals(page.getString(R.string.feed_contnent_none), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(sent, feedbackCalls());
    }

    /** How many feedback submissions reached the server. */
    private int feedbackCalls() {
        // Counts log entries ending in the feedback path; the lock on the log keeps the server's
        // own appends out while the list is iterated.
        int n = 0;
        synchronized (starter.server.log) {
            for (String call : starter.server.log) if (call.endsWith("/tool/addFeedback")) n++;
        }
        return n;
    }

    @Test
    public void theAboutAndNameScreensShowTheirRowsAndButtonsWithLabels() {
        Activity about = starter.start(new Intent(starter.app(), MoreAboutActivity.class));
        starter.run(300);
        // assertShown fails on a hidden or zero-sized view as well as on a wrong label, so each
        // row must be laid out and carry its exact text.
        assertShown(about, R.id.back, "返回");
        assertShown(about, R.id.rl_about_calmebex, "关于商城");
        assertShown(about, R.id.special, "专题");
        assertShown(about, R.id.version_update, "版本更新");
        about.findViewById(R.id.rl_about_calmebex).performClick();
        Activity web = starter.runUntil(com.calmebex.market.account.activity.NormalWebActivity.class, 2000);
        assertShown(web, R.id.back, "返回");
        // Finished so the name screen started next is the one in front.
        web.finish();

        Activity name = starter.start(new Intent(starter.app(), com.calmebex.market.account.activity.ChangeNameActivity.class));
        // The name box is filled after the page starts, so the test waits for that value rather
        // than a fixed time before checking the save button.
        starter.stepUntil(() -> "小明".equals(((TextView) name.findViewById(R.id.edit_name)).getText().toString()), 5000);
        assertShown(name, R.id.tv_save_name, "保存");
    }

    /** The view shows on screen with a size and this label. */
    static void assertShown(Activity page, int id, String label) {
        // The generic findViewById result is taken as a TextView; an id of another view type
        // throws ClassCastException and a missing id gives a NullPointerException below.
        TextView view = page.findViewById(id);
        // isShown is true even for a view with no size, so the height and width checks make sure
        // layout actually gave it room.
        assertTrue(label + " shown", view.isShown() && view.getHeight() > 0 && view.getWidth() > 0);
        assertEquals(label, view.getText().toString());
    }

    @Test
    public void feedbackOfAChosenTypeIsSentWithAPicture() throws Exception {
        // Done before the page opens so the picker finds the picture when it loads.
        ProfileTest.Photos.showOne("DCIM/box.png");
        int before = MineHandler.feedback(starter.server, "U1001").size();
        FeedBackActivity page = (FeedBackActivity) starter.start(new Intent(starter.app(), FeedBackActivity.class));
        starter.run(300);
        page.findViewById(R.id.tv_feed_back_type).performClick();
        // The type dialog can exist before its items are set, so the wait requires both a
        // MaterialDialog and a non-null item list.
        starter.stepUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null, 8000);
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The third row is the type expected below; the positive button then confirms the choice.
        types.getRecyclerView().getChildAt(2).performClick();
        types.getActionButton(DialogAction.POSITIVE).performClick();
        starter.run(200);
        assertEquals("物流配送", ((TextView) page.findViewById(R.id.tv_feed_back_type)).getText().toString());

        page.findViewById(R.id.feed_add_image).performClick();
        UserImgSelectActivity select = starter.runUntil(UserImgSelectActivity.class, 3000);
        GridView grid = select.findViewById(R.id.img_grid);
        // Two cells are expected once loading ends; the one at index 1 is picked, and the counter
        // must then read 1.
        starter.stepUntil(() -> grid.getChildCount() == 2, 8000);
        grid.getChildAt(1).findViewById(R.id.id_item_image).performClick();
        assertEquals("1", ((TextView) select.findViewById(R.id.num)).getText().toString());
        select.findViewById(R.id.title_right).performClick();
        // Robolectric does not pass the picker's result back on its own, so it is fed to the
        // feedback page with the picker's start intent, result code and data.
        shadowOf(page).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), ProfileTest.parceled(shadowOf(select).getResultIntent()));
        starter.run(200);
        // One picture taken leaves 4 more, so the text expects a limit of five pictures per
        // feedback.
        assertEquals("还可以上传4张图片", ((TextView) page.findViewById(R.id.tv_feed_add_text)).getText().toString());

        ((EditText) page.findViewById(R.id.et_feed_content)).setText("包装破了，见图");
        page.findViewById(R.id.tv_feed_commint).performClick();
        starter.stepUntil(page::isFinishing, 8000);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONObject sent = MineHandler.feedback(starter.server, "U1001").getJSONObject(before);
        // The type is stored as a number; the third row picked above must be stored as 3.
        assertEquals(3, sent.getIntValue("type"));
        // Only the prefix is fixed by the test, showing the picture went through the upload and
        // its server path was kept with the feedback.
        assertTrue(sent.getString("picUrls"), sent.getString("picUrls").startsWith("/pic/upload_"));
    }

    @Test
    public void theSettingsAndTheHelpCentreShowTheirRowsWithLabels() {
        // as a member gets there: the account tab's settings entry, then its help centre row
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        starter.run(500);
        // The tab's views come after the click, hence the wait for tv_setting to exist before it
        // is clicked.
        main.findViewById(R.id.main_tab_center).performClick();
        starter.stepUntil(() -> main.findViewById(R.id.tv_setting) != null, 3000);
        main.findViewById(R.id.tv_setting).performClick();
        MoreActivity page = starter.runUntil(MoreActivity.class, 3000);
        starter.run(300);
        // Ids and labels are paired by position, so both lists must keep the same order and
        // length.
        assertRows(page, new int[]{R.id.clear_img_cache, R.id.help_center, R.id.feed_back, R.id.about, R.id.logout},
                "清除缓存", "帮助中心", "意见反馈", "关于我们", "退出登录");
        // The switch is checked only for a size; its label is looked for among the page's visible
        // texts next.
        assertTrue(page.findViewById(R.id.switch_view).getHeight() > 0);
        assertTrue(AppStarter.visibleTexts(page).contains("高清图片"));

        page.findViewById(R.id.help_center).performClick();
        HelpCenterActivity help = starter.runUntil(HelpCenterActivity.class, 2000);
        starter.run(300);
        assertRows(help, new int[]{R.id.usual_problem, R.id.customer_service, R.id.service_protocol, R.id.pick_up_in_store,
                        R.id.warranty_service, R.id.coupon_desc, R.id.point_desc, R.id.remainder_desc, R.id.layout_member_explain,
                        R.id.layout_grow_up, R.id.zhapian},
                "常见问题", "客服电话", "服务协议", "门店自提", "保修服务", "优惠券说明", "积分说明", "余额说明", "会员说明", "成长值说明", "防诈骗提醒");
        assertTrue(AppStarter.textsOver(help.findViewById(R.id.title)).contains("帮助中心"));
        assertTrue(AppStarter.textsOver(help.findViewById(R.id.back)).contains("返回"));
    }

    /** Each row has a height and shows its label. */
    static void assertRows(Activity page, int[] rows, String... labels) {
        // Loops over the rows only: extra labels are ignored, while fewer labels than rows throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            View row = page.findViewById(rows[i]);
            assertTrue(labels[i] + " has a height", row.getHeight() > 0);
            // The message lists the texts found in the row, so a failure shows what the row held
            // instead of the label.
            assertTrue(labels[i] + ": " + AppStarter.textsOver(row), AppStarter.textsOver(row).contains(labels[i]));
        }
    }

    @Test
    public void settingsClearTheCacheAndSignOut() throws Exception {
        // A 2048-byte file written into the temp cache folder; its removal proves that clearing
        // reached that folder.
        File cached = new File(AppConfig.AppPaths.tempCachePath, "cached.bin");
        // Creates the folder if it does not exist yet; without it the FileOutputStream would fail.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MoreActivity page = (MoreActivity) starter.start(new Intent(starter.app(), MoreActivity.class));
        starter.run(300);
        page.findViewById(R.id.clear_img_cache).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        starter.stepUntil(() -> page.getString(R.string.more_clear_img_cache_toast).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(cached.exists());

        page.findViewById(R.id.about).performClick();
        Activity about = starter.runUntil(MoreAboutActivity.class, 2000);
        // The list of started classes in the message shows which screen opened instead, if the
        // about page did not.
        assertTrue(starter.startedClasses().toString(), about instanceof MoreAboutActivity);
        about.finish();
        page.findViewById(R.id.help_center).performClick();
        Activity help = starter.runUntil(HelpCenterActivity.class, 2000);
        assertTrue(starter.startedClasses().toString(), help instanceof HelpCenterActivity);
        // Each opened page is finished before the next click so the settings page is in front
        // again.
        help.finish();
        starter.run(200);

        page.findViewById(R.id.logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        starter.stepUntil(page::isFinishing, 8000);
        assertFalse(FNApplication.getInstance().getAccount().isLogin());
        // The settings page must finish with RESULT_OK as well as signing the account out.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(page).getResultCode());
    }
}

/*
 * Runs the chat plug-in's screens under Robolectric against the shared chat server and the app's
 * test server. Each test signs a member in through AppStarter, opens screens by intent, and waits
 * with its own stepUntil, which also starts MMCoreService for each service start the screens asked
 * for. Results between screens are handed over by hand with receiveResult, using the finishing
 * screen's result code and intent. Assertions read the chat server's history for a member and
 * merchant pair, the test server's call log and the visible texts. tearDown closes every activity
 * and disconnects the shared XMPP manager, so the next test connects again.
 */
package com.calmebex.market.services;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.activity.MoreActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.moumou.R;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.main.chat.activity.MMBigImageScanActivity;
import com.calmebex.moumou.main.chat.activity.MMChatActivity;
import com.calmebex.moumou.main.chat.activity.MMImgGalleryActivity;
import com.calmebex.moumou.main.chat.activity.MMSatisfactionActivity;
import com.calmebex.moumou.main.chat.widget.MMEmoticonsKeyBoard;
import com.calmebex.moumou.main.contact.activity.MMContactActivity;
import com.calmebex.moumou.main.order.activity.MMOrderListActivity;
import com.calmebex.moumou.service.MMCoreService;
import com.calmebex.moumou.service.MMXmppManager;
import com.calmebex.stub.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screens as the plug-in host opens them, for a member signed in through the app:
 * a merchant's chat, a text sent that reaches the chat server and its answer shown, an order of the
 * merchant chosen and sent, the satisfaction survey whose choice goes to the server, then the
 * contact list with that merchant, whose chat opens with the conversation so far; a photo taken
 * from the picture sheet goes to the server too; signing out forgets the chat's user. A next page of
 * orders that failed is asked for again at the next scroll to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    // members of the stand-in's data; ChatTest counts the chat of 13800000001 with merchant 1001, so these tests
    // chat as other pairs
    private static final String USER = "13900000003", PASSWORD = "secret33";
    /**
     * A second member, used by the photo test and by the sign-out test, which signs in again as
     * someone other than USER.
     */
    private static final String USER3 = "13800000001", PASSWORD3 = "abc12345";

    private AppStarter starter;
    /**
     * One shared server for the whole class, so histories can hold messages from earlier tests;
     * later messages are therefore read from the end of a history or by comparing sizes.
     */
    private ChatServer chat;
    /**
     * Null at the start of each test, because JUnit makes a new test object per test; it is built
     * on the first service start and reused after that.
     */
    private ServiceController<MMCoreService> core;

    /** The chat server is up before the app starts (the app reads its settings at its start). */
    @BeforeClass
    public static void startChatServer() throws Exception {
        ChatServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        chat = ChatServer.shared();
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
        MMXmppManager.getInstance().disconnect();
    }

    /** Runs the core service for each start the screens asked of it (Android would). */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains Robolectric's record of started services; each intent is removed as it is read,
        // so the loop ends once every pending start has been handled.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (core == null) {
                // create() runs onCreate only once; building a new service for every start would
                // run several instances side by side.
                core = Robolectric.buildService(MMCoreService.class, next).create();
            }
            // Delivers the intent with flags 0 and start id 1, as Android would for a started
            // service.
            core.withIntent(next).startCommand(0, 1);
        }
    }

    private void stepUntil(java.util.function.BooleanSupplier done) {
        // Services run inside the condition, so starts requested by the code the last step ran are
        // handled before the check is made.
        starter.stepUntil(() -> {
            runServices();
            return done.getAsBoolean();
        }, 8000);
    }

    private boolean called(String path) {
        // Streams the log under its own lock, so the iteration does not overlap a write that takes
        // the same lock.
        synchronized (starter.server.log) {
            // Matches on the end of each logged call, so a call with anything after the path would
            // not count.
            return starter.server.log.stream().anyMatch(call -> call.endsWith(path));
        }
    }

    private static boolean shows(Activity a, String part) {
        // Matches any part of any visible text, so a message inside a longer bubble still counts.
        for (String t : AppStarter.visibleTexts(a)) {
            if (t.contains(part)) return true;
        }
        return false;
    }

    /** A member signs in through the app's sign-in screen; the chat then learns its user from its server. */
    private void signIn(String user, String password) {
        starter.signIn(user, password);
        // The chat learns its user after sign-in finishes, so the wait runs until MMAdminUser
        // reports the same id.
        stepUntil(() -> user.equals(MMAdminUser.get().getUserId()));
    }

    /** The chat of a merchant, opened as the plug-in host opens it. */
    private MMChatActivity openChat(String merchantId, String merchantName) {
        // The merchant id goes in under both params and merchant_id, as the host passes it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("params", merchantId).putExtra("merchant_id", merchantId).putExtra("merchant_name", merchantName);
        return (MMChatActivity) starter.start(open);
    }

    @Test
    public void chatSendOrderSatisfactionThenContacts() throws Exception {
        signIn(USER, PASSWORD);
        MMChatActivity chatScreen = openChat("1001", "Fresh Market Service");
        MMEmoticonsKeyBoard input = chatScreen.findViewById(R.id.mm_chat_inputbar);
        input.getEtChat().setText("When is the delivery?");
        input.getBtnSend().performClick();
        // Waiting for the answer also shows the sent message made the round trip through the
        // server.
        stepUntil(() -> shows(chatScreen, "delivered the same day"));
        assertTrue(AppStarter.visibleTexts(chatScreen).toString(), shows(chatScreen, "Fresh Market Service"));
        // Index 0 is the first message of this member and merchant pair, which no other test in
        // this class uses.
        assertEquals("the member's message reaches the chat server", "When is the delivery?", chat.history(USER, "1001").get(0).getString("body"));
        stepUntil(() -> called("/messageGetMessageCount")); // the host's unread badge is refreshed

        // a link to another site is refused with the chat's own message, and stays in the input
        int kept0 = chat.history(USER, "1001").size();
        input.getEtChat().setText("see www.example.com");
        input.getBtnSend().performClick();
        assertEquals(chatScreen.getString(R.string.mm_chat_not_fn_link), ShadowToast.getTextOfLatestToast());
        assertEquals("see www.example.com", input.getEtChat().getText().toString());
        // Gives a send that might have been queued time to reach the server before the history
        // size is compared with kept0.
        starter.run(300);
        assertEquals(kept0, chat.history(USER, "1001").size());

        input.getEtChat().setText("I want a refund");
        input.getBtnSend().performClick();
        assertEquals("the input is cleared once sent", "", input.getEtChat().getText().toString());
        stepUntil(() -> shows(chatScreen, "Refunds are made"));
        List<JSONObject> kept = chat.history(USER, "1001");
        // The last two entries are the member's message and then the answer, so the question sits
        // at size minus 2.
        assertEquals("I want a refund", kept.get(kept.size() - 2).getString("body"));
        assertTrue(shows(chatScreen, "I want a refund"));

        // an order of this merchant, chosen from the order list, goes to the chat server
        chatScreen.findViewById(R.id.mm_btn_order).performClick();
        MMOrderListActivity orders = starter.runUntil(MMOrderListActivity.class, 3000);
        assertNotNull("the merchant's order list opens", orders);
        stepUntil(() -> shows(orders, "201612140007"));
        assertTrue("only the merchant's orders", !shows(orders, "201612100003"));
        ListView orderList = orders.findViewById(R.id.order_list);
        // Picks the first order row, then confirms with the right-hand title button, which
        // finishes the list.
        orderList.getChildAt(0).performClick();
        orders.findViewById(R.id.mm_tv_right).performClick();
        assertTrue(orders.isFinishing());
        // Robolectric does not pass results between activities by itself, so the chat gets the
        // list's result code and intent here, as onActivityResult would deliver them.
        shadowOf(chatScreen).receiveResult(orders.getIntent(), shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        // The chosen order reaches the server as a message whose body is the order number.
        stepUntil(() -> chat.history(USER, "1001").stream().anyMatch(m -> "201612150001".equals(m.getString("body"))));

        chatScreen.findViewById(R.id.mm_btn_satisfaction).performClick();
        MMSatisfactionActivity survey = starter.runUntil(MMSatisfactionActivity.class, 3000);
        assertNotNull("the satisfaction survey opens", survey);
        stepUntil(() -> shows(survey, "Very satisfied"));
        ListView answers = survey.findViewById(R.id.satisfaction_list);
        // Row 1 is the second answer; its text must be second from the end of the history once the
        // survey is done.
        answers.getChildAt(1).performClick();
        survey.findViewById(R.id.btn_ok).performClick();
        assertTrue(survey.isFinishing());
        shadowOf(chatScreen).receiveResult(survey.getIntent(), shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        stepUntil(() -> {
            List<JSONObject> h = chat.history(USER, "1001");
            return "Satisfied".equals(h.get(h.size() - 2).getString("body"));
        });
        // A missing view is treated as gone, so the check passes whether the button was hidden or
        // removed from the layout.
        assertEquals("the survey's button goes once it is done", View.GONE,
                chatScreen.findViewById(R.id.mm_btn_satisfaction) == null ? View.GONE
                        : chatScreen.findViewById(R.id.mm_btn_satisfaction).getVisibility());

        // the plug-in host's intent opens the chat's main screen, the contact list: it lists the merchant
        Application app = RuntimeEnvironment.getApplication();
        // The host opens the chat by action rather than by class, so the package manager resolves
        // the action to the activity declared for it.
        Intent main = new Intent(AppConfig.PluginActions.moumouMainAction).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // setClassName makes the intent explicit, so the starter starts exactly the resolved
        // activity.
        Activity contacts = starter.start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        assertTrue(contacts instanceof MMContactActivity);
        RecyclerView list = contacts.findViewById(R.id.rv_recent_merchant);
        stepUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // The list is measured and laid out by hand so that its rows exist; without a layout pass
        // getChildAt(0) would have no row to click.
        list.layout(0, 0, 480, 800);
        assertTrue(AppStarter.visibleTexts(contacts).toString(), shows(contacts, "Fresh Market Service"));

        list.getChildAt(0).performClick();
        MMChatActivity again = starter.runUntil(MMChatActivity.class, 5000);
        assertTrue("the chat opens from the contact list", again != null && again != chatScreen);
        // The pull-to-refresh wrapper holds the real ListView, whose adapter counts the loaded
        // messages.
        ListView messages = ((com.calmebex.moumou.main.chat.base.MMChatPullToReFreshListView) again.findViewById(R.id.lv_chat_list)).getRefreshableView();
        // At least two messages means the earlier conversation was loaded from the server, not
        // just an empty new chat.
        stepUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() >= 2);
        assertTrue(AppStarter.visibleTexts(again).toString(), shows(again, "Refunds are made"));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp") // the first page does not fit: the next is asked for on a scroll to the end
    public void aNextPageOfOrdersThatFailedIsAskedForAgainAtTheNextScrollToTheEnd() throws Exception {
        signIn(USER, PASSWORD);
        // The test changes this data in place; the orders added and removed below take effect on
        // the server's next request.
        JSONObject services = starter.server.state.load("services");
        JSONArray orders = services.getJSONArray("orders");
        // Eleven orders against 11 rows after the first load (ten orders and the footer) leaves
        // one order for the next page, which makes 12 rows.
        for (int i = 1; i <= 11; i++) {
            // new JSONObject(true) keeps the keys in insertion order.
            orders.add(new JSONObject(true).fluentPut("orderId", "20161217" + (1000 + i)).fluentPut("merchantId", 1009)
                    .fluentPut("image", "").fluentPut("price", "9.90").fluentPut("time", "2016-12-17 10:00").fluentPut("goodsName", "Pears"));
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger scrolls it
        MMOrderListActivity page = (MMOrderListActivity) starter.start(new Intent(starter.app(), MMOrderListActivity.class)
                .setFlags(1).putExtra("merchantID", 1009L));
        ListView list = page.findViewById(R.id.order_list);
        stepUntil(() -> list.getCount() == 11); // ten orders and the footer
        // With the key gone, the next page's request fails and the list must show its error view.
        services.remove("orders"); // the next page's request fails
        // Selecting the last row scrolls to the footer, which asks for the next page.
        list.setSelection(list.getCount() - 1);
        stepUntil(() -> page.findViewById(R.id.mm_error_view).getVisibility() == View.VISIBLE);
        // With the orders back, the same scroll must ask again; 12 rows means the eleventh order
        // plus the footer.
        services.put("orders", orders);
        list.setSelection(list.getCount() - 1);
        stepUntil(() -> list.getCount() == 12);
    }

    @Test
    public void signingOutForgetsTheChatUser() throws Exception {
        signIn(USER, PASSWORD);
        MoreActivity settings = (MoreActivity) starter.start(new Intent(starter.app(), MoreActivity.class));
        // The logout button comes from the market app's R, not the chat's, because the settings
        // screen belongs to the app.
        settings.findViewById(com.calmebex.market.R.id.logout).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The settings screen finishes once signing out is done; the chat user must be cleared by
        // then.
        starter.stepUntil(settings::isFinishing, 8000);
        assertNull(MMAdminUser.get().getUserId());

        // Signing in as another member afterwards shows that the chat takes the new user rather
        // than keeping the old one.
        signIn(USER3, PASSWORD3);
        assertEquals(USER3, MMAdminUser.get().getUserId());
    }

    @Test
    public void photoFromTheCameraIsSent() throws Exception {
        signIn(USER3, PASSWORD3);
        MMChatActivity chatScreen = openChat("1002", "Home Goods Service");
        stepUntil(() -> shows(chatScreen, "Home Goods Service"));

        chatScreen.findViewById(R.id.mm_btn_image).performClick();
        MMImgGalleryActivity gallery = starter.runUntil(MMImgGalleryActivity.class, 3000);
        assertNotNull("the picture sheet opens", gallery);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        gallery.findViewById(R.id.gallery_shooting).performClick();
        // The camera never runs; the test reads the capture intent the sheet started and plays the
        // camera's part itself.
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where it was asked to
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        // The camera returns RESULT_OK with an empty intent, so the sheet can only find the photo
        // at the path it chose.
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        // The sheet hands the chat the file's absolute path under path.
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("path"));
        shadowOf(chatScreen).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), result);

        stepUntil(() -> shows(chatScreen, "We received your picture"));
        List<JSONObject> kept = chat.history(USER3, "1002");
        // The member's message is second from the end, and its body ends with the photo's path.
        assertTrue(kept.get(kept.size() - 2).getString("body"), kept.get(kept.size() - 2).getString("body").endsWith(photo.getAbsolutePath()));
    }

    @Test
    public void photoIsReturnedWhenTheSheetWasRebuiltWhileTheCameraWasOpen() throws Exception {
        MMImgGalleryActivity gallery = (MMImgGalleryActivity) starter.start(new Intent(starter.app(), MMImgGalleryActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        gallery.findViewById(R.id.gallery_shooting).performClick();
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        // while the camera is in front, Android drops the sheet and builds it again from its saved state
        Bundle state = new Bundle();
        // Saves the sheet's state as Android does before dropping it; the rebuilt sheet must
        // recover the photo path from this bundle, since the camera's result intent is empty.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(gallery, state);
        // setup(state) builds a new sheet from the saved bundle and runs it through to resume, as
        // Android does when rebuilding.
        MMImgGalleryActivity rebuilt = Robolectric.buildActivity(MMImgGalleryActivity.class, gallery.getIntent()).setup(state).get();
        shadowOf(rebuilt).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(rebuilt.isFinishing());
        assertEquals(photo.getAbsolutePath(), shadowOf(rebuilt).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void viewerSavesThePictureShown() throws Exception {
        // Marks external storage as mounted, since the viewer saves into the folder the assertion
        // below lists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(starter.app().getCacheDir(), "sent.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ArrayList<String> images = new ArrayList<>();
        images.add(picture.getAbsolutePath());
        // as the chat opens a picture of its messages
        Intent open = new Intent(starter.app(), MMBigImageScanActivity.class).putExtra("index", 0)
                .putStringArrayListExtra("images", images).setFlags(1);
        Activity viewer = starter.start(open);
        viewer.findViewById(R.id.mm_iv_right).performClick();
        // Idling lets the click's dialog appear before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getCustomView().findViewById(R.id.mm_tv_save_pic).performClick();
        // listFiles returns null when the folder does not exist, so a missing folder fails the
        // assertion instead of throwing.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CalmeBex/download").listFiles();
        assertTrue("the picture is in the download folder", saved != null && saved.length == 1);
    }
}

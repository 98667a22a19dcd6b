package com.calmebex.market.services;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.moumou.R;
import com.calmebex.moumou.base.xmpp.packet.MMMessagePacket;
import com.calmebex.moumou.global.MMAdminUser;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30, the chat screens as the plug-in host opens them: the contact list from the server, a
 * chat opened from it with the conversation so far, a text sent that reaches the chat server and
 * its answer shown, an order of the merchant chosen and sent, then the satisfaction survey whose
 * choice goes to the server; a photo taken from the picture sheet goes to the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private static final String USER = "13800000021";
    private static final String USER2 = "13800000022";

    private AppStarter starter;
    private ChatServer chat;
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
        MMAdminUser.get().auth(USER, USER, System.currentTimeMillis() / 1000);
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
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (core == null) {
                core = Robolectric.buildService(MMCoreService.class, next).create();
            }
            core.withIntent(next).startCommand(0, 1);
        }
    }

    private void stepUntil(java.util.function.BooleanSupplier done) {
        starter.stepUntil(() -> {
            runServices();
            return done.getAsBoolean();
        }, 8000);
    }

    private boolean called(String path) {
        synchronized (starter.server.log) {
            return starter.server.log.stream().anyMatch(call -> call.endsWith(path));
        }
    }

    private static boolean shows(Activity a, String part) {
        for (String t : AppStarter.visibleTexts(a)) {
            if (t.contains(part)) return true;
        }
        return false;
    }

    @Test
    public void contactsChatSendAndSatisfaction() throws Exception {
        // an earlier conversation with Fresh Market, kept by the chat server
        MMMessagePacket first = new MMMessagePacket();
        first.addAttribute("fromnickname", "Ann");
        first.addSimpleElement("uuid", "s-1");
        first.addSimpleElement("merchantid", "1001");
        first.addSimpleElement("body", "When is the delivery?");
        first.addSimpleElement("datatype", "0");
        MMXmppManager.getInstance().sendPacket(first, true);
        stepUntil(() -> chat.history(USER, "1001").size() == 2);

        // the plug-in host's intent opens the chat's main screen, the contact list
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(AppConfig.PluginActions.moumouMainAction).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        Activity contacts = starter.start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        assertTrue(contacts instanceof MMContactActivity);
        RecyclerView list = contacts.findViewById(R.id.rv_recent_merchant);
        stepUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(AppStarter.visibleTexts(contacts).toString(), shows(contacts, "Fresh Market Service"));

        list.getChildAt(0).performClick();
        MMChatActivity chatScreen = starter.runUntil(MMChatActivity.class, 5000);
        assertNotNull("the chat opens from the contact list", chatScreen);
        ListView messages = chatScreen.findViewById(R.id.lv_chat_list) == null ? null
                : ((com.calmebex.moumou.main.chat.base.MMChatPullToReFreshListView) chatScreen.findViewById(R.id.lv_chat_list)).getRefreshableView();
        stepUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() >= 2);
        assertTrue(AppStarter.visibleTexts(chatScreen).toString(), shows(chatScreen, "Fresh Market Service"));
        assertTrue(AppStarter.visibleTexts(chatScreen).toString(), shows(chatScreen, "delivered the same day"));
        stepUntil(() -> called("/messageGetMessageCount")); // the host's unread badge is refreshed

        MMEmoticonsKeyBoard input = chatScreen.findViewById(R.id.mm_chat_inputbar);
        // a link to another site is refused with the chat's own message, and stays in the input
        int kept0 = chat.history(USER, "1001").size();
        input.getEtChat().setText("see www.example.com");
        input.getBtnSend().performClick();
        assertEquals(chatScreen.getString(R.string.mm_chat_not_fn_link), ShadowToast.getTextOfLatestToast());
        assertEquals("see www.example.com", input.getEtChat().getText().toString());
        starter.run(300);
        assertEquals(kept0, chat.history(USER, "1001").size());

        input.getEtChat().setText("I want a refund");
        input.getBtnSend().performClick();
        assertEquals("the input is cleared once sent", "", input.getEtChat().getText().toString());
        stepUntil(() -> shows(chatScreen, "Refunds are made"));
        List<JSONObject> kept = chat.history(USER, "1001");
        assertEquals("I want a refund", kept.get(kept.size() - 2).getString("body"));
        assertTrue(shows(chatScreen, "I want a refund"));

        // an order of this merchant, chosen from the order list, goes to the chat server
        chatScreen.findViewById(R.id.mm_btn_order).performClick();
        MMOrderListActivity orders = starter.runUntil(MMOrderListActivity.class, 3000);
        assertNotNull("the merchant's order list opens", orders);
        stepUntil(() -> shows(orders, "201612140007"));
        assertTrue("only the merchant's orders", !shows(orders, "201612100003"));
        ListView orderList = orders.findViewById(R.id.order_list);
        orderList.getChildAt(0).performClick();
        orders.findViewById(R.id.mm_tv_right).performClick();
        assertTrue(orders.isFinishing());
        shadowOf(chatScreen).receiveResult(orders.getIntent(), shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        stepUntil(() -> chat.history(USER, "1001").stream().anyMatch(m -> "201612150001".equals(m.getString("body"))));

        chatScreen.findViewById(R.id.mm_btn_satisfaction).performClick();
        MMSatisfactionActivity survey = starter.runUntil(MMSatisfactionActivity.class, 3000);
        assertNotNull("the satisfaction survey opens", survey);
        stepUntil(() -> shows(survey, "Very satisfied"));
        ListView answers = survey.findViewById(R.id.satisfaction_list);
        answers.getChildAt(1).performClick();
        survey.findViewById(R.id.btn_ok).performClick();
        assertTrue(survey.isFinishing());
        shadowOf(chatScreen).receiveResult(survey.getIntent(), shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        stepUntil(() -> {
            List<JSONObject> h = chat.history(USER, "1001");
            return "Satisfied".equals(h.get(h.size() - 2).getString("body"));
        });
        assertEquals("the survey's button goes once it is done", View.GONE,
                chatScreen.findViewById(R.id.mm_btn_satisfaction) == null ? View.GONE
                        : chatScreen.findViewById(R.id.mm_btn_satisfaction).getVisibility());
    }

    @Test
    public void photoFromTheCameraIsSent() throws Exception {
        // the chat as the plug-in host opens it for a merchant
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("params", "1002").putExtra("merchant_id", "1002").putExtra("merchant_name", "Home Goods Service");
        MMAdminUser.get().auth(USER2, USER2, System.currentTimeMillis() / 1000);
        MMXmppManager.getInstance().disconnect(); // the chat connects again as this user
        MMChatActivity chatScreen = (MMChatActivity) starter.start(open);
        stepUntil(() -> shows(chatScreen, "Home Goods Service"));

        chatScreen.findViewById(R.id.mm_btn_image).performClick();
        MMImgGalleryActivity gallery = starter.runUntil(MMImgGalleryActivity.class, 3000);
        assertNotNull("the picture sheet opens", gallery);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        gallery.findViewById(R.id.gallery_shooting).performClick();
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes the photo where it was asked to
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(gallery.isFinishing());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(photo.getAbsolutePath(), result.getStringExtra("path"));
        shadowOf(chatScreen).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), result);

        stepUntil(() -> shows(chatScreen, "We received your picture"));
        List<JSONObject> kept = chat.history(USER2, "1002");
        assertTrue(kept.get(kept.size() - 2).getString("body"), kept.get(kept.size() - 2).getString("body").endsWith(photo.getAbsolutePath()));
    }
}

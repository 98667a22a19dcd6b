package com.calmebex.market.services;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.calmebex.market.plugin.MoumouPlugin;
import com.calmebex.moumou.base.message.MMMessageCenter;
import com.calmebex.moumou.base.xmpp.packet.MMMessagePacket;
import com.calmebex.moumou.core.xml.XMLNode;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.global.MMGlobal;
import com.calmebex.moumou.http.bean.MMNetRecentMerchant;
import com.calmebex.moumou.service.MMCoreService;
import com.calmebex.moumou.service.MMXmppManager;
import com.calmebex.moumou.storage.db.ChatDatabase;
import com.calmebex.stub.ApiServer;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat client sends a message over its socket to the chat stand-in server, which keeps
 * the conversation, acknowledges it and answers; the answer comes back to the message center.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Every stanza the listener is handed, in arrival order; awaitPacket searches it from the
     * start, so an earlier stanza of a name is found before a later one of the same name.
     */
    private final List<XMLNode> received = new ArrayList<>();
    private ChatServer chat;

    /** The chat server is up before the app starts (the app reads its settings at its start). */
    @BeforeClass
    public static void startChatServer() throws Exception {
        ChatServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        // The same shared instance that startChatServer started; tests read its kept history and
        // merchants through it.
        chat = ChatServer.shared();
        // the app's start handed the chat its side and the chat server's address
        assertTrue(MMGlobal.getInitImpl() instanceof MoumouPlugin);
        // Registered anew for each test and removed in tearDown, so listeners do not pile up
        // across tests; only packets are kept, and recent-merchant callbacks are ignored.
        MMMessageCenter.getInstance().register("ChatTest", new MMMessageCenter.MessageListener() {
            @Override public void onPacket(XMLNode packet) { received.add(packet); }
            @Override public void onRecentMerchants(String userId, MMNetRecentMerchant merchants) { }
        });
    }

    @After
    public void tearDown() {
        MMMessageCenter.getInstance().unregister("ChatTest");
        // Disconnecting ends this test's connection, so nothing of it reaches the next test's
        // sendPacket.
        MMXmppManager.getInstance().disconnect();
    }

    /**
     * Polls for at most 200 rounds of 25 ms, about 5 s. Each round idles the main looper first, so
     * deliveries posted to it reach the listener before the list is searched. On timeout the error
     * reports how many stanzas did arrive.
     */
    private XMLNode awaitPacket(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (XMLNode n : received) {
                if (n.getName().equals(name)) return n;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no <" + name + "> from the chat server; got " + received.size() + " stanzas");
    }

    /**
     * Builds the client's outgoing message: the server's receipt echoes uuid back, and merchantid
     * picks the conversation. The rejection test sends an empty merchantid.
     */
    private static MMMessagePacket message(String uuid, String merchantId, String body) {
        MMMessagePacket msg = new MMMessagePacket();
        msg.addAttribute("fromnickname", "Ann");
        msg.addSimpleElement("uuid", uuid);
        msg.addSimpleElement("merchantid", merchantId);
        msg.addSimpleElement("body", body);
        msg.addSimpleElement("datatype", "0");
        return msg;
    }

    @Test
    public void messageIsKeptAcknowledgedAndAnswered() throws Exception {
        // Each test logs in a number of its own, so the server's per-user history and merchants
        // start out empty for it; the last argument is the current time in seconds.
        MMAdminUser.get().auth("13800000001", "13800000001", System.currentTimeMillis() / 1000);
        MMXmppManager.getInstance().sendPacket(message("m-1", "1001", "When is the delivery?"), true);

        XMLNode receipt = awaitPacket("receipt");
        assertEquals("m-1", receipt.getAttribute("uuid"));
        assertEquals("delivered", receipt.getAttribute("state"));

        XMLNode answer = awaitPacket("message");
        assertEquals("1001", answer.getAttribute("from"));
        String body = answer.getFirstChildByName("body").getCombineText();
        assertTrue(body, body.startsWith("Hello, this is Fresh Market"));
        assertTrue(body, body.contains("delivered the same day"));

        // The server-side record: the user's message first, then the answer from merchant 1001.
        List<JSONObject> history = chat.history("13800000001", "1001");
        assertEquals(2, history.size());
        assertEquals("When is the delivery?", history.get(0).getString("body"));
        assertEquals("1001", history.get(1).getString("from"));
    }

    @Test
    public void messageWithoutMerchantIsRejected() throws Exception {
        MMAdminUser.get().auth("13800000002", "13800000002", System.currentTimeMillis() / 1000);
        MMXmppManager.getInstance().sendPacket(message("m-2", "", "hello"), true);
        XMLNode receipt = awaitPacket("receipt");
        assertEquals("rejected", receipt.getAttribute("state"));
        // A rejected message opens no conversation for the user.
        assertTrue(chat.merchantsOf("13800000002").isEmpty());
    }

    /**
     * COUNT(*) yields exactly one row even when nothing matches, so moveToFirst lands on a row;
     * the cursor is closed on every path.
     */
    private static int storedMessages(String userId, String merchantId) {
        Cursor c = ChatDatabase.getInstance().getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + ChatDatabase.T_MESSAGE + " WHERE userid = ? AND merchant_id = ?",
                new String[]{userId, merchantId});
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void coreServiceStoresAndSendsAMessageThenSyncsTheConversation() throws Exception {
        ApiServer.shared(); // the chat's HTTP API (recent merchants, history) through the app's proxy setting
        String user = "13800000003";
        MMAdminUser.get().auth(user, user, System.currentTimeMillis() / 1000);
        Application app = RuntimeEnvironment.getApplication();
        // Operation (1 << 8) + 3, which is 259, carrying the fields of one message for merchant
        // 1002.
        Intent send = new Intent(app, MMCoreService.class)
                .putExtra("operation", (1 << 8) + 3)
                .putExtra("userid", user).putExtra("uuid", "m-3").putExtra("sendTime", System.currentTimeMillis())
                .putExtra("fromnickname", "Ann").putExtra("body", "I want a refund").putExtra("merchantId", "1002");
        ServiceController<MMCoreService> service = Robolectric.buildService(MMCoreService.class, send).create().startCommand(0, 1);

        // Checked straight after startCommand with no waiting, so the row must be written while
        // the command runs, before any answer can come back.
        assertEquals("stored before it is sent", 1, storedMessages(user, "1002"));
        String body = awaitPacket("message").getFirstChildByName("body").getCombineText();
        assertTrue(body, body.contains("Refunds are made"));

        // A second command on the same service instance, with startId 2 and operation (1 << 8) +
        // 5, which is 261; it carries only the user id.
        service.withIntent(new Intent(app, MMCoreService.class)
                .putExtra("operation", (1 << 8) + 5).putExtra("userid", user)).startCommand(0, 2);
        // Polls for up to 200 rounds of 25 ms until the answer lands in the local table, idling
        // the main looper each round for work posted to it.
        for (int i = 0; i < 200 && storedMessages(user, "1002") < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals("the server's answer arrives with the history", 2, storedMessages(user, "1002"));
    }

    @Test
    public void coreServiceStoppedAfterConnectNoLongerWatchesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        Intent network = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // A baseline count rather than zero, since other parts of the app may already listen for
        // connectivity changes; both asserts compare against it.
        int before = shadowOf(app).getReceiversForIntent(network).size();
        ServiceController<MMCoreService> service = Robolectric.buildService(MMCoreService.class,
                new Intent(app, MMCoreService.class).putExtra("operation", 1 << 8)).create().startCommand(0, 1);
        assertEquals("connected: it waits for the network", before + 1, shadowOf(app).getReceiversForIntent(network).size());
        service.destroy(); // stopService, as its disconnect asks
        assertEquals("stopped: it no longer waits", before, shadowOf(app).getReceiversForIntent(network).size());
    }
}

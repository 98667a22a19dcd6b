package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Chat stand-in server (the customer chat's socket server can't be had): a loopback TCP server
 * speaking the chat client's XML stanzas, one stanza a line. A connection opens with
 * {@code <auth username=".."/>} (the sender of its messages). A {@code <message>} from a user to a
 * merchant is kept in the conversation, acknowledged with {@code <receipt uuid=".."/>} and answered
 * by the merchant with a text chosen from stubs/data/services.json by the words of the message;
 * an {@code <iq type="get">} (heartbeat) is answered with {@code <iq type="result">}.
 * The conversation is also read by ServicesHandler (chat history, recent merchants).
 * Started in-process by {@link #shared()}, which also publishes its address as the system
 * properties moumou.chat.host / moumou.chat.port (the setting the chat client reads).
 */
public final class ChatServer {

    private static ChatServer running;

    private final ServerSocket server;
    private final JSONObject data;
    /** userId -> merchantId -> messages (uuid, from, to, body, datatype, send_time in seconds). */
    private final Map<String, Map<String, List<JSONObject>>> conversations = new LinkedHashMap<>();

    private ChatServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "ChatServer");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized ChatServer shared() throws IOException {
        if (running == null) {
            running = new ChatServer(0, new StubState().load("services"));
        }
        // as ApiServer.shared(): the settings follow the server of the caller's sandbox
        System.setProperty("moumou.chat.host", "127.0.0.1");
        System.setProperty("moumou.chat.port", String.valueOf(running.port()));
        return running;
    }

    public int port() {
        return server.getLocalPort();
    }

    public JSONArray merchants() {
        return data.getJSONArray("merchants");
    }

    /** The messages between this user and this merchant, oldest first. */
    public synchronized List<JSONObject> history(String userId, String merchantId) {
        Map<String, List<JSONObject>> byMerchant = conversations.get(userId);
        List<JSONObject> list = byMerchant == null ? null : byMerchant.get(merchantId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** The merchants this user has talked with, in order of first contact. */
    public synchronized List<String> merchantsOf(String userId) {
        Map<String, List<JSONObject>> byMerchant = conversations.get(userId);
        return byMerchant == null ? new ArrayList<>() : new ArrayList<>(byMerchant.keySet());
    }

    private synchronized void keep(String userId, String merchantId, JSONObject msg) {
        conversations.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .computeIfAbsent(merchantId, k -> new ArrayList<>()).add(msg);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "ChatServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = socket.getOutputStream();
            String[] user = {""};
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                for (String answer : answer(line.trim(), user)) {
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** The stanzas that answer one stanza of the client; user[0] is the connection's user once it sent auth. */
    List<String> answer(String stanza, String[] user) {
        List<String> answers = new ArrayList<>();
        Element e;
        try {
            e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(stanza.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception bad) {
            answers.add("<error reason=\"not-well-formed\"/>");
            return answers;
        }
        String from = e.getAttribute("from");
        if ("auth".equals(e.getTagName())) {
            user[0] = e.getAttribute("username");
            answers.add("<success username=\"" + esc(user[0]) + "\"/>");
            return answers;
        }
        if (from.isEmpty()) from = user[0];
        if ("iq".equals(e.getTagName())) {
            answers.add("<iq type=\"result\" to=\"" + esc(from) + "\" time=\"" + System.currentTimeMillis() / 1000 + "\"/>");
            return answers;
        }
        if (!"message".equals(e.getTagName())) {
            answers.add("<error reason=\"unsupported\"/>");
            return answers;
        }
        String uuid = child(e, "uuid");
        String merchantId = child(e, "merchantid");
        String body = child(e, "body");
        String datatype = child(e, "datatype");
        if (from.isEmpty() || merchantId.isEmpty() || body.isEmpty()) {
            answers.add("<receipt uuid=\"" + esc(uuid) + "\" state=\"rejected\"/>");
            return answers;
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject msg = new JSONObject(true);
        msg.put("uuid", uuid);
        msg.put("from", from);
        msg.put("to", merchantId);
        msg.put("body", body);
        msg.put("datatype", datatype.isEmpty() ? "0" : datatype);
        msg.put("send_time", now);
        boolean first = history(from, merchantId).isEmpty();
        keep(from, merchantId, msg);
        answers.add("<receipt uuid=\"" + esc(uuid) + "\" state=\"delivered\" time=\"" + now + "\"/>");

        String reply = reply(merchantId, body, first);
        JSONObject back = new JSONObject(true);
        back.put("uuid", "srv-" + uuid);
        back.put("from", merchantId);
        back.put("to", from);
        back.put("body", reply);
        back.put("datatype", "0");
        back.put("send_time", now);
        keep(from, merchantId, back);
        answers.add("<message from=\"" + esc(merchantId) + "\" to=\"" + esc(from) + "\" fromnickname=\""
                + esc(merchantName(merchantId)) + "\"><uuid>" + esc(back.getString("uuid")) + "</uuid><merchantid>"
                + esc(merchantId) + "</merchantid><body>" + esc(reply) + "</body><datatype>0</datatype><sendtime>"
                + now + "</sendtime></message>");
        return answers;
    }

    private String reply(String merchantId, String body, boolean first) {
        String text;
        if (body.startsWith("image:") || body.startsWith("<image:") || body.startsWith("&lt;image:")) {
            text = data.getString("imageReply");
        } else {
            text = null;
            String lower = body.toLowerCase(Locale.ROOT);
            for (Object o : data.getJSONArray("answers")) {
                JSONObject a = (JSONObject) o;
                for (Object k : a.getJSONArray("keywords")) {
                    if (text == null && lower.contains(k.toString())) text = a.getString("text");
                }
            }
            if (text == null) text = data.getString("fallback");
        }
        if (first) {
            for (Object o : merchants()) {
                JSONObject m = (JSONObject) o;
                if (merchantId.equals(m.getString("id"))) text = m.getString("greeting") + " " + text;
            }
        }
        return text;
    }

    String merchantName(String merchantId) {
        for (Object o : merchants()) {
            JSONObject m = (JSONObject) o;
            if (merchantId.equals(m.getString("id"))) return m.getString("name");
        }
        return merchantId;
    }

    private static String child(Element e, String name) {
        NodeList list = e.getElementsByTagName(name);
        if (list.getLength() == 0) return "";
        Node n = list.item(0);
        return n.getTextContent() == null ? "" : n.getTextContent().trim();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws Exception {
        ChatServer s = shared();
        System.out.println("Chat stand-in server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}

package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Customer chat's HTTP side (area "moumou"): the chat user of the signed-in member (getUserInfo),
 * where the chat socket server is (initChatEnv), the
 * merchants a user has talked with (recentMerchant) and a conversation's history (historyMsg),
 * read from the conversation that {@link ChatServer} keeps; a merchant's chat by id, name or order
 * (merchantInfo), the user's orders to send in a chat (orderList, 10 a page, of one merchant or
 * all) and the satisfaction survey's answers (appraiseInfo), from stubs/data/services.json.
 */
public class ServicesHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"moumou"};
    }

    private static String arg(Call call, String name) {
        JSONObject json = call.json();
        String v = json == null ? null : json.getString(name);
        return v != null ? v : call.param(name, "");
    }

    @Override
    public Object handle(Call call) throws Exception {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        ChatServer chat = ChatServer.shared();
        switch (key) {
            case "initchatenv": {
                JSONObject body = new JSONObject(true);
                body.put("host", "127.0.0.1");
                body.put("port", String.valueOf(chat.port()));
                body.put("merchants", chat.merchants());
                return Call.ok(body);
            }
            case "getuserinfo": {
                JSONObject member = MemberHandler.user(call);
                if (member == null) return Call.fail(1002, "not signed in");
                String name = member.getString("username");
                JSONObject info = new JSONObject(true);
                info.put("id", name != null && name.matches("\\d{1,18}") ? Long.parseLong(name) : Math.abs((long) String.valueOf(name).hashCode()) + 1);
                info.put("userName", name);
                info.put("nickName", member.getString("nickname"));
                JSONObject body = new JSONObject(true);
                body.put("userInfo", info);
                return Call.ok(body);
            }
            case "recentmerchant": {
                String userId = arg(call, "userId");
                if (userId.isEmpty()) return Call.fail(1001, "userId is required");
                JSONArray infos = new JSONArray();
                for (String merchantId : chat.merchantsOf(userId)) {
                    List<JSONObject> msgs = chat.history(userId, merchantId);
                    JSONObject last = msgs.get(msgs.size() - 1);
                    JSONObject m = new JSONObject(true);
                    m.put("merchantID", merchantId);
                    m.put("merchantName", chat.merchantName(merchantId));
                    m.put("lastMsg", last.getString("body"));
                    m.put("lastMsgTime", last.getLongValue("send_time") * 1000);
                    infos.add(m);
                }
                JSONObject body = new JSONObject(true);
                body.put("merchantInfos", infos);
                return Call.ok(body);
            }
            case "historymsg": {
                String userId = arg(call, "userId");
                String merchantId = arg(call, "merchantId");
                if (userId.isEmpty() || merchantId.isEmpty()) return Call.fail(1001, "userId and merchantId are required");
                String from = arg(call, "fromSendTime");
                long fromTime = from.isEmpty() ? 0 : Long.parseLong(from);
                JSONArray list = new JSONArray();
                for (JSONObject msg : chat.history(userId, merchantId)) {
                    if (msg.getLongValue("send_time") >= fromTime) list.add(msg);
                }
                JSONObject body = new JSONObject(true);
                body.put("msgList", list);
                return Call.ok(body);
            }
            case "merchantinfo": {
                String userId = arg(call, "userId");
                if (userId.isEmpty()) return Call.fail(1001, "userId is required");
                JSONObject data = call.state.load("services");
                String wanted = arg(call, "params").trim();
                String byId = arg(call, "merchantId");
                if (wanted.isEmpty() && !byId.isEmpty() && !byId.startsWith("-")) wanted = byId;
                String orderId = arg(call, "orderId");
                if (wanted.isEmpty() && !orderId.isEmpty()) {
                    for (Object o : data.getJSONArray("orders")) {
                        if (orderId.equals(((JSONObject) o).getString("orderId"))) wanted = ((JSONObject) o).getString("merchantId");
                    }
                }
                JSONObject merchant = null;
                for (Object o : chat.merchants()) {
                    JSONObject m = (JSONObject) o;
                    if (wanted.equals(m.getString("id")) || wanted.equalsIgnoreCase(m.getString("name"))) merchant = m;
                }
                if (merchant == null) return Call.fail(1003, "no such merchant");
                String merchantId = merchant.getString("id");
                JSONObject body = new JSONObject(true);
                body.put("merchantId", Long.parseLong(merchantId));
                body.put("merchantName", merchant.getString("name"));
                body.put("merchantStatus", merchant.getIntValue("status"));
                body.put("sessionId", Math.abs((long) (userId + ":" + merchantId).hashCode()));
                body.put("restrictedMessage", data.getString("restrictedMessage"));
                body.put("msgList", chat.history(userId, merchantId));
                return Call.ok(body);
            }
            case "orderlist": {
                if (arg(call, "userId").isEmpty()) return Call.fail(1001, "userId is required");
                String merchant = arg(call, "merchantID");
                String page = arg(call, "page");
                int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * 10;
                JSONArray all = new JSONArray();
                for (Object o : call.state.load("services").getJSONArray("orders")) {
                    if (merchant.isEmpty() || merchant.equals(((JSONObject) o).getString("merchantId"))) all.add(o);
                }
                JSONObject body = new JSONObject(true);
                body.put("orderList", all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
                body.put("hasMore", from + 10 < all.size());
                return Call.ok(body);
            }
            case "appraiseinfo": {
                JSONObject body = new JSONObject(true);
                body.put("appraiseList", call.state.load("services").getJSONArray("appraise"));
                return Call.ok(body);
            }
            default:
                return null;
        }
    }
}

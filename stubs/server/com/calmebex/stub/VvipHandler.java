package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in server, vvip area: the VVIP member cards of the submit page (misc/clubCard). The
 * known cards are in stubs/data/order.json ("vvipCards": number, phone, points, verification code);
 * each member keeps the cards added to their list. "action": 11 list the member's cards, 12 add
 * (select) a card by number, 13 delete cards; 1 check that a card may pay this order (tells whether
 * a pay password is needed and the card's order numbers), 2 points of the card, 3 card password,
 * 4 the card, 5 check the card's verification code.
 */
public class VvipHandler implements Handler {

    static final class Cards {
        final Map<String, List<JSONObject>> byUser = new HashMap<>();
        int nextSeq = 1;
    }

    @Override
    public String[] areas() {
        return new String[]{"misc", "vvip"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (!key.equals("clubcard")) return null;
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        JSONObject user = MemberHandler.user(call);
        if (user == null) return Call.fail(9001, "登录已失效，请重新登录");
        Cards cards = call.state.of("vvip", Cards::new);
        synchronized (cards) {
            List<JSONObject> mine = cards.byUser.computeIfAbsent(user.getString("id"), k -> initial(call, k));
            int action = body.getIntValue("action");
            String cardNo = body.getString("cardNo");
            switch (action) {
                case 11:
                    return Call.ok(list(mine, null));
                case 12: {
                    JSONObject known = known(call, cardNo);
                    if (known == null) return Call.fail(1, "VVIP卡号不存在");
                    if (find(mine, cardNo) == null) mine.add(card(known));
                    return Call.ok(list(mine, cardNo));
                }
                case 13: {
                    JSONArray ids = body.getJSONArray("cardIds");
                    if (ids == null || ids.isEmpty()) return Call.fail(1, "请选择要删除的卡");
                    mine.removeIf(c -> ids.contains(c.getString("cardId")));
                    return Call.ok(list(mine, null));
                }
                case 1: {
                    JSONObject card = find(mine, cardNo);
                    if (card == null) return Call.fail(1, "请先选择VVIP卡");
                    JSONObject o = new JSONObject(true);
                    o.put("is_paypwd", MemberHandler.isEmpty(user.getString("payPassword")) ? 0 : 1);
                    o.put("ogno", "OG" + card.getString("cardNum") + "-" + cards.nextSeq);
                    o.put("ogseq", String.valueOf(cards.nextSeq++));
                    return Call.ok(o);
                }
                case 2:
                case 4: {
                    JSONObject card = find(mine, cardNo);
                    if (card == null) return Call.fail(1, "请先选择VVIP卡");
                    return Call.ok(list(mine, cardNo));
                }
                case 3: {
                    String pwd = body.getString("vvip_pwd") != null ? body.getString("vvip_pwd") : body.getString("code");
                    if (MemberHandler.isEmpty(user.getString("payPassword"))) return Call.fail(1, "请先设置支付密码");
                    if (!user.getString("payPassword").equals(pwd)) return Call.fail(1, "支付密码错误");
                    return Call.ok(list(mine, cardNo));
                }
                case 5: {
                    JSONObject card = find(mine, cardNo);
                    JSONObject known = known(call, cardNo);
                    if (card == null || known == null) return Call.fail(1, "请先选择VVIP卡");
                    if (!known.getString("code").equals(body.getString("code"))) return Call.fail(1, "验证码错误");
                    return Call.ok(list(mine, cardNo));
                }
                default:
                    return Call.fail(1, "未知操作");
            }
        }
    }

    /** The member's card of this number (the submit page's choice), else their first card; null when they hold none. */
    static JSONObject card(Call call, String userId, String cardNo) {
        Cards cards = call.state.of("vvip", Cards::new);
        synchronized (cards) {
            List<JSONObject> mine = cards.byUser.computeIfAbsent(userId, k -> initial(call, k));
            JSONObject c = find(mine, cardNo);
            return c != null || mine.isEmpty() ? c : mine.get(0);
        }
    }

    /** The cards that the data file gives the member at first. */
    private static List<JSONObject> initial(Call call, String userId) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = call.state.load("order").getJSONArray("vvipCards");
        for (int i = 0; i < all.size(); i++) {
            if (userId.equals(all.getJSONObject(i).getString("user"))) out.add(card(all.getJSONObject(i)));
        }
        return out;
    }

    private static JSONObject known(Call call, String cardNo) {
        if (cardNo == null) return null;
        JSONArray all = call.state.load("order").getJSONArray("vvipCards");
        for (int i = 0; i < all.size(); i++) {
            if (cardNo.equals(all.getJSONObject(i).getString("cardNum"))) return all.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject card(JSONObject known) {
        JSONObject c = new JSONObject(true);
        c.put("cardId", known.getString("cardId"));
        c.put("cardNum", known.getString("cardNum"));
        c.put("cellphone", known.getString("cellphone"));
        c.put("points", known.getIntValue("points"));
        return c;
    }

    private static JSONObject find(List<JSONObject> mine, String cardNo) {
        for (JSONObject c : mine) if (c.getString("cardNum").equals(cardNo)) return c;
        return null;
    }

    private static JSONObject list(List<JSONObject> mine, String selected) {
        JSONArray list = new JSONArray();
        for (JSONObject c : mine) {
            JSONObject one = c.clone();
            one.put("selected", c.getString("cardNum").equals(selected));
            list.add(one);
        }
        JSONObject o = new JSONObject(true);
        o.put("myCards", list);
        return o;
    }
}

/*
 * Requests are routed by the lowercased last segment of the path, and the handler returns null for
 * any segment it does not know. A nested "body" object is unwrapped when present, and a missing
 * token counts as an empty one. Every route runs while holding the lock on one shared State
 * object, which records reminders keyed "session|goods", coupons taken per member id, and a sold
 * count. Session times and statuses are recomputed on each call from the static clock, measured
 * from the start of today. Lists are paged at twenty rows unless the request gives its own size.
 */
package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * API stand-in server, promo area: marketing campaign pages (goods list, price line of the cart),
 * seckill (time tabs by the server's clock, a session's goods, brand page, reminders set and
 * cancelled, my reminders, guess list), the shake game (goods, coupon or nothing by the shake
 * count; taking a coupon, with a phone code for type 3) and the share text. Campaigns, sessions
 * and shake prizes are in stubs/data/promo.json; goods come from the catalogue (stub-data.json).
 * Paths are matched by their last segment (the app's config key names).
 */
public class PromoHandler implements Handler {

    static final int PAGE_SIZE = 20;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Per-server state of this area. */
    static final class State {
        final Map<String, Set<String>> reminders = new HashMap<>();   // token -> act_seq|sm_seq
        final Map<String, Set<String>> coupons = new HashMap<>();     // uid or token -> coupon id
        final Map<String, Integer> sold = new HashMap<>();            // act_seq|sm_seq -> sold
    }

    /** The server's clock: the sessions' times are today's by it (a test may set it). */
    public static volatile java.time.Clock clock = java.time.Clock.systemDefaultZone();

    @Override
    public String[] areas() {
        return new String[]{"goods", "misc"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        String token = MiscHandler.token(call);
        if (token == null) token = "";
        State st = call.state.of("promo", State::new);
        synchronized (st) {
            switch (key) {
                case "merchandisecamplist":
                    return campaignList(call, body);
                case "merchandisecampinfo":
                    return campaignPrice(call, body, token);
                case "seckillindexheader":
                    return seckillHeader(call);
                case "seckillindexbody":
                    return seckillBody(call, body, token, st);
                case "seckillband":
                    return seckillBrand(call, body, token, st);
                case "seckillreminder":
                    return reminder(call, body, token, st);
                case "seckillmyreminder":
                    return myReminders(call, token, st);
                case "seckillguess":
                    return guess(call, body, token, st);
                case "awardshake":
                    return shake(call, body);
                case "awardgetcoupon":
                    return takeCoupon(call, body, token, st);
                case "miscgetshare":
                    return share(call);
                default:
                    return null;
            }
        }
    }

    private static JSONObject own(Call call) {
        return call.state.load("promo");
    }

    private static JSONObject catalogueGoods(Call call, String id) {
        for (JSONObject g : SearchHandler.catalogue(call)) {
            if (id.equals(g.getString("sm_seq"))) return g;
        }
        return null;
    }

    // ---- marketing ----

    private static JSONObject campaign(Call call, String seq) {
        JSONArray list = own(call).getJSONArray("campaigns");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("camp_seq").equals(seq)) return list.getJSONObject(i);
        }
        return null;
    }

    /** One page of the campaign's goods, sorted by price (sortType 2) or sales, with its header. */
    private static Object campaignList(Call call, JSONObject body) {
        String seq = body.getString("campSeq") != null ? body.getString("campSeq") : body.getString("camp_seq");
        JSONObject camp = seq == null ? null : campaign(call, seq);
        if (camp == null) return Call.fail(1001, "活动不存在或已结束");
        List<JSONObject> goods = new ArrayList<>();
        for (Object id : camp.getJSONArray("goods")) {
            JSONObject g = catalogueGoods(call, (String) id);
            if (g != null) goods.add(g);
        }
        int sortType = body.getIntValue("sortType");
        int order = body.getIntValue("sortOrder");
        if (sortType == 2) {
            goods.sort((a, b) -> (order == 1 ? 1 : -1) * a.getBigDecimal("price").compareTo(b.getBigDecimal("price")));
        } else if (sortType == 1) {
            goods.sort((a, b) -> b.getIntValue("sales") - a.getIntValue("sales"));
        }
        int size = body.getIntValue("onePageSize") > 0 ? body.getIntValue("onePageSize") : PAGE_SIZE;
        int page = Math.max(1, body.getIntValue("pageIndex"));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < goods.size() && i < page * size; i++) {
            items.add(SearchHandler.merchandise(goods.get(i)));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("MerchandiseList", items);
        answer.put("total", goods.size());
        answer.put("totalPageCount", (goods.size() + size - 1) / size);
        answer.put("mode", 1);
        JSONArray sorts = new JSONArray();
        sorts.add(sort(0, "综合"));
        sorts.add(sort(1, "销量"));
        sorts.add(sort(2, "价格"));
        answer.put("sortParamList", sorts);
        answer.put("filter", new JSONArray());
        JSONObject share = new JSONObject(true);
        share.put("share_url", "http://h5.shopgo.example/camp/" + seq);
        share.put("share_image_url", items.isEmpty() ? "" : items.getJSONObject(0).getString("sm_pic"));
        share.put("share_info", camp.getString("title"));
        answer.put("share", share);
        JSONObject info = new JSONObject(true);
        for (String k : new String[]{"name", "title", "desc", "startTime", "endTime"}) info.put(k, camp.getString(k));
        JSONArray gifts = new JSONArray();
        for (Object id : camp.getJSONArray("gifts")) {
            JSONObject g = catalogueGoods(call, (String) id);
            if (g == null) continue;
            JSONObject gift = new JSONObject(true);
            gift.put("goodId", id);
            gift.put("imageUrl", g.getString("pic"));
            gift.put("title", g.getString("name"));
            gifts.add(gift);
        }
        if (!gifts.isEmpty()) {
            JSONObject giftInfo = new JSONObject(true);
            giftInfo.put("giftTitle", camp.getString("giftTitle"));
            giftInfo.put("giftList", gifts);
            info.put("giftInfo", giftInfo);
        }
        answer.put("activityInfo", info);
        return Call.ok(answer);
    }

    private static JSONObject sort(int type, String name) {
        JSONObject s = new JSONObject(true);
        s.put("sortType", type);
        s.put("sortName", name);
        s.put("defaultOrder", 2);
        s.put("isSortOrder", type == 2);
        return s;
    }

    /** The price line: the campaign goods in the caller's cart, and what is off or still missing. */
    private static Object campaignPrice(Call call, JSONObject body, String token) {
        JSONObject camp = campaign(call, String.valueOf(body.getString("camp_seq")));
        if (camp == null) return Call.fail(1001, "活动不存在或已结束");
        BigDecimal total = BigDecimal.ZERO;
        ShopcartHandler.Carts carts = call.state.of("shopcart", ShopcartHandler.Carts::new);
        synchronized (carts) {
            Map<String, ShopcartHandler.Row> cart = carts.byToken.get(token);
            if (cart != null) {
                for (ShopcartHandler.Row r : cart.values()) {
                    if (!camp.getJSONArray("goods").contains(r.sm_seq)) continue;
                    JSONObject g = catalogueGoods(call, r.sm_seq);
                    if (g != null) total = total.add(g.getBigDecimal("price").multiply(BigDecimal.valueOf(r.qty)));
                }
            }
        }
        BigDecimal full = camp.getBigDecimal("full");
        BigDecimal minus = camp.getBigDecimal("minus");
        JSONObject answer = new JSONObject(true);
        answer.put("isShow", 1);
        answer.put("total", total.setScale(2).toPlainString());
        if (total.compareTo(full) >= 0) {
            BigDecimal times = total.divideToIntegralValue(full);
            answer.put("content", "已减" + minus.multiply(times).setScale(2).toPlainString() + "元");
        } else {
            answer.put("content", "再买" + full.subtract(total).setScale(2).toPlainString() + "元可减" + minus.toPlainString() + "元");
        }
        return Call.ok(answer);
    }

    // ---- seckill ----

    /** Today's session that starts at the given hour: start and end times by the server's clock. */
    static LocalDateTime[] span(JSONObject session) {
        LocalDateTime today = LocalDateTime.now(clock).toLocalDate().atStartOfDay();
        LocalDateTime start = today.plusHours(session.getIntValue("hour"));
        return new LocalDateTime[]{start, start.plusHours(session.getIntValue("hours"))};
    }

    /** 0: over, 1: on now, 2: to come. */
    static int status(JSONObject session) {
        LocalDateTime now = LocalDateTime.now(clock);
        LocalDateTime[] s = span(session);
        return now.isBefore(s[0]) ? 2 : now.isBefore(s[1]) ? 1 : 0;
    }

    private static JSONArray sessions(Call call) {
        return own(call).getJSONObject("seckill").getJSONArray("sessions");
    }

    private static String actNo(JSONObject session) {
        return "S" + session.getIntValue("hour");
    }

    private static JSONObject session(Call call, String actNo) {
        JSONArray list = sessions(call);
        for (int i = 0; i < list.size(); i++) {
            if (actNo(list.getJSONObject(i)).equals(actNo)) return list.getJSONObject(i);
        }
        return null;
    }

    private static Object seckillHeader(Call call) {
        JSONArray tabs = new JSONArray();
        JSONArray list = sessions(call);
        int first = -1;
        for (int i = 0; i < list.size(); i++) {
            JSONObject s = list.getJSONObject(i);
            int status = status(s);
            if (first < 0 && status != 0) first = i;
            JSONObject tab = new JSONObject(true);
            tab.put("act_no", actNo(s));
            tab.put("act_name", status == 0 ? "已结束" : status == 1 ? "抢购中" : "即将开始");
            tab.put("start_time", String.format(Locale.ROOT, "%02d:00", s.getIntValue("hour")));
            tab.put("act_status", String.valueOf(status));
            tabs.add(tab);
        }
        if (first < 0) first = list.size() - 1;
        tabs.getJSONObject(first).put("is_first_show", 1);
        JSONObject answer = new JSONObject(true);
        answer.put("tab", tabs);
        answer.put("share", own(call).getJSONObject("seckill").getJSONObject("share"));
        return Call.ok(answer);
    }

    /** The list's countdown: seconds to the end while on, minus the seconds to the start before it, 0 after. */
    static int signedLeftTime(JSONObject session) {
        int status = status(session);
        return status == 1 ? leftTime(session) : status == 2 ? -leftTime(session) : 0;
    }

    /** Seconds to the session's end while it is on, to its start before it, 0 after it. */
    static int leftTime(JSONObject session) {
        LocalDateTime now = LocalDateTime.now(clock);
        LocalDateTime[] s = span(session);
        LocalDateTime to = now.isBefore(s[0]) ? s[0] : s[1];
        return (int) Math.max(0, java.time.Duration.between(now, to).getSeconds());
    }

    /** A seckill row: the catalogue goods at the session's price, its button by state and reminder. */
    private static JSONObject item(Call call, String actSeq, String smSeq, String price, int status,
                                   int leftTime, String beginTime, String token, State st) {
        JSONObject g = catalogueGoods(call, smSeq);
        if (g == null) return null;
        JSONObject m = SearchHandler.merchandise(g);
        m.put("it_mprice", g.getBigDecimal("price").setScale(2).toPlainString());
        m.put("sm_price", price);
        m.put("act_seq", actSeq);
        m.put("type", 1);
        int stock = g.getIntValue("stock");
        int sold = st.sold.getOrDefault(actSeq + "|" + smSeq, 0);
        boolean gone = stock <= 0 || sold >= stock;
        m.put("getted", gone ? 1 : 0);
        m.put("getted_per", (stock <= 0 ? 100 : Math.min(100, sold * 100 / stock)) + "%");
        m.put("countNum", stock);
        m.put("leftTime", leftTime);
        m.put("beginDateTime", beginTime);
        boolean reminded = st.reminders.getOrDefault(token, new HashSet<>()).contains(actSeq + "|" + smSeq);
        int reminders = 0;
        for (Set<String> s : st.reminders.values()) if (s.contains(actSeq + "|" + smSeq)) reminders++;
        m.put("reminderNum", String.valueOf(reminders));
        m.put("button_type", status == 1 ? (gone ? 0 : 1) : status == 2 ? (reminded ? 3 : 2) : 0);
        // The row's button shows saleTypeName.
        m.put("saleTypeName", status == 1 ? (gone ? "已抢光" : "马上抢") : status == 2 ? (reminded ? "取消提醒" : "提醒我") : "已结束");
        return m;
    }

    private static Object seckillBody(Call call, JSONObject body, String token, State st) {
        JSONObject s = session(call, String.valueOf(body.getString("act_no")));
        if (s == null) return Call.fail(1001, "秒杀场次不存在");
        int status = status(s);
        int left = signedLeftTime(s);
        String begin = span(s)[0].format(TIME);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : s.getJSONObject("goods").entrySet()) {
            JSONObject m = item(call, actNo(s), e.getKey(), (String) e.getValue(), status, left, begin, token, st);
            if (m != null) rows.add(m);
        }
        if (status == 1) {
            // The brands on sale while a session is on head its list (item_type 1: a tap opens the brand page).
            for (Object o : own(call).getJSONObject("seckill").getJSONArray("brands")) {
                JSONObject brand = (JSONObject) o;
                JSONArray goods = new JSONArray();
                for (Map.Entry<String, Object> e : brand.getJSONObject("goods").entrySet()) {
                    JSONObject m = item(call, brand.getString("act_id"), e.getKey(), (String) e.getValue(), 1, left, begin, token, st);
                    if (m != null) goods.add(m);
                }
                JSONObject row = new JSONObject(true);
                row.put("item_type", 1);
                row.put("act_seq", brand.getString("act_id"));
                row.put("sm_name", brand.getString("name"));
                row.put("sm_pic", brand.getString("bgImg"));
                row.put("band_desc", brand.getString("name"));
                JSONObject list = new JSONObject(true);
                list.put("brand_decs", brand.getString("name"));
                list.put("items", goods);
                row.put("brand_goods_list", list);
                rows.add(0, row);
            }
        }
        JSONObject answer = page(rows, body.getIntValue("pageIndex"));
        answer.put("leftTime", left);
        answer.put("activityDesc", status == 1 ? "抢购中，先下单先得" : status == 2 ? "即将开始，先设置提醒" : "本场已结束");
        answer.put("banner", own(call).getJSONObject("seckill").getJSONArray("banner"));
        return Call.ok(answer);
    }

    private static JSONObject page(List<JSONObject> rows, int pageIndex) {
        int page = Math.max(1, pageIndex);
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) items.add(rows.get(i));
        JSONObject answer = new JSONObject(true);
        answer.put("items", items);
        answer.put("totalPageCount", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }

    /** A brand's page: its goods at brand prices while the session that is on now lasts. */
    private static Object seckillBrand(Call call, JSONObject body, String token, State st) {
        JSONArray brands = own(call).getJSONObject("seckill").getJSONArray("brands");
        JSONObject brand = null;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.getJSONObject(i).getString("act_id").equals(body.getString("act_id"))) brand = brands.getJSONObject(i);
        }
        if (brand == null) return Call.fail(1001, "品牌活动不存在");
        JSONObject on = null;
        for (Object o : sessions(call)) if (status((JSONObject) o) == 1) on = (JSONObject) o;
        int left = on == null ? 0 : signedLeftTime(on);
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : brand.getJSONObject("goods").entrySet()) {
            JSONObject m = item(call, brand.getString("act_id"), e.getKey(), (String) e.getValue(), on == null ? 0 : 1, left, "", token, st);
            if (m != null) rows.add(m);
        }
        JSONObject answer = page(rows, body.getIntValue("pageIndex"));
        answer.put("bgImg", brand.getString("bgImg"));
        answer.put("bgColor", brand.getString("bgColor"));
        answer.put("leftTime", left);
        answer.put("share", own(call).getJSONObject("seckill").getJSONObject("share"));
        return Call.ok(answer);
    }

    /**
     * operation 1 sets a reminder on a session to come, 2 cancels it. Signed-in members only. The
     * answer's leftTime is the seconds until the session starts (the app sets its alarm by it).
     */
    private static Object reminder(Call call, JSONObject body, String token, State st) {
        if (MemberHandler.user(call) == null) return Call.fail(9000, "请先登录");
        JSONObject s = session(call, String.valueOf(body.getString("act_seq")));
        String smSeq = body.getString("sm_seq");
        JSONObject answer = new JSONObject(true);
        if (s == null || !s.getJSONObject("goods").containsKey(smSeq)) {
            answer.put("success", 0);
            answer.put("message", "该商品不在秒杀场次中");
            return Call.ok(answer);
        }
        Set<String> mine = st.reminders.computeIfAbsent(token, k -> new HashSet<>());
        String key = actNo(s) + "|" + smSeq;
        if (body.getIntValue("operation") == 1) {
            if (status(s) != 2) {
                answer.put("success", 0);
                answer.put("message", "活动已开始，无需提醒");
                return Call.ok(answer);
            }
            mine.add(key);
            answer.put("success", 1);
            answer.put("message", "设置成功，开抢前提醒您");
            answer.put("returnButtonName", "取消提醒");
            answer.put("leftTime", leftTime(s));
        } else {
            mine.remove(key);
            answer.put("success", 1);
            answer.put("message", "已取消提醒");
            answer.put("returnButtonName", "提醒我");
            answer.put("leftTime", 0);
        }
        return Call.ok(answer);
    }

    private static Object myReminders(Call call, String token, State st) {
        if (MemberHandler.user(call) == null) return Call.fail(9000, "请先登录");
        Set<String> mine = st.reminders.getOrDefault(token, new HashSet<>());
        JSONArray groups = new JSONArray();
        for (Object o : sessions(call)) {
            JSONObject s = (JSONObject) o;
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, Object> e : s.getJSONObject("goods").entrySet()) {
                if (!mine.contains(actNo(s) + "|" + e.getKey())) continue;
                JSONObject m = item(call, actNo(s), e.getKey(), (String) e.getValue(), status(s), signedLeftTime(s),
                        span(s)[0].format(TIME), token, st);
                if (m != null) rows.add(m);
            }
            if (rows.isEmpty()) continue;
            JSONObject info = new JSONObject(true);
            info.put("title", String.format(Locale.ROOT, "%02d:00 场", s.getIntValue("hour")));
            info.put("icon", "");
            JSONObject group = new JSONObject(true);
            group.put("groupInfo", info);
            group.put("reminderItems", rows);
            groups.add(group);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("reminderGroups", groups);
        return Call.ok(answer);
    }

    /** Goods of the sessions to come that the caller has no reminder on. */
    private static Object guess(Call call, JSONObject body, String token, State st) {
        Set<String> mine = st.reminders.getOrDefault(token, new HashSet<>());
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : sessions(call)) {
            JSONObject s = (JSONObject) o;
            if (status(s) != 2) continue;
            for (Map.Entry<String, Object> e : s.getJSONObject("goods").entrySet()) {
                if (mine.contains(actNo(s) + "|" + e.getKey())) continue;
                JSONObject m = item(call, actNo(s), e.getKey(), (String) e.getValue(), 2, signedLeftTime(s),
                        span(s)[0].format(TIME), token, st);
                if (m != null) rows.add(m);
            }
        }
        return Call.ok(page(rows, body.getIntValue("pageIndex")));
    }

    // ---- shake ----

    /**
     * The n-th shake (num, from 1) wins in turn: goods, coupon, code coupon, nothing. The answer's
     * num is the next count.
     */
    private static Object shake(Call call, JSONObject body) {
        int num = Math.max(1, body.getIntValue("num"));
        JSONObject shake = own(call).getJSONObject("shake");
        JSONObject answer = new JSONObject(true);
        answer.put("num", num + 1);
        int turn = num % 4;
        if (turn == 1) {
            JSONArray ids = shake.getJSONArray("goods");
            JSONObject g = catalogueGoods(call, ids.getString((num / 4) % ids.size()));
            answer.put("type", 1);
            JSONObject m = SearchHandler.merchandise(g);
            m.put("it_mprice", g.getBigDecimal("price").multiply(new BigDecimal("1.2")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            m.put("saleqty", g.getIntValue("stock")); // the result adds to the cart while some are left
            m.put("goto_detail", 0);
            answer.put("goods_detail", m);
        } else if (turn == 2 || turn == 3) {
            JSONObject c = shake.getJSONArray("coupons").getJSONObject(turn - 2);
            answer.put("type", c.getIntValue("coupon_type"));
            answer.put("coupon_detail", c);
        } else {
            answer.put("type", 0);
        }
        return Call.ok(answer);
    }

    /**
     * Takes a shaken coupon: signed-in members only, once each; type 3 needs the code sent to the
     * phone (state 5: wrong code, the dialog stays). state 0 is success.
     */
    private static Object takeCoupon(Call call, JSONObject body, String token, State st) {
        JSONObject user = MemberHandler.user(call);
        if (user == null) return Call.fail(9000, "请先登录");
        String id = body.getString("coupon_id");
        JSONObject coupon = null;
        for (Object o : own(call).getJSONObject("shake").getJSONArray("coupons")) {
            if (((JSONObject) o).getString("coupon_id").equals(id)) coupon = (JSONObject) o;
        }
        JSONObject answer = new JSONObject(true);
        if (coupon == null) {
            answer.put("state", 1);
            answer.put("info", "优惠券不存在或已领完");
            return Call.ok(answer);
        }
        if (coupon.getIntValue("coupon_type") == 3) {
            String sent = GeneralHandler.bindState(call).codes.get(String.valueOf(body.getString("phone")));
            if (sent == null || !sent.equals(body.getString("code"))) {
                answer.put("state", 5);
                answer.put("info", "验证码错误");
                return Call.ok(answer);
            }
        }
        Set<String> taken = st.coupons.computeIfAbsent(user.getString("id"), k -> new HashSet<>());
        if (!taken.add(id)) {
            answer.put("state", 2);
            answer.put("info", "您已领取过该优惠券");
            return Call.ok(answer);
        }
        answer.put("state", 0);
        answer.put("info", "领取成功，" + coupon.getString("show_title") + "已放入您的账户");
        return Call.ok(answer);
    }

    // ---- share ----

    /** The invite share: a link carrying the member's id (a guest's link has none). */
    private static Object share(Call call) {
        JSONObject share = own(call).getJSONObject("share");
        JSONObject user = MemberHandler.user(call);
        String url = share.getString("url") + (user == null ? "" : user.getString("id"));
        JSONObject answer = new JSONObject(true);
        answer.put("share_url", url);
        answer.put("share_msg", share.getString("msg"));
        answer.put("share_icon", share.getString("icon"));
        answer.put("qrCode", url);
        return Call.ok(answer);
    }
}

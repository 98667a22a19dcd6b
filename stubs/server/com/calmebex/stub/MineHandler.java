package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * API stand-in server, the member's own things: profile (name, gender, avatar), goods
 * favourites (the goods area's favourites of the caller's token) with remove and clear, favourite
 * shops, footprints (the goods area's footprints) grouped by day with delete, points and their
 * history, coupon counts and coupon lists, balance and its records, the withdrawal check (points,
 * coupons and balances from stubs/data/mine.json), phone top-up goods, gift coupons, withdrawals,
 * the goods a coupon applies to and an order's vouchers, feedback types and feedback, and the
 * member's comments (the goods to comment, comments made, add and delete). State in memory per
 * member; paths matched by their last segment lower-cased, the area's name taken off when it leads.
 */
public class MineHandler implements Handler {

    static final class State {
        final Map<String, Set<String>> shops = new HashMap<>();          // user id -> shop ids
        final Map<String, JSONArray> points = new HashMap<>();           // user id -> point records
        final Map<String, JSONArray> feedback = new HashMap<>();         // user id -> feedback
        final Map<String, JSONArray> comments = new HashMap<>();         // user id -> comments made
        int lastCommentId = 1000;                                        // comment ids are numbers
        final Map<String, String> commentGoods = new HashMap<>();        // user id|order detail id -> sm_seq
    }

    @Override
    public String[] areas() {
        return new String[]{"misc", "goods", "tool", "order", "shopcart"};
    }

    static State state(Call call) {
        return call.state.of("mine", State::new);
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        State s = state(call);
        // One lock with MemberHandler (whose member data these answers read and change).
        synchronized (MemberHandler.state(call)) {
            switch (key) {
                case "miscmemberinfo": return memberInfo(call);
                case "miscupdatememberinfo": return updateMemberInfo(call, body);
                case "favoritelist": return favourites(call, body);
                case "favoriteemptylist": return removeFavourites(call, body, true);
                case "favoriteremove": return removeFavourites(call, body, false);
                case "malllisting": return shops(call, s, body);
                case "malldelete": return deleteShops(call, s, body);
                case "browsegetbrowsehistory": return footprints(call, body);
                case "rebuylist": return rebuy(call, body);
                case "apptlisting": return bookings(call, body);
                case "browsedeletebrowsehistory": return deleteFootprints(call, body);
                case "miscgetpointhistory": case "pointgetpoint": return pointHistory(call, s, body);
                case "miscgetpointremain": return couponInfo(call);
                case "miscgetpointdetail": return couponList(call, body);
                case "miscgetvoucheritem": return voucherGoods(call, body);
                case "cardvoucher": return addVoucher(call, body);
                case "miscexchangepoint": return addCard(call, body);
                case "remainderinfo": return balance(call, body);
                case "checkactivation": return activation(call);
                case "feedbacktype": return feedbackTypes(call);
                case "addfeedback": return addFeedback(call, s, body);
                case "commentmylist": return myComments(call, s, body);
                case "commentlistno": return toComment(call, s, body);
                case "commentaddpage": return commentPage(call, body);
                case "commentadd": case "commentaddorder": return addComment(call, s, body);
                case "commentdelcomment": return deleteComment(call, s, body);
                case "toolupimg": return uploadImage(call);
                case "userinfogetuserbind": return payWordBind(call);
                case "rechargequery": return rechargeGoods(call, body);
                case "giftcertificate": return takeGift(call, body);
                case "giftlist": return gifts(call, body);
                case "querywithdrawals": return withdrawal(call, body);
                case "merchandiselist": return applicableGoods(call, data, body);
                case "getvoucherlists": return orderVouchers(call);
                case "useinfo": return voucherMutex(call, body);
                case "adminshopcart": return topUpCart(call, body);
                case "adminorder": return topUpOrder(call, body);
                case "getvirtualpaymentlist": return topUpPayModes(call);
                default: return null;
            }
        }
    }

    /** Records points given to a member (shown in the points history). */
    static void addPoints(Call call, String userId, String desc, String score) {
        State s = state(call);
        synchronized (MemberHandler.state(call)) {
            JSONObject rec = new JSONObject(true);
            rec.put("desc", desc);
            rec.put("score", score);
            rec.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            points(call, s, userId).add(rec);
        }
    }

    /** A member's point records: at first those of stubs/data/mine.json "points" (by user name). */
    private static JSONArray points(Call call, State s, String userId) {
        return s.points.computeIfAbsent(userId, k -> {
            JSONArray first = call.state.load("mine").getJSONObject("points").getJSONArray(MemberHandler.state(call).users.get(userId).getString("username"));
            return first == null ? new JSONArray() : (JSONArray) first.clone();
        });
    }

    /** The member of this user name as the server holds it (for tests). */
    public static JSONObject member(ApiServer server, String username) {
        MemberHandler.State m = MemberHandler.state(server.state);
        synchronized (m) {
            return MemberHandler.byName(m, username);
        }
    }

    /** Records goods as collected or seen by the member of this token, as the goods area does (for tests). */
    public static void collectOrSee(ApiServer server, String token, String smSeq, boolean collect) {
        GoodsHandler.State g = server.state.of("goods", GoodsHandler.State::new);
        synchronized (g) {
            if (collect) {
                g.favourites.computeIfAbsent(token, k -> new LinkedHashSet<>()).add(smSeq);
            } else {
                JSONArray fp = g.footprints.computeIfAbsent(token, k -> new JSONArray());
                fp.remove(smSeq);
                fp.add(0, smSeq);
            }
        }
    }

    /** The goods the member of this token has seen, newest first, as the server holds them (for tests). */
    public static JSONArray seen(ApiServer server, String token) {
        GoodsHandler.State g = server.state.of("goods", GoodsHandler.State::new);
        synchronized (g) {
            return (JSONArray) g.footprints.getOrDefault(token, new JSONArray()).clone();
        }
    }

    /** The feedback the server received from this member (for tests). */
    public static JSONArray feedback(ApiServer server, String userId) {
        State s = server.state.of("mine", State::new);
        synchronized (MemberHandler.state(server.state)) {
            return s.feedback.getOrDefault(userId, new JSONArray());
        }
    }

    private static JSONObject needUser(Call call) {
        return MemberHandler.user(call);
    }

    // ---- profile ----

    private Object memberInfo(Call call) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject b = new JSONObject(true);
        b.put("mem_name", u.getString("username"));
        b.put("nickname", u.getString("nickname"));
        // the profile reads the sex as a code (1 male, 2 female); it is changed by its name
        b.put("sex", "男".equals(u.getString("sex")) ? "1" : "女".equals(u.getString("sex")) ? "2" : "0");
        b.put("head_portrait", u.getString("head_portrait"));
        b.put("mask_telphone", MemberHandler.mask(u.getString("username")));
        b.put("issetPassword", MemberHandler.isEmpty(u.getString("payPassword")) ? 0 : 1);
        return Call.ok(b);
    }

    private Object updateMemberInfo(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String nick = body.getString("nickName");
        String sex = body.getString("sex");
        String img = body.getString("imgPath");
        if (nick != null) {
            nick = nick.trim();
            if (nick.isEmpty() || nick.length() > 20) return Call.fail(1000, "昵称须为1-20个字");
            u.put("nickname", nick);
        }
        if (sex != null) {
            if (!sex.equals("男") && !sex.equals("女")) return Call.fail(1000, "性别不正确");
            u.put("sex", sex);
        }
        if (img != null) u.put("head_portrait", img);
        JSONObject b = new JSONObject();
        b.put("msg", "修改成功");
        return Call.ok(b);
    }

    // ---- goods favourites: the goods area's favourites of this token ----

    @SuppressWarnings("unchecked")
    private static Set<String> favouriteIds(Call call) {
        GoodsHandler.State g = call.state.of("goods", GoodsHandler.State::new);
        synchronized (g) {
            return g.favourites.computeIfAbsent(MemberHandler.token(call), k -> new LinkedHashSet<>());
        }
    }

    /** Number of goods the caller has collected (for the account page). */
    static int favouriteCount(Call call, String userId) {
        return favouriteIds(call).size();
    }

    /** Number of shops the caller has collected (for the account page). */
    static int shopCount(Call call, String userId) {
        State s = state(call);
        synchronized (MemberHandler.state(call)) {
            return shopIds(call, s, MemberHandler.state(call).users.get(userId)).size();
        }
    }

    static JSONObject merchandise(Call call, String smSeq) {
        JSONArray goods = call.state.data.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            JSONArray specs = g.getJSONArray("specs");
            String price = g.getString("price");
            boolean match = smSeq.equals(g.getString("id"));
            if (specs != null) {
                for (int j = 0; j < specs.size() && !match; j++) {
                    if (smSeq.equals(specs.getJSONObject(j).getString("id"))) {
                        match = true;
                        price = specs.getJSONObject(j).getString("price");
                    }
                }
            }
            if (!match) continue;
            JSONObject m = new JSONObject(true);
            m.put("sm_seq", smSeq);
            m.put("sm_name", g.getString("name"));
            m.put("sm_price", price);
            JSONArray images = g.getJSONArray("images");
            m.put("sm_pic", images == null || images.isEmpty() ? "" : images.getString(0));
            m.put("stock", g.getIntValue("stock"));
            m.put("favorite_id", smSeq);
            return m;
        }
        return null;
    }

    private Object favourites(Call call, JSONObject body) {
        if (needUser(call) == null) return Call.fail(9000, "请重新登录");
        List<JSONObject> all = new ArrayList<>();
        for (String id : favouriteIds(call)) {
            JSONObject m = merchandise(call, id);
            if (m != null) all.add(0, m);
        }
        return Call.ok(page(all, body, "goodsList"));
    }

    private static JSONObject page(List<JSONObject> all, JSONObject body, String listName) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : (body.getIntValue("onePageSize") > 0 ? body.getIntValue("onePageSize") : 10);
        int page = Math.max(1, body.getIntValue("pageIndex") > 0 ? body.getIntValue("pageIndex") : body.getIntValue("page"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JSONObject b = new JSONObject(true);
        b.put(listName, list);
        b.put("count", all.size());
        b.put("totalPageCount", (all.size() + size - 1) / size);
        b.put("pageIndex", page);
        b.put("picUrlBase", "");
        return b;
    }

    private Object removeFavourites(Call call, JSONObject body, boolean all) {
        if (needUser(call) == null) return Call.fail(9000, "请重新登录");
        Set<String> ids = favouriteIds(call);
        GoodsHandler.State g = call.state.of("goods", GoodsHandler.State::new);
        synchronized (g) {
            if (all) {
                ids.clear();
            } else {
                String list = body.getString("favorite_ids");
                if (MemberHandler.isEmpty(list)) return Call.fail(1000, "请选择商品");
                for (String id : list.split(",")) ids.remove(id.trim());
            }
        }
        JSONObject b = new JSONObject();
        b.put("favorite_ids", all ? "" : body.getString("favorite_ids"));
        return Call.ok(b);
    }

    // ---- favourite shops ----

    /** The member's favourite shops: at first those of stubs/data/mine.json "shopFavourites". */
    private static Set<String> shopIds(Call call, State s, JSONObject u) {
        return s.shops.computeIfAbsent(u.getString("id"), k -> {
            JSONArray first = call.state.load("mine").getJSONObject("shopFavourites").getJSONArray(u.getString("username"));
            Set<String> ids = new LinkedHashSet<>();
            for (int i = 0; first != null && i < first.size(); i++) ids.add(first.getString(i));
            return ids;
        });
    }

    /** One page (size, index from 0) of the member's favourite shops, from mine.json "shops". */
    private Object shops(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        List<String> ids = new ArrayList<>(shopIds(call, s, u));
        int size = body.getIntValue("size") > 0 ? body.getIntValue("size") : 20;
        int from = Math.min(ids.size(), body.getIntValue("index") * size);
        JSONArray all = call.state.load("mine").getJSONArray("shops");
        JSONArray mall = new JSONArray();
        for (String id : ids.subList(from, Math.min(ids.size(), from + size))) {
            for (int i = 0; i < all.size(); i++) {
                JSONObject shop = all.getJSONObject(i);
                if (!id.equals(shop.getString("id"))) continue;
                JSONObject m = new JSONObject(true);
                m.put("id", shop.getIntValue("id"));
                m.put("storeName", shop.getString("storeName"));
                m.put("storeLogoUrl", "http://img.shopgo.example/image/shop_" + id + ".png");
                m.put("type_tags", new JSONArray());
                JSONArray grades = new JSONArray();
                JSONObject gr = new JSONObject();
                gr.put("name", "商品评分");
                gr.put("score", shop.getDoubleValue("score"));
                grades.add(gr);
                m.put("storeGrades", grades);
                mall.add(m);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("mall", mall);
        d.put("end", from + size >= ids.size() ? 1 : 0);
        JSONObject b = new JSONObject();
        b.put("data", d);
        return Call.ok(b);
    }

    private Object deleteShops(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String ids = body.getString("ids");
        if (MemberHandler.isEmpty(ids)) return Call.fail(1000, "请选择店铺");
        Set<String> mine = shopIds(call, s, u);
        for (String id : ids.split(",")) mine.remove(id.trim());
        return Call.ok(new JSONObject());
    }

    /** The member's favourite shops as the server holds them (for tests). */
    public static List<String> shops(ApiServer server, String userId) {
        State s = server.state.of("mine", State::new);
        synchronized (MemberHandler.state(server.state)) {
            return new ArrayList<>(s.shops.getOrDefault(userId, new HashSet<>()));
        }
    }

    private Object rebuy(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        List<String> ids = OrderHandler.orderIds(call.state, u.getString("id"));
        Map<String, JSONObject> days = new java.util.LinkedHashMap<>();
        Set<String> listed = new java.util.HashSet<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JSONObject o = OrderHandler.order(call.state, ids.get(i));
            JSONArray lines = o == null ? null : o.getJSONArray("lines");
            for (int j = 0; lines != null && j < lines.size(); j++) {
                JSONObject m = merchandise(call, lines.getJSONObject(j).getString("sm_seq"));
                if (m == null || !listed.add(m.getString("sm_seq"))) continue;
                String day = String.valueOf(o.getString("orderTime")).split(" ")[0];
                days.computeIfAbsent(day, k -> new JSONObject(true)).put("time", day);
                JSONObject group = days.get(day);
                if (group.getJSONArray("merchandise") == null) group.put("merchandise", new JSONArray());
                group.getJSONArray("merchandise").add(m);
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("rebuylist", new JSONArray(new ArrayList<Object>(days.values())));
        b.put("picUrlBase", "");
        b.put("end", true);
        b.put("next", Math.max(1, body.getIntValue("page")) + 1);
        return Call.ok(b);
    }

    /** The member's bookings of goods on sale soon (stubs/data/mine.json "bookings"), with the goods' names. */
    private Object bookings(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray mine = call.state.load("mine").getJSONObject("bookings").getJSONArray(u.getString("username"));
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject m = merchandise(call, mine.getJSONObject(i).getString("sm_seq"));
            if (m == null) continue;
            JSONObject b = new JSONObject(true);
            b.putAll(mine.getJSONObject(i));
            b.put("sm_name", m.getString("sm_name"));
            b.put("sm_pic", m.getString("sm_pic"));
            b.put("price", m.getString("sm_price"));
            // the server's time, in seconds as the list reads it and the bookings' start and end
            b.put("time", System.currentTimeMillis() / 1000);
            all.add(b);
        }
        JSONObject p = page(all, body, "listing");
        p.put("end", p.getIntValue("pageIndex") >= p.getIntValue("totalPageCount") ? 1 : 0);
        p.put("next", p.getIntValue("pageIndex") + 1);
        return Call.ok(p);
    }

    private Object footprints(Call call, JSONObject body) {
        GoodsHandler.State g = call.state.of("goods", GoodsHandler.State::new);
        JSONArray seen;
        synchronized (g) {
            seen = (JSONArray) g.footprints.getOrDefault(MemberHandler.token(call), new JSONArray()).clone();
        }
        JSONObject day = new JSONObject(true);
        day.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        JSONArray mers = new JSONArray();
        for (int i = seen.size() - 1; i >= 0; i--) {
            JSONObject m = merchandise(call, seen.getString(i));
            if (m != null) mers.add(m);
        }
        day.put("merchandise", mers);
        JSONArray history = new JSONArray();
        if (!mers.isEmpty()) history.add(day);
        JSONObject b = new JSONObject(true);
        b.put("historylist", history);
        b.put("end", true);
        return Call.ok(b);
    }

    private Object deleteFootprints(Call call, JSONObject body) {
        // the footprints page sends the goods to delete as a list (ids)
        JSONArray ids = body.getJSONArray("ids");
        String seqs = ids != null ? String.join(",", ids.toJavaList(String.class)) : firstNonEmpty(body.getString("sm_seqs"), body.getString("sm_seq"));
        GoodsHandler.State g = call.state.of("goods", GoodsHandler.State::new);
        synchronized (g) {
            JSONArray seen = g.footprints.computeIfAbsent(MemberHandler.token(call), k -> new JSONArray());
            if (MemberHandler.isEmpty(seqs)) {
                seen.clear();
            } else {
                for (String id : seqs.split(",")) seen.remove(id.trim());
            }
        }
        return Call.ok(new JSONObject());
    }

    // ---- points and coupons ----

    /**
     * The member's points (RespScoreList): total, one page of records (type 0 all, 1 earned, 2
     * spent) and the rule pages; records are the member's of mine.json "points", then sign-ins
     * and comments.
     */
    private Object pointHistory(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        int type = body.getIntValue("type");
        List<JSONObject> all = new ArrayList<>();
        // with a coupon's pointId (a 飞券's detail), that coupon's own records (stubs/data/mine.json)
        String pointId = body.getString("pointId");
        JSONArray recs = MemberHandler.isEmpty(pointId) ? points(call, s, u.getString("id")) : new JSONArray();
        JSONArray coupons = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        for (int i = 0; !MemberHandler.isEmpty(pointId) && coupons != null && i < coupons.size(); i++) {
            if (pointId.equals(coupons.getJSONObject(i).getString("pointId"))) recs = coupons.getJSONObject(i).getJSONArray("history");
        }
        for (int i = recs.size() - 1; i >= 0; i--) {
            JSONObject r = recs.getJSONObject(i);
            boolean earned = r.getString("score").startsWith("+");
            if (type == 0 || (type == 1 && earned) || (type == 2 && !earned)) all.add(r);
        }
        int size = body.getIntValue("onePageSize") > 0 ? body.getIntValue("onePageSize") : 20;
        int page = Math.max(1, body.getIntValue("pageIndex"));
        JSONArray list = new JSONArray();
        JSONArray history = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JSONObject r = all.get(i);
            JSONObject o = new JSONObject(true);
            o.put("descr", r.getString("desc"));
            o.put("orderStr", "");
            o.put("time", r.getString("time"));
            o.put("score", r.getString("score"));
            o.put("score_type", r.getString("score").startsWith("+") ? 1 : 2);
            list.add(o);
            // the same row as PointHistoryActivity reads it (historyList)
            JSONObject h = new JSONObject(true);
            String score = r.getString("score");
            h.put("desc", r.getString("desc"));
            h.put("ins_dt", r.getString("time").length() == 16 ? r.getString("time") + ":00" : r.getString("time"));
            h.put("point", score);
            h.put("point_sign", score.startsWith("+") || score.startsWith("-") ? score.substring(0, 1) : "");
            h.put("point_count", score.startsWith("+") || score.startsWith("-") ? score.substring(1) : score);
            history.add(h);
        }
        JSONObject b = new JSONObject(true);
        b.put("allScore", String.valueOf(u.getIntValue("score")));
        b.put("waitScore", "0");
        b.put("expireScore", "0");
        b.put("year", new SimpleDateFormat("yyyy").format(new Date()));
        b.put("scoreruleUrl", "");
        b.put("historyList", history);
        // the same rows as the points lists read them (RespScoreList's pointList)
        b.put("pointList", list);
        b.put("totalPageCount", (all.size() + size - 1) / size);
        b.put("totalNum", all.size());
        b.put("total_page", (all.size() + size - 1) / size);
        JSONObject link = new JSONObject();
        link.put("picUrl", "");
        b.put("earnScore", link);
        b.put("useScore", link);
        return Call.ok(b);
    }

    /**
     * The member's unused coupons by kind (stubs/data/mine.json), as the coupon query page shows
     * them: shopping gold (kind 3) and vouchers (kind 1) as amounts, coupons (kind 4) and shop red
     * envelopes (kind 5) as numbers.
     */
    /** A voucher code of mine.json's "voucherCodes" becomes the member's coupon, once. */
    private Object addVoucher(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject mine = call.state.load("mine");
        JSONObject c = mine.getJSONObject("voucherCodes").getJSONObject(String.valueOf(body.getString("bonusSn")).toUpperCase());
        JSONObject b = new JSONObject(true);
        if (c == null || c.getBooleanValue("used")) {
            b.put("msg", c == null ? "券码不存在，请核对后重新输入" : "该券码已被使用");
            return Call.ok(b);
        }
        return grant(call, u, c, b);
    }

    /**
     * A card of mine.json's "cards" (number, password) becomes the member's coupon, once, after the
     * picture captcha of the page (MemberHandler's) is checked.
     */
    private Object addCard(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String expected = MemberHandler.state(call).picCodes.remove(MemberHandler.token(call));
        if (expected == null || !expected.equalsIgnoreCase(body.getString("captcha"))) return Call.fail(2002, "图片验证码错误");
        JSONObject c = call.state.load("mine").getJSONObject("cards").getJSONObject(body.getString("card_num"));
        if (c == null || !c.getString("password").equals(body.getString("code"))) return Call.fail(2002, "卡号或密码错误");
        if (c.getBooleanValue("used")) return Call.fail(2002, "该卡已被使用");
        return grant(call, u, c, new JSONObject(true));
    }

    /** Marks the code or card used and gives its coupon to the member. */
    private static Object grant(Call call, JSONObject u, JSONObject c, JSONObject b) {
        JSONObject mine = call.state.load("mine");
        c.put("used", true);
        JSONArray list = mine.getJSONObject("coupons").getJSONArray(u.getString("username"));
        if (list == null) mine.getJSONObject("coupons").put(u.getString("username"), list = new JSONArray());
        JSONObject coupon = new JSONObject(true);
        coupon.putAll(c.getJSONObject("coupon"));
        list.add(coupon);
        JSONObject item = new JSONObject(true);
        item.put("pointName", coupon.getString("desc"));
        item.put("actName", c.getString("actName"));
        b.put("msg", "充值成功");
        b.put("notice_msg", "恭喜您获得");
        // in the add dialog's kinds (CouponDialogCallback): 0 vouchers, 1/2/4 coupons, 3 shopping gold, 10 飞券
        int kind = coupon.getIntValue("pointType");
        b.put("pointType", kind == 1 ? 0 : kind == 2 ? 10 : kind);
        b.put("list", new JSONArray(java.util.Collections.singletonList(item)));
        return Call.ok(b);
    }

    /** The goods a member's voucher (by pointId) applies to: those of its "category" (mine.json). */
    private Object voucherGoods(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray coupons = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        String category = null;
        for (int i = 0; coupons != null && i < coupons.size(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            if (String.valueOf(body.getString("pointId")).equals(c.getString("pointId"))) category = c.getString("category");
        }
        List<JSONObject> all = new ArrayList<>();
        JSONArray goods = call.state.data.getJSONArray("goods");
        for (int i = 0; category != null && i < goods.size(); i++) {
            if (category.equals(goods.getJSONObject(i).getString("category"))) all.add(merchandise(call, goods.getJSONObject(i).getString("id")));
        }
        JSONObject b = page(all, body, "merchandiseList");
        b.put("picUrlBase", "");
        return Call.ok(b);
    }

    private Object couponInfo(Call call) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray mine = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        double[] amount = new double[6];
        int[] count = new int[6];
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            int kind = c.getIntValue("pointType");
            if (kind < 0 || kind > 5 || c.getIntValue("vcs_status") != 0) continue;
            amount[kind] += c.getDoubleValue("remain");
            count[kind]++;
        }
        JSONObject b = new JSONObject(true);
        b.put("cashPoint", (int) amount[3]);
        b.put("couponPoint", (int) amount[1]);
        b.put("voucherPoint", count[4]);
        b.put("redEnvelopeCount", count[5]);
        b.put("isNewVoucher", 0);
        b.put("ref", "");
        return Call.ok(b);
    }

    /**
     * One page of the member's coupons of a kind (pointType) from stubs/data/mine.json, of one
     * status (vcs_status: 0 unused, 1 used, 2 expired, 3 cancelled) when the request names one,
     * with the unused amount of that kind (remain).
     */
    private Object couponList(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray mine = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        List<JSONObject> all = new ArrayList<>();
        double remain = 0;
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            if (c.getIntValue("pointType") != body.getIntValue("pointType")) continue;
            if (c.getIntValue("vcs_status") == 0) remain += c.getDoubleValue("remain");
            if (body.containsKey("vcs_status") && c.getIntValue("vcs_status") != body.getIntValue("vcs_status")) continue;
            // the coupon rows (CouponAdapter) show its worth as discount and its name as va_name
            JSONObject row = c.clone();
            row.put("discount", (int) c.getDoubleValue("remain"));
            row.put("va_name", c.getString("desc"));
            all.add(row);
        }
        JSONObject b = page(all, body, "detailList");
        b.put("remain", String.valueOf(remain));
        b.put("inactive", "0");
        return Call.ok(b);
    }

    /** The member's balance (stubs/data/mine.json) and one page of its records, newest first. */
    private Object balance(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject acc = call.state.load("mine").getJSONObject("balances").getJSONObject(u.getString("username"));
        List<JSONObject> all = new ArrayList<>();
        JSONArray recs = acc == null ? new JSONArray() : acc.getJSONArray("records");
        for (int i = recs.size() - 1; i >= 0; i--) all.add(recs.getJSONObject(i));
        JSONObject p = page(all, body, "list");
        JSONObject d = new JSONObject(true);
        d.put("TotalItems", all.size());
        d.put("usableBalance", acc == null ? "0.00" : acc.getString("usableBalance"));
        d.put("list", p.getJSONArray("list"));
        JSONObject b = new JSONObject(true);
        b.put("data", d);
        b.put("withdrawalUrl", "http://" + call.host + "/misc/withdrawal.html");
        b.put("withdrawalInfoUrl", "http://" + call.host + "/misc/withdrawalinfo.html");
        return Call.ok(b);
    }

    /**
     * Whether the member may withdraw the balance (NetActivation's code): 1 while the session has
     * bound no phone (the shared area's bind-phone state), 2 while the
     * member has no pay password, else 0.
     */
    private Object activation(Call call) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        boolean phone = GeneralHandler.bindState(call).phoneOfSession.containsKey(MemberHandler.token(call));
        JSONObject b = new JSONObject();
        b.put("code", !phone ? 1 : MemberHandler.isEmpty(u.getString("payPassword")) ? 2 : 0);
        return Call.ok(b);
    }

    // ---- feedback ----

    private Object feedbackTypes(Call call) {
        JSONArray list = new JSONArray();
        String[] names = {"功能建议", "商品问题", "物流配送", "其他"};
        for (int i = 0; i < names.length; i++) {
            JSONObject t = new JSONObject();
            t.put("id", String.valueOf(i + 1));
            t.put("desc", names[i]);
            list.add(t);
        }
        JSONObject b = new JSONObject();
        b.put("list", list);
        return Call.ok(b);
    }

    private Object addFeedback(Call call, State s, JSONObject body) {
        String content = firstNonEmpty(body.getString("content"), body.getString("feedContent"));
        if (MemberHandler.isEmpty(content) && MemberHandler.isEmpty(body.getString("picUrls"))) return Call.fail(1000, "请输入反馈内容");
        if (content != null && content.length() > 500) return Call.fail(1000, "反馈内容不能超过500字");
        JSONObject u = needUser(call);
        String who = u == null ? "guest" : u.getString("id");
        JSONObject f = body.clone();
        f.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.feedback.computeIfAbsent(who, k -> new JSONArray()).add(f);
        JSONObject b = new JSONObject();
        b.put("msg", "感谢您的反馈");
        return Call.ok(b);
    }

    // ---- comments made by the member ----

    private Object myComments(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        List<JSONObject> all = new ArrayList<>();
        JSONArray made = s.comments.getOrDefault(u.getString("id"), new JSONArray());
        for (int i = made.size() - 1; i >= 0; i--) {
            // as the list of comments made reads them (NetMeCommentedList)
            JSONObject c = made.getJSONObject(i);
            JSONObject m = c.getString("sm_seq") == null ? null : merchandise(call, c.getString("sm_seq"));
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("comment_id"));
            o.put("sm_seq", c.getString("sm_seq"));
            o.put("title", m == null ? "" : m.getString("sm_name"));
            o.put("img", m == null ? "" : m.getString("sm_pic"));
            o.put("time", c.getString("time"));
            o.put("my_comment", firstNonEmpty(c.getString("comment"), c.getString("content")));
            o.put("my_comment_img", c.get("img") instanceof JSONArray ? c.get("img") : new JSONArray());
            o.put("impression", c.get("impression") instanceof JSONArray ? c.get("impression") : new JSONArray());
            o.put("star", c.getIntValue("star"));
            o.put("can_del_comment", 1);
            o.put("is_show_append_button", 1);
            all.add(o);
        }
        JSONObject b = page(all, body, "comment");
        b.put("totalRows", all.size());
        b.put("totalPage", b.getIntValue("totalPageCount"));
        return Call.ok(b);
    }

    /**
     * The goods waiting for the member's comment (NetMeCommentList): each goods line of the
     * member's received orders (the order area's, status completed) that has no comment yet, newest
     * order first; only the order named by packNo when the request gives one.
     */
    private Object toComment(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray made = s.comments.getOrDefault(u.getString("id"), new JSONArray());
        List<String> ids = OrderHandler.orderIds(call.state, u.getString("id"));
        List<JSONObject> all = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JSONObject o = OrderHandler.order(call.state, ids.get(i));
            if (o == null || o.getIntValue("status") != OrderHandler.COMPLETED) continue;
            if (!MemberHandler.isEmpty(body.getString("packNo")) && !body.getString("packNo").equals(o.getString("orderId"))) continue;
            JSONArray lines = o.getJSONArray("lines");
            for (int j = 0; lines != null && j < lines.size(); j++) {
                JSONObject line = lines.getJSONObject(j);
                String detailId = o.getString("orderId") + "-" + (j + 1);
                boolean done = false;
                for (int k = 0; k < made.size() && !done; k++) {
                    done = detailId.equals(made.getJSONObject(k).getString("order_detail_id"));
                }
                if (done) continue;
                JSONObject m = merchandise(call, line.getString("sm_seq"));
                JSONObject g = new JSONObject(true);
                g.put("sm_seq", line.getString("sm_seq"));
                g.put("goods_id", line.getString("sm_seq"));
                g.put("add_id", "");
                g.put("title", line.getString("sm_name"));
                g.put("img", m == null ? "" : m.getString("sm_pic"));
                JSONObject c = new JSONObject(true);
                c.put("order_id", o.getString("orderId"));
                c.put("order_real_id", o.getString("orderId"));
                c.put("order_detail_id", detailId);
                c.put("package_id", o.getString("orderId"));
                c.put("shop_id", "");
                c.put("shop_name", "");
                c.put("icon", "");
                c.put("time", o.getString("orderTime"));
                JSONArray goods = new JSONArray();
                goods.add(g);
                c.put("goods", goods);
                c.put("orderComment", "");
                all.add(c);
            }
        }
        JSONObject paging = new JSONObject();
        paging.put("pageIndex", body.getIntValue("page_no"));
        paging.put("pageSize", body.getIntValue("page_size"));
        JSONObject b = page(all, paging, "comment");
        b.put("totalRows", all.size());
        b.put("totalPage", b.getIntValue("totalPageCount"));
        return Call.ok(b);
    }

    /**
     * The goods of an order to comment (NetCommentInfo): title, picture and price of the goods the
     * request names, the order ids it gives, no stars yet, the impressions to choose from
     * (stubs/data/mine.json) and the shop when the request names one.
     */
    private Object commentPage(Call call, JSONObject body) {
        if (needUser(call) == null) return Call.fail(9000, "请重新登录");
        JSONObject m = merchandise(call, firstNonEmpty(body.getString("sm_seq"), body.getString("goods_id")));
        if (m == null) return Call.fail(1000, "商品不存在");
        state(call).commentGoods.put(needUser(call).getString("id") + "|" + body.getString("order_detail_id"), m.getString("sm_seq"));
        JSONObject b = new JSONObject(true);
        b.put("order_id", body.getString("order_id"));
        b.put("order_detail_id", body.getString("order_detail_id"));
        b.put("package_id", body.getString("package_id"));
        b.put("img", m.getString("sm_pic"));
        b.put("title", m.getString("sm_name"));
        b.put("price", m.getString("sm_price"));
        b.put("show_price", m.getString("sm_price"));
        b.put("star", 0);
        b.put("impression", call.state.load("mine").getJSONArray("impressions"));
        String shop = body.getString("shop_id");
        if (!MemberHandler.isEmpty(shop)) {
            JSONObject sh = new JSONObject(true);
            sh.put("id", shop);
            sh.put("name", "店铺" + shop);
            sh.put("img", "");
            b.put("shop", sh);
        }
        return Call.ok(b);
    }

    /** The comments the server holds from this member (for tests). */
    public static JSONArray comments(ApiServer server, String userId) {
        State s = server.state.of("mine", State::new);
        synchronized (MemberHandler.state(server.state)) {
            return s.comments.getOrDefault(userId, new JSONArray());
        }
    }

    private Object addComment(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        int star = body.getIntValue("star");
        if (star < 1 || star > 5) return Call.fail(1000, "请为商品打分");
        String content = firstNonEmpty(body.getString("comment"), body.getString("content"));
        if (content != null && content.length() > 500) return Call.fail(1000, "评价内容不能超过500字");
        JSONObject c = body.clone();
        c.put("comment_id", ++s.lastCommentId);
        c.put("sm_seq", s.commentGoods.get(u.getString("id") + "|" + body.getString("order_detail_id")));
        c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.comments.computeIfAbsent(u.getString("id"), k -> new JSONArray()).add(c);
        u.put("score", u.getIntValue("score") + 10);
        JSONObject rec = new JSONObject(true);
        rec.put("desc", "评价商品");
        rec.put("score", "+10");
        rec.put("time", c.getString("time"));
        points(call, s, u.getString("id")).add(rec);
        JSONObject b = new JSONObject();
        b.put("comment_id", c.getIntValue("comment_id"));
        JSONObject answer = Call.ok(b);
        answer.put("errorDesc", "评价成功，获得10积分");
        return answer;
    }

    private Object deleteComment(Call call, State s, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String id = body.getString("comment_id");
        JSONArray made = s.comments.getOrDefault(u.getString("id"), new JSONArray());
        for (int i = 0; i < made.size(); i++) {
            if (made.getJSONObject(i).getString("comment_id").equals(id)) {
                made.remove(i);
                return Call.ok(new JSONObject());
            }
        }
        return Call.fail(1000, "评价不存在");
    }

    // ---- picture upload, pay password binding (mine-profile) ----

    /**
     * A picture upload (multipart, field "userfile": the avatar, a comment's or a feedback's
     * pictures): counted and kept by its size, it answers the picture's URL on the image server.
     */
    private Object uploadImage(Call call) {
        int at = call.body == null ? -1 : call.body.indexOf("name=\"userfile\"");
        int start = at < 0 ? -1 : call.body.indexOf("\r\n\r\n", at) + 4;
        int size = start < 4 ? 0 : call.body.lastIndexOf("\r\n--") - start;
        if (size <= 0) return Call.fail(1000, "请选择图片");
        List<Integer> sizes = call.state.of("mine.uploads", ArrayList::new);
        JSONObject b = new JSONObject(true);
        synchronized (sizes) {
            sizes.add(size);
            b.put("img", "http://img.shopgo.example/image/pic/upload_" + sizes.size() + "_" + size + ".png");
        }
        return Call.ok(b);
    }

    /** What the pay password page shows: whether one is set, and the phone and e-mail it may use. */
    private Object payWordBind(Call call) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String phone = u.getString("username");
        boolean byPhone = phone != null && phone.matches("1\\d{10}");
        boolean byMail = !MemberHandler.isEmpty(u.getString("email"));
        JSONObject b = new JSONObject(true);
        b.put("isBind", (byPhone ? 1 : 0) + (byMail ? 2 : 0));
        b.put("isSetPassword", MemberHandler.isEmpty(u.getString("payPassword")) ? 0 : 1);
        b.put("cellphone", byPhone ? phone : "");
        b.put("mask_telphone", byPhone ? MemberHandler.mask(phone) : "");
        b.put("email", byMail ? u.getString("email") : "");
        return Call.ok(b);
    }

    // ---- phone top-up (mine-cards) ----

    /**
     * The top-up goods of a type (1 call cost, 2 data) that the carrier of the number sells
     * (stubs/data/mine.json "recharge": carriers by the number's first three digits); without a
     * number, all goods of the type. A number that is not a known 11-digit mobile number is refused.
     */
    private Object rechargeGoods(Call call, JSONObject body) {
        JSONObject r = call.state.load("mine").getJSONObject("recharge");
        String mobile = body.getString("mobile");
        String carrier = null;
        if (!MemberHandler.isEmpty(mobile)) {
            carrier = mobile.matches("\\d{11}") ? r.getJSONObject("carriers").getString(mobile.substring(0, 3)) : null;
            if (carrier == null) return Call.fail(1, "请输入正确的手机号码");
        }
        String type = String.valueOf(body.getIntValue("type"));
        JSONArray list = new JSONArray();
        JSONArray goods = r.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (!type.equals(g.getString("type")) || (carrier != null && !g.getString("carriers").contains(carrier))) continue;
            JSONObject item = new JSONObject(true);
            for (String k : new String[]{"skuId", "goodsName", "facePrice", "mallPrice"}) item.put(k, g.getString(k));
            list.add(item);
        }
        JSONObject b = new JSONObject(true);
        b.put("moblie", MemberHandler.isEmpty(mobile) ? "" : mobile);
        b.put("moblieArea", carrier == null ? "" : "中国" + carrier);
        b.put("tips", r.getJSONObject("tips").getString(type));
        b.put("list", list);
        return Call.ok(b);
    }

    /**
     * A gift coupon (mine.json "giftCodes") taken by the member, once: its goods go into the
     * member's cart (the cart area's) and into the member's gift record.
     */
    private Object takeGift(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject g = call.state.load("mine").getJSONObject("giftCodes").getJSONObject(String.valueOf(body.getString("giftNo")).toUpperCase());
        JSONObject b = new JSONObject(true);
        b.put("code", g == null ? 1 : g.containsKey("usedBy") ? 2 : 0);
        b.put("msg", g == null ? "礼品券不存在，请核对后重新输入" : g.containsKey("usedBy") ? "该礼品券已兑换" : "兑换成功");
        if (g == null || g.containsKey("usedBy")) return Call.ok(b);
        g.put("usedBy", u.getString("username"));
        g.put("receiveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        ShopcartHandler.Carts carts = call.state.of("shopcart", ShopcartHandler.Carts::new);
        synchronized (carts) {
            ShopcartHandler.Row r = carts.byToken.computeIfAbsent(MemberHandler.token(call), k -> new java.util.LinkedHashMap<>())
                    .computeIfAbsent(g.getString("sm_seq"), k -> new ShopcartHandler.Row());
            r.sm_seq = g.getString("sm_seq");
            r.qty++;
        }
        return Call.ok(b);
    }

    /** One page of the gifts the member has taken, newest first. */
    private Object gifts(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        List<JSONObject> all = new ArrayList<>();
        JSONObject codes = call.state.load("mine").getJSONObject("giftCodes");
        for (String code : codes.keySet()) {
            JSONObject g = codes.getJSONObject(code);
            if (!u.getString("username").equals(g.getString("usedBy"))) continue;
            JSONObject item = new JSONObject(true);
            item.put("smseq", g.getString("sm_seq"));
            item.put("merchat_name", merchandise(call, g.getString("sm_seq")).getString("sm_name"));
            item.put("receiveTime", g.getString("receiveTime"));
            item.put("type", g.getString("type"));
            all.add(0, item);
        }
        JSONObject b = page(all, body, "list");
        int size = body.getIntValue("onePageSize") > 0 ? body.getIntValue("onePageSize") : 10;
        b.put("totalSize", all.size());
        b.put("totalpageSize", (all.size() + size - 1) / size);
        return Call.ok(b);
    }

    /** A withdrawal of the member's balance records (bdType 3), by its number (btaSeq). */
    private Object withdrawal(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject acc = call.state.load("mine").getJSONObject("balances").getJSONObject(u.getString("username"));
        JSONArray recs = acc == null ? new JSONArray() : acc.getJSONArray("records");
        for (int i = 0; i < recs.size(); i++) {
            JSONObject r = recs.getJSONObject(i);
            if (!"3".equals(r.getString("bdType")) || !r.getString("bdFormNo").equals(body.getString("btaSeq"))) continue;
            JSONObject w = new JSONObject(true);
            w.put("insDt", r.getString("insDt"));
            w.put("btaPoint", r.getString("bdPoint"));
            for (String k : new String[]{"btaAccountBank", "btaStatus", "btaFinishDt"}) w.put(k, r.getString(k));
            JSONObject b = new JSONObject(true);
            b.put("data", new JSONArray(java.util.Collections.singletonList(w)));
            return Call.ok(b);
        }
        return Call.fail(1, "提现记录不存在");
    }

    /**
     * The goods a coupon applies to (ApplicableMerListActivity): the goods search of the search
     * area, kept to the coupon's categories (cates) and brands (brandIds) unless the page's own
     * category and brand filters narrow them.
     */
    private Object applicableGoods(Call call, JSONObject data, JSONObject body) {
        if (MemberHandler.isEmpty(body.getString("cate"))) body.put("cate", body.getString("cates"));
        JSONArray filters = body.getJSONArray("filters");
        if ((filters == null || filters.isEmpty()) && body.getJSONArray("brandIds") != null) body.put("filters", body.getJSONArray("brandIds"));
        if (data.getJSONObject("body") != null) data.put("body", body);
        Map<String, String> params = new HashMap<>(call.params);
        params.put("data", (data.getJSONObject("body") != null ? data : body).toJSONString());
        return new SearchHandler().handle(new Call(call.host, call.method, "goods", "/goods/merchandiseGetSMbyKey", params, call.headers, null, call.state));
    }

    /**
     * The member's vouchers (kind 1, mine.json) for an order (CouponListActivity): unused ones not
     * past their deadline can be used, the others not. One voucher at a time (multi_select 0). They
     * go in the self-run shop's group ("selfVoucher"), each named with that shop (stores, S1).
     */
    private Object orderVouchers(Call call) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray mine = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray use = new JSONArray(), noUse = new JSONArray();
        String self = call.state.load("general_widgets").getJSONObject("stores").getString("S1");
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            if (c.getIntValue("pointType") != 1) continue;
            JSONObject v = new JSONObject(true);
            v.put("voucher_id", firstNonEmpty(c.getString("pointId"), "V" + i));
            v.put("voucher_name", c.getString("desc"));
            v.put("desc", c.getString("desc"));
            v.put("typeName", "抵用券");
            v.put("type", 1);
            v.put("voucherType", 0);
            v.put("value", c.getString("remain"));
            v.put("canUse", c.getString("remain"));
            v.put("effectdt", c.getString("effectdt"));
            v.put("deadline", c.getString("deadline"));
            v.put("multi_select", 0);
            v.put("merchantName", self);
            (c.getIntValue("vcs_status") == 0 && c.getString("deadline").compareTo(today) >= 0 ? use : noUse).add(v);
        }
        JSONObject useVouchers = new JSONObject(true);
        useVouchers.put("selfVoucher", use);
        JSONObject noUseVouchers = new JSONObject(true);
        noUseVouchers.put("noUseSelfVoucher", noUse);
        JSONObject list = new JSONObject(true);
        list.put("useVouchers", useVouchers);
        list.put("noUseVouchers", noUseVouchers);
        list.put("useCount", use.size());
        list.put("noUseCount", noUse.size());
        JSONObject b = new JSONObject(true);
        b.put("pointList", list);
        return Call.ok(b);
    }

    /** The vouchers that can't go with those chosen (one voucher an order): all the others. */
    private Object voucherMutex(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        Set<String> chosen = new HashSet<>();
        JSONArray vouchers = body.getJSONArray("vouchers");
        for (int i = 0; vouchers != null && i < vouchers.size(); i++) chosen.add(vouchers.getJSONObject(i).getString("voucher_id"));
        JSONArray hide = new JSONArray();
        JSONArray mine = call.state.load("mine").getJSONObject("coupons").getJSONArray(u.getString("username"));
        for (int i = 0; !chosen.isEmpty() && mine != null && i < mine.size(); i++) {
            String id = firstNonEmpty(mine.getJSONObject(i).getString("pointId"), "V" + i);
            if (mine.getJSONObject(i).getIntValue("pointType") == 1 && !chosen.contains(id)) hide.add(id);
        }
        JSONObject b = new JSONObject(true);
        b.put("hideVouchers", hide);
        return Call.ok(b);
    }

    // ---- phone top-up, pay step (mine-topup): virtual goods, is_seperate 6 ----

    /** The member's virtual cart: user id -> the one top-up in it. */
    private static Map<String, JSONObject> topUps(Call call) {
        return call.state.of("mine.topUps", HashMap::new);
    }

    /**
     * A top-up goods (mine.json "recharge") for a number, into the member's virtual cart (one at a
     * time) at the catalogue's price, when the carrier of the number sells it.
     */
    private Object topUpCart(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONArray products = body.getJSONArray("product_list");
        if (body.getIntValue("action") != 1 || products == null || products.size() != 1) return Call.fail(1, "请选择商品");
        JSONObject p = products.getJSONObject(0);
        String mobile = String.valueOf(p.getString("cellphone"));
        JSONObject r = call.state.load("mine").getJSONObject("recharge");
        String carrier = mobile.matches("\\d{11}") ? r.getJSONObject("carriers").getString(mobile.substring(0, 3)) : null;
        if (carrier == null) return Call.fail(1, "请输入正确的手机号码");
        JSONArray goods = r.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (!g.getString("skuId").equals(p.getString("sm_seq")) || !g.getString("carriers").contains(carrier)) continue;
            JSONObject line = new JSONObject(true);
            line.put("sm_seq", g.getString("skuId"));
            line.put("rowid", g.getString("skuId"));
            line.put("sm_name", g.getString("goodsName"));
            line.put("sm_pic", "");
            line.put("sm_price", g.getString("mallPrice"));
            line.put("qty", 1);
            line.put("subtotal", g.getString("mallPrice"));
            line.put("cellphone", mobile);
            // what the order's detail shows of a top-up (OrderDetailActivity's recharge row)
            JSONObject info = new JSONObject(true);
            info.put("isRecharge", 1);
            info.put("rechargeType", g.getString("type"));
            info.put("phone", mobile);
            info.put("markPhone", MemberHandler.mask(mobile));
            info.put("providerCoName", "中国" + carrier);
            info.put("rechargeMoney", g.getString("facePrice") + "元");
            info.put("rechargeContent", g.getString("goodsName"));
            line.put("rechargeInfo", info);
            topUps(call).put(u.getString("id"), line);
            JSONObject b = new JSONObject(true);
            b.put("cartId", u.getString("id") + "-" + g.getString("skuId"));
            return Call.ok(b);
        }
        return Call.fail(1, "商品不存在或已下架");
    }

    /**
     * The order of the top-up in the member's virtual cart, for the number it was chosen for: kept
     * with the member's orders (the order area's), waiting for pay; no freight, no address.
     */
    private Object topUpOrder(Call call, JSONObject body) {
        JSONObject u = needUser(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject line = topUps(call).get(u.getString("id"));
        if (body.getIntValue("action") != 1) return Call.fail(1, "未知操作");
        if (line == null || !line.getString("cellphone").equals(body.getString("cellphone"))) return Call.fail(3004, "购物车已失效，请重新选择商品");
        int payCode = body.getIntValue("pay_code");
        if (payCode == 0) return Call.fail(1, "请选择支付方式");
        JSONObject consignee = new JSONObject(true);
        consignee.put("name", u.getString("nickname"));
        consignee.put("cellPhone", line.getString("cellphone"));
        JSONObject o;
        OrderHandler.Books books = call.state.of("order", OrderHandler.Books::new);
        synchronized (books) {
            Object recharge = line.remove("rechargeInfo");
            o = OrderHandler.newOrder(books, books.byUser.computeIfAbsent(u.getString("id"), k -> new OrderHandler.Book()),
                    consignee, java.util.Collections.singletonList(line), payCode, OrderHandler.payName(call, payCode));
            o.put("freight", "0.00");
            o.put("total", line.getString("subtotal"));
            o.put("rechargeInfo", recharge);
            o.put("log", new JSONArray());  // no delivery steps: nothing is sent
        }
        topUps(call).remove(u.getString("id"));
        JSONObject b = new JSONObject(true);
        b.put("ogNo", o.getString("orderId"));
        b.put("payAmount", o.getString("total"));
        return Call.ok(b);
    }

    /** The pay modes of a top-up (order.json "payModes"): not cash on delivery, which needs an address. */
    private Object topUpPayModes(Call call) {
        if (needUser(call) == null) return Call.fail(9000, "请重新登录");
        JSONArray modes = new JSONArray();
        JSONArray all = call.state.load("order").getJSONArray("payModes");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("pay_code") != OrderHandler.PAY_COD) modes.add(all.getJSONObject(i).clone());
        }
        JSONObject b = new JSONObject(true);
        b.put("payList", modes);
        return Call.ok(b);
    }

    private static String firstNonEmpty(String a, String b) {
        return MemberHandler.firstNonEmpty(a, b);
    }
}

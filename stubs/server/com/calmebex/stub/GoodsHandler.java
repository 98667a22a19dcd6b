package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * API stand-in server, area "goods": goods detail with specs, price and stock for the
 * caller's city, comments (list by type, counts, score, praise), coupons to show and take, collect,
 * price/arrival notices, packages (and the phone-contract plans of a goods for a number), contract
 * check, footprint, booking and a shop's goods; of area "general", the delivery regions of the
 * detail's region picker. The catalogue is the goods of stub-data.json (specs and
 * stock), joined with their extras in stubs/data/goods.json (list price, cities delivered to,
 * comments, coupons, packages, presale, booking, service promises, a phone contract and its item).
 * Paths are matched by their last segment (the app's config key names), so any base path works.
 */
public class GoodsHandler implements Handler {

    /** Per-server state of this area. */
    static final class State {
        final Map<String, Set<String>> favourites = new HashMap<>();   // token -> sm_seq
        final Map<String, Set<String>> takenCoupons = new HashMap<>(); // token -> coupon id
        final Map<String, Integer> praise = new HashMap<>();           // comment id -> count
        final Map<String, Set<String>> praisedBy = new HashMap<>();    // comment id -> tokens
        final Map<String, JSONObject> notices = new HashMap<>();       // token|sm_seq|type -> notice
        final Map<String, JSONArray> footprints = new HashMap<>();     // token -> sm_seq list
    }

    /** Whether the user of this token has collected the goods (for tests). */
    public static boolean collected(StubState state, String token, String smSeq) {
        Set<String> fav = state.of("goods", State::new).favourites.get(token);
        return fav != null && fav.contains(smSeq);
    }

    /** Whether the user of this token took the coupon (for tests). */
    public static boolean couponTaken(StubState state, String token, String couponId) {
        Set<String> taken = state.of("goods", State::new).takenCoupons.get(token);
        return taken != null && taken.contains(couponId);
    }

    /** The price ("decline") or arrival notice this user set on the goods, or null (for tests). */
    public static JSONObject noticeOf(StubState state, String token, String smSeq, String type) {
        return state.of("goods", State::new).notices.get(token + "|" + smSeq + "|" + type);
    }

    @Override
    public String[] areas() {
        return new String[]{"goods", "general"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        // of the general area only the delivery regions (the region picker's list) are the goods'
        if (!"goods".equals(call.area) && !key.equals("citylistdeliveryarea")) return null;
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        String token = data.getString("token") != null ? data.getString("token") : body.getString("token");
        if (token == null) token = "";
        State st = call.state.of("goods", State::new);
        switch (key) {
            case "goodsdetail":
            case "getdetail":
                return detail(call, data, body, token, st);
            case "commentglist":
                return comments(call, body, token, st);
            case "commentscore":
                return commentScore(call, body);
            case "commenttypecount":
                return commentTypeCount(call, body);
            case "commentlike":
                return praise(call, body, token, st);
            case "couponshow":
                return couponShow(call, body, token, st);
            case "couponget":
                return couponGet(call, body, token, st);
            case "favoriteadd":
            case "favoriteremove":
            case "favoritehavecollect":
                return favourite(call, key, body, token, st);
            case "noticearrivalordecline":
                return notice(call, body, token, st);
            case "packages":
                // the phone-contract set-up page asks with the number (PackagesModel)
                if (body.getString("phoneNum") != null) return contractPackages(call, data, body);
                return packages(call, body);
            case "checkcontractdata":
                return contract(call, body);
            case "browsegetquickhistory":
                return footprint(call, body, token, st);
            case "reservation":
                return reservation(call, body);
            case "citylistdeliveryarea":
                return deliveryArea(call, body);
            case "merchandisegetproductlist":
                return shopGoods(call, data, body);
            default:
                return null;
        }
    }

    // ---- booking (goods on sale soon) ----

    /**
     * Books goods of goods.json with this "reservation" (activityId) for the member: status 1 with
     * its tips, the booking kept among the member's bookings (mine.json "bookings", which 我的预约
     * lists; the sale starts when the reservation's leftTime is up); status 5 when the member booked
     * it already. An unknown or closed (status 2) reservation is refused.
     */
    private Object reservation(Call call, JSONObject body) {
        JSONObject u = MemberHandler.user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject extras = call.state.load("goods").getJSONObject("extras");
        String sm = null;
        JSONObject r = null;
        for (String id : extras.keySet()) {
            JSONObject x = extras.getJSONObject(id).getJSONObject("reservation");
            if (x != null && x.getString("reservationId").equals(body.getString("activityId"))) {
                sm = id;
                r = x;
            }
        }
        if (r == null || r.getIntValue("status") == 2) return Call.fail(1, "预约活动不存在或已结束");
        JSONObject answer = new JSONObject(true);
        answer.put("cellphone", u.getString("username"));
        synchronized (MemberHandler.state(call)) {
            JSONObject all = call.state.load("mine").getJSONObject("bookings");
            JSONArray mine = all.getJSONArray(u.getString("username"));
            if (mine == null) all.put(u.getString("username"), mine = new JSONArray());
            for (int i = 0; i < mine.size(); i++) {
                if (!sm.equals(mine.getJSONObject(i).getString("sm_seq"))) continue;
                answer.put("status", 5);
                answer.put("tips", "您已预约过该商品，开抢时会提醒您");
                return Call.ok(answer);
            }
            long start = System.currentTimeMillis() / 1000 + r.getLongValue("leftTime");
            JSONObject booking = new JSONObject(true);
            booking.put("sm_seq", sm);
            booking.put("spec", spec(goods(call, sm), sm).getString("size"));
            booking.put("saleType", 0);
            booking.put("saleTypeName", "预约");
            booking.put("start", start);
            booking.put("end", start + 86400);
            mine.add(booking);
        }
        answer.put("status", 1);
        answer.put("tips", "预约成功，开抢时会提醒您");
        return Call.ok(answer);
    }

    // ---- delivery regions (detail's region picker) ----

    /**
     * One level of the regions an item is delivered to: the provinces for an empty areaCode, else
     * the regions below it (the shared area tree of general_widgets.json). Each row's parentCode is
     * its own code, the code the picker asks with for the level below; hasNext is 1 for any rows
     * (the picker asks below the chosen row, and an empty answer ends the choice).
     */
    private Object deliveryArea(Call call, JSONObject body) {
        JSONObject data = call.state.load("general_widgets");
        JSONObject children = data.getJSONObject("children");
        String areaCode = body.getString("areaCode");
        JSONArray pairs = new JSONArray();
        if (areaCode == null || areaCode.isEmpty()) {
            for (Object g : data.getJSONArray("cityGroups")) {
                pairs.addAll(((JSONObject) g).getJSONArray("cities"));
            }
        } else if (children.getJSONArray(areaCode) != null) {
            pairs.addAll(children.getJSONArray(areaCode));
        }
        JSONArray list = new JSONArray();
        int hasNext = 0;
        for (Object o : pairs) {
            JSONArray pair = (JSONArray) o;
            JSONObject area = new JSONObject(true);
            area.put("code", pair.getString(0));
            area.put("name", pair.getString(1));
            area.put("parentCode", pair.getString(0));
            list.add(area);
        }
        // the picker asks below every row it is given; an empty level ends the choice
        if (!list.isEmpty()) hasNext = 1;
        JSONObject answer = new JSONObject(true);
        answer.put("address", list);
        answer.put("hasNext", hasNext);
        return Call.ok(answer);
    }

    /** A shop's goods (merchant_id), those in stock in the caller's city, a page at a time (the cart's package tag). */
    private Object shopGoods(Call call, JSONObject data, JSONObject body) {
        String city = city(data, body);
        int size = body.getIntValue("onePageSize") <= 0 ? 10 : body.getIntValue("onePageSize");
        int page = Math.max(1, body.getIntValue("pageIndex"));
        JSONArray found = new JSONArray();
        JSONArray all = call.state.data.getJSONArray("goods");
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject g = goods(call, all.getJSONObject(i).getString("id"));
            JSONObject spec = spec(g, g.getString("sm_seq"));
            if (!g.getString("shopId").equals(body.getString("merchant_id")) || stock(spec, city) <= 0) continue;
            JSONObject m = new JSONObject(true);
            m.put("sm_seq", g.getString("sm_seq"));
            m.put("sm_name", g.getString("name"));
            m.put("sm_price", spec.getString("price"));
            m.put("sm_pic", g.getJSONArray("pics").isEmpty() ? "" : g.getJSONArray("pics").getString(0));
            found.add(m);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) list.add(found.get(i));
        JSONObject o = new JSONObject(true);
        o.put("merchandiseList", list);
        o.put("picUrlBase", "");
        o.put("totalPageCount", Math.max(1, (found.size() + size - 1) / size));
        return Call.ok(o);
    }

    // ---- catalogue ----

    /**
     * The goods whose id (or one spec's id) is the given id, or null: the catalogue goods of
     * stub-data.json in this handler's shape (sm_seq, itno, name, price, mprice, pics, specs with
     * stock by city, shopId, shopName), joined with its extras in goods.json (list price, cities it
     * is delivered to, coupons, packages, comments).
     */
    static JSONObject goods(Call call, String id) {
        if (id == null || id.isEmpty()) return null;
        JSONArray list = call.state.data.getJSONArray("goods");
        JSONObject extras = call.state.load("goods").getJSONObject("extras");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            boolean match = id.equals(c.getString("id"));
            JSONArray cspecs = c.getJSONArray("specs");
            for (int j = 0; !match && cspecs != null && j < cspecs.size(); j++) {
                match = id.equals(cspecs.getJSONObject(j).getString("id"));
            }
            if (!match) continue;
            JSONObject x = extras.getJSONObject(c.getString("id"));
            if (x == null) x = new JSONObject();
            JSONObject g = new JSONObject(true);
            g.put("sm_seq", c.getString("id"));
            g.put("itno", c.getString("id"));
            g.put("name", c.getString("name"));
            g.put("price", c.getString("price"));
            g.put("mprice", x.getString("mprice") != null ? x.getString("mprice") : c.getString("price"));
            g.put("pics", c.getJSONArray("images") == null ? new JSONArray() : c.getJSONArray("images"));
            g.put("shopId", "S1");
            g.put("shopName", "自营");
            JSONArray cities = call.state.data.getJSONArray("cities");
            JSONArray areas = x.getJSONArray("areas");
            if (areas == null) {
                areas = new JSONArray();
                for (int k = 0; cities != null && k < cities.size(); k++) areas.add(cities.getJSONObject(k).getString("code"));
            }
            g.put("areas", areas);
            JSONArray specs = new JSONArray();
            if (cspecs == null || cspecs.isEmpty()) {
                JSONObject one = new JSONObject();
                one.put("id", c.getString("id"));
                one.put("name", "");
                one.put("price", c.getString("price"));
                one.put("stock", c.getIntValue("stock"));
                cspecs = new JSONArray();
                cspecs.add(one);
            }
            for (int j = 0; j < cspecs.size(); j++) {
                JSONObject cs = cspecs.getJSONObject(j);
                JSONObject sp = new JSONObject(true);
                // a goods of one spec is sold under its own id
                sp.put("sm_seq", cspecs.size() == 1 ? c.getString("id") : cs.getString("id"));
                sp.put("itno", cs.getString("id"));
                sp.put("color", c.getString("name"));
                sp.put("size", cs.getString("name"));
                sp.put("price", cs.getString("price"));
                JSONObject stock = new JSONObject();
                for (Object a : areas) stock.put(String.valueOf(a), cs.getIntValue("stock"));
                sp.put("stock", stock);
                specs.add(sp);
            }
            g.put("specs", specs);
            g.put("coupons", x.getJSONArray("coupons") == null ? new JSONArray() : x.getJSONArray("coupons"));
            g.put("packages", x.getJSONArray("packages") == null ? new JSONArray() : x.getJSONArray("packages"));
            g.put("diy", x.getJSONArray("diy") == null ? new JSONArray() : x.getJSONArray("diy"));
            g.put("comments", x.getJSONArray("comments") == null ? new JSONArray() : x.getJSONArray("comments"));
            return g;
        }
        return null;
    }

    /** The spec of a goods with the given sm_seq or itno, else its first spec. */
    static JSONObject spec(JSONObject g, String id) {
        JSONArray specs = g.getJSONArray("specs");
        for (int j = 0; j < specs.size(); j++) {
            JSONObject s = specs.getJSONObject(j);
            if (s.getString("sm_seq").equals(id) || s.getString("itno").equals(id)) return s;
        }
        return specs.getJSONObject(0);
    }

    /** Stock of a spec in a city (0 where the goods is not delivered). */
    static int stock(JSONObject spec, String city) {
        JSONObject stock = spec.getJSONObject("stock");
        if (stock == null || city == null) return 0;
        Integer n = stock.getInteger(city.length() > 8 ? city.substring(0, 8) : city);
        return n == null ? 0 : n;
    }

    /**
     * The catalogue city of a code: a region of the region picker (general_widgets.json, e.g. a district)
     * stands for the catalogue city of its province; catalogue codes stay as they are.
     */
    static String deliveryCity(Call call, String code) {
        if (code.isEmpty() || code.startsWith("CS")) return code;
        JSONObject widgets = call.state.load("general_widgets");
        JSONObject children = widgets.getJSONObject("children");
        Map<String, String> parent = new HashMap<>();
        for (String p : children.keySet()) {
            for (Object o : children.getJSONArray(p)) parent.put(((JSONArray) o).getString(0), p);
        }
        String top = code;
        while (parent.containsKey(top)) top = parent.get(top);
        for (Object g : widgets.getJSONArray("cityGroups")) {
            for (Object o : ((JSONObject) g).getJSONArray("cities")) {
                JSONArray pair = (JSONArray) o;
                if (!pair.getString(0).equals(top)) continue;
                JSONArray cities = call.state.data.getJSONArray("cities");
                for (int i = 0; cities != null && i < cities.size(); i++) {
                    if (pair.getString(1).equals(cities.getJSONObject(i).getString("province"))) return cities.getJSONObject(i).getString("code");
                }
            }
        }
        return code;
    }

    static String city(JSONObject data, JSONObject body) {
        String c = body.getString("cityCode");
        if (c == null) c = data.getString("cityCode");
        if (c == null) c = data.getString("areaCode");
        return c == null ? "" : c;
    }

    // ---- detail, specs, stock by area ----

    private Object detail(Call call, JSONObject data, JSONObject body, String token, State st) {
        String id = body.getString("sm_seq");
        if (id == null || id.isEmpty()) id = body.getString("itno");
        JSONObject g = goods(call, id);
        if (g == null) return Call.fail(1, "商品不存在或已下架");
        JSONObject chosen = spec(g, id);
        String city = deliveryCity(call, city(data, body));
        int stock = stock(chosen, city);
        boolean delivered = g.getJSONArray("areas") == null || g.getJSONArray("areas").contains(city.length() > 8 ? city.substring(0, 8) : city);

        JSONObject pd = new JSONObject(true);
        pd.put("sm_seq", chosen.getString("sm_seq"));
        pd.put("itno", chosen.getString("itno"));
        pd.put("it_name", g.getString("name"));
        pd.put("it_mprice", g.getString("mprice"));
        pd.put("sm_price", chosen.getString("price"));
        pd.put("color", chosen.getString("color"));
        pd.put("it_size", chosen.getString("size"));
        pd.put("it_saleqty", delivered ? stock : 0);
        pd.put("it_pic", g.getJSONArray("pics") == null ? "" : g.getJSONArray("pics").getString(0));
        pd.put("sm_pic_list", g.getJSONArray("pics") == null ? new JSONArray() : g.getJSONArray("pics"));
        // saleType: 0 add to cart; 12 phone-contract goods (goods.json "contract"); 4 sold out, waiting for stock
        JSONObject extra = call.state.load("goods").getJSONObject("extras").getJSONObject(g.getString("sm_seq"));
        boolean contract = extra != null && extra.getJSONObject("contract") != null;
        int saleType = delivered && stock > 0 ? (contract ? 12 : 0) : 4;
        pd.put("saleType", saleType);
        pd.put("saleTypeName", saleType == 0 ? "加入购物车" : saleType == 12 ? "合约购机" : "到货通知");
        pd.put("is_mall", 0);
        pd.put("ssm_limit_qty", 0);
        // price notice offered while the goods can be bought
        if (saleType == 0) {
            JSONObject decline = new JSONObject();
            decline.put("title", "降价通知");
            pd.put("declineNoticeInfo", decline);
        }
        pd.put("colorSizeForNotice", chosen.getString("size"));
        // presale (goods.json): the balance is the price less the deposit's worth, the count left is the stock
        JSONObject presale = extra == null ? null : extra.getJSONObject("presale");
        if (presale != null) {
            JSONObject ps = presale.clone();
            if (ps.getString("depositReduce") != null) {
                ps.put("balance", String.format("%.2f", Double.parseDouble(chosen.getString("price")) - Double.parseDouble(ps.getString("depositReduce"))));
            }
            ps.put("leftNum", String.valueOf(stock));
            pd.put("preSale", ps);
        }
        // booking (goods.json): status 1 booking open, 3 sale started
        if (extra != null && extra.getJSONObject("reservation") != null) {
            pd.put("reservation", extra.getJSONObject("reservation"));
        }

        // specs: one list per colour, each a list of its sizes
        Map<String, JSONArray> byColour = new java.util.LinkedHashMap<>();
        JSONArray specs = g.getJSONArray("specs");
        for (int j = 0; j < specs.size(); j++) {
            JSONObject s = specs.getJSONObject(j);
            JSONObject ms = new JSONObject(true);
            ms.put("sm_seq", s.getString("sm_seq"));
            ms.put("itno", s.getString("itno"));
            ms.put("it_name", g.getString("name"));
            ms.put("it_mprice", g.getString("mprice"));
            ms.put("sm_price", s.getString("price"));
            ms.put("color", s.getString("color"));
            ms.put("it_size", s.getString("size"));
            ms.put("it_saleqty", delivered ? stock(s, city) : 0);
            byColour.computeIfAbsent(s.getString("color"), k -> new JSONArray()).add(ms);
        }
        JSONArray specificatList = new JSONArray();
        specificatList.addAll(byColour.values());

        JSONObject service = new JSONObject(true);
        JSONObject delivery = new JSONObject();
        delivery.put("isDelivery", delivered ? 1 : 0);
        delivery.put("deliveryTips", delivered ? "" : "该地区暂不支持配送");
        JSONObject address = new JSONObject(true);
        JSONObject cityInfo = cityOf(call, city);
        address.put("province", cityInfo.getString("province"));
        address.put("city", cityInfo.getString("name"));
        address.put("area", "");
        address.put("town", "");
        delivery.put("address", address);
        delivery.put("itno", chosen.getString("itno"));
        service.put("delivery", delivery);
        service.put("deliveryTime", delivered ? (stock > 0 ? "现在下单，预计明天送达" : "暂时缺货") : "");
        service.put("freightTips", "满99元免运费");
        // the service promises of the goods (goods.json), which the detail's promise strip shows
        if (extra != null && extra.getJSONArray("servicePromise") != null) service.put("servicePromise", extra.getJSONArray("servicePromise"));

        JSONObject seller = new JSONObject();
        seller.put("shopId", g.getString("shopId"));
        seller.put("shopName", g.getString("shopName"));

        JSONObject m = new JSONObject(true);
        String base = call.state.load("goods").getString("detailPageBase");
        m.put("itDetailsUrl", base + g.getString("sm_seq") + "/details.html");
        m.put("itSpecificatUrl", base + g.getString("sm_seq") + "/spec.html");
        m.put("itServiceUrl", base + g.getString("sm_seq") + "/service.html");
        m.put("productDetail", pd);
        // itType: 1 one spec, 2 several specs to choose from
        m.put("itType", specs.size() > 1 ? 2 : 1);
        double min = Double.MAX_VALUE, max = 0;
        for (int j = 0; j < specs.size(); j++) {
            // a booking's price may not be out yet: the spec has none
            if (specs.getJSONObject(j).getString("price").isEmpty()) continue;
            double p = Double.parseDouble(specs.getJSONObject(j).getString("price"));
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        m.put("ssm_price_min", min > max ? "" : String.format("%.2f", min));
        m.put("ssm_price_max", min > max ? "" : String.format("%.2f", max));
        m.put("specificatList", specificatList);
        m.put("service", service);
        m.put("seller", seller);
        m.put("couponList", coupons(g, token, st));
        m.put("campList", camps(call, g, city));
        m.put("giftList", new JSONArray());
        // a phone-contract goods' own contract item (goods.json "contract" "item"), bought with it
        // (Merchandise.childComb, MerchandiseDetail.contractMobile)
        if (contract) {
            JSONObject item = goods(call, extra.getJSONObject("contract").getString("item"));
            JSONObject is = spec(item, item.getString("sm_seq"));
            JSONObject comb = new JSONObject(true);
            comb.put("sm_seq", is.getString("sm_seq"));
            comb.put("itno", is.getString("itno"));
            comb.put("it_name", item.getString("name"));
            comb.put("sm_price", is.getString("price"));
            comb.put("it_mprice", item.getString("mprice"));
            comb.put("it_saleqty", delivered ? stock(is, city) : 0);
            comb.put("contractMobileTips", "合约机需同时购买" + item.getString("name") + "（¥" + is.getString("price") + "）");
            m.put("childComb", comb);
            pd.put("contractMobile", comb);
        }
        Set<String> fav = st.favourites.get(token);
        m.put("isCollect", fav != null && fav.contains(g.getString("sm_seq")) ? 1 : 0);

        if (!token.isEmpty()) {
            JSONArray fp = st.footprints.computeIfAbsent(token, k -> new JSONArray());
            fp.remove(g.getString("sm_seq"));
            fp.add(0, g.getString("sm_seq"));
        }
        return Call.ok(m);
    }

    /**
     * The set offer (promotion type 7) of the goods' packages and the DIY offer (type 6) of its diy
     * groups (goods.json): one combination of goods each.
     */
    private JSONArray camps(Call call, JSONObject g, String city) {
        JSONArray camps = new JSONArray();
        camp(camps, call, g, city, "packages", 7, "套装");
        camp(camps, call, g, city, "diy", 6, "搭配购");
        return camps;
    }

    private void camp(JSONArray camps, Call call, JSONObject g, String city, String key, int type, String tag) {
        JSONArray list = g.getJSONArray(key);
        JSONArray combs = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject p = list.getJSONObject(i);
            JSONObject c = new JSONObject(true);
            c.put("name", p.getString("name"));
            c.put("combineId", p.getString("id"));

            // each goods at its share of the package price (the last takes what is left), its own price as market price
            double sum = 0;
            for (Object sm : p.getJSONArray("items")) {
                JSONObject ig = goods(call, (String) sm);
                if (ig != null) sum += Double.parseDouble(spec(ig, (String) sm).getString("price"));
            }
            double price = p.getString("price") != null ? Double.parseDouble(p.getString("price")) : sum, left = price;
            c.put("total_price_min", String.format("%.2f", price));
            c.put("total_price_max", String.format("%.2f", price));
            JSONArray items = new JSONArray();
            JSONArray ids = p.getJSONArray("items");
            for (int k = 0; k < ids.size(); k++) {
                JSONObject ig = goods(call, ids.getString(k));
                if (ig == null) continue;
                JSONObject s = spec(ig, ids.getString(k));
                double own = Double.parseDouble(s.getString("price"));
                double share = k == ids.size() - 1 ? left : Math.round(own * price / sum * 100) / 100.0;
                left -= share;
                JSONObject d = new JSONObject(true);
                d.put("sm_seq", s.getString("sm_seq"));
                d.put("itno", s.getString("itno"));
                d.put("it_name", ig.getString("name"));
                d.put("sm_price", String.format("%.2f", share));
                d.put("it_mprice", s.getString("price"));
                d.put("it_pic", ig.getJSONArray("pics") == null ? "" : ig.getJSONArray("pics").getString(0));
                d.put("it_saleqty", stock(s, city));
                JSONObject item = new JSONObject();
                item.put("productDetail", d);
                items.add(item);
            }
            c.put("total_it_mprice", String.format("%.2f", sum));
            c.put("merchandiseList", items);
            combs.add(c);
        }
        if (combs.isEmpty()) return;
        JSONObject camp = new JSONObject(true);
        camp.put("type", type);
        camp.put("tagTitle", tag);
        camp.put("promote", combs.getJSONObject(0).getString("name"));
        camp.put("campCombList", combs);
        camps.add(camp);
    }

    /** The city of a code in stub-data.json's cities (name and province), else the code itself. */
    static JSONObject cityOf(Call call, String code) {
        JSONArray cities = call.state.data.getJSONArray("cities");
        for (int i = 0; cities != null && i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            if (code.startsWith(String.valueOf(c.getString("code")))) {
                JSONObject o = new JSONObject();
                o.put("name", c.getString("name"));
                o.put("province", c.getString("province") != null ? c.getString("province") : "");
                return o;
            }
        }
        JSONObject o = new JSONObject();
        o.put("name", code);
        o.put("province", "");
        return o;
    }

    // ---- comments ----

    /** Comment type: 1 good (4-5 stars), 2 middle (3), 3 bad (1-2), 4 with a follow-up, 5 with images; else all. */
    static boolean ofType(JSONObject c, int type) {
        int star = c.getIntValue("star");
        switch (type) {
            case 1: return star >= 4;
            case 2: return star == 3;
            case 3: return star <= 2;
            case 4: return c.getString("append") != null;
            case 5: return c.getIntValue("images") > 0;
            default: return true;
        }
    }

    private static JSONArray commentsOf(Call call, JSONObject body) {
        String id = body.getString("id");
        if (id == null) id = body.getString("sm_seq");
        JSONObject g = goods(call, id);
        return g == null || g.getJSONArray("comments") == null ? new JSONArray() : g.getJSONArray("comments");
    }

    /** One page (page_no, page_size) of the goods' comments of a type, with their praise counts. */
    private Object comments(Call call, JSONObject body, String token, State st) {
        JSONArray all = commentsOf(call, body);
        int type = body.getIntValue("type");
        int page = Math.max(1, body.getIntValue("page_no"));
        int size = body.getIntValue("page_size") > 0 ? body.getIntValue("page_size") : 10;
        JSONArray list = new JSONArray();
        int n = 0;
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (!ofType(c, type)) continue;
            n++;
            if (n <= (page - 1) * size || n > page * size) continue;
            JSONObject o = new JSONObject(true);
            o.put("comment_id", c.getString("id"));
            o.put("comment", c.getString("comment"));
            o.put("append_comment", c.getString("append"));
            o.put("is_add", c.getString("append") != null ? 1 : 0);
            o.put("star", c.getIntValue("star"));
            JSONObject user = new JSONObject();
            user.put("name", c.getString("user"));
            user.put("avatars", "http://img.shopgo.example/image/avatar_" + c.getString("user") + ".png");
            o.put("user", user);
            JSONArray imgs = new JSONArray();
            for (int k = 0; k < c.getIntValue("images"); k++) imgs.add("http://img.shopgo.example/c" + c.getString("id") + "_" + k + ".png");
            o.put("comment_small_img", imgs);
            o.put("comment_img", imgs);
            o.put("nice_count", st.praise.getOrDefault(c.getString("id"), 0));
            Set<String> by = st.praisedBy.get(c.getString("id"));
            o.put("is_liked", by != null && by.contains(token) ? 1 : 0);
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("list", list);
        r.put("totalRows", n);
        return Call.ok(r);
    }

    private Object commentScore(Call call, JSONObject body) {
        JSONArray all = commentsOf(call, body);
        int good = 0;
        for (int i = 0; i < all.size(); i++) if (ofType(all.getJSONObject(i), 1)) good++;
        JSONObject r = new JSONObject(true);
        r.put("num", all.size());
        r.put("probability", all.isEmpty() ? "100%" : (good * 100 / all.size()) + "%");
        r.put("impression", new JSONArray());
        return Call.ok(r);
    }

    private Object commentTypeCount(Call call, JSONObject body) {
        JSONArray all = commentsOf(call, body);
        JSONObject r = new JSONObject(true);
        String[] names = {"count", "good_count", "normal_count", "bad_count", "add_count", "pic_count"};
        for (int t = 0; t < names.length; t++) {
            int n = 0;
            for (int i = 0; i < all.size(); i++) if (ofType(all.getJSONObject(i), t)) n++;
            r.put(names[t], n);
        }
        return Call.ok(r);
    }

    private Object praise(Call call, JSONObject body, String token, State st) {
        String id = body.getString("comment_id") != null ? body.getString("comment_id") : body.getString("id");
        if (id == null) return Call.fail(1, "参数错误");
        Set<String> by = st.praisedBy.computeIfAbsent(id, k -> new HashSet<>());
        if (!by.add(token)) return Call.fail(2, "您已经赞过了");
        int n = st.praise.merge(id, 1, Integer::sum);
        JSONObject r = new JSONObject();
        r.put("comment_id", id);
        r.put("count", n);
        return Call.ok(r);
    }

    // ---- coupons ----

    private static JSONArray coupons(JSONObject g, String token, State st) {
        JSONArray out = new JSONArray();
        JSONArray list = g.getJSONArray("coupons");
        Set<String> taken = st.takenCoupons.getOrDefault(token, new HashSet<>());
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("title", c.getString("title"));
            o.put("amount", c.getIntValue("amount"));
            o.put("useRange", "满" + c.getString("limit") + "元可用");
            o.put("vaPromote", "满" + c.getString("limit") + "减" + c.getIntValue("amount"));
            o.put("validTime", "领取后30天内有效");
            o.put("voucherType", c.getIntValue("voucherType"));
            // status: 0 can take, -1 taken
            o.put("status", taken.contains(c.getString("id")) ? -1 : 0);
            out.add(o);
        }
        return out;
    }

    private Object couponShow(Call call, JSONObject body, String token, State st) {
        JSONObject g = goods(call, body.getString("sm_seq") != null ? body.getString("sm_seq") : body.getString("merchandiseId"));
        JSONObject merCoupon = new JSONObject();
        merCoupon.put("couponList", g == null ? new JSONArray() : coupons(g, token, st));
        return Call.ok(merCoupon);
    }

    private Object couponGet(Call call, JSONObject body, String token, State st) {
        if (token.isEmpty()) return Call.fail(3, "请先登录");
        String id = body.getString("va_seq") != null ? body.getString("va_seq") : body.getString("id");
        JSONObject extras = call.state.load("goods").getJSONObject("extras");
        for (String gid : extras.keySet()) {
            JSONArray list = extras.getJSONObject(gid).getJSONArray("coupons");
            for (int j = 0; list != null && j < list.size(); j++) {
                if (list.getJSONObject(j).getString("id").equals(id)) {
                    if (!st.takenCoupons.computeIfAbsent(token, k -> new HashSet<>()).add(id)) {
                        return Call.fail(2, "您已领取过该优惠券");
                    }
                    JSONObject r = new JSONObject();
                    r.put("status", -1);
                    r.put("va_seq", id);
                    JSONObject answer = Call.ok(r);
                    answer.put("errorDesc", "领取成功");
                    return answer;
                }
            }
        }
        return Call.fail(1, "优惠券不存在");
    }

    // ---- collect ----

    private Object favourite(Call call, String key, JSONObject body, String token, State st) {
        String id = body.getString("sm_seq") != null ? body.getString("sm_seq") : body.getString("goods_id");
        Set<String> fav = st.favourites.computeIfAbsent(token, k -> new HashSet<>());
        JSONObject r = new JSONObject(true);
        if (key.equals("favoritehavecollect")) {
            r.put("status", fav.contains(id) ? 1 : 0);
            r.put("favorite_id", fav.contains(id) ? id : "");
            return Call.ok(r);
        }
        if (token.isEmpty()) return Call.fail(3, "请先登录");
        if (key.equals("favoriteadd")) {
            if (goods(call, id) == null) return Call.fail(1, "商品不存在");
            fav.add(id);
        } else {
            String fid = body.getString("favorite_id") != null ? body.getString("favorite_id") : id;
            fav.remove(fid);
            // the favourites screen removes several at once: favorite_ids "id1,id2"
            if (body.getString("favorite_ids") != null) {
                for (String one : body.getString("favorite_ids").split(",")) fav.remove(one.trim());
            }
        }
        r.put("status", fav.contains(id) ? 1 : 0);
        r.put("favorite_id", fav.contains(id) ? id : "");
        return Call.ok(r);
    }

    // ---- price and arrival notices ----

    /**
     * Price ("decline") and arrival notices. "defaultInfo" asks the phone last used by this user;
     * a submission needs a valid phone, and a price notice an expected price above 0 and not
     * above the goods' price.
     */
    private Object notice(Call call, JSONObject body, String token, State st) {
        JSONObject r = new JSONObject(true);
        if (body.containsKey("defaultInfo")) {
            JSONObject last = st.notices.get(token + "|phone");
            r.put("phone", last == null ? null : last.getString("phone"));
            return Call.ok(r);
        }
        String phone = body.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return Call.fail(1, "请输入正确的手机号码");
        String id = body.getString("smSeq");
        JSONObject g = goods(call, id);
        if (g == null) return Call.fail(1, "商品不存在");
        String type = body.getString("noticeType") == null ? "arrival" : body.getString("noticeType");
        if ("decline".equals(type)) {
            double want;
            try {
                want = Double.parseDouble(body.getString("expectPrice"));
            } catch (Exception e) {
                return Call.fail(1, "请输入期望价格");
            }
            if (want <= 0 || want > Double.parseDouble(spec(g, id).getString("price"))) {
                return Call.fail(1, "期望价格须大于0且不高于当前价格");
            }
        }
        JSONObject n = new JSONObject(true);
        n.put("smSeq", id);
        n.put("phone", phone);
        n.put("noticeType", type);
        n.put("expectPrice", body.getString("expectPrice"));
        st.notices.put(token + "|" + id + "|" + type, n);
        st.notices.put(token + "|phone", n);
        r.put("phone", phone);
        r.put("successMessage", "decline".equals(type) ? "降价通知设置成功，降价后将短信通知您" : "到货通知设置成功，到货后将短信通知您");
        return Call.ok(r);
    }

    // ---- packages, contract, footprint ----

    private Object packages(Call call, JSONObject body) {
        JSONObject g = goods(call, body.getString("sm_seq"));
        JSONArray out = new JSONArray();
        JSONArray list = g == null ? null : g.getJSONArray("packages");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject p = list.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("id", p.getString("id"));
            o.put("name", p.getString("name"));
            o.put("price", p.getString("price"));
            double sum = 0;
            JSONArray items = new JSONArray();
            for (Object sm : p.getJSONArray("items")) {
                JSONObject ig = goods(call, (String) sm);
                if (ig == null) continue;
                JSONObject it = new JSONObject(true);
                it.put("sm_seq", sm);
                it.put("it_name", ig.getString("name"));
                it.put("sm_price", spec(ig, (String) sm).getString("price"));
                sum += Double.parseDouble(spec(ig, (String) sm).getString("price"));
                items.add(it);
            }
            o.put("list", items);
            o.put("save", String.format("%.2f", sum - Double.parseDouble(p.getString("price"))));
            out.add(o);
        }
        JSONObject r = new JSONObject();
        r.put("packages", out);
        return Call.ok(r);
    }

    /**
     * The phone-contract plans of a goods (goods.json "contract") for the number asked with: the
     * number's carrier (mine.json's carriers, by its first three digits) chooses the plans, one
     * duration each with its monthly fees; a plan's gift is giftShare of what it costs over its
     * months, returned in equal months; the place is the request's city.
     */
    private Object contractPackages(Call call, JSONObject data, JSONObject body) {
        String sm = body.getString("smseq");
        JSONObject g = goods(call, sm);
        JSONObject x = g == null ? null : call.state.load("goods").getJSONObject("extras").getJSONObject(g.getString("sm_seq"));
        JSONObject c = x == null ? null : x.getJSONObject("contract");
        if (c == null) return Call.fail(1000, "该商品不支持合约购机");
        String carrier = carrier(call, body.getString("phoneNum"));
        if (carrier == null) return Call.fail(1000, "请输入正确的手机号码");
        JSONArray plans = c.getJSONObject("plans").getJSONArray(carrier);
        if (plans == null) return Call.fail(1000, "该号码的运营商暂无合约套餐");
        JSONObject p = new JSONObject(true);
        p.put("id", c.getIntValue("id"));
        p.put("name", c.getString("name"));
        p.put("amount", spec(g, sm).getString("price"));
        p.put("type", body.getIntValue("type"));
        p.put("kind", body.getIntValue("kind"));
        JSONObject place = cityOf(call, deliveryCity(call, city(data, body)));
        p.put("address", place.getString("province"));
        p.put("city", place.getString("name"));
        p.put("operators", "中国" + carrier);
        for (String f : new String[]{"cpcontract_type", "desc", "contract_type_title", "monthly_fee_title", "purchase_way", "explain", "h5_url"}) {
            p.put(f, c.getString(f));
        }
        double share = c.getDoubleValue("giftShare");
        JSONArray durations = new JSONArray();
        for (int i = 0; i < plans.size(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            int months = plan.getIntValue("months");
            JSONArray rents = new JSONArray();
            JSONArray fees = plan.getJSONArray("fees");
            for (int j = 0; j < fees.size(); j++) {
                double gift = Double.parseDouble(fees.getString(j)) * months * share;
                JSONObject r = new JSONObject(true);
                r.put("contract_set_id", c.getIntValue("id") * 1000 + months * 10 + j);
                r.put("monthly_fee", fees.getString(j));
                r.put("monthly_fee_name", c.getString("monthly_fee_title"));
                r.put("presented_fee", String.format("%.0f", gift));
                r.put("presented_fee_name", "赠送话费");
                r.put("refund_rules", String.format("分%d个月返还，每月%.2f元", months, gift / months));
                r.put("refund_rules_name", "返还规则");
                r.put("return_calls_rule", String.format("在网%d个月，每月消费不低于%s元", months, fees.getString(j)));
                r.put("return_calls_rule_name", "在网要求");
                rents.add(r);
            }
            JSONObject d = new JSONObject(true);
            d.put("set_duration", months);
            d.put("rent_list", rents);
            durations.add(d);
        }
        p.put("setDuration_list", durations);
        return Call.ok(p);
    }

    /** The carrier (移动, 联通, 电信) of an 11-digit number by its first three digits (mine.json), or null. */
    static String carrier(Call call, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return null;
        return call.state.load("mine").getJSONObject("recharge").getJSONObject("carriers").getString(phone.substring(0, 3));
    }

    /**
     * The check of a number and plan before the buyer's details (CheckContractDataModel: smseq,
     * phoneNum, amount): the goods is a phone-contract goods at that price and its carrier has
     * plans; or a number with an ID card.
     */
    private Object contract(Call call, JSONObject body) {
        String phone = body.getString("contractPhoneNo") != null ? body.getString("contractPhoneNo")
                : body.getString("phone") != null ? body.getString("phone") : body.getString("phoneNum");
        if (phone == null || !phone.matches("1\\d{10}")) return Call.fail(1, "请输入正确的手机号码");
        if (body.getString("smseq") != null) {
            JSONObject g = goods(call, body.getString("smseq"));
            JSONObject x = g == null ? null : call.state.load("goods").getJSONObject("extras").getJSONObject(g.getString("sm_seq"));
            JSONObject c = x == null ? null : x.getJSONObject("contract");
            if (c == null) return Call.fail(1000, "该商品不支持合约购机");
            String carrier = carrier(call, phone);
            if (carrier == null || c.getJSONObject("plans").getJSONArray(carrier) == null) return Call.fail(1000, "该号码的运营商暂无合约套餐");
            if (Math.abs(body.getDoubleValue("amount") - Double.parseDouble(spec(g, body.getString("smseq")).getString("price"))) > 0.005) {
                return Call.fail(1000, "商品价格已变动，请重新选择");
            }
        }
        String card = body.getString("idCard") != null ? body.getString("idCard") : body.getString("cardNo");
        if (card != null && !card.matches("\\d{17}[\\dXx]")) return Call.fail(2, "身份证号码格式不正确");
        JSONObject r = new JSONObject();
        r.put("status", 1);
        r.put("phone", phone);
        return Call.ok(r);
    }

    /** One page (page, size) of the goods this user opened, the last opened first. */
    private Object footprint(Call call, JSONObject body, String token, State st) {
        JSONArray seen = st.footprints.getOrDefault(token, new JSONArray());
        int page = Math.max(1, body.getIntValue("page"));
        int size = body.getIntValue("size") > 0 ? body.getIntValue("size") : 10;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(seen.size(), page * size); i++) {
            String sm = seen.getString(i);
            JSONObject g = goods(call, sm);
            if (g == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("sm_seq", sm);
            o.put("sm_name", g.getString("name"));
            o.put("sm_price", spec(g, sm).getString("price"));
            o.put("sm_pic", g.getJSONArray("pics") == null ? "" : g.getJSONArray("pics").getString(0));
            list.add(o);
        }
        JSONObject r = new JSONObject(true);
        r.put("historylist", list);
        r.put("page", page);
        r.put("all", seen.size());
        r.put("end", page * size >= seen.size());
        return Call.ok(r);
    }
}

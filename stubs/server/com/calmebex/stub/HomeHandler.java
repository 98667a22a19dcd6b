package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * API stand-in server, home area: the home page (banners, tab menu with float button, category
 * icons, news, seckill of the goods on sale, best sellers, floating entry, hot search words), the
 * pop-up window, the home recommendation list page by page, the treasure box, the application for
 * payment and the fast delivery city list. Goods blocks hold only goods delivered in the caller's
 * city. stubs/data/home.json gives the banners, menu, news and treasure entries; goods and
 * categories come from the catalogue that {@link SearchHandler} reads.
 * Paths are matched by their last segment (the app's config key names). The web pages of the
 * home's entries (http://h5.shopgo.example/page/NAME.html, area "page") are plain pages titled
 * from home.json "pages", whose script sets the title through the app's JS bridge (404 for a page
 * not listed).
 */
public class HomeHandler implements Handler {

    /** Applications for payment, by order id. */
    static final class State {
        final Map<String, JSONObject> applications = new TreeMap<>();
    }

    @Override
    public String[] areas() {
        return new String[]{"home", "general", "mobile", "bigdata", "misc", "tool", "member", "order", "page"};
    }

    @Override
    public Object handle(Call call) {
        if (call.area.equals("page")) return page(call);
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        switch (key) {
            case "homegethomepage":
                return homePage(call, body);
            case "homegetblockwindow":
                return adWindow(call, body);
            case "bigdatamobileindexguess":
                return guess(call, body);
            case "geticonlist":
                return treasure(call, body);
            case "applypaymoney":
                return applyPayment(call, body);
            case "get2leveladdr":
            case "getfastcitylist":
                return fastCities(call);
            default:
                return null;
        }
    }

    /** A home web page: its title from home.json "pages", set by the page's script through FNJSBridge. */
    private static Object page(Call call) {
        String title = own(call).getJSONObject("pages").getString(call.path);
        if (title == null) return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><script>window.FNJSBridge && FNJSBridge.setTitle('" + title.replace("'", "\\'")
                + "');</script></body></html>";
        return new Call.Raw(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JSONObject own(Call call) {
        return call.state.load("home");
    }

    private static String city(JSONObject body) {
        String c = body.getString("cityCode");
        if (c == null || c.isEmpty()) c = body.getString("areaCode");
        return c == null ? "" : c;
    }

    /** The goods of the catalogue delivered in the city (all when no city is given). */
    private static List<JSONObject> goodsIn(Call call, String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : SearchHandler.catalogue(call)) {
            JSONArray areas = g.getJSONArray("areas");
            if (city.isEmpty() || areas == null || areas.contains(city.length() > 8 ? city.substring(0, 8) : city)) out.add(g);
        }
        return out;
    }

    private static JSONObject banner(int type, String content, String pic, String title, int index) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("content", content == null ? "" : content);
        b.put("picUrl", pic);
        b.put("title", title);
        b.put("index", index);
        b.put("searchFromType", type == 6 || type == 7 ? "2" : "");
        JSONObject picTitle = new JSONObject(true);
        picTitle.put("name", title);
        picTitle.put("color", "#333333");
        b.put("picTitle", picTitle);
        return b;
    }

    private static JSONObject block(int type, String title, JSONArray banners) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("layout", 0);
        b.put("title", title);
        b.put("isBlank", 0);
        b.put("isUseLine", 0);
        b.put("bannerList", banners == null ? new JSONArray() : banners);
        return b;
    }

    /** A banner entry of home.json made concrete: its target must exist in the city's catalogue. */
    private static JSONObject target(Call call, JSONObject e, List<JSONObject> goods, int index) {
        int type = e.getIntValue("type");
        String content;
        switch (type) {
            case 5:
                content = null;
                for (JSONObject g : goods) if (g.getString("sm_seq").equals(e.getString("goods"))) content = g.getString("sm_seq");
                if (content == null) return null;
                break;
            case 6:
                JSONObject q = new JSONObject();
                q.put("keywords", e.getString("keyword"));
                if (SearchHandler.select(call, q).isEmpty()) return null;
                content = e.getString("keyword");
                break;
            case 7:
                content = e.getString("category");
                break;
            case 9:
                // a marketing campaign of promo.json (MarketingActivity)
                content = null;
                for (Object c : call.state.load("promo").getJSONArray("campaigns")) {
                    if (((JSONObject) c).getString("camp_seq").equals(e.getString("campaign"))) content = e.getString("campaign");
                }
                if (content == null) return null;
                break;
            default:
                content = e.getString("url");
        }
        return banner(type, content, e.getString("picUrl"), e.getString("title"), index);
    }

    private static String version(Object o) {
        return Integer.toHexString(String.valueOf(o).hashCode());
    }

    private static Object homePage(Call call, JSONObject body) {
        JSONObject home = own(call);
        String city = city(body);
        List<JSONObject> goods = goodsIn(call, city);
        JSONArray content = new JSONArray();

        // 1: the top banners whose targets the city has
        JSONArray banners = new JSONArray();
        JSONArray defs = home.getJSONArray("banners");
        for (int i = 0; i < defs.size(); i++) {
            JSONObject b = target(call, defs.getJSONObject(i), goods, banners.size());
            if (b != null) banners.add(b);
        }
        content.add(block(1, "", banners));

        // 3: the tab menu (four entries keep the built-in tabs) and the float button
        JSONArray menu = new JSONArray();
        JSONArray tabs = home.getJSONArray("menu");
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject t = tabs.getJSONObject(i);
            JSONObject b = banner(1, "", t.getString("normal"), t.getString("title"), i);
            JSONObject pic = new JSONObject(true);
            pic.put("normal", t.getString("normal"));
            pic.put("pressed", t.getString("pressed"));
            b.put("pic", pic);
            menu.add(b);
        }
        JSONObject menuBlock = block(3, "", menu);
        JSONObject fb = home.getJSONObject("floatButton");
        if (fb != null) {
            JSONObject button = new JSONObject(true);
            button.put("title", fb.getString("title"));
            button.put("btn_url", fb.getString("btn_url"));
            JSONObject pic = new JSONObject(true);
            pic.put("normal", fb.getString("normal"));
            pic.put("pressed", fb.getString("pressed"));
            button.put("pic", pic);
            menuBlock.put("floatButton", button);
        }
        content.add(menuBlock);

        // 2: one icon per first level category, then the treasure box
        JSONArray icons = new JSONArray();
        JSONArray cats = call.state.load("search").getJSONArray("categories");
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i);
            icons.add(banner(7, c.getString("siSeq"), "http://img.shopgo.example/icon-" + c.getString("siSeq") + ".png", c.getString("appName"), i));
        }
        icons.add(banner(27, "", "http://img.shopgo.example/icon-box.png", "宝箱", icons.size()));
        content.add(block(2, "", icons));

        // 8: news lines
        JSONObject broadcast = block(8, "快报", null);
        JSONObject info = new JSONObject(true);
        info.put("icon", "http://img.shopgo.example/news.png");
        JSONArray lines = new JSONArray();
        JSONArray news = home.getJSONArray("news");
        for (int i = 0; i < news.size(); i++) {
            JSONObject n = new JSONObject(true);
            n.put("title", news.getJSONObject(i).getString("title"));
            n.put("sub_title", "");
            n.put("type", 8);
            n.put("url", news.getJSONObject(i).getString("url"));
            lines.add(n);
        }
        info.put("list", lines);
        broadcast.put("bordcastInfo", info);
        content.add(broadcast);

        // 6: seckill of the goods on sale in the city
        JSONArray onSale = new JSONArray();
        for (JSONObject g : goods) if (g.getIntValue("onSale") == 1) onSale.add(SearchHandler.merchandise(g));
        if (!onSale.isEmpty()) {
            JSONObject seckill = block(6, "限时秒杀", null);
            JSONObject sk = new JSONObject(true);
            sk.put("actItems", onSale);
            sk.put("picUrlBase", "");
            sk.put("h5UrlFull", "http://h5.shopgo.example/page/seckill.html");
            sk.put("countdown", 3600);
            sk.put("act_seq", "SK" + city);
            seckill.put("seckill", sk);
            seckill.put("startTime", "10:00");
            content.add(seckill);
        }

        // 5: best sellers of the city as goods entries
        List<JSONObject> best = new ArrayList<>(goods);
        best.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        JSONArray bestBanners = new JSONArray();
        for (JSONObject g : best) {
            if (bestBanners.size() >= 4) break;
            bestBanners.add(banner(5, g.getString("sm_seq"), g.getString("pic"), g.getString("name"), bestBanners.size()));
        }
        if (!bestBanners.isEmpty()) {
            JSONObject layout = block(5, "热卖", bestBanners);
            layout.put("layout", bestBanners.size() >= 4 ? 7 : bestBanners.size() == 3 ? 6 : 5);
            content.add(layout);
        }

        // 9: the floating entry
        JSONObject floating = block(9, "", null);
        floating.put("floating", home.getJSONObject("floating"));
        content.add(floating);

        JSONArray searchDefault = new JSONArray();
        JSONArray hot = home.getJSONArray("hotWords");
        for (int i = 0; i < hot.size(); i++) {
            JSONObject q = new JSONObject();
            q.put("keywords", hot.getString(i));
            if (SearchHandler.select(call, q).isEmpty()) continue;
            JSONObject w = new JSONObject(true);
            w.put("title", hot.getString(i));
            w.put("url", "");
            searchDefault.add(w);
        }
        JSONObject out = new JSONObject(true);
        out.put("content", content);
        out.put("searchDefault", searchDefault);
        out.put("advertKeywords", searchDefault);
        out.put("version", version(content) + "-" + version(searchDefault));
        return Call.ok(out);
    }

    /** The pop-up window, once per change: a caller that saw this one (same lastTime) gets lastTime 0. */
    private static Object adWindow(Call call, JSONObject body) {
        JSONObject w = own(call).getJSONObject("adWindow");
        JSONObject out = new JSONObject(true);
        long since = w.getLongValue("since");
        if (body.getLongValue("lastTime") == since) {
            out.put("lastTime", 0);
            out.put("picUrl", "");
            return Call.ok(out);
        }
        out.put("title", w.getString("title"));
        out.put("type", w.getIntValue("type"));
        out.put("content", w.getString("url"));
        out.put("picUrl", w.getString("picUrl"));
        out.put("desc", w.getString("desc"));
        out.put("lastTime", since);
        return Call.ok(out);
    }

    /** Recommendations for the home list, 4 a page; end is 1 on the last page, next the page after. */
    private static Object guess(Call call, JSONObject body) {
        List<JSONObject> goods = goodsIn(call, city(body));
        goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        int page = Math.max(1, body.getIntValue("page"));
        int size = 4;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < goods.size() && i < page * size; i++) list.add(SearchHandler.merchandise(goods.get(i)));
        boolean last = page * size >= goods.size();
        JSONObject out = new JSONObject(true);
        out.put("recommendList", list);
        out.put("picUrlBase", "");
        out.put("next", last ? 0 : page + 1);
        out.put("end", last ? 1 : 0);
        return Call.ok(out);
    }

    /** The treasure box: block 0 its banners (the top banners of the home page), block 1 its entries. */
    private static Object treasure(Call call, JSONObject body) {
        JSONObject home = own(call);
        List<JSONObject> goods = goodsIn(call, city(body));
        JSONArray top = new JSONArray();
        JSONArray defs = home.getJSONArray("banners");
        for (int i = 0; i < defs.size(); i++) {
            JSONObject b = target(call, defs.getJSONObject(i), goods, top.size());
            if (b != null) top.add(b);
        }
        JSONArray entries = new JSONArray();
        JSONArray box = home.getJSONArray("treasure");
        for (int i = 0; i < box.size(); i++) {
            JSONObject e = box.getJSONObject(i);
            entries.add(banner(e.getIntValue("type"), e.getString("url"), e.getString("picUrl"), e.getString("title"), i));
        }
        JSONArray content = new JSONArray();
        content.add(block(1, "", top));
        content.add(block(2, "", entries));
        JSONObject out = new JSONObject(true);
        out.put("content", content);
        return Call.ok(out);
    }

    /**
     * An application for payment: every field is required, the phone has 11 digits, the price is
     * an amount; an order applies once. The answer names the field at fault.
     */
    private static Object applyPayment(Call call, JSONObject body) {
        State st = call.state.of("home", State::new);
        String[][] fields = {{"orderId", "订单号"}, {"smName", "商品名称"}, {"phone", "手机号"}, {"picLinks", "商品购买链接"}, {"othersPrice", "商品购买价格"}};
        JSONObject out = new JSONObject(true);
        for (String[] f : fields) {
            String v = body.getString(f[0]);
            if (v == null || v.trim().isEmpty()) {
                out.put("field", f[0]);
                out.put("message", "请填写" + f[1]);
                return Call.ok(out);
            }
        }
        if (!body.getString("phone").matches("1\\d{10}")) {
            out.put("field", "phone");
            out.put("message", "手机号格式不正确");
            return Call.ok(out);
        }
        if (!body.getString("othersPrice").trim().matches("\\d+(\\.\\d{1,2})?")) {
            out.put("field", "othersPrice");
            out.put("message", "商品价格格式不正确");
            return Call.ok(out);
        }
        synchronized (st) {
            if (st.applications.containsKey(body.getString("orderId"))) {
                out.put("field", "orderId");
                out.put("message", "该订单已申请");
                return Call.ok(out);
            }
            st.applications.put(body.getString("orderId"), body);
        }
        out.put("field", "");
        out.put("message", "申请已提交");
        return Call.ok(out);
    }

    /** Fast delivery cities grouped by their index letter. */
    private static Object fastCities(Call call) {
        Map<String, JSONArray> byLetter = new TreeMap<>();
        JSONArray cities = own(call).getJSONArray("fastCities");
        for (int i = 0; i < cities.size(); i++) {
            JSONObject c = cities.getJSONObject(i);
            JSONObject one = new JSONObject(true);
            one.put("code", c.getString("code"));
            one.put("name", c.getString("name"));
            byLetter.computeIfAbsent(c.getString("letter"), k -> new JSONArray()).add(one);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("key", e.getKey());
            item.put("citys", e.getValue());
            list.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("cityList", list);
        return Call.ok(out);
    }
}

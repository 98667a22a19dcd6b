package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * API stand-in server, search area: category levels (first, child, recommended), goods search by
 * keyword or category with sort, filters and paging, suggestions as the user types, the search link
 * of a keyword, and recommendations (similar goods, keyword recommendations, guess you like).
 * The catalogue is the goods of stub-data.json and of stubs/data/goods.json; stubs/data/search.json
 * gives the category tree, each goods' category, brand, sales and keywords, the brands and the
 * campaign keywords with their pages.
 * Paths are matched by their last segment (the app's config key names), so any base path works.
 */
public class SearchHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"goods", "general", "search", "bigdata", "misc", "mobile"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        switch (key) {
            case "generalgetfirstcategory":
            case "getfirstcategory":
                return firstCategory(call);
            case "generalgetchildcategory":
            case "getchildcategory":
                return childCategory(call, body.getString("siSeq"));
            case "bigdatacategoryrecommend":
                return recommendedCategory(call);
            case "merchandisegetsmbykey":
            case "merchandisegetsmbycategory":
            case "getsmbykey":
            case "getsmbycategory":
                return search(call, body);
            case "merchandisegetsearchsuggestion":
                return suggestion(call, body.getString("keyword"));
            case "merchandisegetlink":
                return link(call, body);
            case "bigdatacartsimilaritems":
                return similar(call, body.getString("items_id"));
            case "generalreckeywordsearch":
                return keywordRecommend(call, body.getString("keyword"));
            case "scangetscanurl":
                return scan(call, body.getString("content"));
            case "scanlogin":
                return scanLogin(call, body.getString("qrCode"), body.getString("operationType"));
            case "bigdatarecguessyoulike":
            case "bigdatarecshopcart":
            case "bigdatarecbuyagain":
                return guess(call);
            default:
                return null;
        }
    }

    // ---- data ----

    private static JSONObject own(Call call) {
        return call.state.load("search");
    }

    /** Every goods of the catalogue, each with its search attributes, in catalogue order. */
    static List<JSONObject> catalogue(Call call) {
        Map<String, JSONObject> all = new LinkedHashMap<>();
        JSONObject attrs = own(call).getJSONObject("goods");
        JSONArray lists[] = {call.state.load("goods").getJSONArray("goods"), call.state.data.getJSONArray("goods")};
        for (JSONArray list : lists) {
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject g = list.getJSONObject(i);
                String id = g.getString("sm_seq") != null ? g.getString("sm_seq") : g.getString("id");
                if (id == null || all.containsKey(id)) continue;
                JSONObject one = new JSONObject(true);
                one.put("sm_seq", id);
                one.put("name", g.getString("name"));
                one.put("price", new BigDecimal(g.getString("price") == null ? "0" : g.getString("price")));
                one.put("mprice", g.getString("mprice") != null ? g.getString("mprice") : g.getString("price"));
                JSONArray pics = g.getJSONArray("pics") != null ? g.getJSONArray("pics") : g.getJSONArray("images");
                one.put("pic", pics != null && !pics.isEmpty() ? pics.getString(0) : g.getString("pic"));
                one.put("areas", g.getJSONArray("areas"));
                one.put("stock", g.get("stock"));
                one.put("specs", g.getJSONArray("specs"));
                JSONObject a = attrs == null ? null : attrs.getJSONObject(id);
                one.put("category", a != null ? a.getString("category") : first(g, "category", "cate", "si_seq"));
                one.put("brand", a != null ? a.getString("brand") : g.getString("brand"));
                one.put("sales", a != null ? a.getIntValue("sales") : g.getIntValue("sales"));
                one.put("onSale", a != null ? a.getIntValue("onSale") : g.getIntValue("onSale"));
                one.put("added", a != null ? a.getString("added") : g.getString("added"));
                one.put("keywords", a != null ? a.getJSONArray("keywords") : new JSONArray());
                one.put("index", all.size());
                all.put(id, one);
            }
        }
        return new ArrayList<>(all.values());
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) if (o.getString(k) != null) return o.getString(k);
        return null;
    }

    /**
     * The category tree (siSeq, appName, type, icon, children): stub-data.json's categories (id,
     * name, children) followed by search.json's own.
     */
    private static JSONArray categories(Call call) {
        return call.state.of("search:categories", () -> {
            JSONArray all = new JSONArray();
            JSONArray common = call.state.data.getJSONArray("categories");
            for (int i = 0; common != null && i < common.size(); i++) all.add(normalized(common.getJSONObject(i)));
            JSONArray mine = own(call).getJSONArray("categories");
            for (int i = 0; mine != null && i < mine.size(); i++) all.add(normalized(mine.getJSONObject(i)));
            return all;
        });
    }

    private static JSONObject normalized(JSONObject c) {
        JSONObject n = new JSONObject(true);
        n.put("siSeq", c.getString("siSeq") != null ? c.getString("siSeq") : c.getString("id"));
        n.put("appName", c.getString("appName") != null ? c.getString("appName") : c.getString("name"));
        n.put("type", c.getIntValue("type"));
        n.put("icon", c.getString("icon") != null ? c.getString("icon")
                : "http://img.shopgo.example/image/" + n.getString("siSeq").toLowerCase(Locale.ROOT) + "_icon.png");
        JSONArray kids = new JSONArray();
        JSONArray children = c.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) kids.add(normalized(children.getJSONObject(i)));
        n.put("children", kids);
        return n;
    }

    /** The node with this siSeq and the path to it (root first), or null. */
    private static List<JSONObject> path(JSONArray nodes, String siSeq) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject n = nodes.getJSONObject(i);
            if (siSeq != null && siSeq.equals(n.getString("siSeq"))) {
                List<JSONObject> p = new ArrayList<>();
                p.add(n);
                return p;
            }
            List<JSONObject> sub = path(n.getJSONArray("children"), siSeq);
            if (sub != null) {
                sub.add(0, n);
                return sub;
            }
        }
        return null;
    }

    /** Whether the goods' category is the given one or below it. */
    private static boolean inCategory(Call call, JSONObject goods, String siSeq) {
        List<JSONObject> p = path(categories(call), goods.getString("category"));
        if (p == null) return false;
        for (JSONObject n : p) if (n.getString("siSeq").equals(siSeq)) return true;
        return false;
    }

    private static String version(Object o) {
        return Integer.toHexString(String.valueOf(o).hashCode());
    }

    // ---- categories ----

    private static Object firstCategory(Call call) {
        JSONArray list = new JSONArray();
        JSONArray cats = categories(call);
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i);
            JSONObject one = new JSONObject(true);
            one.put("siSeq", c.getString("siSeq"));
            one.put("type", c.getIntValue("type"));
            one.put("appName", c.getString("appName"));
            list.add(one);
        }
        JSONObject body = new JSONObject(true);
        body.put("CategoryList", list);
        body.put("versionNo", version(list));
        return Call.ok(body);
    }

    private static Object childCategory(Call call, String siSeq) {
        List<JSONObject> p = path(categories(call), siSeq);
        if (p == null) return Call.fail(1, "分类不存在");
        JSONObject node = p.get(p.size() - 1);
        JSONArray tree = new JSONArray();
        JSONArray children = node.getJSONArray("children");
        boolean twoLevels = false;
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONArray cc = children.getJSONObject(i).getJSONArray("children");
            twoLevels |= cc == null || cc.isEmpty();
        }
        if (twoLevels) {
            // a first level whose children are the leaves: they are its one group
            JSONArray one = new JSONArray();
            one.add(node);
            children = one;
        }
        for (int i = 0; children != null && i < children.size(); i++) {
            JSONObject c = children.getJSONObject(i);
            JSONObject sub = new JSONObject(true);
            sub.put("siSeq", c.getString("siSeq"));
            sub.put("appName", c.getString("appName"));
            JSONArray third = new JSONArray();
            JSONArray cc = c.getJSONArray("children");
            for (int j = 0; cc != null && j < cc.size(); j++) {
                JSONObject t = cc.getJSONObject(j);
                JSONObject one = new JSONObject(true);
                one.put("siSeq", t.getString("siSeq"));
                one.put("appName", t.getString("appName"));
                one.put("icon", t.getString("icon"));
                third.add(one);
            }
            sub.put("hasMore", third.size() > 6 ? 1 : 0);
            sub.put("child", third);
            tree.add(sub);
        }
        JSONObject body = new JSONObject(true);
        body.put("parentSiSeq", siSeq);
        body.put("CategoryTree", tree);
        body.put("isHasBanner", 0);
        body.put("versionNo", version(tree));
        return Call.ok(body);
    }

    /** The categories of the best selling goods, as one child tree. */
    private static Object recommendedCategory(Call call) {
        List<JSONObject> goods = catalogue(call);
        goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        JSONArray third = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject g : goods) {
            List<JSONObject> p = path(categories(call), g.getString("category"));
            if (p == null || seen.contains(g.getString("category"))) continue;
            seen.add(g.getString("category"));
            JSONObject leaf = p.get(p.size() - 1);
            JSONObject one = new JSONObject(true);
            one.put("siSeq", leaf.getString("siSeq"));
            one.put("appName", leaf.getString("appName"));
            one.put("icon", leaf.getString("icon"));
            third.add(one);
        }
        JSONObject sub = new JSONObject(true);
        sub.put("siSeq", "");
        sub.put("appName", "热门分类");
        sub.put("hasMore", 0);
        sub.put("child", third);
        JSONArray tree = new JSONArray();
        tree.add(sub);
        JSONObject body = new JSONObject(true);
        body.put("parentSiSeq", "");
        body.put("CategoryTree", tree);
        body.put("isHasBanner", 0);
        body.put("versionNo", version(tree));
        return Call.ok(body);
    }

    // ---- search ----

    private static boolean matches(JSONObject g, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        String name = g.getString("name").toLowerCase(Locale.ROOT);
        JSONArray kw = g.getJSONArray("keywords");
        for (String word : keywords.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            boolean hit = name.contains(word);
            for (int i = 0; !hit && kw != null && i < kw.size(); i++) hit = kw.getString(i).toLowerCase(Locale.ROOT).contains(word);
            if (!hit) return false;
        }
        return true;
    }

    private static boolean inStock(JSONObject g, String area) {
        JSONArray specs = g.getJSONArray("specs");
        if (specs == null) {
            JSONArray areas = g.getJSONArray("areas");
            return areas == null || area == null || area.isEmpty() || areas.contains(area);
        }
        for (int i = 0; i < specs.size(); i++) {
            Object s = specs.getJSONObject(i).get("stock");
            if (s instanceof Number) {
                if (((Number) s).intValue() > 0) return true;
                continue;
            }
            JSONObject stock = (JSONObject) s;
            if (stock == null) return true;
            if (area == null || area.isEmpty()) {
                for (Object n : stock.values()) if (n instanceof Number && ((Number) n).intValue() > 0) return true;
            } else if (stock.getIntValue(area.length() > 8 ? area.substring(0, 8) : area) > 0) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal price(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The goods that the request selects, sorted as it asks. */
    static List<JSONObject> select(Call call, JSONObject body) {
        String keywords = body.getString("keywords");
        String siSeq = body.getString("si_seq");
        String cateSi = body.getString("category_si_seq");
        String cate = body.getString("cate");
        String area = body.getString("areaCode");
        JSONObject terms = body.getJSONObject("terms");
        JSONArray filters = body.getJSONArray("filters");
        JSONObject range = body.getJSONObject("search_price");
        BigDecimal min = range == null ? null : price(range.getString("min"));
        BigDecimal max = range == null ? null : price(range.getString("max"));
        if (min != null && max != null && min.signum() == 0 && max.signum() == 0) min = max = null; // "0"-"0": no range
        boolean onlyCamp = body.getIntValue("onlycamp") == 1;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : catalogue(call)) {
            if (!matches(g, keywords)) continue;
            String c = cateSi != null && !cateSi.isEmpty() ? cateSi : siSeq;
            if (c != null && !c.isEmpty() && !inCategory(call, g, c)) continue;
            if (cate != null && !cate.isEmpty() && !inCategory(call, g, cate)) continue;
            if (filters != null && !filters.isEmpty() && !filters.contains(g.getString("brand"))) continue;
            if (terms != null && terms.containsKey("stock") && !inStock(g, area)) continue;
            if (min != null && g.getBigDecimal("price").compareTo(min) < 0) continue;
            if (max != null && g.getBigDecimal("price").compareTo(max) > 0) continue;
            if (onlyCamp && g.getIntValue("onSale") != 1) continue;
            out.add(g);
        }
        int sortType = body.getIntValue("sortType");
        boolean asc = body.getIntValue("sortOrder") == 1;
        Comparator<JSONObject> by;
        // the sort list's types (sortParams): 1 综合 (the catalogue's order), 4 sales, 2 price, 6 newest
        switch (sortType) {
            case 4:
                by = Comparator.comparingInt(g -> g.getIntValue("sales"));
                break;
            case 2:
                by = Comparator.comparing(g -> g.getBigDecimal("price"));
                break;
            case 6:
                by = Comparator.comparing(g -> g.getString("added") == null ? "" : g.getString("added"));
                break;
            default:
                by = null;
        }
        if (by != null) out.sort(asc ? by : by.reversed());
        return out;
    }

    static JSONObject merchandise(JSONObject g) {
        JSONObject m = new JSONObject(true);
        m.put("sm_seq", g.getString("sm_seq"));
        m.put("sm_name", g.getString("name"));
        m.put("sm_price", g.getBigDecimal("price").setScale(2).toPlainString());
        m.put("it_mprice", g.getString("mprice"));
        m.put("sm_pic", g.getString("pic"));
        m.put("saleqty", g.getIntValue("sales"));
        m.put("saleType", g.getIntValue("onSale") == 1 ? 1 : 0);
        m.put("saleTypeName", g.getIntValue("onSale") == 1 ? "促销" : "");
        m.put("goodRate", "98%");
        return m;
    }

    /**
     * The sort bar as the result list reads the types: 1 the default 综合, a drop-down panel whose
     * entry chooses it again; 4 sales and 2 price, each flipping its order when chosen again; 6
     * newest first.
     */
    private static JSONArray sortParams() {
        JSONArray list = new JSONArray();
        String[][] sorts = {{"1", "综合", "2", "false"}, {"4", "销量", "2", "false"}, {"2", "价格", "1", "true"}, {"6", "新品", "2", "false"}};
        for (String[] s : sorts) {
            JSONObject p = new JSONObject(true);
            p.put("sortType", Integer.parseInt(s[0]));
            p.put("sortName", s[1]);
            p.put("defaultOrder", Integer.parseInt(s[2]));
            p.put("isSortOrder", Boolean.parseBoolean(s[3]));
            if (p.getIntValue("sortType") == 1) {
                JSONArray children = new JSONArray();
                children.add(p.clone());
                p.put("children", children);
            }
            list.add(p);
        }
        return list;
    }

    /** The filters that the found goods offer: the in-stock button, brands, price and categories. */
    private static JSONArray filters(Call call, List<JSONObject> found) {
        JSONArray filter = new JSONArray();
        JSONObject buttons = new JSONObject(true);
        buttons.put("form", 4);
        JSONArray buttonList = new JSONArray();
        JSONObject stock = new JSONObject(true);
        stock.put("name", "仅看有货");
        stock.put("key", "stock");
        stock.put("subform", 1);
        buttonList.add(stock);
        buttons.put("children", buttonList);
        filter.add(buttons);

        JSONArray groups = new JSONArray();
        JSONArray brandNodes = new JSONArray();
        JSONArray brands = own(call).getJSONArray("brands");
        for (int i = 0; brands != null && i < brands.size(); i++) {
            JSONObject b = brands.getJSONObject(i);
            for (JSONObject g : found) {
                if (b.getString("av_seq").equals(g.getString("brand"))) {
                    JSONObject n = new JSONObject(true);
                    n.put("av_seq", b.getString("av_seq"));
                    n.put("av_name", b.getString("av_name"));
                    brandNodes.add(n);
                    break;
                }
            }
        }
        JSONObject brand = new JSONObject(true);
        brand.put("at_seq", "brand");
        brand.put("at_name", "品牌");
        brand.put("name", "品牌");
        brand.put("subform", 1);
        brand.put("is_quick", 1);
        brand.put("child", brandNodes);
        groups.add(brand);
        JSONObject priceGroup = new JSONObject(true);
        priceGroup.put("name", "价格");
        priceGroup.put("subform", 2);
        groups.add(priceGroup);
        JSONArray cateNodes = new JSONArray();
        for (JSONObject g : found) {
            List<JSONObject> p = path(categories(call), g.getString("category"));
            if (p == null || p.size() < 2) continue;
            JSONObject second = p.get(1);
            JSONObject node = null;
            for (int i = 0; i < cateNodes.size(); i++) {
                if (cateNodes.getJSONObject(i).getString("cp_seq").equals(second.getString("siSeq"))) node = cateNodes.getJSONObject(i);
            }
            if (node == null) {
                node = new JSONObject(true);
                node.put("cp_seq", second.getString("siSeq"));
                node.put("cp_name", second.getString("appName"));
                node.put("children", new JSONArray());
                cateNodes.add(node);
            }
            JSONObject leaf = p.get(p.size() - 1);
            JSONArray kids = node.getJSONArray("children");
            boolean has = false;
            for (int i = 0; i < kids.size(); i++) has |= kids.getJSONObject(i).getString("si_seq").equals(leaf.getString("siSeq"));
            if (!has && leaf != second) {
                JSONObject sub = new JSONObject(true);
                sub.put("cp_seq", leaf.getString("siSeq"));
                sub.put("cp_name", leaf.getString("appName"));
                sub.put("si_seq", leaf.getString("siSeq"));
                kids.add(sub);
            }
        }
        JSONObject cateGroup = new JSONObject(true);
        cateGroup.put("name", "分类");
        cateGroup.put("subform", 3);
        cateGroup.put("child", cateNodes);
        groups.add(cateGroup);
        JSONObject props = new JSONObject(true);
        props.put("form", 1);
        props.put("hasChildNodes", 1);
        props.put("children", groups);
        filter.add(props);
        return filter;
    }

    private static Object search(Call call, JSONObject body) {
        List<JSONObject> found = select(call, body);
        int size = Math.max(1, body.getIntValue("onePageSize") == 0 ? 10 : body.getIntValue("onePageSize"));
        int page = Math.max(1, body.getIntValue("pageIndex"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) list.add(merchandise(found.get(i)));
        JSONObject out = new JSONObject(true);
        out.put("MerchandiseList", list);
        out.put("total", found.size());
        out.put("totalPageCount", (found.size() + size - 1) / size);
        out.put("picUrlBase", "");
        out.put("iconUrlBase", "");
        out.put("sortParamList", sortParams());
        out.put("filter", body.getIntValue("is_attribute") == 1 || page == 1 ? filters(call, found) : new JSONArray());
        out.put("mode", 1);
        String keywords = body.getString("keywords");
        out.put("recKeyword", ""); // no corrected keyword: the goods found are those of the keyword itself
        JSONArray similar = new JSONArray();
        if (found.isEmpty() && keywords != null && !keywords.isEmpty()) {
            for (JSONObject g : catalogue(call)) {
                JSONArray kw = g.getJSONArray("keywords");
                if (kw != null && !kw.isEmpty() && similar.size() < 3) similar.add(kw.getString(0));
            }
        }
        out.put("similarKeywords", similar);
        out.put("abtest", "");
        return Call.ok(out);
    }

    // ---- code scan ----

    /**
     * What a scanned code is: a web address (type 1), goods by sm_seq, item number or name
     * (type 2; straight to the detail when exactly one matches), or a sign-in code
     * "login:&lt;millis&gt;" (type 3), valid for 5 minutes (loginState 3, else 1 expired).
     */
    private static Object scan(Call call, String content) {
        if (content == null || content.trim().isEmpty()) return Call.fail(1, "无法识别的二维码");
        String text = content.trim();
        JSONObject out = new JSONObject(true);
        out.put("content", text);
        if (text.startsWith("http://") || text.startsWith("https://")) {
            out.put("type", 1);
            return Call.ok(out);
        }
        if (text.startsWith("login:")) {
            long at;
            try {
                at = Long.parseLong(text.substring(6));
            } catch (NumberFormatException e) {
                return Call.fail(1, "无法识别的二维码");
            }
            out.put("type", 3);
            out.put("loginState", System.currentTimeMillis() - at <= 5 * 60 * 1000L ? 3 : 1);
            return Call.ok(out);
        }
        JSONArray goods = new JSONArray();
        JSONArray specs;
        for (JSONObject g : catalogue(call)) {
            boolean hit = text.equals(g.getString("sm_seq")) || text.equalsIgnoreCase(g.getString("name"));
            specs = g.getJSONArray("specs");
            for (int i = 0; !hit && specs != null && i < specs.size(); i++) {
                hit = text.equals(specs.getJSONObject(i).getString("itno")) || text.equals(specs.getJSONObject(i).getString("id"));
            }
            if (hit) goods.add(merchandise(g));
        }
        out.put("type", 2);
        out.put("goodsList", goods);
        out.put("isToDetail", goods.size() == 1 ? 1 : 0);
        return Call.ok(out);
    }

    /**
     * Answer to a sign-in code: the code must be a "login:&lt;millis&gt;" code under 5 minutes old
     * (else 4002 expired); confirming ("1") needs a signed-in member, cancelling ("2") does not.
     */
    private static Object scanLogin(Call call, String qrCode, String operationType) {
        long at;
        try {
            at = Long.parseLong(qrCode == null || !qrCode.startsWith("login:") ? "" : qrCode.substring(6));
        } catch (NumberFormatException e) {
            return Call.fail(1, "无法识别的二维码");
        }
        if (System.currentTimeMillis() - at > 5 * 60 * 1000L) return Call.fail(4002, "二维码已失效");
        if (!"1".equals(operationType) && !"2".equals(operationType)) return Call.fail(1, "操作类型错误");
        if ("1".equals(operationType) && MemberHandler.user(call) == null) return Call.fail(1, "请先登录");
        JSONObject out = new JSONObject(true);
        out.put("operationType", operationType);
        return Call.ok(out);
    }

    // ---- suggestions, link, recommendations ----

    private static Object suggestion(Call call, String keyword) {
        JSONArray keywords = new JSONArray();
        if (keyword != null && !keyword.trim().isEmpty()) {
            JSONObject q = new JSONObject();
            q.put("keywords", keyword);
            List<JSONObject> found = select(call, q);
            JSONArray custom = new JSONArray();
            JSONArray customs = own(call).getJSONArray("customKeywords");
            for (int i = 0; customs != null && i < customs.size(); i++) {
                if (customs.getJSONObject(i).getString("query_s").contains(keyword.trim())) custom.add(customs.getJSONObject(i));
            }
            JSONObject first = new JSONObject(true);
            first.put("keyword", keyword.trim());
            first.put("displayTitle", keyword.trim());
            first.put("type", 0);
            first.put("customKeyword", custom);
            JSONArray cats = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject g : found) {
                List<JSONObject> p = path(categories(call), g.getString("category"));
                if (p == null || seen.contains(g.getString("category"))) continue;
                seen.add(g.getString("category"));
                JSONObject c = new JSONObject(true);
                c.put("cp_seq", p.get(p.size() - 1).getString("siSeq"));
                c.put("cp_name", p.get(p.size() - 1).getString("appName"));
                cats.add(c);
            }
            first.put("categoryList", cats);
            keywords.add(first);
            for (JSONObject g : found) {
                JSONObject k = new JSONObject(true);
                k.put("keyword", g.getString("name"));
                k.put("displayTitle", g.getString("name"));
                k.put("type", 0);
                keywords.add(k);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("Keywords", keywords);
        return Call.ok(body);
    }

    /**
     * A campaign keyword (search.json "activityKeywords") answers its campaign page; any other
     * keyword opens nothing special: the app then searches the list.
     */
    private static Object link(Call call, JSONObject body) {
        JSONObject campaigns = own(call).getJSONObject("activityKeywords");
        String keywords = body.getString("keywords");
        String page = campaigns == null || keywords == null ? null : campaigns.getString(keywords.trim());
        JSONObject out = new JSONObject(true);
        out.put("isActivity", page == null ? 0 : 1);
        out.put("link", page == null ? "" : page);
        return Call.ok(out);
    }

    private static JSONObject recGroup(String keyword, List<JSONObject> goods) {
        JSONObject r = new JSONObject(true);
        r.put("keyword", keyword);
        JSONArray list = new JSONArray();
        for (JSONObject g : goods) list.add(merchandise(g));
        r.put("merchandiseList", list);
        return r;
    }

    private static JSONObject recAnswer(String type, JSONArray groups) {
        JSONObject body = new JSONObject(true);
        body.put("type", type);
        body.put("picUrlBase", "");
        body.put("recommendList", groups);
        return body;
    }

    /** Goods of the same category as the given one, best selling first. */
    private static Object similar(Call call, String smSeq) {
        JSONObject target = null;
        List<JSONObject> all = catalogue(call);
        for (JSONObject g : all) if (g.getString("sm_seq").equals(smSeq)) target = g;
        if (target == null) return Call.fail(1, "商品不存在");
        List<JSONObject> same = new ArrayList<>();
        List<JSONObject> cat = path(categories(call), target.getString("category"));
        String parent = cat != null && cat.size() > 1 ? cat.get(cat.size() - 2).getString("siSeq") : target.getString("category");
        for (JSONObject g : all) {
            if (g != target && parent != null && inCategory(call, g, parent)) same.add(g);
        }
        same.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        JSONArray groups = new JSONArray();
        groups.add(recGroup("", same));
        return Call.ok(recAnswer("1", groups));
    }

    /**
     * For a search that found nothing: type 1 with one row per similar keyword that finds goods,
     * else type 3 with the best selling goods.
     */
    private static Object keywordRecommend(Call call, String keyword) {
        JSONArray groups = new JSONArray();
        for (JSONObject g : catalogue(call)) {
            JSONArray kw = g.getJSONArray("keywords");
            if (kw == null || kw.isEmpty() || groups.size() >= 2) continue;
            JSONObject q = new JSONObject();
            q.put("keywords", kw.getString(0));
            List<JSONObject> found = select(call, q);
            boolean dup = false;
            for (int i = 0; i < groups.size(); i++) dup |= groups.getJSONObject(i).getString("keyword").equals(kw.getString(0));
            if (!found.isEmpty() && !dup && (keyword == null || !keyword.equalsIgnoreCase(kw.getString(0)))) {
                groups.add(recGroup(kw.getString(0), found));
            }
        }
        if (!groups.isEmpty()) return Call.ok(recAnswer(groups.size() > 1 ? "2" : "1", groups));
        return guess(call);
    }

    private static Object guess(Call call) {
        List<JSONObject> all = catalogue(call);
        all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales")).reversed());
        JSONArray groups = new JSONArray();
        groups.add(recGroup("热销推荐", all));
        return Call.ok(recAnswer("3", groups));
    }
}

package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API stand-in server, area "shopcart": the cart that the server keeps for each user
 * (by token), over the goods catalogue of {@link GoodsHandler}. One URL (AdminShopcart) takes an
 * "action": 1 add, 2 delete, 3 modify (count, selection), 4 query, 5 count, 6 clear, 7 settle,
 * 8 move to favourites. Every answer carries the cart and its totals as the server computes them:
 * goods total of the selected rows, freight (free from 99.00, else 10.00), cart total. In area
 * "bigdata", bigDataMobileFreeShip lists the add-on goods that help a package reach free freight.
 */
public class ShopcartHandler implements Handler {

    public static final int ADD = 1, DELETE = 2, MODIFY = 3, QUERY = 4, COUNT = 5, CLEAR = 6, SETTLE = 7, MOVE2FAV = 8, CAMP_GIFT = 9;
    static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("99.00");
    static final BigDecimal FREIGHT = new BigDecimal("10.00");
    /** Most pieces of one goods in the cart. */
    static final int MAX_QTY = 99;

    /** One row of a cart. */
    static final class Row {
        String sm_seq;
        int qty;
        boolean selected = true;
        /** A phone-contract order's contract (OrderApi.buildContractOrderBody): it goes with the row into the order. */
        JSONObject contract;
    }

    /** Carts by token, rows in the order they were added. */
    static final class Carts {
        final Map<String, LinkedHashMap<String, Row>> byToken = new HashMap<>();
        /** The gifts chosen: token -> camp_seq -> sm_seq of the gifts. */
        final Map<String, Map<String, List<String>>> gifts = new HashMap<>();
    }

    @Override
    public String[] areas() {
        return new String[]{"shopcart", "bigdata"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (key.equals("shopcartgetlimit")) return limit(call);
        if (key.equals("bigdatamobilefreeship")) return freeShip(call);
        if (!key.equals("adminshopcart") && !key.equals("addshopcart")) return null;
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        if (body.getIntValue("is_seperate") == 6) return null;  // virtual goods (phone top-up): MineHandler
        String token = data.getString("token") != null ? data.getString("token") : body.getString("token");
        if (token == null) token = "";
        String city = GoodsHandler.city(data, body);
        Carts carts = call.state.of("shopcart", Carts::new);
        synchronized (carts) {
            LinkedHashMap<String, Row> cart = carts.byToken.computeIfAbsent(token, k -> new LinkedHashMap<>());
            int action = key.equals("addshopcart") ? ADD : body.getIntValue("action");
            JSONArray products = body.getJSONArray("product_list");
            switch (action) {
                case ADD: {
                    // buy again: the order's lines, when the app names only the order
                    if ((products == null || products.isEmpty()) && body.getString("og_seq") != null) {
                        JSONObject o = OrderHandler.order(call.state, body.getString("og_seq"));
                        if (o != null) products = o.getJSONArray("lines");
                    }
                    if (products == null || products.isEmpty()) return Call.fail(1, "请选择商品");
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject p = products.getJSONObject(i);
                        String sm = p.getString("sm_seq");
                        JSONObject g = GoodsHandler.goods(call, sm);
                        if (g == null) return Call.fail(1, "商品不存在或已下架");
                        int stock = GoodsHandler.stock(GoodsHandler.spec(g, sm), city);
                        Row r = cart.get(sm);
                        int qty = (r == null ? 0 : r.qty) + Math.max(1, p.getIntValue("qty"));
                        if (stock <= 0) return Call.fail(11, "该商品在当前地区暂无库存");
                        if (qty > Math.min(stock, MAX_QTY)) return Call.fail(12, "购买数量超过库存或限购数量");
                        if (r == null) {
                            r = new Row();
                            r.sm_seq = sm;
                            cart.put(sm, r);
                        }
                        r.qty = qty;
                        r.selected = true;
                        if (p.getString("contract_id") != null) {
                            r.contract = new JSONObject(true);
                            for (String f : new String[]{"contract_id", "contract_set_id", "contract_phone_no", "contract_phone_owner", "contract_phone_owner_no"}) r.contract.put(f, p.getString(f));
                        }
                    }
                    break;
                }
                case DELETE:
                    for (String sm : seqs(body, products)) cart.remove(sm);
                    break;
                case MOVE2FAV: {
                    // the rows leave the cart for the user's favourites (the goods area's collect list)
                    if (token.isEmpty()) return Call.fail(3, "请先登录");
                    GoodsHandler.State goods = call.state.of("goods", GoodsHandler.State::new);
                    for (String sm : seqs(body, products)) {
                        if (cart.remove(sm) == null) continue;
                        synchronized (goods) {
                            goods.favourites.computeIfAbsent(token, k -> new java.util.LinkedHashSet<>()).add(sm);
                        }
                    }
                    break;
                }
                case MODIFY: {
                    if (products == null) break;
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject p = products.getJSONObject(i);
                        Row r = cart.get(p.getString("rowid") != null ? p.getString("rowid") : p.getString("sm_seq"));
                        if (r == null) continue;
                        if (p.containsKey("qty")) {
                            int qty = p.getIntValue("qty");
                            int stock = GoodsHandler.stock(GoodsHandler.spec(GoodsHandler.goods(call, r.sm_seq), r.sm_seq), city);
                            if (qty < 1) return Call.fail(13, "商品数量不能少于1件");
                            if (qty > Math.min(stock, MAX_QTY)) return Call.fail(12, "购买数量超过库存或限购数量");
                            r.qty = qty;
                        }
                        if (p.containsKey("is_check")) r.selected = p.getIntValue("is_check") == 1;
                    }
                    break;
                }
                case CLEAR:
                    cart.clear();
                    carts.gifts.remove(token);
                    break;
                case SETTLE: {
                    boolean any = false;
                    for (Row r : cart.values()) any |= r.selected;
                    if (!any) return Call.fail(1, "请选择要结算的商品");
                    break;
                }
                case CAMP_GIFT: {
                    // the gifts chosen for a campaign the cart reaches, at most the campaign's qty
                    JSONObject camp = campaign(call, body.getString("camp_seq"));
                    if (camp == null) return Call.fail(1, "活动不存在");
                    if (!reached(call, camp, cart, city)) return Call.fail(1, "未达到活动条件，不能领取赠品");
                    List<String> chosen = new ArrayList<>();
                    for (int i = 0; products != null && i < products.size(); i++) {
                        String sm = products.getJSONObject(i).getString("sm_seq");
                        if (sm == null || sm.isEmpty()) continue;
                        if (giftOf(call, camp, sm) == null) return Call.fail(1, "赠品不存在");
                        chosen.add(sm);
                    }
                    if (chosen.size() > camp.getIntValue("qty")) return Call.fail(1, "最多可选" + camp.getIntValue("qty") + "件赠品");
                    carts.gifts.computeIfAbsent(token, k -> new HashMap<>()).put(camp.getString("camp_seq"), chosen);
                    break;
                }
                case COUNT:
                case QUERY:
                    break;
                default:
                    return Call.fail(1, "未知操作");
            }
            JSONObject answer = answer(call, cart, city, carts.gifts.getOrDefault(token, new HashMap<>()));
            if (action == SETTLE) {
                // the submit page reads the same answer: the order area adds its fields
                JSONObject info = OrderHandler.settleInfo(call, body);
                if (info != null) answer.putAll(info);
            }
            return Call.ok(answer);
        }
    }

    /** How many more pieces of a goods the user may put in the cart: stock and the 99-piece limit, less what the cart holds. */
    private Object limit(Call call) {
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        String token = data.getString("token") != null ? data.getString("token") : "";
        String sm = body.getString("sm_seq");
        JSONObject g = GoodsHandler.goods(call, sm);
        if (g == null) return Call.fail(1, "商品不存在或已下架");
        int stock = GoodsHandler.stock(GoodsHandler.spec(g, sm), GoodsHandler.city(data, body));
        Carts carts = call.state.of("shopcart", Carts::new);
        int inCart;
        synchronized (carts) {
            Row r = carts.byToken.computeIfAbsent(token, k -> new LinkedHashMap<>()).get(sm);
            inCart = r == null ? 0 : r.qty;
        }
        int left = Math.max(0, Math.min(stock, MAX_QTY) - inCart);
        JSONObject o = new JSONObject(true);
        o.put("c_qty", left);
        o.put("is_pop", left == 0 ? 1 : 0);
        o.put("msg", left == 0 ? "已达到购买上限" : "");
        return Call.ok(o);
    }

    private static List<String> seqs(JSONObject body, JSONArray products) {
        List<String> out = new ArrayList<>();
        if (products != null) {
            for (int i = 0; i < products.size(); i++) {
                JSONObject p = products.getJSONObject(i);
                out.add(p.getString("rowid") != null ? p.getString("rowid") : p.getString("sm_seq"));
            }
        }
        JSONArray list = body.getJSONArray("sm_seq_list");
        if (list != null) for (Object o : list) out.add(String.valueOf(o));
        return out;
    }

    /** The cart with its rows and totals: the server's price rules. */
    static JSONObject answer(Call call, Map<String, Row> cart, String city, Map<String, List<String>> gifts) {
        JSONArray items = new JSONArray();
        JSONArray invalid = new JSONArray();
        BigDecimal goodsTotal = BigDecimal.ZERO;
        int count = 0, selectedCount = 0;
        for (Row r : cart.values()) {
            JSONObject g = GoodsHandler.goods(call, r.sm_seq);
            JSONObject spec = g == null ? null : GoodsHandler.spec(g, r.sm_seq);
            int stock = spec == null ? 0 : GoodsHandler.stock(spec, city);
            JSONObject main = new JSONObject(true);
            main.put("rowid", r.sm_seq);
            main.put("sm_seq", r.sm_seq);
            main.put("sm_name", g == null ? "" : g.getString("name"));
            main.put("sm_price", spec == null ? "0.00" : spec.getString("price"));
            main.put("sm_pic", g == null || g.getJSONArray("pics") == null ? "" : g.getJSONArray("pics").getString(0));
            main.put("color", spec == null ? "" : spec.getString("color"));
            main.put("it_size", spec == null ? "" : spec.getString("size"));
            main.put("qty", r.qty);
            main.put("stock", stock);
            main.put("max_qty", Math.min(stock, MAX_QTY));
            main.put("max_select", Math.min(stock, MAX_QTY));
            main.put("min_select", 1);
            main.put("able_check", stock > 0 ? 1 : 0);
            main.put("lose_efficacy", stock > 0 ? 0 : 1);
            main.put("specificate", spec == null ? "" : (spec.getString("size") == null ? "" : spec.getString("size")));
            main.put("is_check", r.selected && stock > 0 ? 1 : 0);
            count += r.qty;
            JSONObject item = new JSONObject(true);
            item.put("main", main);
            if (stock <= 0) {
                // goods without stock here stay in the cart as invalid rows (lose_efficacy 1)
                invalid.add(item);
                continue;
            }
            if (r.selected) {
                BigDecimal sub = new BigDecimal(spec.getString("price")).multiply(BigDecimal.valueOf(r.qty));
                main.put("subtotal", sub.setScale(2).toPlainString());
                goodsTotal = goodsTotal.add(sub);
                selectedCount += r.qty;
            }
            items.add(item);
        }
        BigDecimal fee = goodsTotal.signum() == 0 || goodsTotal.compareTo(FREE_FREIGHT_FROM) >= 0 ? BigDecimal.ZERO : FREIGHT;
        // package_list[] (a package with its info) -> list[] (a shop's part) -> shopcartList[] (a
        // campaign's part) -> product_list[] (rows); rows without stock here form a second,
        // invalid package (package_lose_efficacy 1)
        JSONArray packages = new JSONArray();
        boolean valid = !items.isEmpty();
        if (valid) {
            // the package's shop (taken before the campaigns move rows out of items)
            JSONObject shop = GoodsHandler.goods(call, items.getJSONObject(0).getJSONObject("main").getString("sm_seq"));
            packages.add(pkg(items, 0));
            // the goods' shop; one with coupons (general_widgets.json "stores") offers them from the package (ReceiveCouponActivity)
            JSONObject info = packages.getJSONObject(0).getJSONObject("info");
            info.put("merchant_id", shop.getString("shopId"));
            info.put("getQuan_show", call.state.load("general_widgets").getJSONObject("stores").containsKey(shop.getString("shopId")) ? 1 : 0);
            info.put("getQuan", "领券");
            campaigns(call, packages.getJSONObject(0), cart, city, gifts);
            // the shop's delivery tag, which opens the shop's goods (ProductListActivity)
            info.put("overseas_delivery", shop.getString("shopName"));
            JSONObject tag = new JSONObject(true);
            tag.put("desc", shop.getString("shopName") + "配送");
            tag.put("color", "#db384c");
            tag.put("delivery_name_show", 1);
            tag.put("getMore", "去逛逛");
            tag.put("getMore_show", 1);
            JSONArray tags = new JSONArray();
            tags.add(tag);
            packages.getJSONObject(0).getJSONArray("list").getJSONObject(0).getJSONObject("package_info").put("tag_list", tags);
        }
        if (valid && fee.signum() > 0) {
            // a package that still pays freight links to the add-on goods (FeeNeedActivity)
            JSONObject info = packages.getJSONObject(0).getJSONObject("info");
            info.put("package_no_fee", "还差" + FREE_FREIGHT_FROM.subtract(goodsTotal).setScale(2).toPlainString() + "元免运费，去凑单");
            info.put("package_no_fee_need", 1);
            info.put("freight_free_need", FREE_FREIGHT_FROM.subtract(goodsTotal).setScale(2).toPlainString());
            info.put("freight_number", "F1");
        }
        if (!invalid.isEmpty()) packages.add(pkg(invalid, 1));
        JSONObject o = new JSONObject(true);
        o.put("package_list", packages);
        o.put("count", count);
        o.put("total_items", selectedCount);
        o.put("goods_total", goodsTotal.setScale(2).toPlainString());
        o.put("fee", fee.setScale(2).toPlainString());
        o.put("need_to_by_cart", fee.signum() == 0 || goodsTotal.signum() == 0 ? "" : FREE_FREIGHT_FROM.subtract(goodsTotal).setScale(2).toPlainString());
        o.put("cart_total", goodsTotal.add(fee).setScale(2).toPlainString());
        JSONObject amount = new JSONObject(true);
        amount.put("total_check_items", selectedCount);
        amount.put("total_price", goodsTotal.add(fee).setScale(2).toPlainString());
        amount.put("total_info", fee.signum() == 0 ? "免运费" : "运费" + fee.setScale(2).toPlainString() + "元");
        o.put("amount", amount);
        o.put("total_price_info", "合计：￥" + goodsTotal.add(fee).setScale(2).toPlainString());
        o.put("is_freight_free", goodsTotal.signum() > 0 && fee.signum() == 0 ? 1 : 0);
        o.put("freight_free_info", goodsTotal.signum() > 0 && fee.signum() == 0 ? "已免运费"
                : "还差￥" + FREE_FREIGHT_FROM.subtract(goodsTotal).setScale(2).toPlainString() + "免运费");
        // 2: the selected rows can be settled; 0: nothing to settle
        o.put("skip_type", selectedCount > 0 ? 2 : 0);
        o.put("is_pop", 0);
        o.put("is_all_check", valid && selectedCount == count - countOf(invalid) ? 1 : 0);
        return o;
    }

    static JSONObject campaign(Call call, String campSeq) {
        JSONArray list = call.state.load("shopcart").getJSONArray("campaigns");
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("camp_seq").equals(campSeq)) return list.getJSONObject(i);
        }
        return null;
    }

    /** Whether the selected goods of the campaign in the cart reach its threshold. */
    static boolean reached(Call call, JSONObject camp, Map<String, Row> cart, String city) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Row r : cart.values()) {
            if (!r.selected || !inCampaign(call, camp, r.sm_seq)) continue;
            JSONObject spec = GoodsHandler.spec(GoodsHandler.goods(call, r.sm_seq), r.sm_seq);
            if (GoodsHandler.stock(spec, city) > 0) sum = sum.add(new BigDecimal(spec.getString("price")).multiply(BigDecimal.valueOf(r.qty)));
        }
        return sum.compareTo(new BigDecimal(camp.getString("threshold"))) >= 0;
    }

    /**
     * Whether a cart line is one of the campaign's specs: the line's number is a goods number (as
     * the goods page and the search list add goods) or a spec number.
     */
    static boolean inCampaign(Call call, JSONObject camp, String sm) {
        JSONObject g = GoodsHandler.goods(call, sm);
        return g != null && camp.getJSONArray("goods").contains(GoodsHandler.spec(g, sm).getString("itno"));
    }

    /** The campaign's listed gift of the same goods as this spec (the gift's spec may be changed), or null. */
    static String giftOf(Call call, JSONObject camp, String sm) {
        JSONObject g = GoodsHandler.goods(call, sm);
        for (int i = 0; g != null && i < camp.getJSONArray("gifts").size(); i++) {
            JSONObject listed = GoodsHandler.goods(call, camp.getJSONArray("gifts").getString(i));
            if (listed != null && listed.getString("sm_seq").equals(g.getString("sm_seq"))) return camp.getJSONArray("gifts").getString(i);
        }
        return null;
    }

    /**
     * Moves the rows of each campaign of shopcart.json into a part of their own, with the
     * campaign's info: once the cart reaches it, its gifts to choose from (camp_gift_list) and the
     * gifts chosen (gift_list).
     */
    private static void campaigns(Call call, JSONObject pkg, Map<String, Row> cart, String city, Map<String, List<String>> gifts) {
        JSONArray camps = pkg.getJSONArray("list").getJSONObject(0).getJSONArray("shopcartList");
        JSONArray rows = camps.getJSONObject(0).getJSONArray("product_list");
        JSONArray list = call.state.load("shopcart").getJSONArray("campaigns");
        for (int c = 0; c < list.size(); c++) {
            JSONObject camp = list.getJSONObject(c);
            JSONArray in = new JSONArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                if (inCampaign(call, camp, rows.getJSONObject(i).getJSONObject("main").getString("sm_seq"))) in.add(0, rows.remove(i));
            }
            if (in.isEmpty()) continue;
            boolean reached = reached(call, camp, cart, city);
            List<String> chosen = reached ? gifts.getOrDefault(camp.getString("camp_seq"), new ArrayList<>()) : new ArrayList<>();
            JSONObject info = new JSONObject(true);
            info.put("camp_seq", camp.getString("camp_seq"));
            info.put("camp_name", camp.getString("camp_name") + (reached ? "，已满足" : ""));
            info.put("reach", reached ? 1 : 0);
            info.put("is_camp_gift", reached ? 1 : 0);
            info.put("has_gift", reached ? 1 : 0);
            info.put("qty", camp.getIntValue("qty"));
            info.put("jump_camp_native", 2);
            JSONArray offered = new JSONArray();
            JSONArray given = new JSONArray();
            for (int i = 0; i < camp.getJSONArray("gifts").size(); i++) {
                String listed = camp.getJSONArray("gifts").getString(i);
                // the spec of this gift's goods that the user chose, else the listed one
                String sm = listed;
                for (String one : chosen) if (listed.equals(giftOf(call, camp, one))) sm = one;
                JSONObject g = GoodsHandler.goods(call, sm);
                JSONObject gift = new JSONObject(true);
                gift.put("index", String.valueOf(i));
                gift.put("rowid", "gift-" + sm);
                gift.put("sm_seq", sm);
                gift.put("sm_name", g.getString("name"));
                gift.put("sm_pic", g.getJSONArray("pics").isEmpty() ? "" : g.getJSONArray("pics").getString(0));
                gift.put("sm_price", "0.00");
                gift.put("qty", 1);
                gift.put("it_saleqty", 1);
                gift.put("is_camp_gift", 1);
                gift.put("is_check", chosen.contains(sm) ? 1 : 0);
                JSONObject item = new JSONObject(true);
                item.put("camp_gift_info", gift);
                if (g.getJSONArray("specs").size() > 1) {
                    // a gift of several specs: its spec, and the specs to change to (one colour, its sizes)
                    gift.put("specificate", GoodsHandler.spec(g, sm).getString("size"));
                    JSONArray sizes = new JSONArray();
                    for (int j = 0; j < g.getJSONArray("specs").size(); j++) {
                        JSONObject s = g.getJSONArray("specs").getJSONObject(j);
                        JSONObject size = new JSONObject(true);
                        size.put("sm_seq", s.getString("sm_seq"));
                        size.put("color", s.getString("color"));
                        size.put("it_size", s.getString("size"));
                        size.put("it_name", g.getString("name"));
                        size.put("it_color_pic", gift.getString("sm_pic"));
                        sizes.add(size);
                    }
                    JSONArray specs = new JSONArray();
                    specs.add(sizes);
                    item.put("specificat_list", specs);
                }
                // the chosen gifts first: the cart's campaign row reads the first one's is_check ("修改赠品")
                offered.add(chosen.contains(sm) ? given.size() : offered.size(), item);
                if (chosen.contains(sm)) {
                    JSONObject main = new JSONObject(true);
                    main.put("main", gift);
                    given.add(main);
                }
            }
            info.put("camp_gift_list", offered);
            JSONObject part = new JSONObject(true);
            part.put("camp_info", info);
            part.put("gift_list", given);
            part.put("product_list", in);
            camps.add(0, part);
        }
        if (rows.isEmpty()) camps.remove(camps.size() - 1);
    }

    /** Price ranges of the add-on goods screen: id, name, from (inclusive), to (exclusive). */
    static final String[][] PRICE_SPANS = {{"0", "全部", "0", "1000000"}, {"1", "10元以下", "0", "10"},
            {"2", "10-20元", "10", "20"}, {"3", "20元以上", "20", "1000000"}};
    static final int FREE_SHIP_PAGE = 20;

    /**
     * Add-on goods for a package that still pays freight (bigDataMobileFreeShip): the goods in stock
     * in the caller's city that are not in the package (item_id), in the asked price range, a page
     * of 20; the range holding the missing amount (price) is the current one.
     */
    private Object freeShip(Call call) {
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        String city = GoodsHandler.city(data, body);
        java.util.Set<String> inPackage = new java.util.HashSet<>();
        for (String s : String.valueOf(body.getString("item_id")).split(",")) inPackage.add(s.trim());
        BigDecimal need = body.getString("price") == null || body.getString("price").isEmpty() ? BigDecimal.ZERO : new BigDecimal(body.getString("price"));
        String spanId = body.getString("price_span_id") == null ? "0" : body.getString("price_span_id");
        String[] span = PRICE_SPANS[0];
        String current = "0";
        for (String[] sp : PRICE_SPANS) {
            if (sp[0].equals(spanId)) span = sp;
            if (!sp[0].equals("0") && need.signum() > 0 && need.compareTo(new BigDecimal(sp[2])) >= 0 && need.compareTo(new BigDecimal(sp[3])) < 0) current = sp[0];
        }
        JSONArray found = new JSONArray();
        JSONArray goods = call.state.data.getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            JSONObject g = GoodsHandler.goods(call, goods.getJSONObject(i).getString("id"));
            JSONObject spec = GoodsHandler.spec(g, g.getString("sm_seq"));
            BigDecimal price = new BigDecimal(spec.getString("price"));
            if (inPackage.contains(spec.getString("sm_seq")) || GoodsHandler.stock(spec, city) <= 0) continue;
            if (price.compareTo(new BigDecimal(span[2])) < 0 || price.compareTo(new BigDecimal(span[3])) >= 0) continue;
            JSONObject m = new JSONObject(true);
            m.put("sm_seq", spec.getString("sm_seq"));
            m.put("sm_name", g.getString("name"));
            m.put("sm_price", spec.getString("price"));
            m.put("sm_pic", g.getJSONArray("pics").isEmpty() ? "" : g.getJSONArray("pics").getString(0));
            found.add(m);
        }
        int page = Math.max(1, body.getIntValue("pageIndex"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * FREE_SHIP_PAGE; i < Math.min(found.size(), page * FREE_SHIP_PAGE); i++) list.add(found.get(i));
        JSONArray spans = new JSONArray();
        for (String[] sp : PRICE_SPANS) {
            JSONObject o = new JSONObject(true);
            o.put("id", sp[0]);
            o.put("value", sp[1]);
            spans.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("keyword", need.signum() > 0 ? "还差" + need.setScale(2).toPlainString() + "元免运费" : "凑单免运费");
        o.put("price_map", spans);
        o.put("current_price_map", current);
        o.put("merchandiseList", list);
        o.put("current_page", page);
        o.put("total_page", Math.max(1, (found.size() + FREE_SHIP_PAGE - 1) / FREE_SHIP_PAGE));
        return Call.ok(o);
    }

    private static JSONObject pkg(JSONArray rows, int loseEfficacy) {
        JSONObject camp = new JSONObject(true);
        camp.put("product_list", rows);
        JSONArray camps = new JSONArray();
        camps.add(camp);
        JSONObject part = new JSONObject(true);
        part.put("package_info", new JSONObject());
        part.put("shopcartList", camps);
        JSONArray parts = new JSONArray();
        parts.add(part);
        JSONObject info = new JSONObject(true);
        info.put("package_title_show", 1);
        info.put("freight_name", loseEfficacy == 1 ? "失效商品" : "自营");
        info.put("able_buy", loseEfficacy == 1 ? 0 : 1);
        info.put("package_lose_efficacy", loseEfficacy);
        JSONObject pkg = new JSONObject(true);
        pkg.put("info", info);
        pkg.put("list", parts);
        return pkg;
    }

    private static int countOf(JSONArray rows) {
        int n = 0;
        for (int i = 0; i < rows.size(); i++) n += rows.getJSONObject(i).getJSONObject("main").getIntValue("qty");
        return n;
    }
}

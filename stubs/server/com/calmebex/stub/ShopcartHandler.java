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
 * API stand-in server, area "shopcart" (part cart): the cart that the server keeps for each user
 * (by token), over the goods catalogue of {@link GoodsHandler}. One URL (AdminShopcart) takes an
 * "action": 1 add, 2 delete, 3 modify (count, selection), 4 query, 5 count, 6 clear, 7 settle,
 * 8 move to favourites. Every answer carries the cart and its totals as the server computes them:
 * goods total of the selected rows, freight (free from 99.00, else 10.00), cart total.
 */
public class ShopcartHandler implements Handler {

    public static final int ADD = 1, DELETE = 2, MODIFY = 3, QUERY = 4, COUNT = 5, CLEAR = 6, SETTLE = 7, MOVE2FAV = 8;
    static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("99.00");
    static final BigDecimal FREIGHT = new BigDecimal("10.00");
    /** Most pieces of one goods in the cart. */
    static final int MAX_QTY = 99;

    /** One row of a cart. */
    static final class Row {
        String sm_seq;
        int qty;
        boolean selected = true;
    }

    /** Carts by token, rows in the order they were added. */
    static final class Carts {
        final Map<String, LinkedHashMap<String, Row>> byToken = new HashMap<>();
    }

    @Override
    public String[] areas() {
        return new String[]{"shopcart"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (key.equals("shopcartgetlimit")) return limit(call);
        if (!key.equals("adminshopcart") && !key.equals("addshopcart")) return null;
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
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
                    }
                    break;
                }
                case DELETE:
                case MOVE2FAV: {
                    for (String sm : seqs(body, products)) cart.remove(sm);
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
                    break;
                case SETTLE: {
                    boolean any = false;
                    for (Row r : cart.values()) any |= r.selected;
                    if (!any) return Call.fail(1, "请选择要结算的商品");
                    break;
                }
                case COUNT:
                case QUERY:
                    break;
                default:
                    return Call.fail(1, "未知操作");
            }
            JSONObject answer = answer(call, cart, city);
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
    static JSONObject answer(Call call, Map<String, Row> cart, String city) {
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
                items.add(item);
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
        // package_list[] -> list[] (a shop's part) -> shopcartList[] (a campaign's part) -> product_list[] (rows)
        JSONObject camp = new JSONObject(true);
        camp.put("product_list", items);
        JSONArray camps = new JSONArray();
        camps.add(camp);
        JSONObject part = new JSONObject(true);
        part.put("shopcartList", camps);
        JSONArray parts = new JSONArray();
        parts.add(part);
        JSONObject pkg = new JSONObject(true);
        pkg.put("list", parts);
        JSONArray packages = new JSONArray();
        if (!items.isEmpty()) packages.add(pkg);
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
        o.put("is_all_check", !items.isEmpty() && selectedCount == count - countOf(invalid) ? 1 : 0);
        return o;
    }

    private static int countOf(JSONArray rows) {
        int n = 0;
        for (int i = 0; i < rows.size(); i++) n += rows.getJSONObject(i).getJSONObject("main").getIntValue("qty");
        return n;
    }
}

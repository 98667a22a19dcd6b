/*
 * Answers the app's order, address, pay-password and pick-up store requests from data kept in the
 * shared StubState, where each member's data lives in one Books object under the key "order" and
 * is used under its lock, so orders, addresses and codes last only as long as that state. Nothing
 * here sends a message or settles a payment: the pay-password code is only kept in the member's
 * Book, and the uploaded ID-card picture is not kept. Tests move orders between states through the
 * public static methods, which take the same lock.
 */
package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * API stand-in server, order area: the signed-in member's address book, the submit page's data
 * and amounts (computed from the member's selected cart rows) and delivery times, order creation, the pay list and
 * pay data, the order list by state with paging, search, detail with its invoice, the electronic invoice list, cancel, confirm receipt, delete,
 * ship details, self pick-up stores, the pay password and the ID card check. Orders keep their
 * state in memory; the pay SDKs' stand-ins answer unpaid, so an order leaves "wait for pay" only
 * through {@link #markPaid} (a test's own call), by cash on delivery, or by cancelling.
 * Areas "order", "misc" (address, pay password, identity, stores) and "shopcart" paths that the
 * cart's handler hands on through {@link #settleInfo}.
 */
public class OrderHandler implements Handler {

    /** Order states, as the app's order list tabs number them. */
    public static final int WAIT_PAY = 1, WAIT_SEND = 2, WAIT_TAKE = 3, COMPLETED = 4, CANCELLED = 5;
    static final int PAY_COD = 6;
    static final BigDecimal FREE_FREIGHT_FROM = new BigDecimal("99.00");
    static final BigDecimal FREIGHT = new BigDecimal("10.00");
    /** Minutes an unpaid order waits before it may no longer be paid. */
    static final long PAY_MINUTES = 30;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");

    /** One member's order data: addresses, orders, codes. */
    static final class Book {
        final LinkedHashMap<String, JSONObject> addresses = new LinkedHashMap<>();
        final LinkedHashMap<String, JSONObject> orders = new LinkedHashMap<>();
        String payPwdCode;
        int nextAddr = 1;
    }

    static final class Books {
        final Map<String, Book> byUser = new HashMap<>();
        int nextOrder = 1;
    }

    @Override
    public String[] areas() {
        return new String[]{"order", "misc", "tool"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (call.area.equals("tool")) {
            return key.equals("toolupimgidcard") ? idCardUpload(call) : null;
        }
        if (call.area.equals("misc")) {
            switch (key) {
                case "miscgetaddrlist":
                case "miscadminaddr":
                case "userinfoissetpaypassword":
                case "userinfosendcaptcha":
                case "userinfosubmitpaypassword":
                case "userinfobindidentitycard":
                case "checkuserinfo":
                    break;
                default:
                    return null;
            }
        }
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        if (key.equals("invoicegetrecordinvoice")) return invoiceRecord(body);
        if (key.equals("invoicefiltercharacter")) return filterInvoiceTitle(body);
        if (body.getIntValue("is_seperate") == 6) return null;  // virtual goods (phone top-up): MineHandler
        JSONObject user = MemberHandler.user(call);
        if (user == null) return Call.fail(9001, "登录已失效，请重新登录");
        Books books = call.state.of("order", Books::new);
        synchronized (books) {
            Book book = books.byUser.computeIfAbsent(user.getString("id"), k -> new Book());
            Object answer = answer(call, books, book, user, key, data, body);
            publishCounts(call.state, user.getString("id"), book);
            return answer;
        }
    }

    private Object answer(Call call, Books books, Book book, JSONObject user, String key, JSONObject data, JSONObject body) {
        {
            switch (key) {
                case "miscgetaddrlist": return Call.ok(addressList(book));
                case "miscadminaddr": return adminAddress(book, body);
                case "userinfoissetpaypassword": return Call.ok(passwordState(user));
                case "userinfosendcaptcha": return sendPayPwdCode(book, user, body);
                case "userinfosubmitpaypassword": return submitPayPassword(book, user, body);
                case "userinfobindidentitycard": return checkIdentity(body);
                case "checkuserinfo": return checkUserInfo(body);
                case "adminorder": return adminOrder(call, books, book, user, data, body);
                case "getpaymentlist": return paymentList(call, book, data, body);
                case "getpaydata": return payData(book, body);
                case "getorderpayinfo": return orderPayInfo(book, body);
                case "ordergetorderlist": return orderList(book, body);
                case "orderquerysearch": return searchOrders(book, body);
                case "ordergetorderdetail": return orderDetail(book, body);
                case "ordergetdzinvoicelist": return invoiceList(book, body);
                case "orderconfirmreceived": return confirmReceived(book, body);
                case "orderinvisibleorder": return deleteOrder(book, body);
                case "getshipdetailmultiwaybill": return shipDetail(book, body);
                case "ordergetreturndetail": return returnDetail(book, body);
                case "getstoredistrictlist":
                case "getstorelist": return stores(call, body);
                default: return null;
            }
        }
    }

    /**
     * The member's order counts by state for the account tab ("order.counts": user id to
     * {"1" to pay, "2" to ship, "3" to receive, "4" completed}).
     */
    private static void publishCounts(StubState state, String userId, Book book) {
        Map<String, Integer> counts = new HashMap<>();
        for (int t = WAIT_PAY; t <= COMPLETED; t++) counts.put(String.valueOf(t), 0);
        for (JSONObject o : book.orders.values()) {
            String k = String.valueOf(o.getIntValue("status"));
            if (counts.containsKey(k)) counts.put(k, counts.get(k) + 1);
        }
        Map<String, Map<String, Integer>> all = state.of("order.counts", HashMap::new);
        synchronized (all) {
            all.put(userId, counts);
        }
    }

    // ---- the warehouse and the payment service, for tests ----

    /** Marks an unpaid order paid (what a payment service would report); false if it is not waiting for pay. */
    public static boolean markPaid(StubState state, String orderId) {
        return move(state, orderId, WAIT_PAY, WAIT_SEND);
    }

    /** Ships a paid order (what the warehouse would do); false if it is not waiting to be sent. */
    public static boolean ship(StubState state, String orderId) {
        return move(state, orderId, WAIT_SEND, WAIT_TAKE);
    }

    /**
     * Adds an address to a member's book, checked as the address screen's save is (what a member
     * did before), for tests: the new address id, or the server's message for a bad address.
     */
    public static String addAddress(StubState state, String userId, JSONObject addr) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            Book b = books.byUser.computeIfAbsent(userId, k -> new Book());
            JSONObject body = new JSONObject(true);
            body.put("action", 1);
            body.put("addr", addr);
            JSONObject answer = adminAddress(b, body);
            return answer.getIntValue("errorCode") != 0 ? answer.getString("errorDesc")
                    : answer.getJSONObject("body").getJSONObject("addrInfo").getString("addrId");
        }
    }

    /** Forgets a member's addresses (a member who has saved none), for tests. */
    public static void clearAddresses(StubState state, String userId) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            Book b = books.byUser.get(userId);
            if (b != null) b.addresses.clear();
        }
    }

    /**
     * An order the member placed before (what the submit page would send), for tests: qty pieces of
     * the goods or spec smSeq at its catalogue price, to the member's default address; its id, or
     * null without an address or goods.
     */
    public static String placeOrder(StubState state, String userId, String smSeq, int qty, int payCode) {
        JSONObject price = null;
        String name = null;
        JSONArray goods = state.data.getJSONArray("goods");
        for (int i = 0; i < goods.size() && price == null; i++) {
            JSONObject g = goods.getJSONObject(i);
            if (smSeq.equals(g.getString("id"))) price = g;
            JSONArray specs = g.getJSONArray("specs");
            for (int j = 0; specs != null && j < specs.size() && price == null; j++) {
                if (smSeq.equals(specs.getJSONObject(j).getString("id"))) price = specs.getJSONObject(j);
            }
            if (price != null) name = g.getString("name");
        }
        Books books = state.of("order", Books::new);
        synchronized (books) {
            Book b = books.byUser.computeIfAbsent(userId, k -> new Book());
            JSONObject consignee = defaultAddress(b);
            if (price == null || consignee == null) return null;
            JSONObject line = new JSONObject(true);
            line.put("sm_seq", smSeq);
            line.put("rowid", smSeq);
            line.put("sm_name", name);
            line.put("sm_pic", "");
            line.put("sm_price", price.getString("price"));
            line.put("qty", qty);
            line.put("subtotal", money(new BigDecimal(price.getString("price")).multiply(BigDecimal.valueOf(qty))));
            List<JSONObject> lines = new ArrayList<>();
            lines.add(line);
            String payName = "";
            JSONArray all = state.load("order").getJSONArray("payModes");
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getIntValue("pay_code") == payCode) payName = all.getJSONObject(i).getString("name");
            }
            JSONObject o = newOrder(books, b, consignee, lines, payCode, payName);
            publishCounts(state, userId, b);
            return o.getString("orderId");
        }
    }

    /** A member's order of this id as the server keeps it (status, pay code, total...), or null; for tests. */
    public static JSONObject order(StubState state, String orderId) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            for (Book b : books.byUser.values()) {
                if (b.orders.containsKey(orderId)) return b.orders.get(orderId).clone();
            }
            return null;
        }
    }

    /** The ids of a member's orders, oldest first; for tests. */
    public static List<String> orderIds(StubState state, String userId) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            Book b = books.byUser.get(userId);
            return b == null ? new ArrayList<String>() : new ArrayList<>(b.orders.keySet());
        }
    }

    /** The member confirmed receipt of a shipped order (what the order list's button sends); false if it is not waiting to be received. */
    public static boolean receive(StubState state, String orderId) {
        return move(state, orderId, WAIT_TAKE, COMPLETED);
    }

    /**
     * The member asked to return a completed order (what the return web page files), for tests:
     * the return id, or null when the order is not completed or already returned.
     */
    public static String requestReturn(StubState state, String orderId) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            for (Book b : books.byUser.values()) {
                JSONObject o = b.orders.get(orderId);
                if (o == null || o.getIntValue("status") != COMPLETED || o.containsKey("return")) continue;
                JSONObject r = new JSONObject(true);
                r.put("returnId", "R" + orderId);
                r.put("returnTime", now());
                r.put("rsStatusId", 1);
                r.put("rsStatus", "退货审核中");
                o.put("return", r);
                return r.getString("returnId");
            }
            return null;
        }
    }

    private static boolean move(StubState state, String orderId, int from, int to) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            for (Book b : books.byUser.values()) {
                JSONObject o = b.orders.get(orderId);
                if (o != null && o.getIntValue("status") == from) {
                    o.put("status", to);
                    log(o, to == WAIT_SEND ? "订单已支付" : to == WAIT_TAKE ? "商品已出库" : "已确认收货");
                    for (Map.Entry<String, Book> e : books.byUser.entrySet()) {
                        if (e.getValue() == b) publishCounts(state, e.getKey(), b);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    // ---- address book ----

    private static JSONObject addressList(Book book) {
        JSONObject o = new JSONObject(true);
        o.put("AddrList", new JSONArray(new ArrayList<Object>(book.addresses.values())));
        return o;
    }

    /** Action 1 add, 2 modify, 3 delete, 4 make default. */
    private static JSONObject adminAddress(Book book, JSONObject body) {
        int action = body.getIntValue("action");
        JSONObject addr = body.getJSONObject("addr");
        String addrId = body.getString("addr_id");
        if (addrId == null && addr != null) addrId = addr.getString("addrId");
        switch (action) {
            case 1:
            case 2: {
                String error = validate(addr);
                if (error != null) return Call.fail(1, error);
                JSONObject saved;
                if (action == 1) {
                    saved = new JSONObject(true);
                    saved.put("addrId", "A" + (book.nextAddr++));
                    book.addresses.put(saved.getString("addrId"), saved);
                } else {
                    saved = book.addresses.get(addrId);
                    if (saved == null) return Call.fail(1, "地址不存在");
                }
                for (String f : new String[]{"name", "cellPhone", "tel", "province", "city", "area", "town", "areaCode", "addr", "zip"}) {
                    saved.put(f, addr.getString(f) == null ? "" : addr.getString(f).trim());
                }
                saved.put("mask_telphone", mask(saved.getString("cellPhone")));
                boolean makeDefault = book.addresses.size() == 1 || addr.getIntValue("is_default") == 1;
                if (makeDefault) setDefault(book, saved.getString("addrId"));
                else if (!saved.containsKey("is_default")) saved.put("is_default", 0);
                JSONObject answer = new JSONObject(true);
                answer.put("addrInfo", saved);
                answer.put("support_offline_pay", 1);
                return Call.ok(answer);
            }
            case 3: {
                JSONObject removed = book.addresses.remove(addrId);
                if (removed == null) return Call.fail(1, "地址不存在");
                if (removed.getIntValue("is_default") == 1 && !book.addresses.isEmpty()) {
                    setDefault(book, book.addresses.keySet().iterator().next());
                }
                JSONObject answer = new JSONObject(true);
                answer.put("addrInfo", removed);
                return Call.ok(answer);
            }
            case 4: {
                if (!book.addresses.containsKey(addrId)) return Call.fail(1, "地址不存在");
                setDefault(book, addrId);
                JSONObject answer = new JSONObject(true);
                answer.put("status", 1);
                return Call.ok(answer);
            }
            default:
                return Call.fail(1, "未知操作");
        }
    }

    /** The server's check of a consignee: the first missing or wrong field's message, or null. */
    static String validate(JSONObject addr) {
        if (addr == null) return "请填写收货人信息";
        if (isEmpty(addr.getString("name"))) return "请填写收货人姓名";
        if (addr.getString("name").trim().length() > 20) return "收货人姓名不能超过20个字";
        String phone = addr.getString("cellPhone");
        if (isEmpty(phone)) return "请填写手机号码";
        if (!PHONE.matcher(phone.trim()).matches()) return "手机号码格式不正确";
        if (isEmpty(addr.getString("areaCode")) || isEmpty(addr.getString("province"))) return "请选择所在地区";
        if (isEmpty(addr.getString("addr"))) return "请填写详细地址";
        if (addr.getString("addr").trim().length() < 5) return "详细地址不能少于5个字";
        return null;
    }

    private static void setDefault(Book book, String addrId) {
        for (JSONObject a : book.addresses.values()) a.put("is_default", a.getString("addrId").equals(addrId) ? 1 : 0);
    }

    private static JSONObject defaultAddress(Book book) {
        for (JSONObject a : book.addresses.values()) if (a.getIntValue("is_default") == 1) return a;
        return book.addresses.isEmpty() ? null : book.addresses.values().iterator().next();
    }

    // ---- pay password and identity ----

    private static JSONObject passwordState(JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("is_set_pay_pwd", isEmpty(user.getString("payPassword")) ? 0 : 1);
        o.put("is_bind_phone", PHONE.matcher(String.valueOf(user.getString("username"))).matches() ? 1 : 0);
        o.put("mobile", mask(user.getString("username")));
        return o;
    }

    /** The code goes to the member's bound phone, or to the phone typed (cellphone) when none is bound. */
    private static JSONObject sendPayPwdCode(Book book, JSONObject user, JSONObject body) {
        String phone = PHONE.matcher(String.valueOf(user.getString("username"))).matches() ? user.getString("username") : body.getString("cellphone");
        if (!PHONE.matcher(String.valueOf(phone)).matches()) return Call.fail(1, "请输入正确的手机号");
        // The code is only stored in the member's Book and no message is sent. A test reads it
        // back through payPasswordCode, and submitPayPassword compares against it.
        book.payPwdCode = MemberHandler.code(6, "0123456789");
        JSONObject o = new JSONObject(true);
        o.put("mobile", mask(phone));
        return Call.ok(o);
    }

    /** The code last sent for setting the member's pay password (what the SMS would carry), for tests. */
    public static String payPasswordCode(StubState state, String userId) {
        Books books = state.of("order", Books::new);
        synchronized (books) {
            Book b = books.byUser.get(userId);
            return b == null ? null : b.payPwdCode;
        }
    }

    /** The member's pay password as the server keeps it (null when none is set), for tests. */
    public static String payPassword(StubState state, String userId) {
        MemberHandler.State s = MemberHandler.state(state);
        synchronized (s) {
            JSONObject u = s.users.get(userId);
            return u == null ? null : u.getString("payPassword");
        }
    }

    private static JSONObject submitPayPassword(Book book, JSONObject user, JSONObject body) {
        String code = body.getString("captcha") != null ? body.getString("captcha") : body.getString("code");
        String pwd = body.getString("pay_pwd") != null ? body.getString("pay_pwd") : body.getString("password");
        if (isEmpty(code) || book.payPwdCode == null || !book.payPwdCode.equals(code)) return Call.fail(1, "验证码错误");
        if (pwd == null || !pwd.matches("\\d{6}")) return Call.fail(1, "支付密码须为6位数字");
        user.put("payPassword", pwd);
        book.payPwdCode = null;
        JSONObject answer = passwordState(user);
        answer.put("successTips", "支付密码设置成功");
        return Call.ok(answer);
    }

    /**
     * The invoice kinds the submit page's invoice screen offers, in its order (none, electronic,
     * paper, VAT), by the goods' invoice_shop (0 not invoiced by the shop, 1 the shop, 2 mixed,
     * 3 appended to an order), with the content choices.
     */
    private static JSONObject invoiceRecord(JSONObject body) {
        String shop = body.getString("invoice_shop");
        if (shop == null) return Call.fail(1, "发票信息缺失");
        boolean byShop = shop.equals("1") || shop.equals("2");
        JSONArray kinds = new JSONArray();
        String[][] rows = {{"13", shop.equals("3") ? "0" : "1", "不需要发票"}, {"5", "1", "电子发票与纸质发票具有同等法律效力"},
                {"4", shop.equals("3") ? "1" : "0", "纸质发票随货寄出"}, {"0", byShop ? "1" : "0", "增值税专用发票须填写单位名称"}};
        for (String[] r : rows) {
            JSONObject k = new JSONObject(true);
            k.put("invoice_kind", r[0]);
            k.put("invoice_show", r[1]);
            k.put("invoice_remark", r[2]);
            k.put("invoice_choice", r[0].equals("13") ? "0" : "1");
            kinds.add(k);
        }
        JSONObject o = new JSONObject(true);
        o.put("remind", byShop ? "" : "本单发票由平台开具");
        o.put("invoice", kinds);
        JSONArray content = new JSONArray();
        for (String[] c : new String[][]{{"1", "明细"}, {"2", "办公用品"}}) {
            JSONObject item = new JSONObject(true);
            item.put("type", c[0]);
            item.put("name", c[1]);
            content.add(item);
        }
        o.put("content", content);
        return Call.ok(o);
    }

    /** A title with markup characters, or longer than 50 characters, is refused. */
    private static JSONObject filterInvoiceTitle(JSONObject body) {
        String title = body.getString("chars");
        if (isEmpty(title)) return Call.fail(1, "请填写发票抬头");
        if (title.length() > 50) return Call.fail(1, "发票抬头过长");
        if (title.matches(".*[<>/&\\\\].*")) return Call.fail(1, "发票抬头含有非法字符");
        return Call.ok(new JSONObject());
    }

    private static JSONObject checkIdentity(JSONObject body) {
        String name = body.getString("name");
        String no = body.getString("identity_card_no");
        JSONObject o = new JSONObject(true);
        if (isEmpty(name)) return Call.fail(1, "请填写身份证姓名");
        if (no == null || !ID_CARD.matcher(no.trim()).matches()) return Call.fail(1, "身份证号码格式不正确");
        o.put("is_verified", 1);
        return Call.ok(o);
    }

    // ---- submit page and amounts ----

    /**
     * The submit page's data for the member's selected cart rows: packages, amounts, consignee
     * (the chosen one, else the default address), pay mode. The cart's handler puts this into its
     * settle answer. Null when no one is signed in.
     */
    public static JSONObject settleInfo(Call call, JSONObject body) {
        JSONObject user = MemberHandler.user(call);
        if (user == null) return null;
        Books books = call.state.of("order", Books::new);
        synchronized (books) {
            Book book = books.byUser.computeIfAbsent(user.getString("id"), k -> new Book());
            List<JSONObject> lines = selectedLines(call, body);
            JSONObject consignee = chosenConsignee(book, body);
            int payCode = body.getIntValue("pay_code");
            BigDecimal[] sums = amounts(lines);
            JSONObject o = new JSONObject(true);
            JSONArray rows = new JSONArray();
            int items = 0;
            for (JSONObject line : lines) {
                JSONObject main = new JSONObject(true);
                main.putAll(line);
                JSONObject row = new JSONObject(true);
                row.put("main", main);
                rows.add(row);
                items += line.getIntValue("qty");
            }
            JSONObject pkg = new JSONObject(true);
            JSONObject info = new JSONObject(true);
            info.put("package_goods_total", money(sums[0]));
            info.put("package_no_fee", money(sums[1]));
            info.put("package_total_prices", money(sums[2]));
            info.put("package_price_show", money(sums[2]));
            info.put("package_goods_count", String.valueOf(items));
            info.put("able_buy", 1);
            info.put("support_set_time", 1);
            info.put("package_type", 2);
            info.put("ds_name", "自营配送");
            info.put("freight_name", "自营配送");
            info.put("package_desc", "");
            info.put("fdl_seq", "FDL1");
            info.put("freight_number", "F1");
            pkg.put("package_info", info);
            pkg.put("shopcart_list", rows);
            JSONArray packages = new JSONArray();
            if (!rows.isEmpty()) packages.add(pkg);
            o.put("package_list", packages);
            o.put("set_time_map", deliveryTimes());
            o.put("icon_package", "http://img.shopgo.example/image/icon_package.png");
            o.put("total_items", items);
            o.put("amount", amountOf(sums));
            o.put("consignee", consignee);
            o.put("pay_code", payCode);
            o.put("pay_name", payName(call, payCode));
            o.put("is_pay", 1);
            o.put("support_pay_offline", 1);
            o.put("support_store", 1);
            o.put("is_seperate", body.getIntValue("is_seperate"));
            JSONObject modules = new JSONObject(true);
            for (String m : new String[]{"open_pay_type", "open_invoice", "open_amount", "open_package", "open_voucher", "open_card"}) {
                modules.put(m, 1);
            }
            o.put("open_modules", modules);
            JSONObject invoice = new JSONObject(true);
            invoice.put("invoice_kind", "5");
            invoice.put("invoice_type", "2");
            invoice.put("invoice_shop", "0");
            invoice.put("invoice_name", "电子发票");
            invoice.put("invoice_title", "个人");
            o.put("invoice", invoice);
            applyCards(call, user, body, o);
            return o;
        }
    }

    /** The member's selected cart rows, each with the goods' name, price and subtotal. */
    private static List<JSONObject> selectedLines(Call call, JSONObject body) {
        List<JSONObject> out = new ArrayList<>();
        ShopcartHandler.Carts carts = call.state.of("shopcart", ShopcartHandler.Carts::new);
        String city = GoodsHandler.city(call.json(), body);
        synchronized (carts) {
            LinkedHashMap<String, ShopcartHandler.Row> cart = carts.byToken.get(MemberHandler.token(call));
            if (cart == null) return out;
            for (ShopcartHandler.Row r : cart.values()) {
                if (!r.selected) continue;
                JSONObject g = GoodsHandler.goods(call, r.sm_seq);
                if (g == null) continue;
                JSONObject spec = GoodsHandler.spec(g, r.sm_seq);
                if (!city.isEmpty() && GoodsHandler.stock(spec, city) <= 0) continue;
                JSONObject line = new JSONObject(true);
                line.put("sm_seq", r.sm_seq);
                line.put("rowid", r.sm_seq);
                line.put("sm_name", g.getString("name"));
                line.put("sm_pic", g.getJSONArray("pics") == null || g.getJSONArray("pics").isEmpty() ? "" : g.getJSONArray("pics").getString(0));
                line.put("sm_price", spec.getString("price"));
                line.put("qty", r.qty);
                line.put("subtotal", money(new BigDecimal(spec.getString("price")).multiply(BigDecimal.valueOf(r.qty))));
                if (r.contract != null) line.put("contract", r.contract);
                out.add(line);
            }
        }
        return out;
    }

    /** Goods total, freight (free from 99.00, else 10.00; none for no goods), total to pay. */
    static BigDecimal[] amounts(List<JSONObject> lines) {
        BigDecimal goods = BigDecimal.ZERO;
        for (JSONObject l : lines) goods = goods.add(new BigDecimal(l.getString("subtotal")));
        BigDecimal fee = goods.signum() == 0 || goods.compareTo(FREE_FREIGHT_FROM) >= 0 ? BigDecimal.ZERO : FREIGHT;
        return new BigDecimal[]{goods, fee, goods.add(fee)};
    }

    private static JSONObject amountOf(BigDecimal[] sums) {
        JSONObject a = new JSONObject(true);
        a.put("goods_total", money(sums[0]));
        a.put("total_freight", money(sums[1]));
        a.put("total_price", money(sums[2]));
        a.put("price_show", money(sums[1]));  // the freight as shown
        a.put("discount", "0.00");
        a.put("voucher_total_discount", "0.00");
        a.put("card_used", "0.00");
        // No shop card and no account balance are kept for members here: nothing to use.
        a.put("card_pay", "0.00");
        a.put("card_remain", "0.00");
        a.put("card_real_remain", "0.00");
        a.put("account_balance_used", "0.00");
        a.put("account_balance_able_used", "0.00");
        for (String k : new String[]{"shop_point_discount", "use_score_discount", "vvip_discount", "total_taxfee", "score_market_discount"}) {
            a.put(k, "0.00");
        }
        // No server notes on vouchers, cards, balance, points or VVIP discount.
        for (String k : new String[]{"voucher_desc", "card_used_desc", "account_balance_used_desc", "shop_point_discount_desc", "use_score_desc", "vvip_discount_desc"}) {
            a.put(k, "");
        }
        a.put("use_score", 0);
        a.put("gain_score", sums[0].intValue());
        return a;
    }

    // ---- shop card and VVIP card of the submit page ----

    /** Shop card balances by member (order.json "shopCards" at first). */
    static Map<String, BigDecimal> shopCards(Call call) {
        JSONObject d = call.state.load("order").getJSONObject("shopCards");
        return call.state.of("order.shopCards", () -> {
            Map<String, BigDecimal> m = new HashMap<>();
            for (String k : d.keySet()) m.put(k, new BigDecimal(d.getString(k)));
            return m;
        });
    }

    /**
     * The member's shop card can pay up to the amount due (card_pay); it pays it when the page
     * offers its balance (card_used). A VVIP member (isvvip) gets the VVIP card part, with the
     * chosen card when it is one of theirs (VvipHandler), else their first.
     */
    private static void applyCards(Call call, JSONObject user, JSONObject body, JSONObject o) {
        JSONObject a = o.getJSONObject("amount");
        JSONArray all = new JSONArray(), chosen = new JSONArray();
        BigDecimal off = vouchers(call, user, body, new BigDecimal(a.getString("goods_total")), all, chosen);
        a.put("total_vouchers_count", all.size());
        a.put("vouchers_count", all.size());
        a.put("all_voucher_discount_info", chosen);
        a.put("voucher_discount_info", chosen);
        a.put("voucher_total_discount", money(off));
        BigDecimal balance, due = new BigDecimal(a.getString("total_price")).subtract(off);
        synchronized (shopCards(call)) {
            balance = shopCards(call).getOrDefault(user.getString("id"), BigDecimal.ZERO);
        }
        BigDecimal can = balance.min(due), used = cardUsed(body) ? can : BigDecimal.ZERO;
        a.put("card_real_remain", money(balance));
        a.put("card_pay", money(can));
        a.put("card_used", money(used));
        a.put("card_remain", money(balance.subtract(used)));
        a.put("total_price", money(due.subtract(used)));
        if (user.getIntValue("isvvip") == 1) {
            JSONObject card = VvipHandler.card(call, user.getString("id"), body.getString("vvip_card_num"));
            o.put("is_vvip", 1);
            o.getJSONObject("open_modules").put("open_vvip_card_num", 1);
            o.put("vvip_card_num", card == null ? "" : card.getString("cardNum"));
            o.put("vvip_card_phone", card == null ? "" : card.getString("cellphone"));
        }
    }

    /**
     * The member's usable vouchers (mine.json coupons of pointType 1, unused) into all; those the
     * page chose (vouchers: voucher_id) whose "满" amount the goods reach into chosen. Their sum.
     */
    private static BigDecimal vouchers(Call call, JSONObject user, JSONObject body, BigDecimal goods, JSONArray all, JSONArray chosen) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        JSONArray asked = body.getJSONArray("vouchers");
        for (int i = 0; asked != null && i < asked.size(); i++) ids.add(asked.getJSONObject(i).getString("voucher_id"));
        JSONArray mine = call.state.load("mine").getJSONObject("coupons").getJSONArray(user.getString("username"));
        BigDecimal off = BigDecimal.ZERO;
        for (int i = 0; mine != null && i < mine.size(); i++) {
            JSONObject c = mine.getJSONObject(i);
            if (c.getIntValue("pointType") != 1 || c.getIntValue("vcs_status") != 0 || isEmpty(c.getString("pointId"))) continue;
            JSONObject v = new JSONObject(true);
            v.put("voucher_id", c.getString("pointId"));
            v.put("voucher_name", c.getString("desc"));
            v.put("type", 1);
            v.put("discount", c.getString("remain"));
            v.put("value", c.getString("remain"));
            v.put("effectdt", c.getString("effectdt"));
            v.put("deadline", c.getString("deadline"));
            all.add(v);
            java.util.regex.Matcher need = Pattern.compile("满(\\d+)").matcher(c.getString("desc"));
            if (ids.contains(c.getString("pointId")) && goods.compareTo(need.find() ? new BigDecimal(need.group(1)) : BigDecimal.ZERO) >= 0) {
                chosen.add(v);
                off = off.add(new BigDecimal(c.getString("remain")));
            }
        }
        return off.min(goods);
    }

    /** The page ticked the shop card: card_used holds an amount above zero. */
    private static boolean cardUsed(JSONObject body) {
        String v = body.getString("card_used");
        return !isEmpty(v) && v.matches("[0-9.]+") && new BigDecimal(v).signum() > 0;
    }

    /** The chosen vouchers, then the shop card (the page offered it: card_used) pay the order up to its total. */
    private static void chargeCard(Call call, JSONObject user, JSONObject body, JSONObject o) {
        BigDecimal off = vouchers(call, user, body, new BigDecimal(o.getString("goods_total")), new JSONArray(), new JSONArray());
        o.put("voucher_off", money(off));
        o.put("total", money(new BigDecimal(o.getString("total")).subtract(off)));
        if (!cardUsed(body)) return;
        Map<String, BigDecimal> cards = shopCards(call);
        synchronized (cards) {
            BigDecimal total = new BigDecimal(o.getString("total")), pay = cards.getOrDefault(user.getString("id"), BigDecimal.ZERO).min(total);
            cards.put(user.getString("id"), cards.getOrDefault(user.getString("id"), BigDecimal.ZERO).subtract(pay));
            o.put("card_pay", money(pay));
            o.put("total", money(total.subtract(pay)));
            if (o.getIntValue("status") == WAIT_PAY && total.compareTo(pay) == 0) o.put("status", WAIT_SEND);
        }
    }

    private static JSONObject chosenConsignee(Book book, JSONObject body) {
        JSONObject c = body.getJSONObject("consignee");
        if (c != null && !isEmpty(c.getString("addrId")) && book.addresses.containsKey(c.getString("addrId"))) {
            return book.addresses.get(c.getString("addrId"));
        }
        if (c != null && !isEmpty(c.getString("cvs_no"))) return c;
        return defaultAddress(book);
    }

    // ---- orders ----

    /** Action 1 creates the order from the selected cart rows, 2 cancels it, 3 changes its pay mode. */
    private static JSONObject adminOrder(Call call, Books books, Book book, JSONObject user, JSONObject data, JSONObject body) {
        int action = body.getIntValue("action");
        if (action == 1) {
            JSONObject consignee = chosenConsignee(book, body);
            if (consignee == null) return Call.fail(3010, "请填写收货人信息");
            if (isEmpty(consignee.getString("cvs_no"))) {
                String error = validate(consignee);
                if (error != null) return Call.fail(3010, error);
            }
            List<JSONObject> lines = selectedLines(call, body);
            if (lines.isEmpty()) return Call.fail(3004, "购物车已失效，请重新选择商品");
            int payCode = body.getIntValue("pay_code");
            if (payCode == 0) return Call.fail(1, "请选择支付方式");
            if (!isEmpty(body.getString("pay_pwd")) && !body.getString("pay_pwd").equals(user.getString("payPassword"))) {
                return Call.fail(1, "支付密码错误");
            }
            if (cardUsed(body) && isEmpty(body.getString("pay_pwd"))) return Call.fail(1, "请输入支付密码");
            JSONObject o = newOrder(books, book, consignee, lines, payCode, payName(call, payCode));
            o.put("invoice_kind", body.getString("invoiceKind"));
            o.put("invoice_title", body.getString("invoiceTitle"));
            chargeCard(call, user, body, o);
            deliverAt(o, body.getJSONArray("package"));
            removeFromCart(call, lines);
            return Call.ok(adminInfo(o));
        }
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        return changeOrder(call, o, action, body);
    }

    /** A new order of these lines, waiting for pay (or to be sent, cash on delivery). */
    static JSONObject newOrder(Books books, Book book, JSONObject consignee, List<JSONObject> lines, int payCode, String payName) {
            BigDecimal[] sums = amounts(lines);
            JSONObject o = new JSONObject(true);
            String orderId = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", books.nextOrder++);
            o.put("orderId", orderId);
            o.put("status", payCode == PAY_COD ? WAIT_SEND : WAIT_PAY);
            o.put("pay_code", payCode);
            o.put("pay_name", payName);
            o.put("created", System.currentTimeMillis());
            o.put("orderTime", now());
            o.put("goods_total", money(sums[0]));
            o.put("freight", money(sums[1]));
            o.put("total", money(sums[2]));
            o.put("lines", new JSONArray(new ArrayList<Object>(lines)));
            o.put("consignee", consignee);
            o.put("log", new JSONArray());
            log(o, "订单已提交");
            book.orders.put(orderId, o);
            return o;
    }

    private static JSONObject changeOrder(Call call, JSONObject o, int action, JSONObject body) {
        if (action == 2) {
            if (o.getIntValue("status") != WAIT_PAY && o.getIntValue("status") != WAIT_SEND) return Call.fail(1, "该订单已不能取消");
            o.put("status", CANCELLED);
            log(o, "订单已取消");
            return Call.ok(adminInfo(o));
        }
        if (action == 3) {
            if (o.getIntValue("status") != WAIT_PAY) return Call.fail(1, "该订单已不能修改支付方式");
            int payCode = body.getIntValue("pay_code");
            o.put("pay_code", payCode);
            o.put("pay_name", payName(call, payCode));
            if (payCode == PAY_COD) {
                o.put("status", WAIT_SEND);
                log(o, "已改为货到付款");
            }
            return Call.ok(adminInfo(o));
        }
        return Call.fail(1, "未知操作");
    }

    private static void removeFromCart(Call call, List<JSONObject> lines) {
        ShopcartHandler.Carts carts = call.state.of("shopcart", ShopcartHandler.Carts::new);
        synchronized (carts) {
            LinkedHashMap<String, ShopcartHandler.Row> cart = carts.byToken.get(MemberHandler.token(call));
            if (cart == null) return;
            for (JSONObject l : lines) cart.remove(l.getString("sm_seq"));
        }
    }

    private static JSONObject adminInfo(JSONObject o) {
        JSONObject a = new JSONObject(true);
        a.put("orderId", o.getString("orderId"));
        a.put("pay_code", o.getIntValue("pay_code"));
        a.put("pay_name", o.getString("pay_name"));
        a.put("total_pay", o.getString("total"));
        a.put("pay_deadline", String.valueOf(o.getLongValue("created") + PAY_MINUTES * 60_000));
        a.put("count", o.getJSONArray("lines").size());
        a.put("skip_type", o.getIntValue("status") == WAIT_PAY ? 2 : 0);
        a.put("gain_score", o.getString("goods_total"));
        a.put("seq", o.getString("orderId"));
        return a;
    }

    private static JSONObject paymentList(Call call, Book book, JSONObject data, JSONObject body) {
        String orderId = body.getString("orderId");
        String total;
        if (!isEmpty(orderId)) {
            JSONObject o = book.orders.get(orderId);
            if (o == null) return Call.fail(1, "订单不存在");
            if (o.getIntValue("status") != WAIT_PAY) return Call.fail(1, "该订单无需支付");
            total = o.getString("total");
        } else {
            total = money(amounts(selectedLines(call, body))[2]);
        }
        JSONObject consignee = chosenConsignee(book, body);
        JSONArray modes = new JSONArray();
        JSONArray all = call.state.load("order").getJSONArray("payModes");
        for (int i = 0; i < all.size(); i++) {
            JSONObject m = all.getJSONObject(i);
            // Cash on delivery needs a delivery address (not a pick-up store).
            if (m.getIntValue("pay_code") == PAY_COD && (consignee == null || !isEmpty(consignee.getString("cvs_no")))) continue;
            modes.add(m.clone());
        }
        JSONObject o = new JSONObject(true);
        o.put("PaymentList", modes);
        o.put("total_price", total);
        o.put("logoUrlBase", "http://img.shopgo.example/pay/");
        o.put("cardQuanList", new JSONArray());
        return Call.ok(o);
    }

    /** The pay data that a pay SDK takes for an unpaid order; the order stays unpaid. */
    private static JSONObject payData(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        if (o.getIntValue("status") != WAIT_PAY) return Call.fail(1, "该订单无需支付");
        if (System.currentTimeMillis() - o.getLongValue("created") > PAY_MINUTES * 60_000) return Call.fail(1, "订单已超过支付时限");
        int payCode = body.getIntValue("pay_code");
        String trade = o.getString("orderId") + "-" + payCode;
        JSONObject p = new JSONObject(true);
        p.put("paydata", "out_trade_no=" + trade + "&total_fee=" + o.getString("total") + "&subject=order " + o.getString("orderId"));
        p.put("pay_id", trade);
        p.put("mode", "01");
        p.put("trans_no", trade);
        p.put("prepayid", "wx" + trade);
        // A WeChat app payment carries the merchant's partner id, a random nonce and a signature
        // made with the merchant's key. Here partnerid is a fixed text and noncestr is the order's
        // creation time in hex, so it repeats on every call for the same order. The sign value
        // below is only the Java hash of the trade string.
        p.put("partnerid", "stand-in");
        p.put("noncestr", Long.toHexString(o.getLongValue("created")));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.put("package", "Sign=WXPay");
        p.put("sign", Integer.toHexString(trade.hashCode()));
        return Call.ok(p);
    }

    private static JSONObject orderPayInfo(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        JSONObject a = adminInfo(o);
        a.put("is_paid", o.getIntValue("status") == WAIT_PAY ? 0 : 1);
        return Call.ok(a);
    }

    /** A page of the member's orders of one tab: 0 all, 1..4 by state, 6 returns (none kept here). */
    private static JSONObject orderList(Book book, JSONObject body) {
        int type = body.getIntValue("orderType");
        List<JSONObject> match = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(book.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = all.get(i);
            if (type == 0 || (type >= 1 && type <= 4 && o.getIntValue("status") == type)) match.add(o);
            else if (type == 6 && o.containsKey("return")) match.add(o);
        }
        return Call.ok(page(match, body.getIntValue("pageIndex"), body.getIntValue("onePageSize")));
    }

    private static JSONObject searchOrders(Book book, JSONObject body) {
        String kw = body.getString("keyword") == null ? "" : body.getString("keyword").trim();
        List<JSONObject> match = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(book.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = all.get(i);
            boolean hit = kw.isEmpty() || o.getString("orderId").contains(kw);
            JSONArray lines = o.getJSONArray("lines");
            for (int j = 0; !hit && j < lines.size(); j++) hit = lines.getJSONObject(j).getString("sm_name").contains(kw);
            if (hit) match.add(o);
        }
        return Call.ok(page(match, body.getIntValue("pageIndex"), body.getIntValue("pageSize")));
    }

    /** Pages count from 1; a size of 0 means 10. */
    private static JSONObject page(List<JSONObject> orders, int pageIndex, int size) {
        if (size <= 0) size = 10;
        if (pageIndex <= 0) pageIndex = 1;
        JSONArray list = new JSONArray();
        for (int i = (pageIndex - 1) * size; i < Math.min(orders.size(), pageIndex * size); i++) list.add(listOrder(orders.get(i)));
        JSONObject o = new JSONObject(true);
        o.put("orderList", list);
        o.put("totalPageCount", (orders.size() + size - 1) / size);
        o.put("orderNotice", new JSONArray());
        return o;
    }

    /** A returned order's refund: the goods and what goes back to the member's pay mode. */
    private static JSONObject returnDetail(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        JSONObject r = o == null ? null : o.getJSONObject("return");
        if (r == null || !r.getString("returnId").equals(body.getString("returnId"))) return Call.fail(1, "退货单不存在");
        JSONObject d = new JSONObject(true);
        d.put("returnId", r.getString("returnId"));
        d.put("returnTo", o.getString("pay_name"));
        d.put("totalReturn", o.getString("total"));
        d.put("couponReturn", "0");
        d.put("cardReturn", "0");
        d.put("scoreReturn", "0");
        d.put("vvipReturn", "0");
        JSONArray goods = new JSONArray();
        JSONArray lines = o.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i), m = new JSONObject(true);
            m.put("itname", l.getString("sm_name"));
            m.put("qty", l.getIntValue("qty"));
            m.put("total_return", l.getString("subtotal"));
            goods.add(m);
        }
        d.put("mList", goods);
        JSONObject answer = new JSONObject(true);
        answer.put("orderId", o.getString("orderId"));
        JSONArray list = new JSONArray();
        list.add(d);
        answer.put("returnDetailList", list);
        return Call.ok(answer);
    }

    private static JSONObject listOrder(JSONObject o) {
        JSONObject l = new JSONObject(true);
        int status = o.getIntValue("status");
        l.put("orderId", o.getString("orderId"));
        l.put("ogNo", o.getString("orderId"));
        l.put("orderType", status);
        l.put("orderTime", o.getString("orderTime"));
        l.put("totalPay", o.getString("total"));
        l.put("needPay", status == WAIT_PAY ? o.getString("total") : "0.00");
        l.put("totalCount", count(o));
        l.put("packageCount", 1);
        l.put("rsStatusId", status);
        l.put("rsStatus", statusName(status));
        JSONObject r = o.getJSONObject("return");
        if (r != null) {
            l.putAll(r);
            l.put("totalReturn", o.getString("total"));
        }
        JSONObject payment = new JSONObject(true);
        payment.put("pay_code", o.getIntValue("pay_code"));
        payment.put("name", o.getString("pay_name"));
        l.put("payment", payment);
        l.put("payBar", payBar(o));
        JSONArray ds = new JSONArray();
        ds.add(dsList(o));
        l.put("dsList", ds);
        return l;
    }

    private static JSONObject dsList(JSONObject o) {
        int status = o.getIntValue("status");
        JSONObject d = new JSONObject(true);
        d.put("subOrdersId", o.getString("orderId") + "-1");
        d.put("ds_no", 1);
        d.put("status", status);
        d.put("status_name", statusName(status));
        d.put("ds_desc", "自营配送");
        d.put("isConfirmReceived", status == WAIT_TAKE ? 1 : 0);
        JSONArray ship = new JSONArray();
        JSONArray log = o.getJSONArray("log");
        for (int i = log.size() - 1; i >= 0; i--) ship.add(log.getJSONObject(i));
        d.put("shipList", ship);
        if (!ship.isEmpty()) {
            d.put("new_ship_msg", ship.getJSONObject(0).getString("shipDesc"));
            d.put("new_ship_msg_dt", ship.getJSONObject(0).getString("shipTime"));
        }
        JSONArray goods = new JSONArray();
        JSONArray lines = o.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            JSONObject g = new JSONObject(true);
            g.put("sm_seq", l.getString("sm_seq"));
            g.put("name", l.getString("sm_name"));
            g.put("sm_pic", l.getString("sm_pic"));
            g.put("price", l.getString("sm_price"));
            g.put("quantity", l.getIntValue("qty"));
            goods.add(g);
        }
        d.put("merchandiseList", goods);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject l = lines.getJSONObject(i);
            JSONObject main = new JSONObject(true);
            main.put("sm_seq", l.getString("sm_seq"));
            main.put("sm_name", l.getString("sm_name"));
            main.put("it_pic", l.getString("sm_pic"));
            main.put("sm_pic", l.getString("sm_pic"));
            main.put("sm_price", l.getString("sm_price"));
            main.put("qty", l.getIntValue("qty"));
            JSONObject row = new JSONObject(true);
            row.put("main", main);
            rows.add(row);
        }
        d.put("mList", rows);
        d.put("operationList", operations(status));
        return d;
    }

    /**
     * The package's buttons by state, as the list's footer codes them: 21 cancel (opens the
     * order's detail, where it is cancelled), 2 ship details, 3 confirm receipt, 20 buy again
     * (the order's lines back into the cart).
     */
    private static JSONArray operations(int status) {
        JSONArray ops = new JSONArray();
        if (status == WAIT_SEND) ops.add(operation(21, "取消订单"));
        if (status == COMPLETED || status == CANCELLED) ops.add(operation(20, "再次购买"));
        if (status == WAIT_TAKE) {
            ops.add(operation(2, "查看物流"));
            ops.add(operation(3, "确认收货"));
        }
        return ops;
    }

    private static JSONObject operation(int type, String title) {
        JSONObject op = new JSONObject(true);
        op.put("type", type);
        op.put("title", title);
        op.put("color", type == 3 ? "#db384c" : "");
        return op;
    }

    private static JSONObject payBar(JSONObject o) {
        JSONObject b = new JSONObject(true);
        boolean canPay = o.getIntValue("status") == WAIT_PAY;
        b.put("can_pay", canPay ? 1 : 0);
        b.put("pay_limit", canPay ? Math.max(0, o.getLongValue("created") + PAY_MINUTES * 60_000 - System.currentTimeMillis()) : 0);
        b.put("pay_limit_content", canPay ? "剩余支付时间 " : "");
        b.put("top_pay_bar", canPay ? "待支付 ¥" + o.getString("total") : "");
        b.put("basic_pay_bar", "");
        b.put("bottom_pay_bar2", "");
        b.put("bottom_pay_bar1", canPay ? "需付款：<font color=\"#db384c\">¥" + o.getString("total") + "</font>" : "");
        return b;
    }

    private static JSONObject orderDetail(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        int status = o.getIntValue("status");
        JSONObject d = new JSONObject(true);
        d.put("orderId", o.getString("orderId"));
        d.put("og_seq", o.getString("orderId"));
        d.put("orderTime", o.getString("orderTime"));
        d.put("pay_code", o.getIntValue("pay_code"));
        d.put("is_pay", status == WAIT_PAY ? 0 : 1);
        d.put("isCancel", status == CANCELLED ? 1 : 0);  // the app reads it as "cancelled" (OrderState)
        d.put("can_invisible", status == COMPLETED || status == CANCELLED ? 1 : 0);
        d.put("totalCount", count(o));
        JSONObject payment = new JSONObject(true);
        payment.put("pay_code", o.getIntValue("pay_code"));
        payment.put("name", o.getString("pay_name"));
        d.put("payment", payment);
        JSONObject c = o.getJSONObject("consignee");
        JSONObject addr = new JSONObject(true);
        for (String f : new String[]{"addrId", "name", "province", "city", "area", "addr", "zip", "cellPhone"}) addr.put(f, c.getString(f));
        d.put("consignee", addr);
        JSONObject payList = new JSONObject(true);
        payList.put("amount", detail("商品金额", o.getString("goods_total")));
        payList.put("shipFee", detail("运费", o.getString("freight")));
        payList.put("needPay", detail(status == WAIT_PAY ? "应付金额" : "实付金额", o.getString("total")));
        payList.put("orderAmount", detail("订单金额", o.getString("total")));
        JSONArray priceInfo = new JSONArray();  // what vouchers and the shop card paid (plus 0: taken off)
        priceInfo.add(detail("优惠券", o.getString("voucher_off") == null ? "0.00" : o.getString("voucher_off")));
        priceInfo.add(detail("礼品卡", o.getString("card_pay") == null ? "0.00" : o.getString("card_pay")));
        payList.put("priceInfo", priceInfo);
        JSONObject invoice = new JSONObject(true);
        // the invoice asked for on the submit page (invoiceKind 5 electronic, 4 paper, 0/1 VAT, 13/14 none);
        // electronic ones are listed on the invoice screen
        String kind = o.getString("invoice_kind") == null ? "" : o.getString("invoice_kind");
        String invoiceStatus = kind.equals("5") ? "3" : kind.equals("4") ? "1" : kind.equals("0") || kind.equals("1") ? "2" : "";
        invoice.put("is_invoice_bar", invoiceStatus.isEmpty() ? 0 : 1);
        invoice.put("is_invoice_detail", invoiceStatus.equals("3") ? 1 : 0);
        invoice.put("is_need_make_invoice", 0);
        invoice.put("invoice_status", invoiceStatus);
        invoice.put("invoice_msg", invoiceStatus.equals("3") ? "电子发票" : invoiceStatus.equals("1") ? "纸质发票" : invoiceStatus.equals("2") ? "增值税发票" : "");
        invoice.put("invoice_title", invoiceStatus.isEmpty() ? "" : o.getString("invoice_title"));
        d.put("invoiceBar", invoice);
        d.put("payList", payList);
        d.put("payBar", payBar(o));
        JSONObject recharge = new JSONObject(true);
        recharge.put("isRecharge", 0);  // goods, not a phone top-up: buy again puts them into the cart
        d.put("rechargeInfo", o.containsKey("rechargeInfo") ? o.get("rechargeInfo") : recharge);
        d.put("contractInfo", contractInfo(o));
        JSONArray ds = new JSONArray();
        ds.add(dsList(o));
        d.put("dsList", ds);
        JSONObject answer = new JSONObject(true);
        answer.put("orderDetail", d);
        answer.put("totalPageCount", 1);
        return Call.ok(answer);
    }

    /**
     * An order's electronic invoice, issued once the order is sent; before that (or for an order
     * without one) code 1000 with the reason, which the invoice screen shows in its empty layout.
     */
    private static JSONObject invoiceList(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        if (!"5".equals(o.getString("invoice_kind"))) return Call.fail(1000, "该订单没有电子发票");
        if (o.getIntValue("status") != WAIT_TAKE && o.getIntValue("status") != COMPLETED) return Call.fail(1000, "电子发票将在订单发货后开具");
        JSONObject invoice = new JSONObject(true);
        invoice.put("binvnr", "INV" + o.getString("orderId"));
        invoice.put("inv_url", "http://img.shopgo.example/invoice/INV" + o.getString("orderId") + ".pdf");
        JSONArray list = new JSONArray();
        list.add(invoice);
        JSONObject answer = new JSONObject(true);
        answer.put("invoiceList", list);
        answer.put("invoiceCount", list.size());
        return Call.ok(answer);
    }

    /** A phone-contract order (isContractOrder 1): the number and its holder as the order's line keeps them. */
    private static JSONObject contractInfo(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.put("isContractOrder", 0);
        JSONArray lines = o.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject k = lines.getJSONObject(i).getJSONObject("contract");
            if (k == null) continue;
            c.put("isContractOrder", 1);
            c.put("cellphoneNo", k.getString("contract_phone_no"));
            c.put("custName", k.getString("contract_phone_owner"));
            c.put("certificationType", "身份证");
            c.put("certificationId", k.getString("contract_phone_owner_no"));
        }
        return c;
    }

    private static JSONObject detail(String name, String price) {
        JSONObject p = new JSONObject(true);
        p.put("name", name);
        p.put("price", price);
        p.put("msg", "");
        return p;
    }

    private static JSONObject confirmReceived(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        if (o.getIntValue("status") != WAIT_TAKE) return Call.fail(1, "该订单还不能确认收货");
        o.put("status", COMPLETED);
        log(o, "已确认收货");
        JSONObject a = new JSONObject(true);
        a.put("orderId", o.getString("orderId"));
        a.put("status", COMPLETED);
        return Call.ok(a);
    }

    private static JSONObject deleteOrder(Book book, JSONObject body) {
        String id = body.getString("orderId") != null ? body.getString("orderId") : body.getString("ogSeq");
        JSONObject o = book.orders.get(id);
        if (o == null) return Call.fail(1, "订单不存在");
        int status = o.getIntValue("status");
        if (status != COMPLETED && status != CANCELLED) return Call.fail(1, "只能删除已完成或已取消的订单");
        book.orders.remove(id);
        JSONObject a = new JSONObject(true);
        a.put("orderId", id);
        return Call.ok(a);
    }

    private static JSONObject shipDetail(Book book, JSONObject body) {
        JSONObject o = book.orders.get(body.getString("orderId"));
        if (o == null) return Call.fail(1, "订单不存在");
        int status = o.getIntValue("status");
        JSONObject s = new JSONObject(true);
        s.put("expInfoNo", status >= WAIT_TAKE && status != CANCELLED ? "SF" + o.getString("orderId") : "");
        s.put("expInfoName", "自营配送");
        s.put("vondorName", "自营");
        s.put("status", status);
        JSONArray links = new JSONArray();
        JSONObject link = new JSONObject(true);
        link.put("orderId", o.getString("orderId"));
        link.put("subOrdersId", o.getString("orderId") + "-1");
        link.put("dsNo", 1);
        link.put("display", 1);
        link.put("waybillNumber", s.getString("expInfoNo"));
        links.add(link);
        s.put("shipDsLink", links);
        JSONArray steps = new JSONArray();
        JSONArray log = o.getJSONArray("log");
        for (int i = log.size() - 1; i >= 0; i--) steps.add(log.getJSONObject(i));
        s.put("shipList", steps);
        return Call.ok(s);
    }

    /**
     * Self pick-up stores of the city (area code's city part; a town code alone, as the address
     * book sends, names no city: the request's city), filtered by keyword, paged by 10.
     */
    private static JSONObject stores(Call call, JSONObject body) {
        String area = firstOf(body, "selectCode", "areaCode", "cityCode");
        if (area == null || !area.contains("-")) area = GoodsHandler.city(call.json(), body);
        String city = area.split("-")[0];
        String kw = firstOf(body, "searchContent", "keyword");
        kw = kw == null ? "" : kw.trim();
        int pageNo = Math.max(1, body.containsKey("page") ? body.getIntValue("page") : body.getIntValue("pageNo"));
        JSONArray all = call.state.load("order").getJSONArray("stores");
        List<Object> match = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (!city.isEmpty() && !city.equals(s.getString("cityCode"))) continue;
            if (!kw.isEmpty() && !s.getString("storeName").contains(kw) && !s.getString("storeAddr").contains(kw)) continue;
            JSONObject one = s.clone();
            one.put("areaCode", s.getString("districtCode"));
            one.put("county", s.getString("city"));
            one.put("cvs_type", "1");
            match.add(one);
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * 10; i < Math.min(match.size(), pageNo * 10); i++) page.add(match.get(i));
        JSONObject o = new JSONObject(true);
        o.put("storelist", page);
        o.put("end", pageNo * 10 >= match.size() ? 1 : 0);
        return Call.ok(o);
    }

    // ---- delivery time ----

    /**
     * The delivery times of the self-run packages (type 2): the next two days, two slots each; a
     * slot is to be paid for two hours before it starts (its pay deadline, in ms).
     */
    static JSONObject deliveryTimes() {
        JSONArray days = new JSONArray();
        for (int d = 1; d <= 2; d++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, d);
            JSONObject day = new JSONObject(true);
            day.put("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            day.put("day", new SimpleDateFormat("yyyy-MM-dd EE", java.util.Locale.CHINA).format(c.getTime()));
            JSONArray times = new JSONArray();
            JSONObject deadlines = new JSONObject(true);
            for (int start : new int[]{9, 14}) {
                String time = String.format("%02d:00-%02d:00", start, start + (start == 9 ? 3 : 4));
                c.set(Calendar.HOUR_OF_DAY, start - 2);
                c.set(Calendar.MINUTE, 0);
                times.add(time);
                deadlines.put(time, c.getTimeInMillis() / 60000 * 60000);
            }
            day.put("times", times);
            day.put("pay_time_deadline_map", deadlines);
            days.add(day);
        }
        JSONObject map = new JSONObject(true);
        map.put("2", days);
        return map;
    }

    /** The order keeps the delivery date and time chosen for its package (none when not chosen). */
    private static void deliverAt(JSONObject o, JSONArray packages) {
        for (int i = 0; packages != null && i < packages.size(); i++) {
            JSONObject p = packages.getJSONObject(i);
            if (!isEmpty(p.getString("date")) && !isEmpty(p.getString("time"))) {
                o.put("delivery_date", p.getString("date"));
                o.put("delivery_time", p.getString("time"));
            }
        }
    }

    /**
     * An ID card picture upload (multipart, field "userfile"): kept by its number of bytes, it
     * answers the picture's URL on the image server.
     */
    private static JSONObject idCardUpload(Call call) {
        int size = call.body == null ? 0 : call.body.length();
        if (size == 0) return Call.fail(1, "请选择身份证照片");
        Books books = call.state.of("order", Books::new);
        int n;
        synchronized (books) {
            // The uploaded bytes are not kept. Only their count and a number taken from the shared
            // nextOrder counter go into the answered URL. Because of that, each upload also uses
            // up an order number, and the next order id skips one.
            n = books.nextOrder++;
        }
        JSONObject o = new JSONObject(true);
        o.put("url", "http://img.shopgo.example/image/idcard_" + n + "_" + size + ".jpg");
        return Call.ok(o);
    }

    /** The pick-up contact's check: a name and a valid mobile number. */
    private static JSONObject checkUserInfo(JSONObject body) {
        if (isEmpty(body.getString("name"))) return Call.fail(1, "请填写提货人姓名");
        String phone = body.getString("phone");
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) return Call.fail(1, "请填写正确的手机号码");
        JSONObject o = new JSONObject(true);
        o.put("name", body.getString("name").trim());
        o.put("phone", phone.trim());
        return Call.ok(o);
    }

    // ---- helpers ----

    private static String firstOf(JSONObject body, String... keys) {
        for (String k : keys) {
            String v = body.getString(k);
            if (!isEmpty(v)) return v;
        }
        return null;
    }

    static String payName(Call call, int payCode) {
        JSONArray all = call.state.load("order").getJSONArray("payModes");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("pay_code") == payCode) return all.getJSONObject(i).getString("name");
        }
        return "";
    }

    private static int count(JSONObject o) {
        int n = 0;
        JSONArray lines = o.getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) n += lines.getJSONObject(i).getIntValue("qty");
        return n;
    }

    static String statusName(int status) {
        switch (status) {
            case WAIT_PAY: return "待支付";
            case WAIT_SEND: return "待发货";
            case WAIT_TAKE: return "待收货";
            case COMPLETED: return "已完成";
            case CANCELLED: return "已取消";
            default: return "";
        }
    }

    private static void log(JSONObject o, String text) {
        JSONObject step = new JSONObject(true);
        step.put("shipDesc", text);
        step.put("shipTime", now());
        step.put("shipState", o.getIntValue("status"));
        step.put("shipSite", "");
        o.getJSONArray("log").add(step);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 11 ? "" : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}

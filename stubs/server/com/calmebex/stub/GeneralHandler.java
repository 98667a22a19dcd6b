package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API stand-in server, general area (the shared screens' calls). Paths are matched
 * by their last segment (the app's config key names), so any base path works; a path that is not
 * ours answers null so that the other handlers of the same area get it.
 */
public class GeneralHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"general", "misc", "goods", "citylist", "userinfo", "mall", "coupon"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        // --- shared-beans section: general area (the area tree is answered below, with the
        // province list it belongs to) ---

        // --- shared-widgets: bind phone, cities, receive coupon ---
        String token = data.getString("token") != null ? data.getString("token") : call.param("token", "");
        switch (key) {
            case "bindphone":
            case "miscbindphone":
                return "userinfo".equals(call.area) ? changePhone(call, body, token) : bindPhone(call, body, token);
            case "userinfobindphone":
                return changePhone(call, body, token);
            case "coupons":
            case "mallcoupons":
                return shopCoupons(call, body, token);
            case "get":
            case "couponget":
                // the receive-coupon page's take (it names the coupon by vaSeq); the goods area's own coupons are GoodsHandler's
                return body.getString("vaSeq") != null && ("coupon".equals(call.area) || "couponget".equals(key)) ? takeCoupon(call, body, token) : null;
            case "getcaptcha":
            case "miscgetcaptcha":
                // Only the bind-phone page's request (code to the phone already bound: requestSource 7).
                return "7".equals(body.getString("requestSource")) || "24".equals(body.getString("requestSource"))
                        ? sendCode(call, body.getString("username")) : null;
            case "getprovinces":
            case "citylistgetprovinces":
                return cityList(call, body);
            case "citylistgetnextaddress":
                return nextAddress(call, body);
            default:
                return null;
        }
    }

    // ---- bind phone ----

    /**
     * Bind-phone state: codes sent (phone to code), bind tokens (token to old phone), bound phones,
     * and the phone bound by each session (app token).
     */
    static final class BindState {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        final Map<String, String> tokens = new ConcurrentHashMap<>();
        final Set<String> bound = ConcurrentHashMap.newKeySet();
        final Map<String, String> phoneOfSession = new ConcurrentHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static BindState bindState(Call call) {
        return call.state.of("shared:bindphone", BindState::new);
    }

    /** The code last sent to a phone (tests read it as the user would from the SMS). */
    public static String codeSentTo(StubState state, String phone) {
        return state.of("shared:bindphone", BindState::new).codes.get(phone);
    }

    /** Whether a phone is bound to some account now. */
    public static boolean phoneBound(StubState state, String phone) {
        return state.of("shared:bindphone", BindState::new).bound.contains(phone);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Object sendCode(Call call, String phone) {
        if (!isPhone(phone)) {
            return Call.fail(1001, "请输入正确的手机号");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        bindState(call).codes.put(phone, code);
        return Call.ok(new JSONObject());
    }

    /**
     * isCheck 0: send a code to cellphone (refused when the phone is bound already); 1: check the
     * code and bind the phone (with bindtoken: the new phone of a change, the old one is freed);
     * 2: check the code sent to the old phone and answer a bind token for the second step.
     */
    private Object bindPhone(Call call, JSONObject body, String session) {
        BindState st = bindState(call);
        String phone = body.getString("cellphone");
        int isCheck = body.getIntValue("isCheck");
        String bindToken = body.getString("bindtoken");
        if (bindToken != null && !bindToken.isEmpty() && !st.tokens.containsKey(bindToken)) {
            return Call.fail(1000, "绑定凭证已失效，请重新验证");
        }
        if (isCheck == 0) {
            if (isPhone(phone) && st.bound.contains(phone)) {
                return Call.fail(1001, "该手机号已绑定其他账户");
            }
            return sendCode(call, phone);
        }
        if (!isPhone(phone)) {
            return Call.fail(1001, "请输入正确的手机号");
        }
        String captcha = body.getString("captcha");
        String sent = st.codes.get(phone);
        if (sent == null || !sent.equals(captcha)) {
            return Call.fail(1000, "验证码错误");
        }
        if (isCheck == 1 && st.bound.contains(phone)) {
            return Call.fail(2002, "该手机号已绑定其他账户");
        }
        st.codes.remove(phone);
        JSONObject answer = new JSONObject();
        if (isCheck == 2) {
            String token = Long.toHexString(RANDOM.nextLong());
            st.tokens.put(token, phone);
            answer.put("bindToken", token);
            return Call.ok(answer);
        }
        if (bindToken != null && !bindToken.isEmpty()) {
            st.bound.remove(st.tokens.remove(bindToken));
        }
        st.bound.add(phone);
        if (session != null && !session.isEmpty()) {
            st.phoneOfSession.put(session, phone);
        }
        return Call.ok(answer);
    }

    /**
     * Bind or change in one call: a change (captchaOld given) needs the code sent to the session's
     * bound phone; a new bind needs the pay password and the picture code; both need the code sent
     * to phoneNew, which must not be bound already.
     */
    private Object changePhone(Call call, JSONObject body, String session) {
        BindState st = bindState(call);
        String phone = body.getString("phoneNew");
        if (!isPhone(phone)) {
            return Call.fail(1001, "请输入正确的手机号");
        }
        if (st.bound.contains(phone)) {
            return Call.fail(2002, "该手机号已绑定其他账户");
        }
        String oldPhone = session == null ? null : st.phoneOfSession.get(session);
        String captchaOld = body.getString("captchaOld");
        if (captchaOld != null && !captchaOld.isEmpty()) {
            if (oldPhone == null || !captchaOld.equals(st.codes.get(oldPhone))) {
                return Call.fail(1000, "原手机验证码错误");
            }
        } else if (isEmpty(body.getString("payPassword")) || isEmpty(body.getString("captchaPic"))) {
            return Call.fail(1000, "请输入支付密码和图形验证码");
        }
        String captchaNew = body.getString("captchaNew");
        if (captchaNew == null || !captchaNew.equals(st.codes.get(phone))) {
            return Call.fail(1000, "验证码错误");
        }
        st.codes.remove(phone);
        if (oldPhone != null) {
            st.codes.remove(oldPhone);
            st.bound.remove(oldPhone);
        }
        st.bound.add(phone);
        if (session != null && !session.isEmpty()) {
            st.phoneOfSession.put(session, phone);
        }
        return Call.ok(new JSONObject());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * The areas one level below areaCode, the parentCode of the row the picker sends (cities of a
     * province, districts of a city, towns of a district), each with name, code, type (the level:
     * 2 city, 3 district, 4 town) and parentCode: the key of its own areas, which for a district
     * ("CS000016-1-0-0": city, district, -, town) and a town ("CS000016-1-0-2") is the area code
     * an address keeps; empty below the last level.
     */
    private Object nextAddress(Call call, JSONObject body) {
        String areaCode = body.getString("areaCode");
        JSONObject children = call.state.load("general_widgets").getJSONObject("children");
        JSONArray list = new JSONArray();
        JSONArray below = areaCode == null ? null : children.getJSONArray(areaCode);
        if (below != null) {
            boolean towns = areaCode.contains("-");
            for (Object o : below) {
                JSONArray pair = (JSONArray) o;
                JSONObject area = new JSONObject(true);
                area.put("name", pair.getString(1));
                area.put("code", pair.getString(0));
                area.put("type", towns ? 4 : pair.getString(0).contains("-") ? 3 : 2);
                area.put("parentCode", towns ? areaCode.replaceAll("\\w+$", pair.getString(0)) : pair.getString(0));
                list.add(area);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("address", list);
        return Call.ok(answer);
    }

    // ---- receive coupon ----

    /** Coupons taken: session (app token) to the coupon ids it took. */
    static Map<String, Set<String>> taken(Call call) {
        return call.state.of("shared:couponsTaken", ConcurrentHashMap::new);
    }

    /** A shop's coupons, a page at a time, each with status 1 once the session took it, else 0. */
    private Object shopCoupons(Call call, JSONObject body, String session) {
        JSONObject data = call.state.load("general_widgets");
        JSONArray all = data.getJSONArray("shopCoupons");
        int page = Math.max(1, body.getIntValue("page") == 0 ? 1 : body.getIntValue("page"));
        int pageSize = body.getIntValue("pageSize") <= 0 ? 10 : body.getIntValue("pageSize");
        String merchantId = body.getString("merchantId") != null ? body.getString("merchantId") : body.getString("merchant_id");
        String storeName = merchantId == null ? null : data.getJSONObject("stores").getString(merchantId);
        if (storeName == null) {
            storeName = body.getString("merchantName") != null ? body.getString("merchantName") : "";
        }
        Set<String> mine = session == null ? Set.of() : taken(call).getOrDefault(session, Set.of());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            JSONObject c = all.getJSONObject(i).clone();
            c.put("status", mine.contains(c.getString("id")) ? 1 : 0);
            list.add(c);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        answer.put("storeName", storeName);
        answer.put("couponList", list);
        return Call.ok(answer);
    }

    /**
     * Takes a coupon: code 7 when the session has no phone (neither its member's own phone nor one
     * bound on the bind page), 1 when it took this one already or the coupon is unknown, else 0
     * with the new status 1.
     */
    private Object takeCoupon(Call call, JSONObject body, String session) {
        JSONObject data = call.state.load("general_widgets");
        String vaSeq = body.getString("vaSeq");
        boolean known = false;
        for (Object o : data.getJSONArray("shopCoupons")) {
            known |= ((JSONObject) o).getString("id").equals(vaSeq);
        }
        JSONObject answer = new JSONObject(true);
        if (!known) {
            answer.put("code", 1);
            answer.put("tips", "优惠券不存在");
            answer.put("status", "0");
        } else if (session == null || session.isEmpty() || !bindState(call).phoneOfSession.containsKey(session)
                && (MemberHandler.user(call) == null || !isPhone(MemberHandler.user(call).getString("username")))) {
            answer.put("code", 7);
            answer.put("tips", "");
            answer.put("status", "0");
        } else if (!taken(call).computeIfAbsent(session, k -> ConcurrentHashMap.newKeySet()).add(vaSeq)) {
            answer.put("code", 1);
            answer.put("tips", "您已领取过该优惠券");
            answer.put("status", "1");
        } else {
            answer.put("code", 0);
            answer.put("tips", "领取成功");
            answer.put("status", "1");
        }
        return Call.ok(answer);
    }

    // ---- city list ----

    /**
     * The provinces by region (address: each group with its area/key and its cities as
     * province/provinces), and the location found from the request's cityName or province (a
     * name or code that the list knows), else the location's error_message.
     */
    private Object cityList(Call call, JSONObject body) {
        JSONObject data = call.state.load("general_widgets");
        JSONArray groups = new JSONArray();
        JSONObject location = new JSONObject(true);
        String[] wanted = {body.getString("cityName"), body.getString("province")};
        JSONObject aliases = data.getJSONObject("cityAliases");
        for (Object g : data.getJSONArray("cityGroups")) {
            JSONObject group = (JSONObject) g;
            JSONArray cities = new JSONArray();
            for (Object c : group.getJSONArray("cities")) {
                JSONArray pair = (JSONArray) c;
                JSONObject city = new JSONObject(true);
                city.put("code", pair.getString(0));
                city.put("name", pair.getString(1));
                city.put("parentCode", pair.getString(0));  // the key of its cities (nextAddress)
                cities.add(city);
                for (String w : wanted) {
                    if (w == null || w.isEmpty() || location.containsKey("code")) continue;
                    if (w.equals(pair.getString(0)) || w.equals(pair.getString(1)) || pair.getString(0).equals(aliases.getString(w))) {
                        location.putAll(city);
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("area", group.getString("area"));
            out.put("key", group.getString("area"));
            out.put("province", cities);
            out.put("provinces", JSONArray.parseArray(cities.toJSONString()));
            groups.add(out);
        }
        if (!location.containsKey("code")) {
            location.put("code", "");
            location.put("name", "");
            location.put("parentCode", "");
            location.put("error_message", "定位失败，请手动选择城市");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("location", location);
        answer.put("address", groups);
        return Call.ok(answer);
    }
}

package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API stand-in server, shared part (general area and the shared screens' calls). Paths are matched
 * by their last segment (the app's config key names), so any base path works; a path that is not
 * ours answers null so that the other handlers of the same area get it.
 */
public class GeneralHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"general", "misc", "citylist"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        // --- shared-beans section: general area (above) ---

        // --- shared-widgets: bind phone, cities ---
        switch (key) {
            case "bindphone":
            case "miscbindphone":
                return bindPhone(call, body);
            case "getcaptcha":
            case "miscgetcaptcha":
                // Only the bind-phone page's request (code to the phone already bound: requestSource 7).
                return "7".equals(body.getString("requestSource")) ? sendCode(call, body.getString("username")) : null;
            case "getprovinces":
            case "citylistgetprovinces":
                return cityList(call, body);
            default:
                return null;
        }
    }

    // ---- bind phone ----

    /** Bind-phone state: codes sent (phone to code), bind tokens (token to old phone), bound phones. */
    static final class BindState {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        final Map<String, String> tokens = new ConcurrentHashMap<>();
        final Set<String> bound = ConcurrentHashMap.newKeySet();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static BindState bindState(Call call) {
        return call.state.of("shared:bindphone", BindState::new);
    }

    /** The code last sent to a phone (tests read it as the user would from the SMS). */
    public static String codeSentTo(StubState state, String phone) {
        return state.of("shared:bindphone", BindState::new).codes.get(phone);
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
    private Object bindPhone(Call call, JSONObject body) {
        BindState st = bindState(call);
        String phone = body.getString("cellphone");
        int isCheck = body.getIntValue("isCheck");
        String bindToken = body.getString("bindtoken");
        if (bindToken != null && !bindToken.isEmpty() && !st.tokens.containsKey(bindToken)) {
            return Call.fail(1000, "绑定凭证已失效，请重新验证");
        }
        if (isCheck == 0) {
            if (isPhone(phone) && st.bound.contains(phone)) {
                return Call.fail(2002, "该手机号已绑定其他账户");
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
                city.put("parentCode", "0");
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

package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * API stand-in server, member areas: sign in with password or SMS code, picture
 * captcha after failed tries, SMS and picture codes, register, reset password, sign out, the account
 * page (user, order counts, score, sections), daily sign-in, and messages (categories with unread
 * counts, lists, reset, delete, clear, settings). Users come from stub-data.json "users" joined with
 * stubs/data/member.json; new users, sessions (token -> user id), codes and read state live in
 * memory. Paths are matched by their last segment, lower-cased, with the area's name taken off when
 * it leads (so ".../misc/login" and ".../misc/miscLogin" both work).
 */
public class MemberHandler implements Handler {

    /** Failed password tries after which a picture captcha is asked for. */
    static final int FAILS_BEFORE_CAPTCHA = 3;

    /** The state of the member areas. */
    static final class State {
        final Map<String, JSONObject> users = new HashMap<>();          // id -> user
        final Map<String, String> sessions = new HashMap<>();           // token -> user id
        final Map<String, String> smsCodes = new HashMap<>();           // phone -> code
        final Map<String, String> picCodes = new HashMap<>();           // token -> picture code
        final Map<String, Integer> fails = new HashMap<>();             // user name -> failed tries
        final Map<String, String> signedDay = new HashMap<>();          // user id -> day signed in
        final Map<String, Set<String>> readMessages = new HashMap<>();  // user id -> read message ids
        final Map<String, Set<String>> deletedMessages = new HashMap<>();
        final Map<String, Set<String>> unsubscribed = new HashMap<>();  // user id -> message types
    }

    @Override
    public String[] areas() {
        return new String[]{"misc", "member", "message", "third", "userinfo"};
    }

    static State state(Call call) {
        return state(call.state);
    }

    static State state(StubState st) {
        return st.of("member", () -> {
            State s = new State();
            Map<String, JSONObject> profiles = new HashMap<>();
            JSONArray extra = st.load("member").getJSONArray("users");
            for (int i = 0; i < extra.size(); i++) profiles.put(extra.getJSONObject(i).getString("username"), extra.getJSONObject(i));
            JSONArray common = st.data.getJSONArray("users");
            for (int i = 0; common != null && i < common.size(); i++) {
                JSONObject c = common.getJSONObject(i);
                JSONObject u = new JSONObject(true);
                u.put("id", c.getString("uid"));
                u.put("username", c.getString("phone"));
                u.put("password", c.getString("password"));
                u.put("email", c.getString("email") == null ? "" : c.getString("email"));
                u.put("nickname", c.getString("name") == null ? "" : c.getString("name"));
                u.put("sex", "");
                u.put("memLevel", "1");
                u.put("memLevelDesc", "普通会员");
                u.put("isvvip", 0);
                u.put("score", 0);
                u.put("payPassword", "");
                u.put("head_portrait", "");
                JSONObject p = profiles.get(u.getString("username"));
                if (p != null) {
                    for (Map.Entry<String, Object> e : p.entrySet()) {
                        if (!e.getKey().equals("username")) u.put(e.getKey(), e.getValue());
                    }
                }
                s.users.put(u.getString("id"), u);
            }
            return s;
        });
    }

    /** The request's token: the data's token, else the body's. */
    static String token(Call call) {
        JSONObject data = call.json();
        String t = data.getString("token");
        JSONObject body = data.getJSONObject("body");
        if ((t == null || t.isEmpty()) && body != null) t = body.getString("token");
        return t == null ? "" : t;
    }

    /** The signed-in user of the request, or null. Other handlers call this to know the member. */
    public static JSONObject user(Call call) {
        State s = state(call);
        synchronized (s) {
            String id = s.sessions.get(token(call));
            if (id == null) {
                JSONObject misc = MiscHandler.session(call);
                id = misc == null ? null : misc.getString("uid");
            }
            return id == null ? null : s.users.get(id);
        }
    }

    static JSONObject byName(State s, String name) {
        if (name == null) return null;
        for (JSONObject u : s.users.values()) {
            if (name.equals(u.getString("username")) || name.equals(u.getString("email"))) return u;
        }
        return null;
    }

    /** Prefixes of the config key names, taken off the path's last segment ("miscLogin" -> "login"). */
    static final String[] KEY_PREFIXES = {"misc", "message", "third", "userinfo", "member"};

    static String key(Call call) {
        String seg = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase();
        if (seg.startsWith(call.area) && seg.length() > call.area.length()) return seg.substring(call.area.length());
        for (String p : KEY_PREFIXES) {
            if (seg.startsWith(p) && seg.length() > p.length()) return seg.substring(p.length());
        }
        return seg;
    }

    @Override
    public Object handle(Call call) throws Exception {
        String key = key(call);
        JSONObject data = call.json();
        JSONObject body = data.getJSONObject("body") != null ? data.getJSONObject("body") : data;
        State s = state(call);
        synchronized (s) {
            switch (key) {
                case "login": return login(call, s, body);
                case "getcaptcha": case "getcaptcha2": case "getremotecaptcha": case "sendcaptcha":
                    return captcha(call, s, body);
                case "captchaimage": return captchaImage(s, call.param("id", ""));
                case "validatecaptcha": return validateCaptcha(s, body);
                case "isshowregistpiccaptcha": {
                    JSONObject b = new JSONObject();
                    b.put("isShowRegistPicCaptcha", s.picCodes.containsKey(token(call)) ? 1 : 0);
                    return Call.ok(b);
                }
                case "register": case "register2": return register(call, s, body);
                case "resetpassword": return resetPassword(s, body);
                case "checkuserbyusername":
                    // the reset password page: an unknown name is refused with the message it shows
                    if (byName(s, firstNonEmpty(body.getString("username"), body.getString("userName"))) == null) return Call.fail(1000, "该用户不存在");
                    return checkUserName(s, body);
                case "checkusername": return checkUserName(s, body);
                case "checkuser": return checkUser(call);
                case "logout": return logout(call, s);
                case "memberindex": return memberIndex(call, s);
                case "signin": return signIn(call, s);
                case "messagehome": return messageHome(call, s);
                case "getmessagelist": return messageList(call, s, body);
                case "resetmessage": return resetMessage(call, s, body);
                case "deletemessage": return deleteMessage(call, s, body, false);
                case "clearmessage": return deleteMessage(call, s, body, true);
                case "getmessagecount": return messageCount(call, s);
                case "set": return settings(call, s);
                case "updatesubscribelists": return updateSettings(call, s, body);
                case "checkbind": return thirdCheckBind(body);
                default: return null;
            }
        }
    }

    // ---- sign in, codes, register ----

    private Object login(Call call, State s, JSONObject body) {
        String name = body.getString("username");
        String password = body.getString("password");
        String sms = firstNonEmpty(body.getString("remoteCaptcha"), body.getString("smsCaptcha"));
        String captcha = firstNonEmpty(body.getString("captcha"), body.getString("img_captcha"));
        // the app signs out by a login with its token and no credentials (LogoutRequest)
        if (isEmpty(name) && isEmpty(password) && isEmpty(sms) && isEmpty(captcha)) return logout(call, s);
        if (isEmpty(name)) return Call.fail(1000, "请输入用户名");
        JSONObject u = byName(s, name);
        String tok = token(call);
        int fails = s.fails.getOrDefault(name, 0);
        if (fails >= FAILS_BEFORE_CAPTCHA) {
            String expected = s.picCodes.get(tok);
            if (isEmpty(captcha)) return Call.fail(2002, "请输入验证码");
            if (expected == null || !expected.equalsIgnoreCase(captcha)) {
                s.picCodes.remove(tok);
                return Call.fail(2002, "验证码错误");
            }
            s.picCodes.remove(tok);
        }
        if (isEmpty(password)) return Call.fail(1000, "请输入密码");
        if (u == null || !password.equals(u.getString("password"))) {
            s.fails.put(name, fails + 1);
            if (fails + 1 >= FAILS_BEFORE_CAPTCHA) return Call.fail(9003, "密码错误次数过多，请输入验证码");
            return Call.fail(1000, "用户名或密码错误");
        }
        if (u.getBooleanValue("smsLogin")) {
            // This account signs in only with a code sent to its phone as well (9004 asks for it).
            if (isEmpty(sms)) {
                JSONObject warn = new JSONObject();
                warn.put("msg", "为了您的账户安全，请输入发送到" + mask(name) + "的短信校验码");
                JSONObject env = Call.ok(warn);
                env.put("errorCode", 9004);
                env.put("errorDesc", warn.getString("msg"));
                return env;
            }
            if (!sms.equals(s.smsCodes.get(name))) return Call.fail(1000, "短信校验码错误");
            s.smsCodes.remove(name);
        }
        s.fails.remove(name);
        return Call.ok(session(call, s, u));
    }

    /**
     * Signs the request's token in as the user (a new token when it has none), marks the misc
     * session of that token with the user's uid for the other areas, and answers the user's data.
     */
    private static JSONObject session(Call call, State s, JSONObject u) {
        String token = token(call);
        if (token.isEmpty()) token = "M" + UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.getString("id"));
        JSONObject misc = MiscHandler.session(call);
        if (misc != null) misc.put("uid", u.getString("id"));
        JSONObject b = new JSONObject(true);
        b.put("userName", u.getString("username"));
        b.put("email", u.getString("email"));
        b.put("mem_guid", u.getString("id"));
        b.put("mem_mobile", u.getString("username"));
        b.put("token", token);
        b.put("msgID", "0");
        b.put("msgText", "");
        b.put("isMultiple", 0);
        b.put("is_employee", 0);
        b.put("msg", "");
        return b;
    }

    /** With a user name, sends an SMS code to it; without one, makes a new picture captcha. */
    private Object captcha(Call call, State s, JSONObject body) {
        String name = firstNonEmpty(body.getString("username"), body.getString("userName"));
        JSONObject b = new JSONObject();
        if (isEmpty(name)) {
            String id = token(call);
            if (id.isEmpty()) id = UUID.randomUUID().toString();
            s.picCodes.put(id, code(4, "ABCDEFGHJKMNPQRSTUVWXY3456789"));
            b.put("captchaUrl", "http://" + call.host + "/" + call.area + "/captchaImage?id=" + id + "&n=" + System.nanoTime());
            return Call.ok(b);
        }
        if (!name.matches("1\\d{10}")) return Call.fail(1000, "请输入正确的手机号");
        int action = body.getIntValue("action");
        if (action == 1 && byName(s, name) != null) return Call.fail(1001, "该手机号已注册");
        String img = body.getString("img_captcha");
        if (!isEmpty(img)) {
            String expected = s.picCodes.remove(token(call));
            if (expected == null || !expected.equalsIgnoreCase(img)) return Call.fail(2002, "图片验证码错误");
        }
        s.smsCodes.put(name, code(6, "0123456789"));
        b.put("captchaUrl", "");
        return Call.ok(b);
    }

    private Object captchaImage(State s, String id) throws Exception {
        String code = s.picCodes.get(id);
        if (code == null) return new Call.Raw(404, "text/plain", "no captcha".getBytes());
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x1A5276));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 16, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Call.Raw(200, "image/png", out.toByteArray());
    }

    private Object validateCaptcha(State s, JSONObject body) {
        String name = firstNonEmpty(body.getString("username"), body.getString("userName"));
        String captcha = body.getString("captcha");
        if (isEmpty(captcha)) return Call.fail(1000, "请输入验证码");
        // 2002: a wrong code, whose message the code pages show (1000 they leave to the form)
        if (!captcha.equals(s.smsCodes.get(name))) return Call.fail(2002, "验证码错误");
        return Call.ok(new JSONObject());
    }

    private Object register(Call call, State s, JSONObject body) {
        String name = body.getString("username");
        String password = body.getString("password");
        String captcha = body.getString("captcha");
        if (isEmpty(name) || !name.matches("1\\d{10}")) return Call.fail(1000, "请输入正确的手机号");
        if (byName(s, name) != null) return Call.fail(1001, "该手机号已注册");
        if (isEmpty(captcha) || !captcha.equals(s.smsCodes.get(name))) return Call.fail(1000, "验证码错误");
        if (isEmpty(password) || password.length() < 6 || password.length() > 20) return Call.fail(1000, "密码须为6-20位");
        s.smsCodes.remove(name);
        JSONObject u = new JSONObject(true);
        u.put("id", "U" + (2000 + s.users.size()));
        u.put("username", name);
        u.put("password", password);
        u.put("nickname", "");
        u.put("sex", "");
        u.put("email", "");
        u.put("memLevel", "1");
        u.put("memLevelDesc", "普通会员");
        u.put("isvvip", 0);
        u.put("score", 0);
        u.put("payPassword", "");
        u.put("head_portrait", "");
        s.users.put(u.getString("id"), u);
        return Call.ok(session(call, s, u));
    }

    private Object resetPassword(State s, JSONObject body) {
        String name = body.getString("username");
        String password = firstNonEmpty(body.getString("newPassword"), body.getString("password"));
        JSONObject u = byName(s, name);
        if (u == null) return Call.fail(1000, "用户不存在");
        String captcha = body.getString("captcha");
        if (captcha != null && !captcha.isEmpty() && !captcha.equals(s.smsCodes.get(name))) return Call.fail(1000, "验证码错误");
        if (isEmpty(password) || password.length() < 6 || password.length() > 20) return Call.fail(1000, "密码须为6-20位");
        s.smsCodes.remove(name);
        u.put("password", password);
        s.fails.remove(name);
        return Call.ok(new JSONObject());
    }

    private Object checkUserName(State s, JSONObject body) {
        String name = firstNonEmpty(body.getString("username"), body.getString("userName"));
        JSONObject u = byName(s, name);
        JSONObject b = new JSONObject(true);
        b.put("isExist", u == null ? 0 : 1);
        b.put("userType", u == null ? 0 : 1);
        b.put("phone_bind", u == null ? 0 : 1);
        b.put("email_bind", u == null || isEmpty(u.getString("email")) ? 0 : 1);
        b.put("mobileNo", u == null ? "" : u.getString("username"));
        b.put("mask_telphone", u == null ? "" : mask(u.getString("username")));
        b.put("emailNo", u == null ? "" : u.getString("email"));
        // the ways to send a reset code (CheckUserByUsernameEntity): 1 e-mail, 2 phone, 3 both
        b.put("username", u == null ? "" : u.getString("username"));
        b.put("userCellphone", u == null ? "" : u.getString("username"));
        b.put("userEmail", u == null ? "" : u.getString("email"));
        if (u != null) b.put("userType", isEmpty(u.getString("email")) ? 2 : 3);
        return Call.ok(b);
    }

    private Object checkUser(Call call) {
        JSONObject u = user(call);
        JSONObject b = userInfo(u);
        // the bound phone as the bind-phone page shows it
        b.put("mask_telphone", u == null ? "" : mask(u.getString("username")));
        return Call.ok(b);
    }

    private Object logout(Call call, State s) {
        s.sessions.remove(token(call));
        JSONObject misc = MiscHandler.session(call);
        if (misc != null) misc.remove("uid");
        JSONObject b = new JSONObject();
        b.put("token", "G" + UUID.randomUUID().toString().replace("-", ""));
        return Call.ok(b);
    }

    // ---- the account page ----

    /** The user as the account page shows it; empty fields for a guest. */
    static JSONObject userInfo(JSONObject u) {
        JSONObject b = new JSONObject(true);
        b.put("mem_name", u == null ? "" : (isEmpty(u.getString("nickname")) ? mask(u.getString("username")) : u.getString("nickname")));
        b.put("userEmail", u == null ? "" : u.getString("email"));
        b.put("userCellphone", u == null ? "" : u.getString("username"));
        b.put("head_portrait", u == null ? "" : u.getString("head_portrait"));
        b.put("memLevel", u == null ? "" : u.getString("memLevel"));
        b.put("memLevelIcon", "");
        b.put("memLevelDesc", u == null ? "" : u.getString("memLevelDesc"));
        b.put("memberClubUrl", "");
        b.put("moumouUrl", "");
        b.put("isExist", u == null ? 0 : 1);
        b.put("userType", u == null ? 0 : 1);
        b.put("phone_bind", u == null ? 0 : 1);
        b.put("email_bind", u == null || isEmpty(u.getString("email")) ? 0 : 1);
        b.put("isvvip", u == null ? 0 : u.getIntValue("isvvip"));
        b.put("issetPassword", u == null || isEmpty(u.getString("payPassword")) ? 0 : 1);
        b.put("moumouNewMsg", 0);
        return b;
    }

    private Object memberIndex(Call call, State s) {
        JSONObject u = user(call);
        JSONObject b = new JSONObject(true);
        b.put("userInfo", userInfo(u));
        JSONArray orders = new JSONArray();
        JSONObject head = new JSONObject(true);
        if (u != null) {
            Map<String, Integer> counts = OrderCounts.of(call, u.getString("id"));
            // the account tab's order types: 2 to pay, 7 to ship, 3 to receive, 8 to comment (completed)
            int[] types = {2, 7, 3, 8};
            for (int status = 1; status <= 4; status++) {
                JSONObject o = new JSONObject();
                o.put("orderType", types[status - 1]);
                o.put("count", counts.getOrDefault(String.valueOf(status), 0));
                orders.add(o);
            }
            head.put("allScore", u.getIntValue("score"));
            head.put("isSigned", today().equals(s.signedDay.get(u.getString("id"))) ? 1 : 0);
            head.put("itemCount", MineHandler.favouriteCount(call, u.getString("id")));
            head.put("mallCount", MineHandler.shopCount(call, u.getString("id")));
        } else {
            head.put("allScore", 0);
            head.put("isSigned", 0);
            head.put("itemCount", 0);
            head.put("mallCount", 0);
        }
        b.put("orderSummary", orders);
        b.put("head", head);
        b.put("module", call.state.load("member").getJSONArray("modules"));
        return Call.ok(b);
    }

    private Object signIn(Call call, State s) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        JSONObject b = new JSONObject(true);
        String id = u.getString("id");
        if (today().equals(s.signedDay.get(id))) {
            b.put("code", 506);
            b.put("msg", "今天已经签到过了");
            b.put("signAddScore", 0);
        } else {
            s.signedDay.put(id, today());
            u.put("score", u.getIntValue("score") + 5);
            MineHandler.addPoints(call, id, "每日签到", "+5");
            b.put("code", 507);
            b.put("msg", "签到成功，积分+5，去逛逛吧");
            b.put("signAddScore", 5);
        }
        return Call.ok(b);
    }

    // ---- messages ----

    private JSONArray visibleMessages(Call call, State s, String userId) {
        JSONArray out = new JSONArray();
        JSONArray all = call.state.load("member").getJSONArray("messages");
        Set<String> deleted = s.deletedMessages.getOrDefault(userId, new HashSet<>());
        Set<String> off = s.unsubscribed.getOrDefault(userId, new HashSet<>());
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject m = all.getJSONObject(i);
            if (deleted.contains(m.getString("messageID")) || off.contains(m.getString("type"))) continue;
            out.add(m);
        }
        return out;
    }

    private Object messageHome(Call call, State s) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String id = u.getString("id");
        JSONArray list = visibleMessages(call, s, id);
        Set<String> read = s.readMessages.getOrDefault(id, new HashSet<>());
        JSONArray out = new JSONArray();
        JSONArray cats = call.state.load("member").getJSONArray("messageCategories");
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i).clone();
            int unread = 0;
            JSONObject newest = null;
            for (int j = 0; j < list.size(); j++) {
                JSONObject m = list.getJSONObject(j);
                if (m.getIntValue("type") != c.getIntValue("type")) continue;
                if (newest == null) newest = m;
                if (!read.contains(m.getString("messageID"))) unread++;
            }
            c.put("newestMessageCount", unread);
            c.put("newestMessage", newest == null ? "" : newest.getString("title"));
            c.put("newestMessageTime", newest == null ? "" : newest.getString("messageTime"));
            c.put("url", "");
            out.add(c);
        }
        JSONObject b = new JSONObject();
        b.put("data", out);
        return Call.ok(b);
    }

    private Object messageList(Call call, State s, JSONObject body) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        int type = body.getIntValue("type");
        int page = Math.max(1, body.getIntValue("pageIndex"));
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        JSONArray mine = new JSONArray();
        JSONArray all = visibleMessages(call, s, u.getString("id"));
        for (int i = 0; i < all.size(); i++) {
            if (type <= 0 || all.getJSONObject(i).getIntValue("type") == type) mine.add(all.getJSONObject(i));
        }
        JSONArray pageData = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) pageData.add(mine.get(i));
        JSONObject b = new JSONObject(true);
        b.put("totalCount", mine.size());
        b.put("totalPage", (mine.size() + size - 1) / size);
        b.put("data", pageData);
        return Call.ok(b);
    }

    private Object resetMessage(Call call, State s, JSONObject body) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        int type = body.getIntValue("type");
        Set<String> read = s.readMessages.computeIfAbsent(u.getString("id"), k -> new HashSet<>());
        JSONArray all = visibleMessages(call, s, u.getString("id"));
        for (int i = 0; i < all.size(); i++) {
            if (type <= 0 || all.getJSONObject(i).getIntValue("type") == type) read.add(all.getJSONObject(i).getString("messageID"));
        }
        return Call.ok(new JSONObject());
    }

    private Object deleteMessage(Call call, State s, JSONObject body, boolean all) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        Set<String> deleted = s.deletedMessages.computeIfAbsent(u.getString("id"), k -> new HashSet<>());
        if (all) {
            JSONArray list = visibleMessages(call, s, u.getString("id"));
            int type = body.getIntValue("type");
            for (int i = 0; i < list.size(); i++) {
                if (type <= 0 || list.getJSONObject(i).getIntValue("type") == type) deleted.add(list.getJSONObject(i).getString("messageID"));
            }
        } else {
            String id = body.getString("messageID");
            if (isEmpty(id)) return Call.fail(1000, "消息不存在");
            deleted.add(id);
        }
        return Call.ok(new JSONObject());
    }

    private Object messageCount(Call call, State s) {
        JSONObject u = user(call);
        int count = 0;
        if (u != null) {
            Set<String> read = s.readMessages.getOrDefault(u.getString("id"), new HashSet<>());
            JSONArray list = visibleMessages(call, s, u.getString("id"));
            for (int i = 0; i < list.size(); i++) if (!read.contains(list.getJSONObject(i).getString("messageID"))) count++;
        }
        JSONObject b = new JSONObject();
        b.put("count", count);
        return Call.ok(b);
    }

    private Object settings(Call call, State s) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        Set<String> off = s.unsubscribed.getOrDefault(u.getString("id"), new HashSet<>());
        JSONArray out = new JSONArray();
        JSONArray all = call.state.load("member").getJSONArray("messageSettings");
        for (int i = 0; i < all.size(); i++) {
            JSONObject m = all.getJSONObject(i).clone();
            m.put("isSubscribe", off.contains(m.getString("type")) ? 0 : 1);
            out.add(m);
        }
        JSONObject b = new JSONObject();
        b.put("data", out);
        return Call.ok(b);
    }

    private Object updateSettings(Call call, State s, JSONObject body) {
        JSONObject u = user(call);
        if (u == null) return Call.fail(9000, "请重新登录");
        String type = body.getString("type");
        if (isEmpty(type)) return Call.fail(1000, "参数错误");
        Set<String> off = s.unsubscribed.computeIfAbsent(u.getString("id"), k -> new HashSet<>());
        if (body.getIntValue("isSubscribe") == 1) off.remove(type); else off.add(type);
        return Call.ok(new JSONObject());
    }

    /** QQ/WeChat accounts are never bound here: the sign-in stand-ins answer not signed in. */
    private Object thirdCheckBind(JSONObject body) {
        JSONObject b = new JSONObject();
        b.put("isBind", 0);
        return Call.ok(b);
    }

    // ---- helpers ----

    private static final Random RANDOM = new Random();

    static String code(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** The SMS code last sent to a phone (tests read it as a user reads the SMS). */
    public static String sentCode(ApiServer server, String phone) {
        State s = state(server.state);
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String firstNonEmpty(String a, String b) {
        return !isEmpty(a) ? a : b;
    }

    /** Order counts by state for the account page, from the order area's state when it keeps one. */
    static final class OrderCounts {
        @SuppressWarnings("unchecked")
        static Map<String, Integer> of(Call call, String userId) {
            Map<String, Map<String, Integer>> counts = call.state.of("order.counts", HashMap::new);
            synchronized (counts) {
                return counts.getOrDefault(userId, new HashMap<>());
            }
        }
    }
}

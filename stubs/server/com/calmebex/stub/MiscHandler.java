package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API stand-in server, misc area: device tokens (misc/miscGettoken), the start-up
 * adverts (misc/startAdvertise: guide slides for a device seen for the first time, then the splash
 * ad), the version check (misc/miscVersionupdate), the vvip status refresh and the device record.
 * While {@link State#maintenance} holds a message, every call of this area answers error 502 with
 * it (the app then shows its maintenance page).
 * Data: stubs/data/misc.json. Paths are matched by their last segment (the config key names).
 */
public class MiscHandler implements Handler {

    /** Error code of every answer while the servers are under maintenance. */
    public static final int MAINTENANCE_CODE = 502;

    /** What this area keeps while the server runs. */
    public static final class State {
        /** token -> session (deviceId, uid once signed in). */
        public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
        /** Devices that were already shown the guide slides. */
        public final Set<String> guidedDevices = ConcurrentHashMap.newKeySet();
        /** Non-null: the servers are under maintenance, with this message. */
        public volatile String maintenance;
    }

    public static State state(Call call) {
        return call.state.of("misc", State::new);
    }

    /** The session of the request's token (null when the token is unknown). */
    public static JSONObject session(Call call) {
        String token = token(call);
        return token == null ? null : state(call).sessions.get(token);
    }

    static String token(Call call) {
        JSONObject json = call.json();
        String token = json.getString("token");
        JSONObject body = json.getJSONObject("body");
        if ((token == null || token.isEmpty()) && body != null) token = body.getString("token");
        if ((token == null || token.isEmpty())) token = call.param("token", null);
        return token == null || token.isEmpty() ? null : token;
    }

    @Override
    public String[] areas() {
        return new String[]{"misc"};
    }

    @Override
    public Object handle(Call call) {
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        State st = state(call);
        switch (key) {
            case "miscgettoken":
            case "startadvertise":
            case "miscversionupdate":
            case "miscupdatevvipstatus":
            case "devicerecode":
                break;
            default:
                return null;
        }
        if (st.maintenance != null) return Call.fail(MAINTENANCE_CODE, st.maintenance);
        JSONObject json = call.json();
        JSONObject body = json.getJSONObject("body");
        if (body == null) body = new JSONObject();
        switch (key) {
            case "miscgettoken":
                return token(call, json, body, st);
            case "startadvertise":
                return adverts(call, json, st);
            case "miscversionupdate":
                return version(call, body);
            case "miscupdatevvipstatus":
                return vvipStatus(call);
            default:
                return deviceRecord(body);
        }
    }

    private static Object token(Call call, JSONObject json, JSONObject body, State st) {
        String deviceId = body.getString("deviceId");
        if (deviceId == null || deviceId.isEmpty()) deviceId = json.getString("device_id");
        if (deviceId == null || deviceId.isEmpty()) return Call.fail(1002, "deviceId is missing");
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject session = new JSONObject();
        session.put("deviceId", deviceId);
        session.put("createdAt", System.currentTimeMillis());
        st.sessions.put(token, session);
        JSONObject out = new JSONObject();
        out.put("token", token);
        return Call.ok(out);
    }

    /** A device seen for the first time gets the guide slides, later starts the splash ad. */
    private static Object adverts(Call call, JSONObject json, State st) {
        if (session(call) == null) return Call.fail(2001, "token is invalid");
        JSONObject data = call.state.load("misc");
        String deviceId = json.getString("device_id");
        boolean firstStart = deviceId != null && st.guidedDevices.add(deviceId);
        JSONArray items = data.getJSONArray(firstStart ? "guide" : "splash");
        JSONObject out = new JSONObject();
        out.put("second", data.getIntValue("splashSeconds"));
        out.put("item", items);
        return Call.ok(out);
    }

    /** Newer version on the server than the app's: its update info, else an empty body. */
    private static Object version(Call call, JSONObject body) {
        JSONObject latest = call.state.load("misc").getJSONObject("latestVersion");
        String current = body.getString("appVersionNo");
        if (current == null || current.isEmpty()) return Call.fail(1002, "appVersionNo is missing");
        JSONObject out = new JSONObject();
        if (compareVersions(latest.getString("appVersionNo"), current) > 0) {
            JSONObject info = new JSONObject(latest);
            info.put("curr_time", System.currentTimeMillis());
            out.put("updateInfo", info);
        }
        return Call.ok(out);
    }

    /** Compares dotted version numbers part by part ("5.10" is newer than "5.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A signed-in member is vvip when the data file lists it so; anyone else is not. */
    private static Object vvipStatus(Call call) {
        JSONObject session = session(call);
        if (session == null) return Call.fail(2001, "token is invalid");
        String uid = session.getString("uid");
        boolean vvip = false;
        JSONArray users = call.state.data.getJSONArray("users");
        for (int i = 0; uid != null && users != null && i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (uid.equals(u.getString("uid"))) vvip = u.getBooleanValue("vvip");
        }
        JSONObject out = new JSONObject();
        out.put("isVvip", vvip ? 1 : 0);
        return Call.ok(out);
    }

    private static Object deviceRecord(JSONObject body) {
        String version = body.getString("appVersionNo");
        if (version == null || version.isEmpty()) return Call.fail(1002, "appVersionNo is missing");
        JSONObject out = new JSONObject();
        out.put("appVersionNo", version);
        return Call.ok(out);
    }
}

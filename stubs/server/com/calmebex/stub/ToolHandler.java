package com.calmebex.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * API stand-in server, tool and log areas: tool/appLog takes the crash reports of
 * CrashHandler, AppCollectLogs/AddAppLog the tracking records of NewLogUtils, and the tracking
 * pixel (1.gif) its error reports. All are kept in memory ({@link State}) for a reader.
 */
public class ToolHandler implements Handler {

    public static final class State {
        public final List<String> crashReports = Collections.synchronizedList(new ArrayList<String>());
        public final List<Object> trackRecords = Collections.synchronizedList(new ArrayList<Object>());
        public final List<String> pixels = Collections.synchronizedList(new ArrayList<String>());
    }

    public static State state(Call call) {
        return call.state.of("tool", State::new);
    }

    /** The state of a running server (for tests and the start command). */
    public static State state(StubState stubState) {
        return stubState.of("tool", State::new);
    }

    @Override
    public String[] areas() {
        return new String[]{"tool", "AppCollectLogs", "1.gif"};
    }

    @Override
    public Object handle(Call call) {
        State st = state(call);
        if (call.area.equals("1.gif")) {
            st.pixels.add(call.body);
            return new Call.Raw(200, "image/gif", new byte[0]);
        }
        String key = call.path.substring(call.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (call.area.equals("AppCollectLogs") && key.equals("addapplog")) {
            String body = call.body == null ? "" : call.body.trim();
            if (!body.startsWith("[")) return Call.fail(1002, "tracking records are missing");
            st.trackRecords.addAll(com.alibaba.fastjson.JSON.parseArray(body));
            JSONObject out = new JSONObject();
            out.put("count", st.trackRecords.size());
            return Call.ok(out);
        }
        if (call.area.equals("tool") && key.equals("applog")) {
            JSONObject json = call.json();
            JSONObject body = json.getJSONObject("body");
            String log = body == null ? null : body.getString("msg");
            if (log == null || log.isEmpty()) return Call.fail(1002, "log is missing");
            st.crashReports.add(log);
            JSONObject out = new JSONObject();
            out.put("count", st.crashReports.size());
            return Call.ok(out);
        }
        return null;
    }
}

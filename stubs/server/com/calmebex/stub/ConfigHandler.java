package com.calmebex.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API stand-in server, member config area: config/getConfig/a{version} answers the
 * app's route table (wirelessAPI: key -> URL). Each key's URL is http://HOST/AREA/KEY, built from
 * stubs/data/config.json (the hosts of the areas and the keys of each area), so every handler can
 * match a call by its last path segment. The app also bundles this table as its asset
 * (src/main/assets/api/app_config_of_dev).
 */
public class ConfigHandler implements Handler {

    @Override
    public String[] areas() {
        return new String[]{"config"};
    }

    @Override
    public Object handle(Call call) {
        if (!call.path.toLowerCase().startsWith("getconfig/")) return null;
        String version = call.path.substring(call.path.indexOf('/') + 1);
        if (!version.matches("ar?\\d+")) return Call.fail(1002, "unknown app version " + version);
        String maintenance = MiscHandler.state(call).maintenance;
        if (maintenance != null) return Call.fail(MiscHandler.MAINTENANCE_CODE, maintenance);
        JSONObject cfg = call.state.load("config");
        JSONObject hosts = cfg.getJSONObject("hosts");
        JSONObject keys = cfg.getJSONObject("keys");
        JSONObject wireless = new JSONObject(true);
        for (String area : keys.keySet()) {
            JSONArray list = keys.getJSONArray(area);
            for (int i = 0; i < list.size(); i++) {
                wireless.put(list.getString(i), "http://" + hosts.getString(area) + "/" + area + "/" + list.getString(i));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("wirelessAPI", wireless);
        return Call.ok(body);
    }
}

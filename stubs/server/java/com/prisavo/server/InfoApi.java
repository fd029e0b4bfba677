package com.prisavo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Home, discover and information area: promotions, app versions. */
class InfoApi {

    private final State state;

    InfoApi(Server server) {
        state = server.state;
        server.on("app/share/queryActivity", this::activities);
        server.on("malls_web/app_down/getapp_version", this::appVersion);
    }

    /** flag "all" = every promotion; any other flag = the promotions seeded with that flag. */
    private Reply activities(Request r) {
        String flag = r.text("flag");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : state.seed("activities")) {
            JsonElement f = e.getAsJsonObject().get("flag");
            if ("all".equals(flag) || (f != null && f.getAsString().equals(flag))) {
                found.add(e);
            }
        }
        return Reply.list(found);
    }

    /** The newest version of app (1 = this app) for app_type (1 = Android). */
    private Reply appVersion(Request r) {
        for (JsonElement e : state.seed("appVersions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("app").getAsString().equals(r.text("app")) && v.get("app_type").getAsString().equals(r.text("app_type"))) {
                return Reply.ok(v);
            }
        }
        return Reply.fail("没有该应用的版本信息");
    }
}

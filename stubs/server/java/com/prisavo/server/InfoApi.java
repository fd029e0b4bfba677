package com.prisavo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Message;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Home, discover and information area: promotions, app versions, home lists, metro, branches, news, messages. */
class InfoApi {

    private final State state;

    InfoApi(Server server) {
        state = server.state;
        server.on("app/share/queryActivity", this::activities);
        server.on("malls_web/app_down/getapp_version", this::appVersion);
        server.on("web_index/index_bbs_broad_app", r -> Reply.list(list(state.seed("broads"))));
        server.on("web_index/index_bbs_affiche_app", r -> Reply.list(list(state.seed("affiches"))));
        server.on("web_index/getgoods_area", r -> Reply.list(list(state.seed("sales"))));
        server.on("web_index/index_goods_area_app", this::prefecture);
        server.on("app/city/getCityCount", this::cityCount);
        server.on("malls_web/serv_office/getdt", this::metro);
        server.on("malls_web/serv_office/getData_app", r -> Reply.list(page(list(state.seed("branches")),
                r.getInt("pageIndex", 0), r.getInt("pageSize", 30))));
        server.on("news_web/gettype_of_article", this::articleTypes);
        server.on("news_web/getcontent_of_the_article", this::articles);
        server.on("app/thruway/listMsg", this::messages);
        server.on("app/thruway/updateMsgStatus", this::readMessage);
    }

    private static List<JsonObject> list(JsonArray seed) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Page index (from 0) of size rows; empty past the end. */
    private static <T> List<T> page(List<T> all, int index, int size) {
        size = Math.max(1, Math.min(100, size));
        int from = Math.min(all.size(), Math.max(0, index) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The featured area (the first seeded) and its goods, in the area's order, from the mall's goods records. */
    private Reply prefecture(Request r) {
        JsonObject area = state.seed("goodsAreas").get(0).getAsJsonObject().deepCopy();
        JsonArray numbers = area.remove("goods").getAsJsonArray();
        JsonArray goods = new JsonArray();
        for (JsonObject g : list(state.seed("mallGoods"))) {
            int at = numbers.asList().indexOf(g.get("goods_no"));
            if (at >= 0) {
                JsonObject item = new JsonObject();
                for (String name : new String[]{"goods_no", "goods_code", "goods_name", "sell_price"}) {
                    item.add(name, g.get(name));
                }
                item.add("count", g.get("stock"));
                item.addProperty("attach_path", g.get("pics").getAsString().split(",")[0]);
                item.addProperty("order_sn", at);
                goods.add(item);
            }
        }
        goods.asList().sort(Comparator.comparingInt(g -> g.getAsJsonObject().get("order_sn").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("goodsArea", area);
        data.add("goodsList", goods);
        return Reply.ok(data);
    }

    /** How many cities' cards work together with this one (the seeded list). */
    private Reply cityCount(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("code_value", String.valueOf(state.seed("cities").size()));
        return Reply.ok(data);
    }

    /** Metro lines; the terminals (str1, str2) are the first and last of the line's stations. */
    private Reply metro(Request r) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject seed : list(state.seed("metro"))) {
            JsonObject line = seed.deepCopy();
            JsonArray stations = line.remove("site").getAsJsonArray();
            JsonArray sites = new JsonArray();
            for (JsonElement name : stations) {
                JsonObject site = new JsonObject();
                site.add("name", name);
                sites.add(site);
            }
            line.add("site", sites);
            line.add("str1", stations.get(0));
            line.add("str2", stations.get(stations.size() - 1));
            lines.add(line);
        }
        return Reply.list(lines);
    }

    private Reply articleTypes(Request r) {
        List<JsonObject> types = list(state.seed("articleTypes"));
        types.sort(Comparator.comparingInt(t -> t.get("order_sn").getAsInt()));
        return Reply.list(types);
    }

    /** The articles of type_no, newest first, page pageIndex (from 1) of pageSize. */
    private Reply articles(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(state.seed("articles"))) {
            if (a.get("type_no").getAsString().equals(r.text("type_no"))) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> a.get("bbs_time").getAsString()).reversed());
        return Reply.list(page(found, r.getInt("pageIndex", 1) - 1, r.getInt("pageSize", 20)));
    }

    /** The account's messages, newest first, page pageNum (from 0) of pageSize. */
    private Reply messages(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        return Reply.list(page(a.messages, r.getInt("pageNum", 0), r.getInt("pageSize", 20)));
    }

    private Reply readMessage(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        for (Message m : a.messages) {
            if (m.service_no.equals(r.text("serviceNo"))) {
                m.status = "已读";
                return Reply.ok(null, "已读");
            }
        }
        return Reply.fail("消息不存在");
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

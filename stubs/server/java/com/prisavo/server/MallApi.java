package com.prisavo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Mall area: goods and orders, and the order list of every area. Seed: goodsTypes (category tree by
 * pid, "-1" = top), mallGoods (stock, specs with options [id, name, image], groups [group_id, option
 * ids, price, stock], comments), goodsDeliveries (the choices of goods not 包邮). Placing an order
 * takes its stock and registers it in State (type goods, 待支付); once paid (wallet, or a provider's
 * pay data handed out by toPay_app and the app's update after that payment) it is 待发货. Unpaid after a day it is 已关闭 and its stock comes back.
 * Merchant stand-in: POST shop/order/send (order_no, trans_name, trans_order_no) ships it (待收货);
 * order_qrsh makes it 待评价, order_Evaluate 已完成. order_tksq (待发货/待收货) makes it 退款中 and
 * POST shop/order/refund (order_no) refunds it (已退款; stock back, money back to a paying wallet).
 */
class MallApi {

    private static final String WAIT_SEND = "待发货";
    private static final String WAIT_GET = "待收货";
    private static final String WAIT_RANK = "待评价";
    private static final String DONE = "已完成";
    private static final String REFUNDING = "退款中";
    private static final String REFUNDED = "已退款";
    private static final String CLOSED = "已关闭";
    private static final String FREE = "包邮";
    /** 记名卡: bought only by a real-name checked account. */
    private static final String NAMED_CARD = "75cd10e0a1994ea7a3825e792f63f49e";
    private static final long PAY_WINDOW = 24 * 3600 * 1000L;
    /** Registry types the order list shows, and their row labels (goods: the goods' category). */
    private static final List<String> TYPES = Arrays.asList("goods", "card", "carticket", "thruway");
    private static final String[] TYPE_NAMES = {null, "卡充值", "汽车票", "高速通行"};
    private static final List<String> REFUNDS = Arrays.asList(REFUNDING, REFUNDED, "已退票");
    private static final List<String> ENDED = Arrays.asList(CLOSED, "已取消");
    private static final Gson GSON = new Gson();

    private final State state;
    private final Map<String, JsonObject> types = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Mall orders by order number. */
    private final Map<String, Item> items = new HashMap<>();

    private static class Goods {
        String no;
        String code;
        String name;
        String type;
        String pics;
        String detail;
        String dak;
        double price;
        int stock;
        JsonArray specs;
        final Map<String, Group> groups = new LinkedHashMap<>();
        /** GoodsCommentData, newest first. */
        final List<JsonObject> comments = new ArrayList<>();

        int stock() {
            int n = groups.isEmpty() ? stock : 0;
            for (Group k : groups.values()) {
                n += k.stock_number;
            }
            return n;
        }
    }

    /** A spec combination as the app reads it (GoodsDetailsGroupData): id = its option ids sorted, joined by ",". */
    private static class Group {
        String id;
        String id_name;
        String group_id;
        double price;
        int stock_number;
    }

    private static class Track {
        String status;
        String time = State.now();

        Track(String status) {
            this.status = status;
        }
    }

    /** A mall order; its status is the registry's. */
    private static class Item {
        Order reg;
        Goods goods;
        Group group;
        int amount;
        int fee;
        double price;
        String dak;
        String sendee;
        String mobile;
        String addr;
        String remark;
        String image;
        String transName;
        String transNo;
        String sendTime;
        String reason;
        /** The pay provider whose pay data was handed out (toPay_app), or null. */
        String offered;
        long created = System.currentTimeMillis();
        long reminded;
        /** Delivery steps, newest first. */
        final List<Track> tracks = new ArrayList<>();
    }

    private interface Action {
        Reply on(Account a, Item it);
    }

    MallApi(Server server) {
        state = server.state;
        for (JsonElement e : state.seed("goodsTypes")) {
            types.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : state.seed("mallGoods")) {
            Goods g = goods(e.getAsJsonObject());
            goods.put(g.no, g);
        }
        server.on("web_goods/treeData_app", r -> tree(r.text("pid")));
        server.on("web_goods/card_goods_type_app", r -> tree(r.text("listtype")));
        server.on("web_goods/card_goods_list_app", this::goodsList);
        server.on("web_goods/goods_details_app", this::details);
        server.on("app/order/getEvaluate", this::comments);
        server.on("malls_web/order/place/index", this::place);
        server.on("malls_web/order/details", r -> act(r, (a, it) -> Reply.ok(row(it))));
        server.on("pay/cnpPay/toPay_app", this::payData);
        server.on("app/order/update", r -> act(r, this::update));
        server.on("app/order/list", this::orders);
        server.on("app/order/remind_time", r -> act(r, this::remind));
        server.on("app/order/order_qrsh", r -> act(r, this::receive));
        server.on("app/order/delete", r -> act(r, this::delete));
        server.on("app/order/order_tksq", r -> act(r, (a, it) -> refund(it, r.text("sqly"))));
        server.on("app/order/order_Evaluate", r -> act(r, (a, it) -> evaluate(a, it, r)));
        server.on("app/order/expressInfo", r -> act(r, (a, it) -> express(it)));
        server.on("shop/order/send", this::send);
        server.on("shop/order/refund", this::refunded);
    }

    private static Goods goods(JsonObject s) {
        Goods g = new Goods();
        g.no = s.get("goods_no").getAsString();
        g.code = s.get("goods_code").getAsString();
        g.name = s.get("goods_name").getAsString();
        g.type = s.get("type").getAsString();
        g.pics = s.get("pics").getAsString();
        g.detail = s.get("detail").getAsString();
        g.dak = s.get("dak_type").getAsString();
        g.price = s.get("sell_price").getAsDouble();
        g.stock = s.has("stock") ? s.get("stock").getAsInt() : 0;
        g.specs = s.has("specs") ? s.getAsJsonArray("specs") : new JsonArray();
        Map<String, String> names = new HashMap<>();
        for (JsonElement spec : g.specs) {
            for (JsonElement o : spec.getAsJsonObject().getAsJsonArray("options")) {
                names.put(o.getAsJsonArray().get(0).getAsString(), o.getAsJsonArray().get(1).getAsString());
            }
        }
        for (JsonElement e : s.has("groups") ? s.getAsJsonArray("groups") : new JsonArray()) {
            JsonArray a = e.getAsJsonArray();
            Group k = new Group();
            k.group_id = a.get(0).getAsString();
            String[] ids = a.get(1).getAsString().split(",");
            StringBuilder label = new StringBuilder();
            for (String id : ids) {
                label.append(label.length() > 0 ? "," : "").append(names.get(id));
            }
            k.id_name = label.toString();
            Arrays.sort(ids);
            k.id = String.join(",", ids);
            k.price = a.get(2).getAsDouble();
            k.stock_number = a.get(3).getAsInt();
            g.groups.put(k.group_id, k);
        }
        for (JsonElement c : s.has("comments") ? s.getAsJsonArray("comments") : new JsonArray()) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            o.addProperty("goods_no", g.no);
            g.comments.add(o);
        }
        return g;
    }

    /** The category and its sub-categories (GoodsTypeItemData), the category first. */
    private Reply tree(String id) {
        JsonObject node = types.get(id);
        if (node == null) {
            return Reply.fail("商品分类不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        list.add(node);
        for (JsonObject t : types.values()) {
            if (id.equals(t.get("pid").getAsString())) {
                list.add(t);
            }
        }
        return Reply.list(list);
    }

    /** Is the category type the category id or under it. */
    private boolean under(String type, String id) {
        for (JsonObject t = types.get(type); t != null; t = types.get(t.get("pid").getAsString())) {
            if (t.get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The goods under category id, pageIndex from 1 (GoodsListItemData; count = stock left). */
    private synchronized Reply goodsList(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (under(g.type, r.text("id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("goods_no", g.no);
                o.addProperty("goods_code", g.code);
                o.addProperty("goods_name", g.name);
                o.addProperty("sell_price", g.price);
                o.addProperty("count", g.stock());
                o.addProperty("attach_path", g.pics.split(",")[0]);
                list.add(o);
            }
        }
        return Reply.list(page(list, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)));
    }

    /** GoodsInfoBean: the goods, its specs, its delivery choices (none when 包邮) and its combinations. */
    private synchronized Reply details(Request r) {
        Goods g = goods.get(r.text("goods_no"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        JsonObject o = new JsonObject();
        o.addProperty("goods_no", g.no);
        o.addProperty("goods_name", g.name);
        o.addProperty("sell_price", g.price);
        o.addProperty("sell_price_show", String.format("%.2f", g.price));
        o.addProperty("stock_number", String.valueOf(g.stock()));
        o.addProperty("pageimg", g.pics.split(",")[0]);
        o.addProperty("attach_path", g.pics);
        o.addProperty("goods_type_no", g.type);
        o.addProperty("detail", g.detail);
        o.addProperty("dak_type", g.dak);
        JsonArray specs = new JsonArray();
        for (int i = 0; i < g.specs.size(); i++) {
            JsonObject s = g.specs.get(i).getAsJsonObject();
            JsonObject spec = entry(s.get("id").getAsString(), g.no, s.get("name").getAsString(), "", i);
            JsonArray options = new JsonArray();
            JsonArray seeded = s.getAsJsonArray("options");
            for (int j = 0; j < seeded.size(); j++) {
                JsonArray p = seeded.get(j).getAsJsonArray();
                options.add(entry(p.get(0).getAsString(), g.no, p.get(1).getAsString(), p.get(2).getAsString(), j));
            }
            spec.add("list", options);
            specs.add(spec);
        }
        JsonObject data = new JsonObject();
        data.add("goods", o);
        data.add("spec_list", specs);
        data.add("dak_list", FREE.equals(g.dak) ? new JsonArray() : state.seed("goodsDeliveries"));
        data.add("group", GSON.toJsonTree(g.groups.values()));
        return Reply.ok(data);
    }

    /** A spec (SpecEntity) or spec option (SpecDetailBean). */
    private static JsonObject entry(String id, String goodsNo, String name, String image, int i) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("spec_id", id);
        o.addProperty("goods_no", goodsNo);
        o.addProperty("spec_info_name", name);
        o.addProperty("image_path", image);
        o.addProperty("order_sn", String.valueOf(i + 1));
        return o;
    }

    private synchronized Reply comments(Request r) {
        Goods g = goods.get(r.text("goods_no"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        return Reply.list(page(g.comments, r.getInt("pageIndex", 1), r.getInt("pageSize", 20)));
    }

    private synchronized Reply place(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Goods g = goods.get(r.text("goods_no"));
        if (g == null) {
            return Reply.fail("商品不存在或已下架");
        }
        if (r.text("sendee").isEmpty() || r.text("mobile").isEmpty() || r.text("sendee_addr").isEmpty()) {
            return Reply.fail("请填写完整的收货信息");
        }
        if (under(g.type, NAMED_CARD) && !"已认证".equals(a.auth_flag)) {
            return Reply.fail("购买记名卡需要实名认证才能购买");
        }
        int n = r.getInt("amount", 0);
        if (n < 1) {
            return Reply.fail("购买数量错误");
        }
        Group k = g.groups.get(r.text("group_id"));
        if (k == null && !g.groups.isEmpty()) {
            return Reply.fail("请选择商品规格");
        }
        int left = k != null ? k.stock_number : g.stock;
        if (left < n) {
            return Reply.fail(left == 0 ? "商品已售罄" : "库存不足，仅剩" + left + "件");
        }
        Item it = new Item();
        it.dak = FREE;
        if (!FREE.equals(g.dak)) {
            JsonObject d = null;
            for (JsonElement e : state.seed("goodsDeliveries")) {
                d = e.getAsJsonObject().get("tree_no").getAsString().equals(r.text("dak_id")) ? e.getAsJsonObject() : d;
            }
            if (d == null) {
                return Reply.fail("请选择配送方式");
            }
            it.dak = d.get("code_name").getAsString();
            it.fee = d.get("code_value").getAsInt();
        }
        if (k != null) {
            k.stock_number -= n;
        } else {
            g.stock -= n;
        }
        it.goods = g;
        it.group = k;
        it.amount = n;
        it.price = k != null ? k.price : g.price;
        it.sendee = r.text("sendee");
        it.mobile = r.text("mobile");
        it.addr = r.text("sendee_addr");
        it.remark = r.text("remark");
        it.image = r.text("image_path").isEmpty() ? g.pics.split(",")[0] : r.text("image_path");
        it.reg = state.newOrder(a, "goods", g.name, (State.cents(it.price) * n + it.fee * 100L) / 100.0);
        it.reg.refresh = () -> sync(it);
        items.put(it.reg.order_no, it);
        return Reply.ok(it.reg.order_no, "下单成功，请尽快支付");
    }

    /** Moves a paid order on to 待发货, and closes one unpaid too long (its stock back). */
    private void sync(Item it) {
        if (State.PAID.equals(it.reg.status)) {
            it.reg.status = WAIT_SEND;
        } else if (State.UNPAID.equals(it.reg.status) && System.currentTimeMillis() - it.created > PAY_WINDOW) {
            it.reg.status = CLOSED;
            restock(it);
        }
    }

    private static void restock(Item it) {
        if (it.group != null) {
            it.group.stock_number += it.amount;
        } else {
            it.goods.stock += it.amount;
        }
    }

    /** The account's own mall order named by order_no, brought up to date, handed to f. */
    private synchronized Reply act(Request r, Action f) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Item it = items.get(r.text("order_no"));
        if (it == null || it.reg.owner != a || it.reg.deleted) {
            return Reply.fail("订单不存在");
        }
        sync(it);
        return f.on(a, it);
    }

    /** An order of any area as a list row (OrderListItemData), with the area's own row fields. */
    private static JsonObject base(Order o) {
        JsonObject row = new JsonObject();
        row.addProperty("order_no", o.order_no);
        row.addProperty("dd_type", o.type);
        row.addProperty("tree_name", TYPE_NAMES[TYPES.indexOf(o.type)]);
        row.addProperty("goods_name", o.name);
        row.addProperty("amount", 1);
        row.addProperty("charge", o.amount);
        row.addProperty("status", o.status);
        row.addProperty("create_time", o.create_time);
        row.addProperty("pay_type", o.pay_type == null ? null
                : o.pay_type.equals("wallet") ? "出行钱包" : o.pay_type.equals("weixin") ? "微信支付"
                : o.pay_type.equals("zhifubao") ? "支付宝" : o.pay_type);
        row.addProperty("pay_time", o.pay_time);
        for (Map.Entry<String, Object> e : o.row.entrySet()) {
            row.add(e.getKey(), GSON.toJsonTree(e.getValue()));
        }
        return row;
    }

    private JsonObject row(Item it) {
        JsonObject row = base(it.reg);
        row.addProperty("tree_name", types.get(it.goods.type).get("tree_name").getAsString());
        row.addProperty("amount", it.amount);
        row.addProperty("price", it.price);
        row.addProperty("color", it.group == null ? "" : it.group.id_name);
        row.addProperty("attach_path", it.image);
        row.addProperty("sendee", it.sendee);
        row.addProperty("mobile", it.mobile);
        row.addProperty("sendee_addr", it.addr);
        row.addProperty("remark", it.remark);
        row.addProperty("order_dak", it.dak);
        row.addProperty("charge_trans", it.fee);
        row.addProperty("dak_charge", 0);
        row.addProperty("trans_name", it.transName);
        row.addProperty("trans_order_no", it.transNo);
        row.addProperty("send_time", it.sendTime);
        row.addProperty("back_case", it.reason);
        return row;
    }

    /**
     * type 0 all, 1 valid (paid, not closed or refunded), 2 unpaid, 3 refunds; type_id: a goods
     * category, or an area (card, carticket, thruway). pageIndex from 1.
     */
    private synchronized Reply orders(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String tab = r.text("type");
        String typeId = r.text("type_id");
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : state.orders(a)) {
            Item it = items.get(o.order_no);
            if (o.refresh != null) {
                o.refresh.run();
            }
            String s = o.status;
            boolean shown = tab.equals("1") ? !State.UNPAID.equals(s) && !REFUNDS.contains(s) && !ENDED.contains(s)
                    : tab.equals("2") ? State.UNPAID.equals(s) : !tab.equals("3") || REFUNDS.contains(s);
            if (!o.deleted && TYPES.contains(o.type) && shown
                    && (typeId.isEmpty() || typeId.equals(o.type) || it != null && under(it.goods.type, typeId))) {
                rows.add(it != null ? row(it) : base(o));
            }
        }
        return Reply.list(page(rows, r.getInt("pageIndex", 1), r.getInt("pageSize", 10)));
    }

    /** The third-party pay data of an unpaid mall order: WeChat (WeiXinData JSON) or Alipay (order string). */
    private synchronized Reply payData(Request r) {
        Item it = items.get(r.text("order_no"));
        if (it == null || it.reg.deleted) {
            return Reply.fail("订单不存在");
        }
        sync(it);
        if (!State.UNPAID.equals(it.reg.status)) {
            return Reply.fail(CLOSED.equals(it.reg.status) ? "订单已关闭" : "订单已支付");
        }
        String no = it.reg.order_no;
        if (!r.text("type").equals("zhifubao") && !r.text("type").equals("weixin")) {
            return Reply.fail("不支持的支付方式");
        }
        it.offered = r.text("type");
        return state.payData(no, it.reg.name, it.reg.amount, r.text("type"));
    }

    /**
     * After a payment: a wallet payment is already in the registry; a provider's (its pay data handed
     * out) is taken on the app's word, as no provider reports here.
     */
    private Reply update(Account a, Item it) {
        if (State.UNPAID.equals(it.reg.status) && it.offered != null) {
            state.paid(it.reg, it.offered);
            sync(it);
        }
        return State.UNPAID.equals(it.reg.status) ? Reply.fail("订单未支付")
                : CLOSED.equals(it.reg.status) ? Reply.fail("订单已关闭") : Reply.ok(null, "支付成功");
    }

    private Reply remind(Account a, Item it) {
        if (!WAIT_SEND.equals(it.reg.status)) {
            return Reply.fail("该订单无需提醒发货");
        }
        if (System.currentTimeMillis() - it.reminded < 3600 * 1000L) {
            return Reply.fail("您已提醒过卖家，请稍后再试");
        }
        it.reminded = System.currentTimeMillis();
        return Reply.ok(null, "已提醒卖家尽快发货");
    }

    private Reply receive(Account a, Item it) {
        if (!WAIT_GET.equals(it.reg.status)) {
            return Reply.fail("该订单不能确认收货");
        }
        it.reg.status = WAIT_RANK;
        it.tracks.add(0, new Track("已签收，感谢使用" + it.transName));
        return Reply.ok(null, "确认收货成功");
    }

    /** Unpaid (closed first, stock back), closed, done or refunded orders may go. */
    private Reply delete(Account a, Item it) {
        String s = it.reg.status;
        if (!State.UNPAID.equals(s) && !CLOSED.equals(s) && !DONE.equals(s) && !REFUNDED.equals(s)) {
            return Reply.fail("该订单不能删除");
        }
        if (State.UNPAID.equals(s)) {
            it.reg.status = CLOSED;
            restock(it);
        }
        it.reg.deleted = true;
        return Reply.ok(null, "删除成功");
    }

    private Reply refund(Item it, String reason) {
        if (!WAIT_SEND.equals(it.reg.status) && !WAIT_GET.equals(it.reg.status)) {
            return Reply.fail("该订单不能申请退款");
        }
        if (reason.isEmpty()) {
            return Reply.fail("请填写您的申请退款理由");
        }
        it.reg.status = REFUNDING;
        it.reason = reason;
        return Reply.ok(null, "申请退款成功");
    }

    /** A received order's review: text and up to four photos (Base64 JPEG/PNG); the goods gets it as a comment. */
    private Reply evaluate(Account a, Item it, Request r) {
        if (!WAIT_RANK.equals(it.reg.status)) {
            return Reply.fail("该订单不能评价");
        }
        if (r.text("message").isEmpty()) {
            return Reply.fail("请填写评价内容");
        }
        List<byte[]> photos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            String b64 = r.text("photo" + i);
            if (!b64.isEmpty()) {
                byte[] b = image(b64);
                if (b == null) {
                    return Reply.fail("图片格式错误");
                }
                photos.add(b);
            }
        }
        List<String> paths = new ArrayList<>();
        for (byte[] b : photos) {
            String path = state.newNo("upload/evaluate/" + it.reg.order_no + "_") + ".jpg";
            state.putFile(path, b);
            paths.add(path);
        }
        JsonObject c = new JsonObject();
        c.addProperty("goods_no", it.goods.no);
        c.addProperty("order_no", it.reg.order_no);
        c.addProperty("user_no", a.user_no);
        c.addProperty("nick_name", a.nick_name);
        c.addProperty("user_photo", a.user_photo);
        c.addProperty("bbs_text", r.text("message"));
        c.addProperty("bbs_img", String.join(",", paths));
        c.addProperty("color", it.group == null ? "" : it.group.id_name);
        c.addProperty("bbs_date", State.now());
        it.goods.comments.add(0, c);
        it.reg.status = DONE;
        return Reply.ok(null, "评价成功");
    }

    private static byte[] image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            boolean jpeg = b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
            boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
            return jpeg || png ? b : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** ExpressInfoData; refused until shipped (the screens read the first step). */
    private static Reply express(Item it) {
        if (it.tracks.isEmpty()) {
            return Reply.fail("暂无物流信息");
        }
        JsonObject o = new JsonObject();
        o.addProperty("number", it.transNo);
        o.addProperty("deliverystatus", WAIT_GET.equals(it.reg.status) ? "运输中" : "已签收");
        o.add("list", GSON.toJsonTree(it.tracks));
        return Reply.ok(o);
    }

    /** Merchant stand-in: ships a 待发货 order. */
    private synchronized Reply send(Request r) {
        Item it = items.get(r.text("order_no"));
        if (it == null) {
            return Reply.fail("订单不存在");
        }
        sync(it);
        if (!WAIT_SEND.equals(it.reg.status)) {
            return Reply.fail("该订单不是待发货订单");
        }
        it.transName = r.text("trans_name").isEmpty() ? "快递" : r.text("trans_name");
        it.transNo = r.text("trans_order_no").isEmpty() ? state.newNo("") : r.text("trans_order_no");
        it.sendTime = State.now();
        it.tracks.add(0, new Track("【" + it.transName + "】已揽收，运单号：" + it.transNo));
        it.reg.status = WAIT_GET;
        return Reply.ok(null, "已发货");
    }

    /** Merchant stand-in: grants a refund asked for. */
    private synchronized Reply refunded(Request r) {
        Item it = items.get(r.text("order_no"));
        if (it == null || !REFUNDING.equals(it.reg.status)) {
            return Reply.fail("该订单没有待处理的退款申请");
        }
        it.reg.status = REFUNDED;
        restock(it);
        if ("wallet".equals(it.reg.pay_type)) {
            state.credit(it.reg.owner, it.reg.amount, it.reg.order_no, "商城退款");
        }
        return Reply.ok(null, "退款成功");
    }

    private static <T> List<T> page(List<T> all, int index, int size) {
        size = Math.max(1, Math.min(100, size));
        int from = Math.min(all.size(), (Math.max(1, index) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

}

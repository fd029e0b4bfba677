package com.prisavo.server;

import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Order;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Highway area (accounts whose cmm is 1): vehicles, auto-pay, supported regions, toll orders.
 * A personal bind needs the licence owner to be the account's real name; a plate bound to another
 * account moves only when forced (isForce 1); an enterprise bind waits for review (is_check 0).
 * auto_pay is answered as "开启"/"关闭", the texts HighWayActivity and its adapter compare.
 * Toll gate stand-in: POST gate/thruway/pass (plateNumber, entry, exit, amount in yuan, entryTime
 * optional): a checked car with auto-pay on, whose owner allows password-free auto-pay, pays the
 * toll from the wallet; the order (type thruway, registered in State) is then read by orderDetail.
 */
class HighwayApi {

    private static final String ON = "开启";
    private static final String OFF = "关闭";
    private static final String PLATE = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\\u4e00-\\u9fa5]";
    private static final String VIN = "[A-HJ-NPR-Z\\d]{17}";
    /** Car colours by their code ("0000".."0014") and car types by theirs ("1".."3"), as the app sends them. */
    private static final String[] COLORS = {"白色", "红色", "黑色", "蓝色", "银灰色", "深灰色", "香槟色", "黄色",
            "橙色", "棕色", "绿色", "青色", "紫色", "粉红色", "其他"};
    private static final String[] TYPES = {"七座及七座以下客车", "八至十九座客车", "两吨及以下货车"};

    private final State state;
    /** Every bound car, in bind order. */
    private final List<Car> cars = new ArrayList<>();
    /** Toll orders by order number. */
    private final Map<String, Toll> tolls = new HashMap<>();

    /** A car as the app reads it (CarData). */
    private static class Car {
        String car_no;
        String number;
        String number_color;
        String car_color;
        String car_type;
        String car_photo;
        String is_check;
        String auto_pay = OFF;
        transient Account owner;
    }

    /** A toll order as the app reads it (HighWayDetailData). */
    private static class Toll {
        String _status = "已完成";
        String toll_station;
        String entry;
        String entry_time;
        String exit_position;
        String exit_time;
        String plate_number;
        String payment;
        String discount_price = "0.00";
        String total_price;
        String payment_time;
        String payment_type = "出行钱包";
        String order_no;
        String create_time;
        transient Account owner;
    }

    HighwayApi(Server server) {
        state = server.state;
        server.on("app/user_car/list", this::list);
        server.on("app/user_car/bind", r -> bind(r, false));
        server.on("app/user_car/bindEnterprise", r -> bind(r, true));
        server.on("app/user_car/unbind", this::unbind);
        server.on("app/user_car/setAutoPay", this::autoPay);
        server.on("pro/others/support_city", r -> Reply.list(state.seed("highwayCities").asList()));
        server.on("app/thruway/orderDetail", this::detail);
        server.on("gate/thruway/pass", this::pass);
    }

    /** 210 for a bad token, a refusal for an account without the highway service, else null. */
    private static Reply refusal(Account a) {
        return a == null ? Reply.relogin() : a.cmm != 1 ? Reply.fail("未开通高速通行服务") : null;
    }

    private synchronized Reply list(Request r) {
        Account a = state.byToken(r.get("token"));
        Reply no = refusal(a);
        if (no != null) {
            return no;
        }
        List<Car> mine = new ArrayList<>();
        for (Car c : cars) {
            if (c.owner == a) {
                mine.add(c);
            }
        }
        return Reply.list(mine);
    }

    private Car find(String plate, String color) {
        for (Car c : cars) {
            if (c.number.equals(plate) && c.number_color.equals(color)) {
                return c;
            }
        }
        return null;
    }

    private synchronized Reply bind(Request r, boolean enterprise) {
        Account a = state.byToken(r.get("token"));
        Reply no = refusal(a);
        if (no != null) {
            return no;
        }
        String plate = r.text("plateNumber").toUpperCase();
        String color = r.text("plateColor");
        int colorNo = r.getInt("carColor", -1);
        int type = r.getInt("carType", 0);
        String owner = r.text("driLisName");
        if (!plate.matches(PLATE) || plate.length() != ("1".equals(r.text("isNewEnergy")) ? 8 : 7)) {
            return Reply.fail("车牌号格式错误");
        }
        if (!color.matches("000[0-5]") || colorNo < 0 || colorNo >= COLORS.length || type < 1 || type > TYPES.length) {
            return Reply.fail("请选择车牌颜色、车身颜色和车型");
        }
        if (owner.isEmpty() || !r.text("driLisNo").toUpperCase().matches(VIN)) {
            return Reply.fail("请填写行驶证所有人和17位车辆识别代号");
        }
        String[] images = enterprise ? new String[]{"carImg", "driLisImg", "driLisSubImg", "businessLicense"}
                : new String[]{"carImg", "driLisImg", "driLisSubImg"};
        byte[][] files = new byte[images.length][];
        for (int i = 0; i < images.length; i++) {
            try {
                files[i] = Base64.getMimeDecoder().decode(r.text(images[i]));
            } catch (IllegalArgumentException e) {
                files[i] = new byte[0];
            }
            if (files[i].length == 0) {
                return Reply.fail(enterprise && i == 3 ? "请上传营业执照" : "请上传行驶证和车辆照片");
            }
        }
        Car held = find(plate, color);
        if (held != null && held.owner == a) {
            return Reply.fail("该车辆已绑定");
        }
        Car c = new Car();
        if (enterprise) {
            c.is_check = "0";
        } else if (!"已认证".equals(a.auth_flag) || !owner.equals(a.user_name)) {
            return Reply.fail("行驶证所有人与账户实名信息不一致，请验证绑定");
        } else if (held != null && !"1".equals(r.text("isForce"))) {
            return Reply.fail("该车辆已被其他账户绑定，请验证绑定");
        } else {
            c.is_check = "1";
            if (held != null) {
                cars.remove(held);
                state.message(held.owner, "车辆解绑", "系统", "车辆已解绑", "车辆" + plate + "已由车主验证后绑定到其他账户。");
            }
        }
        c.car_no = state.newNo("CAR");
        c.owner = a;
        c.number = plate;
        c.number_color = color;
        c.car_color = COLORS[colorNo];
        c.car_type = TYPES[type - 1];
        c.car_photo = "upload/car/" + c.car_no + ".jpg";
        for (int i = 0; i < images.length; i++) {
            state.putFile(i == 0 ? c.car_photo : "upload/car/" + c.car_no + "_" + images[i] + ".jpg", files[i]);
        }
        cars.add(c);
        return Reply.ok(null, enterprise ? "提交审核成功" : "绑定成功");
    }

    private Car mine(Account a, String carNo) {
        for (Car c : cars) {
            if (c.owner == a && c.car_no.equals(carNo)) {
                return c;
            }
        }
        return null;
    }

    private synchronized Reply unbind(Request r) {
        Account a = state.byToken(r.get("token"));
        Reply no = refusal(a);
        if (no != null) {
            return no;
        }
        Car c = mine(a, r.text("serviceNo"));
        if (c == null) {
            return Reply.fail("车辆不存在");
        }
        cars.remove(c);
        return Reply.ok(null, "解绑成功");
    }

    /** isAutoPay 1 on (a checked car, password-free auto-pay opened), 0 off. */
    private synchronized Reply autoPay(Request r) {
        Account a = state.byToken(r.get("token"));
        Reply no = refusal(a);
        if (no != null) {
            return no;
        }
        Car c = mine(a, r.text("carNo"));
        String on = r.text("isAutoPay");
        if (c == null) {
            return Reply.fail("车辆不存在");
        }
        if (!on.equals("1") && !on.equals("0")) {
            return Reply.fail("参数错误");
        }
        if (on.equals("1") && !"1".equals(c.is_check)) {
            return Reply.fail("车辆审核中，暂不能开启自动扣费");
        }
        if (on.equals("1") && !"1".equals(a.no_passwd_by_autopay)) {
            return Reply.fail("请先开通车牌免密支付");
        }
        c.auto_pay = on.equals("1") ? ON : OFF;
        return Reply.ok(null, on.equals("1") ? "已开启自动扣费" : "已关闭自动扣费");
    }

    private synchronized Reply detail(Request r) {
        Account a = state.byToken(r.get("token"));
        Reply no = refusal(a);
        if (no != null) {
            return no;
        }
        Toll t = tolls.get(r.text("orderNo"));
        return t == null || t.owner != a ? Reply.fail("订单不存在") : Reply.ok(t);
    }

    /** The toll gate: charges the car's owner from the wallet, or refuses (the gate then takes the toll another way). */
    private synchronized Reply pass(Request r) {
        String plate = r.text("plateNumber").toUpperCase();
        double amount;
        try {
            amount = Double.parseDouble(r.text("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || r.text("entry").isEmpty() || r.text("exit").isEmpty()) {
            return Reply.fail("通行信息不完整");
        }
        Car c = null;
        for (Car each : cars) {
            if (each.number.equals(plate) && ON.equals(each.auto_pay) && "1".equals(each.is_check)) {
                c = each;
            }
        }
        if (c == null || !"1".equals(c.owner.no_passwd_by_autopay) || c.owner.cmm != 1) {
            return Reply.fail("车辆未开通自动扣费");
        }
        Account a = c.owner;
        Toll t = new Toll();
        synchronized (state) {
            if (State.cents(a.account_balance) < State.cents(amount)) {
                return Reply.fail("钱包余额不足");
            }
            Order o = state.newOrder(a, "thruway", plate + " " + r.text("entry") + "-" + r.text("exit"), amount);
            state.debit(a, amount, o.order_no, "高速通行费");
            state.paid(o, "wallet");
            t.order_no = o.order_no;
            t.payment_time = o.pay_time;
        }
        t.owner = a;
        t.plate_number = plate;
        t.toll_station = r.text("exit");
        t.entry = r.text("entry");
        t.exit_position = r.text("exit");
        t.entry_time = r.text("entryTime").isEmpty() ? t.payment_time : r.text("entryTime");
        t.exit_time = t.payment_time;
        t.create_time = t.payment_time;
        t.total_price = String.format("%.2f", amount);
        t.payment = t.total_price;
        tolls.put(t.order_no, t);
        state.message(a, "高速通行", "系统", "高速通行扣费", "车辆" + plate + "在" + t.exit_position + "出口扣费" + t.payment + "元。");
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", t.order_no);
        data.addProperty("balance", String.format("%.2f", a.account_balance));
        return Reply.ok(data, "扣费成功");
    }
}

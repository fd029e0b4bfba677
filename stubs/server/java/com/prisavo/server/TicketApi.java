package com.prisavo.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Order;
import com.prisavo.server.State.Person;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


/**
 * Intercity bus-ticket area (桂客行). Departure cities and routes come from the seed (gkxCities,
 * gkxRoutes); a route runs every day at each of its times, the run's schedulecode being the route code
 * plus HHmm, on sale from today to 30 days ahead until it leaves. Seats left = the route's seats minus
 * the tickets of the run's orders that are unpaid or issued. An order is registered in the shared
 * registry (type carticket; its status is the order's status) and holds its seats for 10 minutes;
 * unpaid after that it is closed (已取消). Once the registry says paid (wallet payment), its tickets are
 * issued (已出票, seat number, take code). A ticket returned before departure refunds price - discount -
 * fee + insurance to the wallet when paid from it (fee: 5% from 24 h before departure, 10% from 2 h,
 * else 20%); with every ticket returned the order is 已退票. The first order of an account not closed
 * gets a discount of FIRST_DISCOUNT. Insurance (safeType 1) needs an underwrite quote per rider.
 */
class TicketApi {

    private static final String CANCELLED = "已取消";
    private static final String RETURNED = "已退票";
    private static final String ISSUED = "已出票";
    private static final double FIRST_DISCOUNT = 3;
    private static final int SALE_DAYS = 30;
    private static final long PAY_WINDOW = 10 * 60 * 1000;
    private static final Gson GSON = new Gson();

    private final State state;
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    /** Orders by order number, oldest first. */
    private final Map<String, Ticket> orders = new LinkedHashMap<>();
    /** Insurance quotes by their accident-insurance id (bpIdckyw). */
    private final Map<String, Quote> quotes = new HashMap<>();

    /** A seeded route; its fields but code, departcityid, seats and times are SchedulesData's. */
    private static class Route {
        String code;
        int departcityid;
        String departorgcode;
        String departorgname;
        String reachstationcode;
        String reachstationname;
        String name_jianpin;
        String rundistance;
        String vehicletype;
        String seattype;
        double fullprice;
        int seats;
        List<String> times;
    }

    /** An underwrite quote for one rider of one departure: premium for both insurances. */
    private static class Quote {
        Account account;
        String person;
        String xl;
        String departure;
        double premium;
    }

    /** An order as the app reads it (GKXOderDetailsData); transient fields are the server's. */
    private static class Ticket {
        String order_no;
        String mobile;
        int ticket_count;
        String status;
        double total_price;
        String is_first;
        String depart_org_name;
        double insuree_money;
        String reach_station_name;
        double exchange_fee;
        String contact;
        String pay_type;
        String order_time;
        List<Rider> riderList = new ArrayList<>();
        String payMessage;
        String safeType;
        double discount_price;
        transient Order reg;
        transient String run;
        transient long created;
        transient long departure;
    }

    /** One ticket of an order (GKXOderDetailsRiderListData). */
    private static class Rider {
        String ticketid;
        String name;
        String idcard;
        String cardtype = "身份证";
        String phonenum;
        String departdate;
        String departtime;
        String seattype;
        String tickettype = "全票";
        double price;
        double discountPrice;
        double insureemoney;
        String iseinsurance;
        String insuranceno;
        String insurecompanyname;
        String seatno;
        String takecode;
        String takestatus;
        String status = State.UNPAID;
        String refundprice;
    }

    TicketApi(Server server) {
        state = server.state;
        for (JsonElement e : state.seed("gkxRoutes")) {
            routes.add(GSON.fromJson(e, Route.class));
        }
        server.on("app/guikexing/getDepartCity", this::departCities);
        server.on("pro/others/getgkx_rmcs", r -> Reply.list(cities("", true)));
        server.on("app/guikexing/getReachStations", this::reachStations);
        server.on("app/guikexing/searchSchedules", this::schedules);
        server.on("pro/others/index_gkx_broad", this::broads);
        server.on("app/guikexing/underwrite", this::underwrite);
        server.on("app/guikexing/createOrder", this::createOrder);
        server.on("app/code/getDate", r -> Reply.ok(String.valueOf(System.currentTimeMillis())));
        server.on("app/guikexing/orderDetail", r -> withOrder(r, "order_no", t -> Reply.ok(detail(t))));
        server.on("pay/cnpPay/carticket_pay_app", r -> withOrder(r, "order_no", t -> payData(t, r.text("type"))));
        server.on("app/guikexing/update", r -> withOrder(r, "order_no", t -> State.PAID.equals(t.reg.status)
                ? Reply.ok(null, "出票成功") : Reply.fail("订单未支付")));
        server.on("app/guikexing/returnOrder", r -> withOrder(r, "order_no", this::cancel));
        server.on("app/guikexing/returnTickets", r -> withOrder(r, "orderNo", t -> returnTickets(t, r)));
    }

    /** Cities whose name holds the word (a trailing 市 dropped) or lies in it, or whose initials start with it. */
    private List<JsonObject> cities(String word, boolean hotOnly) {
        String w = word.endsWith("市") ? word.substring(0, word.length() - 1) : word;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.seed("gkxCities")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("findname").getAsString();
            if ((!hotOnly || c.get("hot").getAsBoolean()) && matches(name, c.get("jianpin").getAsString(), w)) {
                JsonObject city = new JsonObject();
                city.addProperty("id", c.get("id").getAsInt());
                city.addProperty("findname", name);
                found.add(name.equals(w) ? 0 : found.size(), city);
            }
        }
        return found;
    }

    private static boolean matches(String name, String jianpin, String word) {
        return name.contains(word) || word.contains(name) || jianpin.startsWith(word.toLowerCase());
    }

    private Reply departCities(Request r) {
        return Reply.list(page(cities(r.text("word"), false), r));
    }

    /** The distinct destinations of the city's routes that match the word. */
    private Reply reachStations(Request r) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (Route route : routes) {
            if (route.departcityid == r.getInt("departcityid", -1)
                    && matches(route.reachstationname, route.name_jianpin, r.text("word"))) {
                JsonObject s = new JsonObject();
                s.addProperty("name", route.reachstationname);
                s.addProperty("name_jianpin", route.name_jianpin);
                found.put(route.reachstationname, s);
            }
        }
        return Reply.list(page(new ArrayList<>(found.values()), r));
    }

    /** The runs of the day from the city to the destination, by time; none outside the sale days. */
    private synchronized Reply schedules(Request r) {
        String date = r.text("departdate");
        if (departure(date, "00:00") < 0) {
            return Reply.fail("日期格式错误");
        }
        List<JsonObject> runs = new ArrayList<>();
        for (Route route : onSale(date) ? routes : new ArrayList<Route>()) {
            if (route.departcityid != r.getInt("departcityid", -1)
                    || !route.reachstationname.equals(r.text("reachstationname"))) {
                continue;
            }
            for (String time : route.times) {
                JsonObject s = GSON.toJsonTree(route).getAsJsonObject();
                for (String internal : new String[]{"code", "departcityid", "seats", "times", "name_jianpin"}) {
                    s.remove(internal);
                }
                int left = seatsLeft(route, date, time);
                s.addProperty("departtime", time);
                s.addProperty("schedulecode", code(route, time));
                s.addProperty("residualnumber", left);
                s.addProperty("iscansell", left > 0 && departure(date, time) > System.currentTimeMillis() ? 1 : 0);
                runs.add(s);
            }
        }
        runs.sort((a, b) -> a.get("departtime").getAsString().compareTo(b.get("departtime").getAsString()));
        return Reply.list(page(runs, r));
    }

    private Reply broads(Request r) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : state.seed("gkxBroads")) {
            if (e.getAsJsonObject().get("bbs_type").getAsString().equals(r.text("type"))) {
                found.add(e);
            }
        }
        return Reply.list(found);
    }

    /** One quote per rider: accident 2 yuan plus baggage 1 (fare under 100) or 3 yuan. */
    private synchronized Reply underwrite(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String[] ids = r.text("personsIds").split(",");
        String[] when = r.text("date").split(" ");
        double fare;
        try {
            fare = Double.parseDouble(r.text("money"));
        } catch (NumberFormatException e) {
            fare = 0;
        }
        if (fare <= 0) {
            return Reply.fail("票价有误");
        }
        if (when.length != 2 || departure(when[0], when[1]) <= System.currentTimeMillis()) {
            return Reply.fail("发车时间有误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            if (person(a, id) == null) {
                return Reply.fail("乘车人不存在");
            }
            Quote q = new Quote();
            q.account = a;
            q.person = id;
            q.xl = state.newNo("XL");
            q.departure = r.text("date");
            q.premium = 2 + (fare < 100 ? 1 : 3);
            String ck = state.newNo("CK");
            quotes.put(ck, q);
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("premium", String.format("%.2f", q.premium));
            o.addProperty("bpIdckyw", ck);
            o.addProperty("bpIdxlyw", q.xl);
            list.add(o);
        }
        return Reply.list(list);
    }

    private synchronized Reply createOrder(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String date = r.text("departdate");
        String time = r.text("departtime");
        Route route = null;
        for (Route each : routes) {
            if (each.times.contains(time) && code(each, time).equals(r.text("schedulecode"))) {
                route = each;
            }
        }
        if (route == null || !route.departorgcode.equals(r.text("departorgcode"))
                || !route.reachstationcode.equals(r.text("reachstationcode")) || !route.seattype.equals(r.text("seattype"))
                || !route.vehicletype.equals(r.text("vehicletype")) || !price(r.text("price"), route.fullprice)) {
            return Reply.fail("班次信息有误，请重新查询");
        }
        long departure = departure(date, time);
        if (!onSale(date) || departure <= System.currentTimeMillis()) {
            return Reply.fail("该班次已停止售票");
        }
        String[] ids = r.text("user_person_id").split(",");
        List<Person> persons = new ArrayList<>();
        for (String id : ids) {
            Person p = person(a, id);
            if (p == null || persons.contains(p)) {
                return Reply.fail("乘车人有误");
            }
            persons.add(p);
        }
        if (ids.length != r.getInt("ticketcount", 0) || ids.length > 5) {
            return Reply.fail("乘车人数与票数不符，每单最多5张");
        }
        if (!"Q".equals(r.text("tickettype"))) {
            return Reply.fail("不支持的票种");
        }
        if (r.text("contact").isEmpty() || !UserApi.isPhone(r.text("phonenum"))) {
            return Reply.fail("请填写正确的联系人和手机号");
        }
        int left = seatsLeft(route, date, time);
        if (left < ids.length) {
            return Reply.fail("余票不足，仅剩" + left + "张");
        }
        boolean insured = "1".equals(r.text("safeType"));
        Quote[] cover = new Quote[ids.length];
        if (insured) {
            String[] ck = r.text("bpIdckyw").split(",");
            String[] xl = r.text("bpIdxlyw").split(",");
            for (int i = 0; i < ck.length && ck.length == xl.length; i++) {
                Quote q = quotes.get(ck[i]);
                int at = q == null ? -1 : Arrays.asList(ids).indexOf(q.person);
                if (at >= 0 && q.account == a && q.xl.equals(xl[i]) && q.departure.equals(date + " " + time)) {
                    cover[at] = q;
                }
            }
            if (Arrays.asList(cover).contains(null)) {
                return Reply.fail("保险信息已失效，请重新勾选保险");
            }
        }
        boolean first = true;
        for (Ticket other : orders.values()) {
            first &= other.reg.owner != a || CANCELLED.equals(other.reg.status);
        }
        Ticket t = new Ticket();
        t.ticket_count = ids.length;
        t.total_price = route.fullprice * ids.length;
        t.discount_price = first ? Math.min(FIRST_DISCOUNT, t.total_price) : 0;
        t.is_first = first ? "是" : "否";
        for (int i = 0; i < ids.length; i++) {
            Rider p = new Rider();
            p.name = persons.get(i).name;
            p.idcard = persons.get(i).idcard;
            p.phonenum = persons.get(i).mobile;
            p.departdate = date;
            p.departtime = time;
            p.seattype = route.seattype;
            p.price = route.fullprice;
            p.discountPrice = i == 0 ? t.discount_price : 0;
            p.iseinsurance = insured ? "是" : "否";
            if (insured) {
                p.insureemoney = cover[i].premium;
                p.insuranceno = r.text("bpIdckyw").split(",")[i] + "/" + cover[i].xl;
                p.insurecompanyname = "意外险+行李险";
                t.insuree_money += cover[i].premium;
                quotes.values().remove(cover[i]);
            }
            t.riderList.add(p);
        }
        double amount = t.total_price - t.discount_price + t.insuree_money;
        t.reg = state.newOrder(a, "carticket", "汽车票 " + route.departorgname + "-" + route.reachstationname, amount);
        t.reg.row.put("departorgname", route.departorgname);
        t.reg.row.put("reachstationname", route.reachstationname);
        t.reg.row.put("vehicletype", route.vehicletype);
        t.order_no = t.reg.order_no;
        t.reg.refresh = () -> refreshSynced(t);
        for (int i = 0; i < ids.length; i++) {
            t.riderList.get(i).ticketid = t.order_no + String.format("%02d", i + 1);
        }
        t.mobile = r.text("phonenum");
        t.contact = r.text("contact");
        t.depart_org_name = route.departorgname;
        t.reach_station_name = route.reachstationname;
        t.safeType = insured ? "1" : "0";
        t.order_time = State.now();
        t.created = System.currentTimeMillis();
        t.departure = departure;
        t.run = date + code(route, time);
        if (insured) {
            String text = "out_trade_no=" + t.order_no + "&total_amount=" + String.format("%.2f", amount);
            t.payMessage = "http://pay.example/gkx/alipay_h5?" + text + "&sign=" + state.merchantSign(text);
        }
        orders.put(t.order_no, t);
        return Reply.ok(detail(t), "下单成功，请在10分钟内完成支付");
    }

    private interface OrderAction {
        Reply handle(Ticket t);
    }

    /** Runs the action on the caller's order named by the field, brought up to date. */
    private synchronized Reply withOrder(Request r, String field, OrderAction action) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Ticket t = orders.get(r.text(field));
        if (t == null || t.reg.owner != a) {
            return Reply.fail("订单不存在");
        }
        refresh(t);
        return action.handle(t);
    }

    private Ticket detail(Ticket t) {
        refresh(t);
        t.status = t.reg.status;
        t.pay_type = t.reg.pay_type == null ? null
                : t.reg.pay_type.equals("wallet") ? "出行钱包" : t.reg.pay_type.equals("weixin") ? "微信支付" : "支付宝";
        for (Rider p : t.riderList) {
            if (!RETURNED.equals(p.status)) {
                p.refundprice = String.format("%.2f", fee(p.price, t.departure));
            }
        }
        return t;
    }

    /** Closes the order when its pay window has passed unpaid; issues its tickets once it is paid. */
    private void refresh(Ticket t) {
        synchronized (state) {
            if (State.UNPAID.equals(t.reg.status) && System.currentTimeMillis() > t.created + PAY_WINDOW) {
                t.reg.status = CANCELLED;
            }
        }
        for (Rider p : t.riderList) {
            if (State.UNPAID.equals(p.status) && CANCELLED.equals(t.reg.status)) {
                p.status = CANCELLED;
            } else if (State.UNPAID.equals(p.status) && State.PAID.equals(t.reg.status)) {
                int seat = 1;
                while (seatTaken(t.run, String.valueOf(seat))) {
                    seat++;
                }
                p.seatno = String.valueOf(seat);
                p.takecode = String.format("%06d", random.nextInt(1000000));
                p.takestatus = "未取票";
                p.status = ISSUED;
            }
        }
    }

    /** refresh for the shared order list (app/order/list), which runs outside this area's lock. */
    private synchronized void refreshSynced(Ticket t) {
        refresh(t);
    }

    private boolean seatTaken(String run, String seat) {
        for (Ticket t : orders.values()) {
            for (Rider p : t.riderList) {
                if (t.run.equals(run) && ISSUED.equals(p.status) && seat.equals(p.seatno)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int seatsLeft(Route route, String date, String time) {
        int left = route.seats;
        for (Ticket t : orders.values()) {
            refresh(t);
            for (Rider p : t.riderList) {
                if (t.run.equals(date + code(route, time)) && (State.UNPAID.equals(p.status) || ISSUED.equals(p.status))) {
                    left--;
                }
            }
        }
        return left;
    }

    /** Pay data for an unpaid order: WeChat (JSON of WeiXinData) or Alipay (order string). */
    private Reply payData(Ticket t, String type) {
        if (!State.UNPAID.equals(t.reg.status)) {
            return Reply.fail("订单已支付或已取消");
        }
        return state.payData(t.order_no, t.reg.name, t.reg.amount, type);
    }

    /** Cancels an unpaid order: its seats come back. */
    private Reply cancel(Ticket t) {
        synchronized (state) {
            if (!State.UNPAID.equals(t.reg.status)) {
                return Reply.fail(State.PAID.equals(t.reg.status) ? "订单已支付，请申请退票" : "订单已取消");
            }
            t.reg.status = CANCELLED;
        }
        return Reply.ok(detail(t), "取消成功");
    }

    /** Returns the listed tickets (ids comma-joined) of a paid order; payKey is the payer's userindex. */
    private Reply returnTickets(Ticket t, Request r) {
        if (!t.reg.owner.userindex.equals(r.text("payKey"))) {
            return Reply.fail("支付账户不符");
        }
        if (!State.PAID.equals(t.reg.status)) {
            return Reply.fail("订单未支付，不能退票");
        }
        if (t.departure <= System.currentTimeMillis()) {
            return Reply.fail("班次已发车，不能退票");
        }
        List<Rider> picked = new ArrayList<>();
        for (String id : r.text("tickets").split(",")) {
            Rider found = null;
            for (Rider p : t.riderList) {
                found = p.ticketid.equals(id) && ISSUED.equals(p.status) && !picked.contains(p) ? p : found;
            }
            if (found == null) {
                return Reply.fail("车票不可退：" + id);
            }
            picked.add(found);
        }
        double refund = 0;
        for (Rider p : picked) {
            double fee = fee(p.price, t.departure);
            refund += p.price - p.discountPrice - fee + p.insureemoney;
            t.exchange_fee += fee;
            p.refundprice = String.format("%.2f", fee);
            p.status = RETURNED;
        }
        if ("wallet".equals(t.reg.pay_type) && refund > 0) {
            state.credit(t.reg.owner, refund, t.order_no, "汽车票退票");
        }
        boolean all = true;
        for (Rider p : t.riderList) {
            all &= RETURNED.equals(p.status);
        }
        if (all) {
            t.reg.status = RETURNED;
        }
        return Reply.ok(detail(t), "退票成功，退款" + String.format("%.2f", refund) + "元");
    }

    private static double fee(double price, long departure) {
        long hours = (departure - System.currentTimeMillis()) / 3600000;
        return Math.round(price * (hours >= 24 ? 5 : hours >= 2 ? 10 : 20)) / 100.0;
    }

    private static String code(Route route, String time) {
        return route.code + time.replace(":", "");
    }

    private static boolean price(String text, double price) {
        try {
            return State.cents(Double.parseDouble(text)) == State.cents(price);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "yyyy-MM-dd" and "HH:mm" in ms, or -1 when malformed. */
    private static long departure(String date, String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setLenient(false);
        try {
            return date.matches("\\d{4}-\\d{2}-\\d{2}") && time.matches("\\d{2}:\\d{2}") ? f.parse(date + " " + time).getTime() : -1;
        } catch (ParseException e) {
            return -1;
        }
    }

    /** From today to SALE_DAYS days ahead. */
    private static boolean onSale(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DAY_OF_MONTH, SALE_DAYS);
        return date.compareTo(f.format(new Date())) >= 0 && date.compareTo(f.format(last.getTime())) <= 0;
    }

    private static Person person(Account a, String serviceNo) {
        for (Person p : a.persons) {
            if (p.service_no.equals(serviceNo)) {
                return p;
            }
        }
        return null;
    }

    /** start from 0, count up to 200. */
    private static <T> List<T> page(List<T> list, Request r) {
        int from = Math.min(list.size(), Math.max(0, r.getInt("start", 0)));
        return list.subList(from, Math.min(list.size(), from + Math.max(1, Math.min(200, r.getInt("count", 200)))));
    }

}

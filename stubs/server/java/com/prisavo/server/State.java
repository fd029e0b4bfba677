package com.prisavo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.io.IOException;
import java.net.URLEncoder;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The server's in-memory state, seeded from one data file (stubs/server/seed.json, or the file
 * named by -Dprisavo.server.seed): accounts and their tokens and cards; the seed's lists
 * (activities, app versions, ...) are read by the areas through seed().
 */
public class State {

    private static final Gson GSON = new Gson();

    /** Order states of the shared registry: made, and paid (by any pay path). */
    public static final String UNPAID = "待支付";
    public static final String PAID = "已支付";

    private final JsonObject seed;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastUserNo = 100000;
    private long lastNo;

    /** Signs the third-party pay data the server hands out. */
    private final byte[] merchantKey = new byte[32];
    private final SecureRandom random = new SecureRandom();

    State(JsonObject seed) {
        this.seed = seed;
        random.nextBytes(merchantKey);
        for (JsonElement e : seed("accounts")) {
            Account a = newAccount(e.getAsJsonObject());
            accounts.put(a.mobile, a);
        }
    }

    public static State load() throws IOException {
        String file = System.getProperty("prisavo.server.seed", "stubs/server/seed.json");
        try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /** A list of the seed file, empty when the file has none. */
    public synchronized JsonArray seed(String name) {
        JsonArray list = seed.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }

    public synchronized Account account(String phone) {
        return accounts.get(phone);
    }

    /** The account whose real name was checked with this ID number, or null. */
    public synchronized Account accountByIdCard(String idCard) {
        for (Account a : accounts.values()) {
            if (idCard.equals(a.card_id)) {
                return a;
            }
        }
        return null;
    }

    /** The account signed in with this token, or null (unknown, or replaced by a later sign-in). */
    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Account register(String phone, String password) {
        JsonObject fields = seed.has("accountDefaults") ? seed.getAsJsonObject("accountDefaults").deepCopy() : new JsonObject();
        fields.addProperty("mobile", phone);
        fields.addProperty("password", password);
        Account a = newAccount(fields);
        accounts.put(phone, a);
        return a;
    }

    /** Signs the account in with a new token; its earlier token stops working. */
    public synchronized String signIn(Account a) {
        if (a.token != null) {
            tokens.remove(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        return a.token;
    }

    /** Signs the account out: its token stops working. */
    public synchronized void signOut(Account a) {
        tokens.remove(a.token);
        a.token = null;
    }

    /** A new number, unique in this server: prefix, time to the second, a serial. */
    public synchronized String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++lastNo % 10000);
    }

    /** Registers an unpaid order of an area (type: the area's name for it) in the shared registry. */
    public synchronized Order newOrder(Account owner, String type, String name, double amount) {
        Order o = new Order();
        o.order_no = newNo("");
        o.type = type;
        o.name = name;
        o.amount = amount;
        o.owner = owner;
        orders.put(o.order_no, o);
        return o;
    }

    /** The account's orders of every area, newest first. */
    public synchronized List<Order> orders(Account owner) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.owner == owner) {
                list.add(o);
            }
        }
        list.sort((x, y) -> y.order_no.compareTo(x.order_no));
        return list;
    }

    /** The order with this number, or null. */
    public synchronized Order order(String orderNo) {
        return orderNo == null ? null : orders.get(orderNo);
    }

    /** Marks the order paid by payType (wallet, weixin, zhifubao, ...) now. */
    public synchronized void paid(Order o, String payType) {
        o.status = PAID;
        o.pay_type = payType;
        o.pay_time = now();
    }

    /** Takes amount off the wallet balance and records the movement; false (and nothing changed) when short. */
    public synchronized boolean debit(Account a, double amount, String trxNo, String desc) {
        if (cents(a.account_balance) < cents(amount)) {
            return false;
        }
        move(a, -amount, trxNo, desc);
        return true;
    }

    /** Adds amount to the wallet balance and records the movement. */
    public synchronized void credit(Account a, double amount, String trxNo, String desc) {
        move(a, amount, trxNo, desc);
    }

    private void move(Account a, double amount, String trxNo, String desc) {
        a.account_balance = (cents(a.account_balance) + cents(amount)) / 100f;
        Trade t = new Trade();
        t.amount = Math.abs(amount);
        t.balance = a.account_balance;
        t.fundDirection = amount >= 0 ? "ADD" : "SUB";
        t.fundDirectionDesc = amount >= 0 ? "收入" : "支出";
        t.bankTrxNo = trxNo;
        t.trxType = amount >= 0 ? "RECHARGE" : "PAY";
        t.trxTypeDesc = desc;
        t.balanceDesc = String.format("%.2f", t.balance);
        t.completeTime = String.valueOf(System.currentTimeMillis());
        a.trades.add(0, t);
    }

    /** Amount in yuan to whole fen. */
    public static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Puts a message in the account's message center (listMsg); oper "系统" = system notice. */
    public synchronized Message message(Account a, String type, String oper, String title, String txt) {
        Message m = new Message();
        m.service_no = newNo("M");
        m.msg_type = type;
        m.create_oper = oper;
        m.msg_title = title;
        m.msg_txt = txt;
        m.create_time = now();
        m.user_no = a.user_no;
        a.messages.add(0, m);
        return m;
    }

    /** Keeps an uploaded file (photo, ID image) under its path on the mall host. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    private Account newAccount(JsonObject fields) {
        Account a = GSON.fromJson(fields, Account.class);
        if (a.user_no == null) {
            a.user_no = String.valueOf(++lastUserNo);
        }
        if (a.userindex == null) {
            a.userindex = a.user_no;
        }
        if (a.noncestr == null) {
            a.noncestr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        if (a.nick_name == null) {
            a.nick_name = a.mobile.substring(0, 3) + "****" + a.mobile.substring(7);
        }
        for (JsonElement e : seed("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(a, m.get("msg_type").getAsString(), m.get("create_oper").getAsString(),
                    m.get("msg_title").getAsString(), m.get("msg_txt").getAsString());
        }
        return a;
    }

    /** An account; its fields (but password and cards) are the app's UserData. */
    public static class Account {
        public String mobile;
        public String password;
        public String token;
        public String user_no;
        public String userindex;
        public String noncestr;
        public String nick_name;
        public String user_photo;
        public String user_name;
        public String user_sex;
        public String birth_day;
        public String card_id;
        public String auth_flag;
        public String check_status;
        public String binding_flag;
        public int cmm;
        public float account_balance;
        public String no_passwd_by_scancode;
        public String no_passwd_by_autopay;
        public String opening_time_by_scancode;
        public String opening_time_by_autopay;
        /** Transit cards bound to this account (myCardList). */
        public List<Card> cards = new ArrayList<>();
        /** Other people's cards this account recharges (dczkList, 代充值卡). */
        public List<Card> otherCards = new ArrayList<>();
        /** Wallet: payment password (null = not set) and the app's public key (uploadPublicKey). */
        public transient String payPassword;
        public transient PublicKey publicKey;
        /** Wallet movements, newest first (details). */
        public transient List<Trade> trades = new ArrayList<>();
        public transient List<Address> addresses = new ArrayList<>();
        /** Saved bus passengers (persons/list). */
        public transient List<Person> persons = new ArrayList<>();
        /** Message center, newest first (listMsg). */
        public transient List<Message> messages = new ArrayList<>();

        /** The UserData the app reads. */
        public JsonObject userData() {
            JsonObject o = GSON.toJsonTree(this).getAsJsonObject();
            o.remove("password");
            o.remove("cards");
            o.remove("otherCards");
            return o;
        }
    }

    /** A transit card as the app lists it (CardListData). */
    public static class Card {
        public String card_no;
        public String card_name;
        public String card_nick;
        public String pic_url;
        public double charge;
        public String query_time;
        /** 记名卡, 不记名卡, 学生卡 or 手机虚拟卡 (CardImageUtils picks the picture by it). */
        public String cardtype;
    }

    /** An order of any area in the shared registry; areas keep their own details by order_no. */
    public static class Order {
        public String order_no;
        public String type;
        public String name;
        public double amount;
        public String status = UNPAID;
        public String pay_type;
        public String pay_time;
        public String create_time = now();
        public transient Account owner;
        /** The area's own order-list fields (OrderListItemData names), added to the row app/order/list shows. */
        public transient Map<String, Object> row = new HashMap<>();
        /** Deleted by its owner: app/order/list leaves it out. */
        public transient boolean deleted;
        /** Set by an area whose status moves lazily: brings status (and row) up to date; app/order/list runs it. */
        public transient Runnable refresh;
    }

    /** A wallet movement as the app reads it (PageData). */
    public static class Trade {
        public double amount;
        public double balance;
        public String fundDirection;
        public String bankTrxNo;
        public String trxType;
        public String completeTime;
        public String trxTypeDesc;
        public String balanceDesc;
        public String fundDirectionDesc;
    }

    /** A delivery address (AddressData); dak_flag "默认" on the default one, else "". */
    public static class Address {
        public String addr_no;
        public String dak_name;
        public String dak_phone;
        public String dak_no;
        public String dak_addr;
        public String dak_flag = "";
    }

    /** A saved bus passenger (UserPersonData). */
    public static class Person {
        public String service_no;
        public String name;
        public String idcard;
        public String mobile;
    }

    /** A message-center entry (NewsData); status "未读" until read. */
    public static class Message {
        public String service_no;
        public String msg_type;
        public String create_oper;
        public String msg_title;
        public String msg_txt;
        public String create_time;
        public String user_no;
        public String status = "未读";
    }

    /** The pay data of an order for the provider: Alipay's order string, or WeChat's pay JSON (WeiXinData). */
    public Reply payData(String orderNo, String subject, double amount, String type) {
        if (type.equals("zhifubao")) {
            String text = "out_trade_no=" + orderNo + "&subject=" + subject + "&total_amount=" + String.format("%.2f", amount);
            return Reply.ok(text + "&sign=" + URLEncoder.encode(merchantSign(text), StandardCharsets.UTF_8));
        }
        if (!type.equals("weixin")) {
            return Reply.fail("不支持的支付方式");
        }
        Map<String, String> pay = new TreeMap<>();
        pay.put("appId", "YOUR_WECHAT_APP_ID");
        pay.put("partnerid", "prisavo");
        pay.put("prepayid", "wx" + orderNo);
        pay.put("nonceStr", Long.toHexString(random.nextLong()));
        pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", merchantSign(WalletApi.signText(pay)));
        return Reply.ok(new Gson().toJson(pay));
    }

    /** HmacSHA256 of the text with the merchant key, upper hex. */
    public String merchantSign(String text) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(merchantKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : m.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

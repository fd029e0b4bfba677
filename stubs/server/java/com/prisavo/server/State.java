package com.prisavo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's in-memory state, seeded from one data file (stubs/server/seed.json, or the file
 * named by -Dprisavo.server.seed): accounts and their tokens and cards; the seed's lists
 * (activities, app versions, ...) are read by the areas through seed().
 */
public class State {

    private static final Gson GSON = new Gson();

    private final JsonObject seed;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private long lastUserNo = 100000;

    State(JsonObject seed) {
        this.seed = seed;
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
    }
}

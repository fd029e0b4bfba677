package com.prisavo.server;

import com.google.gson.JsonObject;
import com.prisavo.server.State.Account;
import com.prisavo.server.State.Order;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wallet and payment-password area. The app's wallet key: getSMS (6-digit code) then uploadPublicKey
 * (RSA 2048, Base64 X.509), signed over {expireTime, msgNo, msgContext = the code, nonceStr, userNo}.
 * Signatures: SHA256withRSA, Base64, over the non-empty entries sorted by key as k=v&k=v; the ecard_
 * requests also sign ecard_phoneNo and ecard_randSecret (the account's noncestr), and manage signs
 * ecard_sms (the code sent by applyManage); the server adds those from its own records. check (8000001)
 * drops the key on a bad signature. applyManage (8000002) answers a fresh 24-byte 3DES key RSA-encrypted
 * in ecard_attr2; manage (8000003) takes the password DESede/ECB/PKCS5 Base64 in ecard_pwnew (ecard_pwold
 * for 02) with ecard_crc16 = CRC-16/CCITT-FALSE of the pwnew text, upper hex. ecard_code: 0 ok, 1 refused,
 * 2 check value wrong, 3 password malformed, 5 signature (or SMS) wrong.
 * Paying an order of the shared registry: walletInitPay(paykey = userIndex, paySecret = signature over
 * {paykey, orderPrice, orderNo, productName, remark}) answers BalancePayData {paySecret = this payment's
 * 3DES key RSA-encrypted, payTime, nonceStr}; walletPay(payKey = userIndex, paySecret = the payment
 * password 3DES-encrypted with that key, Base64, orderPrice, outTradeNo = orderNo, payTime and nonceStr
 * as answered, sign over those six) takes the money off the balance and marks the order paid; three wrong
 * passwords end the payment.
 */
class WalletApi {

    static final String MW_VERSION = "01";
    private static final String KEY_SMS = "walletKey";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final State state;
    private final Sms sms;
    private final SecureRandom random = new SecureRandom();
    /** The merchant key that signs top-up pay data. */
    /** Key uploads waiting for their code, by msgNo. */
    private final Map<String, Session> uploads = new HashMap<>();
    /** Password sessions (applyManage to manage), by account. */
    private final Map<Account, Session> manages = new HashMap<>();
    /** Wallet payments (walletInitPay to walletPay), by nonceStr; type holds payTime. */
    private final Map<String, Session> payments = new HashMap<>();
    /** The account's QR pay-code factor (key), auth-code secret (secret) and its version (tries). */
    private final Map<Account, Session> qrKeys = new HashMap<>();

    private static class Session {
        Account account;
        String type;
        String no;
        byte[] key;
        byte[] secret;
        int tries;
    }

    WalletApi(Server server) {
        state = server.state;
        sms = server.sms;
        server.on("app/account/balance", this::balance);
        server.on("app/account/details", this::details);
        server.on("web/pay/getUrlToken_app", this::topUp);
        server.on("app/code/getSMS", this::keySms);
        server.on("app/wallet/uploadPublicKey", this::uploadKey);
        server.on("app/wallet/check", this::check);
        server.on("app/wallet/applyManage", this::applyManage);
        server.on("app/wallet/manage", this::manage);
        server.on("app/wallet/setNoPasswdPay", this::noPassword);
        server.on("app/wallet/walletInitPay", this::initPay);
        server.on("app/wallet/walletPay", this::pay);
        server.on("app/code/getQrCoreoOnLineDivisor_new", r -> qr(r, false));
        server.on("app/code/getQrCoreoOnLineDivisorKey_new", r -> qr(r, true));
    }

    private Reply balance(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        JsonObject data = new JsonObject();
        data.addProperty("account_balance", String.format("%.2f", a.account_balance));
        return Reply.ok(data);
    }

    /** page from 1, newest first. */
    private Reply details(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        int size = Math.max(1, Math.min(100, r.getInt("pageSize", 20)));
        int from = Math.min(a.trades.size(), (Math.max(1, r.getInt("page", 1)) - 1) * size);
        List<State.Trade> page = a.trades.subList(from, Math.min(a.trades.size(), from + size));
        return Reply.ok(Collections.singletonMap("pageData", page));
    }

    /** A top-up order and its pay data: WeChat (JSON of WeiXinData) or Alipay (order string); it stays unpaid until paid. */
    private Reply topUp(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        double amount;
        try {
            amount = Double.parseDouble(r.text("rechargeAmount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String type = r.text("payType");
        if (amount <= 0 || amount > 5000 || Math.abs(amount * 100 - State.cents(amount)) > 1e-6) {
            return Reply.fail("充值金额应在0.01到5000元之间");
        }
        if (!type.equals("weixin") && !type.equals("zhifubao")) {
            return Reply.fail("不支持的支付方式");
        }
        Order o = state.newOrder(a, "wallet", "钱包充值", amount);
        return state.payData(o.order_no, "钱包充值", amount, type);
    }

    /** Sends the 6-digit code for a key upload to the account's own phone. */
    private Reply keySms(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        if (!a.mobile.equals(r.text("phone"))) {
            return Reply.fail("手机号与当前账户不符");
        }
        sms.send(a.mobile, KEY_SMS, 6);
        Session s = new Session();
        s.account = a;
        s.no = String.valueOf(System.currentTimeMillis() + 300_000);
        String msgNo = state.newNo("K");
        uploads.put(msgNo, s);
        JsonObject data = new JsonObject();
        data.addProperty("msgNo", msgNo);
        data.addProperty("expireTime", s.no);
        data.addProperty("userIndex", Long.parseLong(a.userindex));
        data.addProperty("nonceStr", a.noncestr);
        data.addProperty("mwVersion", MW_VERSION);
        return Reply.ok(data, "验证码已发送");
    }

    private Reply uploadKey(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Session s = uploads.remove(r.text("msgNo"));
        if (s == null || s.account != a || !s.no.equals(r.text("expireTime")) || System.currentTimeMillis() > Long.parseLong(s.no)) {
            return Reply.fail("验证码已失效，请重新获取");
        }
        PublicKey key = publicKey(r.text("publicKey"));
        if (key == null) {
            return Reply.fail("公钥格式错误");
        }
        String code = sms.last(a.mobile, KEY_SMS);
        Map<String, String> f = new TreeMap<>();
        f.put("expireTime", s.no);
        f.put("msgNo", r.text("msgNo"));
        f.put("msgContext", code);
        f.put("nonceStr", a.noncestr);
        f.put("userNo", a.user_no);
        if (code == null || !verify(key, f, r.text("sign"))) {
            return Reply.fail("验证码错误，请重新获取");
        }
        sms.check(a.mobile, KEY_SMS, code);
        a.publicKey = key;
        return Reply.ok(null, "密钥已登记");
    }

    /** 8000001: is the key good, and is a payment password set. */
    private Reply check(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        if (!signed(r, a, null, "ecard_msgType", "ecard_localTime", "ecard_randnum", "ecard_userIndex", "ecard_retType")) {
            a.publicKey = null;
            return Reply.ok(ecard("5", "延签失败！"));
        }
        boolean set = a.payPassword != null;
        JsonObject data = ecard("0", set ? "已经设置支付密码" : "未设置支付密码");
        data.addProperty("ecard_settrage", set ? "1" : "0");
        return Reply.ok(data);
    }

    /** 8000002: manageType 01 set, 02 change, 03 retrieve; sends the code and a fresh 3DES key. */
    private Reply applyManage(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        if (!signed(r, a, null, "ecard_msgType", "ecard_localTime", "ecard_randnum", "ecard_userIndex", "ecard_retType", "ecard_manageType")) {
            return Reply.ok(ecard("5", "延签失败！"));
        }
        String type = r.text("ecard_manageType");
        if (!type.matches("0[123]")) {
            return Reply.ok(ecard("1", "管理类型错误"));
        }
        if (type.equals("01") == (a.payPassword != null)) {
            return Reply.ok(ecard("1", a.payPassword != null ? "已经设置支付密码" : "未设置支付密码"));
        }
        sms.send(a.mobile, KEY_SMS + type, 6);
        Session s = new Session();
        s.type = type;
        s.no = String.format("%016d", Math.abs(random.nextLong() % 10_000_000_000_000_000L));
        s.key = new byte[24];
        random.nextBytes(s.key);
        manages.put(a, s);
        JsonObject data = ecard("0", "验证码已发送");
        data.addProperty("ecard_attr0", s.no);
        data.addProperty("ecard_attr2", encrypt(a.publicKey, s.key));
        return Reply.ok(data);
    }

    /** 8000003: the new password (and for 02 the old one) under the session's 3DES key. */
    private Reply manage(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Session s = manages.get(a);
        String type = r.text("ecard_manageType");
        if (s == null || !s.type.equals(type) || !s.no.equals(r.text("ecard_attr0"))) {
            return Reply.ok(ecard("5", "请重新获取短信"));
        }
        String code = sms.last(a.mobile, KEY_SMS + type);
        if (code == null || !signed(r, a, code, "ecard_msgType", "ecard_localTime", "ecard_randnum", "ecard_userIndex",
                "ecard_retType", "ecard_manageType", "ecard_attr0", "ecard_pwold", "ecard_pwnew", "ecard_crc16")) {
            manages.remove(a);
            sms.check(a.mobile, KEY_SMS + type, code);
            return Reply.ok(ecard("5", "短信验证码错误，请重新获取"));
        }
        if (!crc16(r.text("ecard_pwnew")).equals(r.text("ecard_crc16"))) {
            return Reply.ok(ecard("2", "数据校验失败"));
        }
        String password = decrypt(s.key, r.text("ecard_pwnew"));
        if (password == null || !password.matches("\\d{6}")) {
            return Reply.ok(ecard("3", "支付密码应为6位数字"));
        }
        if (type.equals("02") && !a.payPassword.equals(decrypt(s.key, r.text("ecard_pwold")))) {
            if (++s.tries >= 3) {
                manages.remove(a);
            }
            return Reply.ok(ecard("1", "旧密码错误"));
        }
        manages.remove(a);
        sms.check(a.mobile, KEY_SMS + type, code);
        a.payPassword = password;
        return Reply.ok(ecard("0", "设置成功"));
    }

    /** type scanCode (highway scan) or autoPay (plate auto-pay), isAgree 1 on / 0 off. */
    private Reply noPassword(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String on = r.text("isAgree");
        if (!on.equals("1") && !on.equals("0")) {
            return Reply.fail("参数错误");
        }
        String time = on.equals("1") ? State.now() : null;
        if (r.text("type").equals("scanCode")) {
            a.no_passwd_by_scancode = on;
            a.opening_time_by_scancode = time;
        } else if (r.text("type").equals("autoPay")) {
            a.no_passwd_by_autopay = on;
            a.opening_time_by_autopay = time;
        } else {
            return Reply.fail("免密类型错误");
        }
        return Reply.ok(null, on.equals("1") ? "已开通免密支付" : "已关闭免密支付");
    }

    private Reply initPay(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Map<String, String> f = fields(r, "paykey", "orderPrice", "orderNo", "productName", "remark");
        if (a.publicKey == null || !a.userindex.equals(r.text("paykey")) || !verify(a.publicKey, f, r.text("paySecret"))) {
            return Reply.fail("延签失败！");
        }
        Order o = state.order(r.text("orderNo"));
        String refused = refusal(a, o, r.text("orderPrice"));
        if (refused != null) {
            return Reply.fail(refused);
        }
        if (a.payPassword == null) {
            return Reply.fail("未设置支付密码");
        }
        if (State.cents(a.account_balance) < State.cents(o.amount)) {
            return Reply.fail("余额不足");
        }
        Session s = new Session();
        s.account = a;
        s.no = o.order_no;
        s.type = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        s.key = new byte[24];
        random.nextBytes(s.key);
        String nonce = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        payments.put(nonce, s);
        JsonObject data = new JsonObject();
        data.addProperty("paySecret", encrypt(a.publicKey, s.key));
        data.addProperty("payTime", s.type);
        data.addProperty("nonceStr", nonce);
        data.addProperty("outTradeNo", o.order_no);
        data.addProperty("orderPrice", String.format("%.2f", o.amount));
        return Reply.ok(data);
    }

    private Reply pay(Request r) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        String nonce = r.text("nonceStr");
        Session s = payments.get(nonce);
        if (s == null || s.account != a || !s.no.equals(r.text("outTradeNo")) || !s.type.equals(r.text("payTime"))
                || !a.userindex.equals(r.text("payKey"))) {
            return Reply.fail("支付已失效，请重新发起");
        }
        Map<String, String> f = fields(r, "payKey", "paySecret", "orderPrice", "outTradeNo", "payTime", "nonceStr");
        if (!verify(a.publicKey, f, r.text("sign"))) {
            return Reply.fail("延签失败！");
        }
        Order o = state.order(s.no);
        String refused = refusal(a, o, r.text("orderPrice"));
        if (refused != null) {
            payments.remove(nonce);
            return Reply.fail(refused);
        }
        if (!a.payPassword.equals(decrypt(s.key, r.text("paySecret")))) {
            if (++s.tries >= 3) {
                payments.remove(nonce);
                return Reply.fail("支付密码错误次数过多，请重新发起支付");
            }
            return Reply.fail("支付密码错误");
        }
        payments.remove(nonce);
        if (!state.debit(a, o.amount, o.order_no, o.name)) {
            return Reply.fail("余额不足");
        }
        state.paid(o, "wallet");
        JsonObject data = new JsonObject();
        data.addProperty("outTradeNo", o.order_no);
        data.addProperty("orderPrice", String.format("%.2f", o.amount));
        data.addProperty("balance", String.format("%.2f", a.account_balance));
        return Reply.ok(data, "支付成功");
    }

    /** Why the account may not pay the order at that price, or null. */
    private static String refusal(Account a, Order o, String price) {
        if (o == null || o.owner != a) {
            return "订单不存在";
        }
        if (!State.UNPAID.equals(o.status)) {
            return "订单已支付";
        }
        try {
            return State.cents(Double.parseDouble(price)) == State.cents(o.amount) ? null : "订单金额不符";
        } catch (NumberFormatException e) {
            return "订单金额不符";
        }
    }

    /**
     * 7000001: a fresh online factor (valid 60 s); 7000002 (key): a fresh auth-code secret (valid a day)
     * with a new version. Both RSA-encrypted; a bad signature drops the key (state 101).
     */
    private Reply qr(Request r, boolean key) {
        Account a = state.byToken(r.get("token"));
        if (a == null) {
            return Reply.relogin();
        }
        Map<String, String> f = new TreeMap<>();
        for (String name : new String[]{"msgType", "localTime", "randnum", "userIndex"}) {
            f.put("ecard_" + name, r.get(name));
        }
        f.put("ecard_phoneNo", a.mobile);
        f.put("ecard_randSecret", a.noncestr);
        if (a.publicKey == null || !(key ? "7000002" : "7000001").equals(r.text("msgType"))
                || !a.userindex.equals(r.text("userIndex")) || !verify(a.publicKey, f, r.text("sign"))) {
            a.publicKey = null;
            return Reply.fail(101, "延签失败，请重新验证");
        }
        Session s = qrKeys.computeIfAbsent(a, k -> new Session());
        long now = System.currentTimeMillis() / 1000;
        JsonObject data = ecard("0", "成功");
        data.addProperty("ecard_serverTime", now);
        if (key) {
            s.secret = new byte[32];
            random.nextBytes(s.secret);
            s.tries++;
            data.addProperty("ecard_authCodeSecret", encrypt(a.publicKey, s.secret));
            data.addProperty("ecard_authCodeSecretEffTime", now + 86400);
            data.addProperty("ecard_verNo", s.tries);
        } else {
            s.key = new byte[16];
            random.nextBytes(s.key);
            data.addProperty("ecard_onlineFactor", encrypt(a.publicKey, s.key));
            data.addProperty("ecard_onlineEffectTime", now + 60);
        }
        return Reply.ok(data);
    }

    private static JsonObject ecard(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ecard_code", code);
        o.addProperty("ecard_msg", msg);
        o.addProperty("ecard_serverTime", System.currentTimeMillis() / 1000);
        return o;
    }

    private static Map<String, String> fields(Request r, String... names) {
        Map<String, String> f = new TreeMap<>();
        for (String name : names) {
            f.put(name, r.get(name));
        }
        return f;
    }

    /** The ecard_ fields sent, plus those the app signs from its user data (and the SMS code for manage), verify with the account's key. */
    private static boolean signed(Request r, Account a, String smsCode, String... names) {
        Map<String, String> f = fields(r, names);
        f.put("ecard_phoneNo", a.mobile);
        f.put("ecard_randSecret", a.noncestr);
        f.put("ecard_sms", smsCode);
        return a.publicKey != null && a.userindex.equals(r.text("ecard_userIndex")) && verify(a.publicKey, f, r.text("ecard_sign"));
    }

    /** The app's SignUtil text: non-empty entries sorted by key, k=v joined by '&'. */
    static String signText(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return text.toString();
    }

    /** SHA256withRSA over signText(fields), signature in Base64. */
    static boolean verify(PublicKey key, Map<String, String> fields, String sign) {
        try {
            Signature v = Signature.getInstance("SHA256withRSA");
            v.initVerify(key);
            v.update(signText(fields).getBytes(StandardCharsets.UTF_8));
            return v.verify(Base64.getMimeDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    static PublicKey publicKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(base64)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** RSA/ECB/PKCS1Padding with the app's public key, Base64. */
    static String encrypt(PublicKey key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(c.doFinal(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UTF-8 text of Base64 DESede/ECB/PKCS5Padding ciphertext, or null. */
    private static String decrypt(byte[] key, String base64) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** CRC-16/CCITT-FALSE of the UTF-8 text, 4 upper-case hex digits. */
    static String crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }

}

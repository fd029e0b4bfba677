/*
 * Tests the wallet's key, password and payment rules with the app's KeyHelper, SignUtil,
 * Base64Util, TripleDesUtils and DigestHelper. Setup signs up and, in uploadKey, registers a fresh
 * public key signed with its own private key; that private key, kept in key, signs every later
 * request. Setting a password takes two calls: walletApplyManage returns a 3DES key encrypted to
 * the uploaded key, and walletManage carries the password encrypted under it. walletInitPay and
 * walletPay follow the same pattern for a payment. Balances and orders are set and read on
 * server.state.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;

import com.b.a.a.b.ByteUtils;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.bean.BalancePayData;
import com.prisavo.prisavo.bean.ErWeiMaSMSData;
import com.prisavo.prisavo.bean.PageData;
import com.prisavo.prisavo.bean.PayPasswordData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.DigestHelper;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.helper.SignUtil;
import com.prisavo.prisavo.helper.TripleDesUtils;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;

/** The wallet's server-side rules, driven with the app's own key, signature and 3DES helpers. */
@RunWith(RobolectricTestRunner.class)
public class WalletServerTest {

    private static final String PHONE = "13912345678";

    private Server server;
    private String token;
    private UserData user;
    private PrivateKey key;

    @Before
    public void signUpAndUploadKey() throws Exception {
        server = TestServer.start();
        ApiService api = ApiClient.getApi();
        api.getSMS(PHONE, "1").toBlocking().first();
        api.register(PHONE, server.sms.last(PHONE, "1"), "secret12").toBlocking().first();
        user = api.login(PHONE, "secret12", "robolectric", "15", "1.0").toBlocking().first().getData();
        token = user.getToken();
        // The key must be uploaded before any signed wallet call.
        key = uploadKey();
    }

    /** As SmsCodeDialog's screens do: code by SMS, a new key pair, the public key uploaded under a signature. */
    private PrivateKey uploadKey() {
        KeyPair pair = KeyHelper.generateKeyPair();
        // The SMS code data: its number, expiry and nonce are signed, and the code text is read
        // from the server's SMS log under type "walletKey".
        ErWeiMaSMSData sms = ApiClient.getApi().getErWeiMaSMS(token, PHONE).toBlocking().first().getData();
        // msgContext, nonceStr and userNo are covered by the signature but are not among the
        // arguments of walletUploadPublicKey.
        Map<String, Object> signed = new HashMap<>();
        signed.put("expireTime", sms.getExpireTime());
        signed.put("msgNo", sms.getMsgNo());
        signed.put("msgContext", server.sms.last(PHONE, "walletKey"));
        signed.put("nonceStr", sms.getNonceStr());
        signed.put("userNo", user.getUserno());
        // Signed with the new private key, so the signature can be checked against the public key
        // sent in the same call.
        String sign = SignUtil.sign(signed, pair.getPrivate());
        ApiResponse<?> up = ApiClient.getApi().walletUploadPublicKey(token, Base64Util.encode(pair.getPublic().getEncoded()),
                sms.getMsgNo(), sms.getExpireTime(), sign).toBlocking().first();
        // The server's message is used as the failure text.
        assertEquals(up.getMsg(), 200, up.getState());
        return pair.getPrivate();
    }

    /**
     * Common signed fields for the ecard calls; callers add fields for their type. Phone number
     * and randSecret are signed here but not passed to the calls.
     */
    private Map<String, Object> ecard(String msgType, long time, String rand) {
        Map<String, Object> m = new HashMap<>();
        m.put("ecard_msgType", msgType);
        m.put("ecard_localTime", time);
        m.put("ecard_randnum", rand);
        m.put("ecard_userIndex", user.getUserindex());
        m.put("ecard_retType", "json");
        m.put("ecard_phoneNo", user.getMobile());
        m.put("ecard_randSecret", user.getNoncestr());
        return m;
    }

    private PayPasswordData check(PrivateKey signer) {
        // The time is in seconds, and the same value is both signed and sent.
        long time = System.currentTimeMillis() / 1000;
        String sign = SignUtil.sign(ecard("8000001", time, "1234567890123456"), signer);
        return ApiClient.getApi().walletCheck(token, "8000001", sign, time, "1234567890123456", user.getUserindex(), "json")
                .toBlocking().first().getData();
    }

    /** PaymentPasswordAddActivity's two calls; crcOverride replaces the computed check value when not null. */
    private PayPasswordData setPassword(String password, String crcOverride) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> apply = ecard("8000002", time, "123456789012345678");
        apply.put("ecard_manageType", "01");
        PayPasswordData applied = ApiClient.getApi().walletApplyManage(token, "8000002", SignUtil.sign(apply, key), time,
                "123456789012345678", user.getUserindex(), "json", "01").toBlocking().first().getData();
        // Code "0" means the apply step succeeded and attr2 holds the encrypted 3DES key.
        assertEquals("0", applied.getEcard_code());
        // Only the uploaded private key can recover the 3DES key.
        byte[] desKey = KeyHelper.decrypt(Base64Util.decode(applied.getEcard_attr2()), key);
        String pwnew = Base64Util.encode(TripleDesUtils.encrypt(password.getBytes(StandardCharsets.UTF_8), desKey));
        // The check value is the uppercase hex digest of the Base64 text of the encrypted
        // password; a non-null override sends a mismatching value instead.
        String crc = crcOverride != null ? crcOverride
                : ByteUtils.bytesToHex(DigestHelper.digest(pwnew.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        Map<String, Object> manage = ecard("8000003", time, "12345678901234567890");
        manage.put("ecard_manageType", "01");
        // The SMS code read from the log under type "walletKey01" is signed into the manage
        // request.
        manage.put("ecard_sms", server.sms.last(PHONE, "walletKey01"));
        manage.put("ecard_attr0", applied.getEcard_attr0());
        manage.put("ecard_pwnew", pwnew);
        manage.put("ecard_crc16", crc);
        return ApiClient.getApi().walletManage(token, "8000003", SignUtil.sign(manage, key), time, "12345678901234567890",
                user.getUserindex(), "json", "01", applied.getEcard_attr0(), "", pwnew, crc).toBlocking().first().getData();
    }

    /** BalancePaymentActivity's walletPay: the password under the payment's 3DES key, the request signed. */
    private ApiResponse<BalancePayData> pay(BalancePayData started, String password, State.Order order) throws Exception {
        // walletInitPay returns the payment's 3DES key encrypted to the uploaded key.
        byte[] desKey = KeyHelper.decrypt(Base64Util.decode(started.getPaySecret()), key);
        String secret = Base64Util.encode(TripleDesUtils.encrypt(password.getBytes(StandardCharsets.UTF_8), desKey));
        Map<String, Object> f = new HashMap<>();
        f.put("payKey", user.getUserindex());
        f.put("paySecret", secret);
        // The price is signed and sent as "9.9", the same as the amount of the order created in
        // the test.
        f.put("orderPrice", "9.9");
        f.put("outTradeNo", order.order_no);
        f.put("payTime", started.getPayTime());
        f.put("nonceStr", started.getNonceStr());
        return ApiClient.getApi().walletPay(token, user.getUserindex(), secret, "9.9", order.order_no, started.getPayTime(),
                started.getNonceStr(), SignUtil.sign(f, key)).toBlocking().first();
    }

    @Test
    public void checkAcceptsTheUploadedKeyAndDropsItOnABadSignature() {
        PayPasswordData good = check(key);
        assertEquals("0", good.getEcard_code());
        assertEquals("0", good.getEcard_settrage());

        // A signature from an unrelated key fails with code 5.
        PayPasswordData bad = check(KeyHelper.generateKeyPair().getPrivate());
        assertEquals("5", bad.getEcard_code());
        assertEquals("延签失败！", bad.getEcard_msg());
        // After the failed check, the server rejects even the uploaded key, so a new key would
        // have to be uploaded.
        assertEquals("the key is dropped", "5", check(key).getEcard_code());
    }

    @Test
    public void paymentPasswordIsDecryptedAndKeptOnlyWithAMatchingCrc() throws Exception {
        // A wrong check value gives code "2" and stores nothing; the correct one gives "0".
        assertEquals("2", setPassword("258013", "0000").getEcard_code());
        assertEquals("0", setPassword("258013", null).getEcard_code());
        // settrage changes from "0" to "1" once a password is set.
        assertEquals("1", check(key).getEcard_settrage());
        // The server decrypts the password and stores the value compared here.
        assertEquals("258013", server.state.account(PHONE).payPassword);
    }

    @Test
    public void walletPayTakesTheMoneyOnlyWithTheRightPassword() throws Exception {
        setPassword("258013", null);
        State.Account account = server.state.account(PHONE);
        account.account_balance = 50f;
        // An unpaid 9.9 goods order against the 50.00 balance.
        State.Order order = server.state.newOrder(account, "goods", "卡套挂绳", 9.9);
        Map<String, Object> init = new HashMap<>();
        init.put("paykey", user.getUserindex());
        init.put("orderPrice", "9.9");
        init.put("orderNo", order.order_no);
        init.put("productName", "卡套挂绳");
        init.put("remark", "备注:");
        BalancePayData started = ApiClient.getApi().walletInitPay(token, user.getUserindex(), SignUtil.sign(init, key), "9.9",
                order.order_no, "卡套挂绳", "备注:").toBlocking().first().getData();

        // A wrong password leaves both the balance and the order untouched.
        assertEquals("支付密码错误", pay(started, "111111", order).getMsg());
        assertEquals(50f, account.account_balance, 0.001);
        assertEquals(State.UNPAID, order.status);

        assertEquals(200, pay(started, "258013", order).getState());
        // 50.00 − 9.90 = 40.10.
        assertEquals(40.10f, account.account_balance, 0.001);
        assertEquals(State.PAID, order.status);
        PageData moved = ApiClient.getApi().getTradeList(token, 1, 20).toBlocking().first().getData().getPageData().get(0);
        // The debit is recorded in the trade list with direction "SUB" and the order amount.
        assertEquals("SUB", moved.getFundDirection());
        assertEquals(9.9, moved.getAmount(), 0.001);
    }
}

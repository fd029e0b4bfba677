/*
 * Tests the highway endpoints of the test server: binding a plate against the account's real name,
 * forced moves between accounts, switching auto-pay, and tolls deducted from the wallet. Accounts
 * are created through SMS, register and login. Real-name status and wallet balance are set
 * directly on server.state, not through the API. Tolls are triggered by posting a form to the
 * server's gate/thruway/pass path, and its JSON reply is read field by field.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.bean.HighWayDetailData;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The highway area's server rules: who may bind a plate, auto-pay, and tolls paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class HighwayServerTest {

    /**
     * pass sends its plate in its own literal form body, and the toll test expects the record's
     * plate to equal PLATE, so the two must be changed together.
     */
    private static final String PLATE = "桂A12345";
    private static final String VIN = "LSVAU2180N2123456";
    /**
     * Sent for every image argument of the bind calls.
     */
    private static final String IMG = "/9j/4AAQSkZJRg==";

    private Server server;
    private ApiService api;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        api = ApiClient.getApi();
    }

    /** A signed-in account; named = real-name checked as 张三. */
    private String signUp(String phone, boolean named) {
        // The code must be requested before register can read it back from the server's SMS log.
        api.getSMS(phone, "1").toBlocking().first();
        api.register(phone, server.sms.last(phone, "1"), "secret12").toBlocking().first();
        String token = api.login(phone, "secret12", "robolectric", "15", "1.0").toBlocking().first().getData().getToken();
        // Real-name status is written straight into the server's account. 张三 matches the owner
        // name that bind sends.
        if (named) {
            State.Account a = server.state.account(phone);
            a.auth_flag = "已认证";
            a.user_name = "张三";
        }
        return token;
    }

    private ApiResponse<String> bind(String token, String isForce) {
        // The last argument is the force flag: "0" refuses a plate held by another account, and
        // "1" moves it.
        return api.userCarBind(token, PLATE, "0000", IMG, "0003", "1", "张三", VIN, IMG, IMG, "0", isForce).toBlocking().first();
    }

    private List<CarData> cars(String token) {
        ApiResponse<ListResponse<CarData>> r = api.getcarlist(token).toBlocking().first();
        return r.getData().getList();
    }

    @Test
    public void aPlateBindsToTheRealNamedOwnerAndMovesOnlyWhenForced() {
        String stranger = signUp("13900000001", false);
        // Without a real name on the account, the owner check fails with a mismatch message.
        assertEquals("行驶证所有人与账户实名信息不一致，请验证绑定", bind(stranger, "0").getMsg());
        // The enterprise route files the plate for review instead, and the car shows is_check "0".
        assertEquals("提交审核成功", api.userCarBindEnterprise(stranger, PLATE, "0000", IMG, "0003", "1", "张三", VIN,
                IMG, IMG, "0", IMG).toBlocking().first().getMsg());
        assertEquals("0", cars(stranger).get(0).getIs_check());

        String owner = signUp("13900000002", true);
        // The plate is still held by the stranger, so an unforced bind gets 400 and the forced one
        // takes the plate over.
        assertEquals(400, bind(owner, "0").getState());
        assertEquals(200, bind(owner, "1").getState());
        assertTrue(cars(stranger).isEmpty());
        CarData car = cars(owner).get(0);
        assertEquals("0000", car.getNumber_color());
        assertEquals("蓝色|七座及七座以下客车", car.getCar_color() + "|" + car.getCar_type());
        // A newly bound car has auto-pay off.
        assertEquals("关闭", car.getAuto_pay());

        assertEquals(200, api.carUnBind(owner, car.getCar_no()).toBlocking().first().getState());
        assertTrue(cars(owner).isEmpty());
    }

    @Test
    public void aTollIsPaidFromTheWalletOnlyWithAutoPayOnAndEnoughBalance() throws Exception {
        String token = signUp("13900000003", true);
        bind(token, "0");
        String carNo = cars(token).get(0).getCar_no();
        // Auto-pay can be switched on only after no-password payment is enabled.
        assertEquals("请先开通车牌免密支付", api.setAutoPay(token, carNo, "1").toBlocking().first().getMsg());
        // The gate refuses a toll while the car's auto-pay is off.
        assertEquals("车辆未开通自动扣费", pass("35.50").get("msg").getAsString());

        api.setNoPasswdPay(token, "autoPay", "1").toBlocking().first();
        assertEquals(200, api.setAutoPay(token, carNo, "1").toBlocking().first().getState());
        assertEquals("开启", cars(token).get(0).getAuto_pay());
        // The new account's wallet does not cover 35.50.
        assertEquals("钱包余额不足", pass("35.50").get("msg").getAsString());

        // 50.00 − 35.50 leaves the 14.50 that the gate reply reports.
        server.state.account("13900000003").account_balance = 50f;
        JsonObject paid = pass("35.50");
        assertEquals("14.50", paid.getAsJsonObject("data").get("balance").getAsString());
        HighWayDetailData d = api.highwayDetail(token, paid.getAsJsonObject("data").get("orderNo").getAsString())
                .toBlocking().first().getData();
        assertEquals("35.50", d.getPayment());
        assertEquals(PLATE, d.getPlate_number());
        assertEquals("柳州", d.getExit_position());
    }

    /** The toll gate stand-in: the car leaves at 柳州 after entering at 南宁东. */
    private JsonObject pass(String amount) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "gate/thruway/pass").openConnection();
        // Writing a body turns the default GET into a POST.
        c.setDoOutput(true);
        // The form fields go in already URL-encoded, with only the amount appended here.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("plateNumber=%E6%A1%82A12345&entry=%E5%8D%97%E5%AE%81%E4%B8%9C&exit=%E6%9F%B3%E5%B7%9E&amount=" + amount)
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an error status, so this returns only when the gate answered
        // successfully.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}

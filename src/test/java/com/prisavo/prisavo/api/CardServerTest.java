/*
 * Tests the card endpoints of the test server through the app's ApiService, using a real-name
 * account created before each test. Each Rx call is blocked on with toBlocking().first(), so every
 * assertion sees the server's answer. The recharge tests combine server calls with a CardOperator
 * that drives a DkBox reader holding the card object. Reader progress arrives as PageStart events
 * collected in events, and SimDevices.await holds each step until a given page number has
 * appeared. A write goes through applyWrite, then either affirmWrite or, when it is left
 * unaffirmed, repairCard.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dk.bleNfc.BleNfcDeviceService;
import com.google.gson.Gson;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.bean.CardListData;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.YKTCardConsumeListData;
import com.prisavo.prisavo.bean.YKTWriteStateData;
import com.prisavo.prisavo.ble.CardOperator;
import com.prisavo.prisavo.card.RechargeData;
import com.prisavo.prisavo.card.SimDevices;
import com.prisavo.prisavo.helper.DateUtil;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.server.Server;
import com.prisavo.sim.DkBox;
import com.prisavo.sim.TransitCard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card area's server rules: binding, paged records, the two-step card write and its repair, driven with the app's DK box reader. */
@RunWith(RobolectricTestRunner.class)
public class CardServerTest {

    /**
     * The phone number used for the SMS code, registration and login in setup.
     */
    private static final String PHONE = "13912345678";
    /** A seeded 不记名卡 with 15.00 on it. */
    private static final String CARD = "3100123456789012345";

    /**
     * Assigned in setup after TestServer.start, so a fresh client is used for each test.
     */
    private ApiService api;
    /**
     * Balance is in fen: 1500 is the 15.00 of the seeded card, and the affirmed 50-yuan write is
     * expected to leave 6500.
     */
    private final TransitCard card = new TransitCard(CARD, "1122334455667788", 1500);
    private String token;
    /**
     * Page numbers from PageStart events, in arrival order; SimDevices.await is given this same
     * list.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * Appends each event's page under the list's lock, because the same list is handed to
     * SimDevices.await.
     */
    @Subscribe
    public void onEvent(PageStart event) {
        synchronized (events) {
            events.add(event.page);
        }
    }

    @After
    public void stop() {
        // The default bus is process-wide, so without this each finished test instance would keep
        // receiving PageStart events.
        EventBus.getDefault().unregister(this);
    }

    @Before
    public void signUpWithRealName() throws Exception {
        // Registered before the reader is created, so no PageStart event is missed.
        EventBus.getDefault().register(this);
        Server server = TestServer.start();
        api = ApiClient.getApi();
        // The code must be requested first: register reads it back from the server's SMS log for
        // this phone and type "1".
        api.getSMS(PHONE, "1").toBlocking().first();
        api.register(PHONE, server.sms.last(PHONE, "1"), "secret12").toBlocking().first();
        token = api.login(PHONE, "secret12", "robolectric", "15", "1.0").toBlocking().first().getData().getToken();
        // Real-name check with an ID number; firstBinding later looks up cards by this same
        // number.
        assertEquals(200, api.getIDCardOcrApp(token, "", "jpg", "张三", "汉", "450103199003072413", "男", "1990-03-07", "南宁")
                .toBlocking().first().getState());
    }

    @Test
    public void aRegisteredCardBindsOnlyToItsHolder() {
        // A student card number is refused for this account with the holder-only message.
        assertEquals("该卡为学生卡，仅限持卡人本人绑定", api.simpleBinding(token, "3100450103000000025", null).toBlocking().first().getMsg());
        // firstBinding by the holder's ID number lists the cards registered to that number; the
        // first one is bound.
        String mine = api.firstBinding(token, "450103199003072413", null, null).toBlocking().first().getData().getList().get(0).getCard_no();
        assertEquals(200, api.simpleBinding(token, mine, null).toBlocking().first().getState());
        CardListData bound = api.myCardList(token).toBlocking().first().getData().getList().get(0);
        assertEquals(mine, bound.getCard_no());
        assertEquals("记名卡", bound.getCardtype());
        // Once bound, the card is no longer offered, so firstBinding returns no data.
        assertEquals(null, api.firstBinding(token, "450103199003072413", null, null).toBlocking().first().getData());
    }

    @Test
    public void recordsArePagedWithinTheDays() {
        String today = DateUtil.getDateDaysAgo(0);
        // Page "2" with size "1" of type "xf" over the last 30 days: a total of 2 pages at size 1
        // means two spending records, and the second is the bus ride.
        YKTCardConsumeListData page2 = api.queryExpense(token, CARD, DateUtil.getDateDaysAgo(30), today, "2", "1", "xf").toBlocking().first().getData();
        assertEquals("2", page2.getTotalPage());
        assertEquals("公交乘车", page2.getResultList().get(0).getPurchaseType());
        // Before any write, the seeded card has no recharge records in the last 7 days.
        assertTrue(api.queryRecharge(token, CARD, DateUtil.getDateDaysAgo(7), today, "1", "20", "cz").toBlocking().first().getData().getResultList().isEmpty());
    }

    @Test
    public void anAffirmedWriteRaisesTheCardAndMarksTheOrderWritten() {
        String order = paidOrder("50");
        RechargeData data = new RechargeData();
        // apply leaves data filled from the applyWrite answer; prepareWrite then starts the write
        // on the box.
        apply(order, data).prepareWrite();
        // Page 13 must be seen before the confirmation is built from the card's reply.
        SimDevices.await(events, 13);
        data.buildRechargeJson(0);
        YKTWriteStateData done = api.affirmWrite(token, CARD, order, data.rechargeJson.toString()).toBlocking().first().getData();
        assertEquals("00000", done.getResponseCode());
        // 1500 fen plus the 5000 fen of the 50-yuan order.
        assertEquals(6500, card.balance);
        assertEquals("已完成", api.rechargeDetails(token, order).toBlocking().first().getData().getStatus());
        // The server reports the card balance in yuan with two decimals.
        assertEquals("65.00", api.yktCardList(token, CARD, null).toBlocking().first().getData().getCardMoney());
        assertEquals("50.00", api.queryRecharge(token, CARD, DateUtil.getDateDaysAgo(7), DateUtil.getDateDaysAgo(0), "1", "20", "cz")
                .toBlocking().first().getData().getResultList().get(0).getRefillMoney());
    }

    @Test
    public void aWriteNotAffirmedAnswers700UntilRepaired() {
        String order = paidOrder("20");
        RechargeData data = new RechargeData();
        apply(order, data).prepareWrite();
        SimDevices.await(events, 13);

        // While the previous write is unaffirmed, a new order on the same card answers 700, and
        // failData carries the repair details as JSON.
        ApiResponse<?> pending = api.rechargeCreate(token, CARD, "50").toBlocking().first();
        assertEquals(700, pending.getState());
        CardRepairData repair = new Gson().fromJson(pending.getFailData(), CardRepairData.class);
        assertEquals(order, repair.getOrder_no());
        // The repair details carry the amount in fen: "2000" for the 20-yuan order.
        assertEquals("2000", repair.getPost().getRechargeAmount());

        // A reference number that does not match the server's gives 701.
        data.referenceNo = "0";
        data.buildRechargeJson(0);
        assertEquals(701, api.repairCard(token, CARD, order, data.rechargeJson.toString()).toBlocking().first().getState());
        // The reference number returned in re_turn is accepted, and the order is completed.
        data.referenceNo = repair.getRe_turn().getReferenceNo();
        data.buildRechargeJson(0);
        assertEquals(200, api.repairCard(token, CARD, order, data.rechargeJson.toString()).toBlocking().first().getState());
        assertEquals("已完成", api.rechargeDetails(token, order).toBlocking().first().getData().getStatus());
        assertEquals(200, api.rechargeCreate(token, CARD, "50").toBlocking().first().getState());
    }

    /** A recharge order paid through the provider's pay data (the app's update after the provider's success). */
    private String paidOrder(String yuan) {
        // Creates the order, posts the provider's pay step, then the app's update; the order must
        // then be waiting for its card write.
        String order = api.rechargeCreate(token, CARD, yuan).toBlocking().first().getData().getOrder_no();
        assertEquals(200, api.recPayApp(order, "zhifubao").toBlocking().first().getState());
        assertEquals(200, api.rechargeUpdate(order, token).toBlocking().first().getState());
        assertEquals("待写卡", api.rechargeDetails(token, order).toBlocking().first().getData().getStatus());
        return order;
    }

    /** As BluetoothReadInfoActivity with a DK box: read the card, get the terminal, start the load, applyWrite; the answer parsed into data. */
    private CardOperator apply(String order, RechargeData data) {
        DkBox box = new DkBox();
        box.card = card;
        SimDevices.serve(BleNfcDeviceService.class);
        CardOperator operator = new CardOperator(RuntimeEnvironment.getApplication(), SimDevices.box("C0:11:22:33:44:01", box), data);
        SimDevices.await(events, 11);
        // The yuan charge becomes fen, e.g. 50.0 × 100 = 5000, and its 8-digit hex header is
        // "00001388".
        long fen = (long) (api.rechargeDetails(token, order).toBlocking().first().getData().getCharge() * 100);
        data.rechargeAmount = String.valueOf(fen);
        data.cardHeader = String.format("%08x", fen);
        // The terminal number from getServSup is sent as cardSerial.
        data.cardSerial = api.getServSup(token, CARD).toBlocking().first().getData().getTerminal_no();
        // initCard runs only after page 11, once the reader is in place.
        operator.initCard();
        SimDevices.await(events, 12);
        // A new terminal transaction number is generated for each card JSON.
        data.generateTerminalTransNo();
        data.buildCardJson();
        YKTWriteStateData answer = api.applyWrite(token, CARD, order, data.cardJson.toString()).toBlocking().first().getData();
        // The answer is serialized back to JSON with fastjson so that parseRechargeResponse can
        // read it into data.
        assertTrue(data.parseRechargeResponse(JSON.toJSONString(answer)));
        return operator;
    }
}

/*
 * Tests the bus-ticket endpoints: locating the departure city, seat counts on run NJ031600,
 * insurance quotes, pricing with a discount and insurance, ticket issue on payment, and returns
 * refunded to the wallet. Setup signs up one account and adds five riders, keeping their service
 * numbers in persons. order books the first riders from that list. Payment is marked directly on
 * server.state, and the wallet balance and seat counts are then read back.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.bean.GKXCheckInsuranceData;
import com.prisavo.prisavo.bean.GKXOderDetailsData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.bean.UserPersonData;
import com.prisavo.server.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** The bus-ticket server's rules: the located city, seats, insurance, payment and returning tickets. */
@RunWith(RobolectricTestRunner.class)
public class TicketServerTest {

    private static final String PHONE = "13912345678";
    /** NJ03 南宁江南客运站 → 武鸣, 16:00, 15.0 yuan, 7 seats. */
    private static final String RUN = "NJ031600";
    /**
     * Five rider ID numbers, so five riders can be booked against the run's 7 seats.
     */
    private static final String[] IDS = {"450103199001010016", "450102198512120021", "450203199203030037",
            "450105198808080048", "450105197707070057"};

    private Server server;
    private ApiService api;
    private UserData user;
    private List<String> persons = new ArrayList<>();
    /**
     * Two days after now (2 × 86400000 ms), formatted in the default time zone.
     */
    private final String date = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 2 * 86400000L);

    @Before
    public void signUpWithRiders() throws Exception {
        server = TestServer.start();
        api = ApiClient.getApi();
        api.getSMS(PHONE, "1").toBlocking().first();
        api.register(PHONE, server.sms.last(PHONE, "1"), "secret12").toBlocking().first();
        user = api.login(PHONE, "secret12", "robolectric", "15", "1.0").toBlocking().first().getData();
        for (int i = 0; i < IDS.length; i++) {
            // Each rider gets a phone number made of "1380000000" plus the index, giving 11
            // digits.
            api.addPerson(user.getToken(), "乘客" + i, IDS[i], "1380000000" + i).toBlocking().first();
        }
        // Service numbers are kept in the order the server lists them, and order takes a prefix of
        // this list.
        for (UserPersonData p : api.getPersonList(user.getToken()).toBlocking().first().getData().getList()) {
            persons.add(p.getService_no());
        }
    }

    private ApiResponse<GKXOderDetailsData> order(int riders, String safeType, String ck, String xl) {
        // safeType "1" asks for insurance, with ck and xl as comma lists of each rider's quote
        // ids.
        return api.createOrder(user.getToken(), String.join(",", persons.subList(0, riders)), "NNJN", RUN, "WM", date, "座位",
                PHONE, riders, "Q", "15.0", "张三", "16:00", "小型", safeType, ck, xl).toBlocking().first();
    }

    private int seatsLeft() {
        // Reads the second schedule found for 武鸣 on the date, which these tests treat as RUN.
        return api.searchSchedules(date, 4501, "武鸣", 0, 200).toBlocking().first().getData().getList().get(1).getResidualnumber();
    }

    @Test
    public void theLocatedCityFindsNanningFirst() {
        // The located city name "南宁市" finds 南宁 as the first departure city.
        assertEquals("南宁", api.getDepartCity("南宁市", 0, 200).toBlocking().first().getData().getList().get(0).getFindname());
        assertEquals("武鸣", api.getReachStations("wm", 4501, 0, 200).toBlocking().first().getData().getList().get(0).getName());
    }

    @Test
    public void seatsAreCountedDownRefusedWhenGoneAndBackOnCancel() {
        GKXOderDetailsData first = order(5, "0", "", "").getData();
        // 7 seats minus the 5 booked.
        assertEquals(2, seatsLeft());
        // Three riders exceed the 2 seats left, and the message states the remaining count.
        ApiResponse<GKXOderDetailsData> refused = order(3, "0", "", "");
        assertEquals(400, refused.getState());
        assertEquals("余票不足，仅剩2张", refused.getMsg());
        // Cancelling the unpaid order gives all 5 seats back.
        assertEquals("已取消", api.returnOrder(user.getToken(), first.getOrder_no()).toBlocking().first().getData().getStatus());
        assertEquals(7, seatsLeft());
    }

    @Test
    public void insuredPaidOrderIssuesTicketsAndAReturnRefundsTheWallet() {
        // One quote for each of the two riders, priced on the 15.0 fare and the departure time.
        List<GKXCheckInsuranceData> quotes = api.checkInsurance(user.getToken(), persons.get(0) + "," + persons.get(1), "15.0",
                date + " 16:00").toBlocking().first().getData().getList();
        String ck = quotes.get(0).getBpIdckyw() + "," + quotes.get(1).getBpIdckyw();
        String xl = quotes.get(0).getBpIdxlyw() + "," + quotes.get(1).getBpIdxlyw();
        // An xl list holding only the first rider's id is refused as expired insurance.
        assertEquals("保险信息已失效，请重新勾选保险", order(2, "1", ck, quotes.get(0).getBpIdxlyw()).getMsg());
        GKXOderDetailsData made = order(2, "1", ck, xl).getData();
        // 2 x 15.0, first-order discount 3.00, insurance 2 x 3.00
        assertEquals(33.0, server.state.order(made.getOrder_no()).amount, 0.001);
        assertNotNull(made.getPayMessage());

        // Marking the order paid on the server issues the tickets and assigns seats.
        server.state.paid(server.state.order(made.getOrder_no()), "wallet");
        GKXOderDetailsData paid = api.getOrderDetails(user.getToken(), made.getOrder_no()).toBlocking().first().getData();
        assertEquals("已支付", paid.getStatus());
        assertEquals("已出票", paid.getRiderList().get(0).getStatus());
        // The second rider's seat number is "2".
        assertEquals("2", paid.getRiderList().get(1).getSeatno());

        String ticket = paid.getRiderList().get(0).getTicketid();
        api.returnTickets(user.getToken(), user.getUserindex(), made.getOrder_no(), ticket).toBlocking().first();
        // 15.00 - 3.00 discount - 0.75 fee (5%, a day ahead) + 3.00 insurance
        assertEquals(14.25, server.state.account(PHONE).account_balance, 0.001);
        // Two seats were sold and one returned: 7 − 2 + 1 = 6.
        assertEquals(6, seatsLeft());
        // Returning the same ticket a second time gets 400.
        assertEquals(400, api.returnTickets(user.getToken(), user.getUserindex(), made.getOrder_no(), ticket).toBlocking().first().getState());
    }
}

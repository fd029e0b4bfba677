/*
 * Tests the mall endpoints: category trees and paged goods lists, stock per spec, and a mall order
 * from placing through payment, shipping, receipt, review and refund. Payment is applied directly
 * on server.state by payFromWallet. The shop's ship and refund actions are posted to shop/order/
 * paths, so only the app-facing steps go through ApiService. Helpers reduce the answers to order
 * numbers or stock counts for the assertions.
 */
package com.prisavo.prisavo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.bean.GoodsDetailsGroupData;
import com.prisavo.prisavo.bean.GoodsListItemData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The mall server's rules: goods by category, stock, and a mall order from placing to review or refund. */
@RunWith(RobolectricTestRunner.class)
public class MallServerTest {

    private static final String PHONE = "13912345670";
    private static final String IMG = "/9j/4AAQSkZJRg==";
    /**
     * Category ids: the CARDS tree lists three entries with CARDS itself first, and its goods
     * include G1 and G3. Filtering orders by ACCESSORIES finds the G2 order.
     */
    private static final String CARDS = "98f64f0220af408e942e44ab68e7b0d3";
    private static final String ACCESSORIES = "7616789983e44bb8a8fffbf7cab930d5";

    private Server server;
    private ApiService api;
    private String token;

    @Before
    public void signUp() throws Exception {
        server = TestServer.start();
        api = ApiClient.getApi();
        api.getSMS(PHONE, "1").toBlocking().first();
        api.register(PHONE, server.sms.last(PHONE, "1"), "secret12").toBlocking().first();
        token = api.login(PHONE, "secret12", "robolectric", "15", "1.0").toBlocking().first().getData().getToken();
    }

    /**
     * group is the spec id and dak the delivery option; the tests expect an empty value for either
     * to be refused when the goods require it.
     */
    private ApiResponse<String> place(String goodsNo, int amount, String group, String dak) {
        return api.placeOrder(token, "张三", PHONE, "广西南宁市青秀区民族大道1号", "", goodsNo, amount, group, "", "", dak)
                .toBlocking().first();
    }

    private OrderListItemData order(String no) {
        return api.mallsOrderDetails(token, no).toBlocking().first().getData();
    }

    /**
     * Returns -1 when no group of the goods has the given id.
     */
    private int stock(String goodsNo, String group) {
        for (GoodsDetailsGroupData k : api.goodsDetailsApp(goodsNo).toBlocking().first().getData().getGroup()) {
            if (k.getGroup_id().equals(group)) {
                return k.getStock_number();
            }
        }
        return -1;
    }

    /** Pays the order from the wallet as walletPay does. */
    private void payFromWallet(String no) {
        State.Order o = server.state.order(no);
        State.Account a = server.state.account(PHONE);
        // The balance is set to exactly the order amount, so the debit succeeds and leaves zero.
        a.account_balance = (float) o.amount;
        assertTrue(server.state.debit(a, o.amount, no, o.name));
        // Marks the order paid by wallet, which later shows as "出行钱包".
        server.state.paid(o, "wallet");
    }

    /**
     * Collects order numbers in the order the server lists them, for the given tab, category type,
     * page and page size.
     */
    private List<String> list(String tab, String typeId, int page, int size) {
        List<String> nos = new ArrayList<>();
        for (OrderListItemData o : api.orderList(token, tab, typeId, page, size).toBlocking().first().getData().getList()) {
            nos.add(o.getOrder_no());
        }
        return nos;
    }

    private String shop(String path, String no) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "shop/order/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // send and refund receive the same body; after send, the express info mentions the SF
            // carrier name given here.
            out.write(("order_no=" + no + "&trans_name=SF").getBytes(StandardCharsets.UTF_8));
        }
        // The reply is returned as text; the tests only rely on its side effects.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void aCategoryListsItsSubCategoriesAndItsGoodsByPage() {
        // The first entry of a category's tree is the category itself.
        assertEquals(CARDS, api.treeDataApp(CARDS).toBlocking().first().getData().getList().get(0).getId());
        assertEquals(3, api.treeDataApp(CARDS).toBlocking().first().getData().getList().size());
        // With page size 1 and type "-1", page 1 holds G1, page 2 holds G3, and page 3 is empty.
        List<GoodsListItemData> first = api.cardGoodsListApp(CARDS, "-1", 1, 1).toBlocking().first().getData().getList();
        List<GoodsListItemData> second = api.cardGoodsListApp(CARDS, "-1", 2, 1).toBlocking().first().getData().getList();
        assertEquals("G1", first.get(0).getGoods_no());
        assertEquals("G3", second.get(0).getGoods_no());
        assertTrue(api.cardGoodsListApp(CARDS, "-1", 3, 1).toBlocking().first().getData().getList().isEmpty());
    }

    @Test
    public void stockIsCountedDownRefusedWhenGoneAndBackWhenAnUnpaidOrderIsDeleted() {
        // Checks run in turn: a missing spec, then a missing delivery option, then spec K3, which
        // is sold out.
        assertEquals("请选择商品规格", place("G2", 1, "", "D1").getMsg());
        assertEquals("请选择配送方式", place("G2", 1, "K2", "").getMsg());
        assertEquals("商品已售罄", place("G2", 1, "K3", "D1").getMsg());
        // Ten of K2 takes its stock from 10 to 0.
        String no = place("G2", 10, "K2", "D1").getData();
        assertEquals(0, stock("G2", "K2"));
        assertEquals("商品已售罄", place("G2", 1, "K2", "D1").getMsg());
        // The order charge is 137.0 for the ten K2 items with delivery D1.
        assertEquals(137.0, order(no).getCharge(), 0.001);
        // Deleting the unpaid order returns the 10 items to K2's stock and removes it from tab
        // "0".
        assertEquals(200, api.deleteOrder(token, no).toBlocking().first().getState());
        assertEquals(10, stock("G2", "K2"));
        assertTrue(list("0", null, 1, 10).isEmpty());
    }

    @Test
    public void aPaidOrderIsShippedReceivedAndReviewed() throws Exception {
        String no = place("G1", 2, "", "").getData();
        assertEquals("待支付", order(no).getStatus());
        // Before payment, updateOrder is refused.
        assertEquals("订单未支付", api.updateOrder(no, token).toBlocking().first().getMsg());
        // While unpaid, toPayApp returns pay data containing "wx" and the order number; once paid,
        // it answers "订单已支付".
        assertTrue(api.toPayApp(no, "weixin").toBlocking().first().getData().contains("wx" + no));
        payFromWallet(no);
        assertEquals(200, api.updateOrder(no, token).toBlocking().first().getState());
        assertEquals("待发货", order(no).getStatus());
        assertEquals("出行钱包", order(no).getPay_type());
        assertEquals("订单已支付", api.toPayApp(no, "weixin").toBlocking().first().getMsg());
        // Before shipping there is no express info, a reminder succeeds only once, and receipt
        // cannot be confirmed.
        assertEquals(400, api.expressinfo(token, no).toBlocking().first().getState());
        assertEquals(200, api.remind_time(token, no).toBlocking().first().getState());
        assertEquals(400, api.remind_time(token, no).toBlocking().first().getState());
        assertEquals(400, api.orderQrsh(token, no).toBlocking().first().getState());

        shop("send", no);
        assertEquals("待收货", order(no).getStatus());
        assertTrue(api.expressinfo(token, no).toBlocking().first().getData().getList().get(0).getStatus().contains("SF"));
        assertEquals(200, api.orderQrsh(token, no).toBlocking().first().getState());
        assertEquals("待评价", order(no).getStatus());
        // An image value that is not a valid image is rejected before the review is stored.
        assertEquals("图片格式错误", api.orderEvaluate(token, no, "好", "abc", "", "", "").toBlocking().first().getMsg());
        assertEquals(200, api.orderEvaluate(token, no, "卡很好用", IMG, "", "", "").toBlocking().first().getState());
        assertEquals("已完成", order(no).getStatus());
        assertEquals("卡很好用", api.getEvaluate("G1", "20", "1").toBlocking().first().getData().getList().get(0).getBbs_text());
    }

    @Test
    public void ordersAreListedByTabTypeAndPage() {
        String card = place("G1", 1, "", "").getData();
        String cover = place("G2", 1, "K1", "D2").getData();
        payFromWallet(card);
        // The unpaid cover order is on page 1 and the paid card order on page 2 of tab "0" at size
        // 1.
        assertEquals(List.of(cover), list("0", null, 1, 1));
        assertEquals(List.of(card), list("0", null, 2, 1));
        assertTrue(list("0", null, 3, 1).isEmpty());
        // Tab "2" lists only the unpaid order and tab "1" only the paid one.
        assertEquals(List.of(cover), list("2", null, 1, 10));
        assertEquals(List.of(card), list("1", null, 1, 10));
        // A type id limits the list to that category; "carticket" matches neither order.
        assertEquals(List.of(cover), list("0", ACCESSORIES, 1, 10));
        assertTrue(list("0", "carticket", 1, 10).isEmpty());
    }

    @Test
    public void aNamedCardNeedsTheRealNameAndARefundPaysTheWalletBack() throws Exception {
        // G3 needs a real-name account, set here directly on the server's state.
        assertEquals("购买记名卡需要实名认证才能购买", place("G3", 1, "", "D1").getMsg());
        server.state.account(PHONE).auth_flag = "已认证";
        String no = place("G3", 1, "", "D1").getData();
        assertEquals(33.0, order(no).getCharge(), 0.001);
        payFromWallet(no);
        // A refund request without a reason gets 400.
        assertEquals(400, api.orderTksq(token, no, "").toBlocking().first().getState());
        assertEquals(200, api.orderTksq(token, no, "不想要了").toBlocking().first().getState());
        // Once a refund is requested, the order appears under tab "3".
        assertEquals(List.of(no), list("3", null, 1, 10));
        shop("refund", no);
        assertEquals("已退款", order(no).getStatus());
        // The refund returns the 33.00 that payFromWallet had debited down to zero.
        assertEquals(33.0, server.state.account(PHONE).account_balance, 0.001);
        // The refunded item goes back into stock, which the goods detail reports as the string
        // "50".
        assertEquals("50", api.goodsDetailsApp("G3").toBlocking().first().getData().getGoods().getStock_number());
    }
}

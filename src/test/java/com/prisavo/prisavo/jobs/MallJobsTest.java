/*
 * Drives the app's mall and order screens under Robolectric against an in-process server, checking
 * both what the screens show and the server state they leave behind. The API helpers (order,
 * details, rechargeOrder, stock) set up or read server data with the application's token, so tests
 * that touch orders call signIn first. The screen helpers (goods, detail, cardOrder, follow,
 * started, tap) start activities from intents shaped like the ones the app builds and wait for
 * their asynchronous loads. Navigation is followed by reading the next started intent and starting
 * that activity by hand, and activity results are passed back with receiveResult.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jaiky.imagespickers.ImageSelectorActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.card.NFCWriteActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.mall.GoodsListActivity;
import com.prisavo.prisavo.activity.mall.SelectCardTypeActivity;
import com.prisavo.prisavo.activity.order.BalancePaymentActivity;
import com.prisavo.prisavo.activity.order.BaseOrderListFragment;
import com.prisavo.prisavo.activity.order.BuyOrderActivity;
import com.prisavo.prisavo.activity.order.CardDetailActivity;
import com.prisavo.prisavo.activity.order.GoodRefundActivity;
import com.prisavo.prisavo.activity.order.OrderDetailActivity;
import com.prisavo.prisavo.activity.order.OrderEvaluateActivity;
import com.prisavo.prisavo.activity.order.OrderFormFragment;
import com.prisavo.prisavo.activity.order.PaySuccessActivity;
import com.prisavo.prisavo.activity.order.SelectDistributionActivity;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.activity.order.WuliuOrRefundDetailActivity;
import com.prisavo.prisavo.activity.user.MyAddressActivity;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.GoodsCommentData;
import com.prisavo.prisavo.bean.GoodsDetailsGroupData;
import com.prisavo.prisavo.bean.OrderListItemData;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mall and orders (jobs 56–63) through the app's own screens against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Used both to sign in and as each seeded address's contact phone.
     */
    private static final String PHONE = "13912345671";
    /**
     * Set on the account by wallet and typed by payWithPassword, so the two must match for a
     * wallet payment to go through.
     */
    private static final String PASSWORD = "258013";
    /**
     * The card the recharge orders are created for; job62 expects the same number in the
     * card-writing intent.
     */
    private static final String CARD = "3100123456789012345";

    /**
     * Replaced before every test, so each test gets its own accounts, orders and stock.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        server = TestServer.start();
    }

    /**
     * Adds two addresses to the signed-in account. Only the first carries the default flag, and it
     * is the one the buy screen shows before another is picked in job58.
     */
    private State.Account signIn() {
        State.Account a = Screens.signIn(server, PHONE);
        a.addresses.add(address("A1", "张三", "民族大道1号", "默认"));
        a.addresses.add(address("A2", "李四", "友爱路8号", ""));
        return a;
    }

    /**
     * The region field holds comma-separated parts, while order() sends the joined full address as
     * one string.
     */
    private static State.Address address(String no, String name, String street, String flag) {
        State.Address d = new State.Address();
        d.addr_no = no;
        d.dak_name = name;
        d.dak_phone = PHONE;
        d.dak_no = "广西,南宁市,青秀区";
        d.dak_addr = street;
        d.dak_flag = flag;
        return d;
    }

    /** The wallet as its screens leave it: the key made on the device and uploaded, the payment password set, money in. */
    private void wallet(State.Account a, double money) {
        // The key pair is split: the public half goes onto the server account and the private half
        // into the app's preferences, Base64-encoded under AppSetData.privatekey.
        KeyPair pair = KeyHelper.generateKeyPair();
        a.publicKey = pair.getPublic();
        a.payPassword = PASSWORD;
        // Credits the balance through the server state's own call rather than by setting the
        // field, with a transaction number and a description.
        server.state.credit(a, money, "T1", "钱包充值");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSetData.privatekey, Base64Util.encode(pair.getPrivate().getEncoded())).commit();
        // Reloads the user data into the application after the server side changed, so the screens
        // read the new wallet state rather than what was cached at sign-in.
        BaseApplication.getInstance().setUserData(ApiClient.getApi().getUserInfo(token()).toBlocking().first().getData());
    }

    /** An order placed as BuyOrderActivity places it (to 张三); its number. */
    private static String order(String goodsNo, int amount, String group, String dak) {
        // Empty group and delivery arguments are used for goods without specs (G1). A spec order
        // passes its group and delivery ids, as paidOrder does with K1 and D1.
        ApiResponse<String> placed = ApiClient.getApi().placeOrder(token(), "张三", PHONE, "广西南宁市青秀区民族大道1号", "",
                goodsNo, amount, group, "", "", dak).toBlocking().first();
        // A state of 200 is the success code. The server's message becomes the assertion text, so
        // a refused order fails with the server's reason.
        assertEquals(placed.getMsg(), 200, placed.getState());
        return placed.getData();
    }

    private static OrderListItemData details(String no) {
        return ApiClient.getApi().mallsOrderDetails(token(), no).toBlocking().first().getData();
    }

    /** The pay hub as BuyOrderActivity opens it for a placed order. */
    private static SelectPayTypeActivity payHub(String no, double money) {
        // Type 5 and from=buy_order match what BuyOrderActivity passes for a goods order; job62
        // shows a recharge order reaching the hub with type 2 instead. The money extra is the
        // amount the hub and the wallet screen display.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("orderNo", no)
                .putExtra("type", 5).putExtra("from", "buy_order").putExtra("money", money).putExtra("name", "桂民卡（普通卡）");
        return Screens.start(SelectPayTypeActivity.class, i);
    }

    /** A tap a second after the last one (the pay buttons refuse a double tap), then the answers. */
    private static void tap(Activity a, int id) throws Exception {
        // Moves the clock a second first so the pay buttons' double-tap guard lets the click
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.click(a, id);
        // The real sleep gives the background request time to reach the server; the idle that
        // follows delivers its answer on the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A recharge order of the seeded card as the recharge screen creates it; its number. */
    private static String rechargeOrder(String money) {
        // The amount is passed as a string; every test uses "30", which is why cardOrder(String)
        // puts 30.0 in its intent.
        return ApiClient.getApi().rechargeCreate(token(), CARD, money).toBlocking().first().getData().getOrder_no();
    }

    /** Runs the main looper with its clock moving (the lists refresh after a delay) until the condition holds, at most 10 s. */
    private static void waitAWhile(BooleanSupplier condition) throws Exception {
        // Stops as soon as the condition holds or after 10000 ms of wall time. Each pass moves the
        // looper clock 200 ms so delayed refreshes fire.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Lets background threads run between clock steps.
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here instead of letting the test go
        // on with a stale list.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The merchant stand-in's call (shop/order/send ships, shop/order/refund grants a refund). */
    private void shop(String path, String no) throws Exception {
        // Posts a form body straight to the server, outside the app.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "shop/order/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The courier name and tracking number sent here are the ones job61 expects in the
            // parcel text, for example "【SF】已揽收，运单号：SF1001".
            out.write(("order_no=" + no + "&trans_name=SF&trans_order_no=SF1001").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response makes the request complete before the test goes on.
        // HttpURLConnection throws on an error status here, which fails the test.
        c.getInputStream().close();
    }

    /** A paid order of one 卡套挂绳 (红色, 短绳) sent by 快递. */
    private String paidOrder() {
        // One item of spec group K1 with delivery D1. It is marked paid directly in the server
        // state, so no pay screen is involved.
        String no = order("G2", 1, "K1", "D1");
        server.state.paid(server.state.order(no), "zhifubao");
        return no;
    }

    /** The order's detail screen as the order list opens it, loaded (its delivery query answered too). */
    private static OrderDetailActivity detail(String no, String status) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderNo", no);
        // The status text is what the screen shows once its details have loaded. The settle that
        // follows lets the later delivery query answer too.
        OrderDetailActivity d = Screens.start(OrderDetailActivity.class, i);
        Screens.waitFor(() -> text(d, status) != null);
        Screens.settle();
        return d;
    }

    /** A recharge order's detail screen as the order list opens it, loaded. */
    private static CardDetailActivity cardOrder(Intent i, String status) throws Exception {
        // Unlike detail, this does not settle after the status appears.
        CardDetailActivity d = Screens.start(CardDetailActivity.class, i);
        Screens.waitFor(() -> text(d, status) != null);
        return d;
    }

    /**
     * Carries only the order number and an amount of 30.0, matching the "30" that the tests pass
     * to rechargeOrder.
     */
    private static Intent cardOrder(String no) {
        return new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("orderNo", no).putExtra("money", 30.0);
    }

    /** Types the payment password on the wallet payment screen once it has opened the payment. */
    private static void payWithPassword(BalancePaymentActivity pay) throws Exception {
        // Waits until the screen has loaded its payment data before typing. Filling the grid is
        // what submits the payment, so no button click follows in the tests.
        Screens.waitFor(() -> Screens.fieldOf(pay, "payData") != null);
        ((GridPasswordView) pay.findViewById(R.id.balancepayment_password)).setPassword(PASSWORD);
    }

    private static void confirm() throws Exception {
        // Clicks confirm on whatever dialog appeared last, so callers first click the action that
        // opens the confirmation.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
    }

    private static RecyclerView list(OrderFormFragment orders, String tab) {
        // Looks up the tab's list fragment by field name and returns its recycler view. The
        // fragment's view must already exist, so the orders tab has to be shown first.
        return ((BaseOrderListFragment) Screens.fieldOf(orders, tab)).getView().findViewById(R.id.orderform_recyclerview);
    }

    private static String token() {
        return BaseApplication.getInstance().getToken();
    }

    private static int stock(String goodsNo, String group) {
        // Reads the goods' spec groups from the server rather than the screen, so tests can check
        // that placing, deleting or refunding an order changes the stock.
        for (GoodsDetailsGroupData k : ApiClient.getApi().goodsDetailsApp(goodsNo).toBlocking().first().getData().getGroup()) {
            if (k.getGroup_id().equals(group)) {
                return k.getStock_number();
            }
        }
        // -1 when the group is unknown, a value no assertion expects, so a wrong group id fails
        // the check.
        return -1;
    }

    /** The next activity that a started, once the server has answered. */
    private static Intent started(Activity a) throws Exception {
        // A one-slot array lets the lambda store the intent it found, since lambdas can only read
        // effectively final locals.
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted(a)) != null);
        return next[0];
    }

    private static String toast() {
        // The text of the newest toast only; an earlier toast is lost once another is shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Shows the goods' detail screen as the goods list opens it, loaded. */
    private GoodsDetailsActivity goods(String no) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsNo", no);
        GoodsDetailsActivity d = Screens.start(GoodsDetailsActivity.class, i);
        // The screen is taken as loaded only when goodsInfo is set and its name is on screen;
        // goodsInfo alone may be set before the views are filled.
        Screens.waitFor(() -> d.goodsInfo != null && text(d, d.goodsInfo.getGoods().getGoods_name()) != null);
        return d;
    }

    /** Picks option i of spec row 1 or 2 in the goods' spec popup. */
    @Test
    public void shareOfGoodsThatDidNotLoadOffersNothing() throws Exception {
        // The server does not know this goods number, so the details never load.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsNo", "NOPE");
        GoodsDetailsActivity d = Screens.start(GoodsDetailsActivity.class, i);
        Screens.settle();
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(d, R.id.service_shane);
        // Clicking share shows no new dialog: the latest dialog is the same object as before the
        // click.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private static void pick(GoodsDetailsActivity d, int row, int i) throws Exception {
        // Rows 1 and 2 map to the two label groups in the spec popup; any other row number falls
        // to group 2.
        int id = row == 1 ? R.id.goods_rule_labels1 : R.id.goods_rule_labels2;
        // Option i is the i-th child view of that group, so the order follows the labels' layout
        // order.
        Screens.click(((ViewGroup) d.sizePopup.getContentView().findViewById(id)).getChildAt(i));
    }

    /** The first shown view (depth first) whose text is the given one, or null. */
    private static TextView text(View root, String text) {
        // An invisible view ends the search below it, so text inside hidden containers is never
        // found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Requires the whole text to match exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, so when two views share a text the first in layout
            // order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(Activity a, String text) {
        // Searches only the activity's own window, so dialog text has to be searched through the
        // dialog's window, as job57 does.
        return text(a.getWindow().getDecorView(), text);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = Screens.nextStarted(from);
        // Fails with a clear message when the click started nothing, before the class check runs.
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Starts the next screen from the exact intent the app built, so its extras are the real
        // ones.
        return Screens.start(type, next);
    }

    @Test
    public void job56BrowseGoodsByCardType() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        // Enters through the home screen's card button, so the whole chain of screens is used
        // rather than one screen started directly.
        Screens.click(main, R.id.home_handlingcard_button);
        SelectCardTypeActivity types = follow(main, SelectCardTypeActivity.class);
        RecyclerView cards = types.findViewById(R.id.select_card_type_recycle);
        // Waits for at least two card types, since the second item is the one clicked.
        Screens.waitFor(() -> cards.getChildCount() > 1);
        Screens.click(cards.getChildAt(1));
        GoodsListActivity list = follow(types, GoodsListActivity.class);
        TabLayout tabs = list.findViewById(R.id.goods_list_tablayout);
        Screens.waitFor(() -> tabs.getTabCount() == 3);
        // The clicked card type opens a list with three tabs, the "不记名卡" tab selected.
        assertEquals("不记名卡", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        Screens.waitFor(() -> text(list, "桂民卡（普通卡）") != null);
        // The text's parent is clicked because the click listener sits on the item row, not on the
        // title view.
        Screens.click((View) text(list, "桂民卡（普通卡）").getParent());
        GoodsDetailsActivity details = follow(list, GoodsDetailsActivity.class);
        // The goods detail has loaded when its price, 20.00, is shown.
        Screens.waitFor(() -> text(details, "20.00") != null);
    }

    @Test
    public void discoverOpensTheCardAccessoriesByTheirOwnTypeList() throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        Screens.click(main, R.id.find_kahoubian);
        GoodsListActivity list = follow(main, GoodsListActivity.class);
        TabLayout tabs = list.findViewById(R.id.goods_list_tablayout);
        // The accessories list has its own two tabs: "全部" first, then "卡套".
        Screens.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("卡套", tabs.getTabAt(1).getText());
        Screens.waitFor(() -> text(list, "卡套挂绳") != null);
    }

    @Test
    public void job57GoodsDetailsWithSpecsCommentsAndShare() throws Exception {
        signIn();
        GoodsDetailsActivity d = goods("G2");
        // Opens the spec popup that pick works in.
        Screens.click(d, R.id.goodsdetails_buy);
        pick(d, 1, 0);
        // Option 0 of row 1 with option 1 of row 2 is the group that job58 later reads as K2,
        // which has 10 in stock.
        pick(d, 2, 1);
        View popup = d.sizePopup.getContentView();
        assertEquals("库存  10", ((TextView) popup.findViewById(R.id.tv_goods_store)).getText().toString());
        // One tap on the plus button raises the quantity from 1 to 2, which the buy intent carries
        // as the string "2".
        Screens.click(popup.findViewById(R.id.goods_rule_addRelative));
        Screens.click(popup.findViewById(R.id.goods_rule_ok));
        Intent buy = Screens.nextStarted(d);
        assertEquals(BuyOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("2", buy.getStringExtra("buyNum"));

        GoodsDetailsActivity g1 = goods("G1");
        Screens.waitFor(() -> text(g1, "到货很快，刷卡顺畅") != null);
        Screens.click(g1, R.id.service_shane);
        // The share dialog's text lives in its own window, hence the search from the dialog's
        // decor view.
        Screens.click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到微信"));
        // The toast shows that the share path checks for the client app first.
        assertEquals("您还未安装微信客户端", toast());
    }

    @Test
    public void aNamedCardNeedsTheRealNameCheck() throws Exception {
        signIn();
        // G3 is a named card, so buying it is refused until real-name checks are done. The refusal
        // both shows a toast and starts the authentication screen.
        GoodsDetailsActivity d = goods("G3");
        Screens.click(d, R.id.goodsdetails_buy);
        assertEquals("购买记名卡需要实名认证才能购买", toast());
        assertEquals(RealNameAuthenticationActivity.class.getName(), Screens.nextStarted(d).getComponent().getClassName());
    }

    @Test
    public void aSoldOutSpecOrAMissingAddressStopsTheOrder() throws Exception {
        // Signs in without the helper, so this account has no addresses.
        Screens.signIn(server, PHONE);
        GoodsDetailsActivity d = goods("G2");
        Screens.click(d, R.id.goodsdetails_buy);
        pick(d, 1, 1);
        // This spec combination has no stock, so confirming is refused with a toast.
        pick(d, 2, 0);
        Screens.click(d.sizePopup.getContentView().findViewById(R.id.goods_rule_ok));
        assertEquals("无库存，不可下单", toast());
        // Switching row 2 to option 1 picks a combination in stock, and the buy screen opens.
        pick(d, 2, 1);
        Screens.click(d.sizePopup.getContentView().findViewById(R.id.goods_rule_ok));
        BuyOrderActivity buy = follow(d, BuyOrderActivity.class);
        Screens.click(buy, R.id.btn_submit_order);
        // With no address the order is not submitted and nothing is started.
        assertEquals("请确认信息是否填写完全", toast());
        assertNull(Screens.nextStarted(buy));
    }

    @Test
    public void job58PlaceAnOrderWithAddressAndDelivery() throws Exception {
        signIn();
        GoodsDetailsActivity d = goods("G2");
        Screens.click(d, R.id.goodsdetails_buy);
        pick(d, 1, 0);
        pick(d, 2, 1);
        Screens.click(d.sizePopup.getContentView().findViewById(R.id.goods_rule_addRelative));
        Screens.click(d.sizePopup.getContentView().findViewById(R.id.goods_rule_ok));
        BuyOrderActivity buy = follow(d, BuyOrderActivity.class);
        Screens.waitFor(() -> text(buy, "张三") != null);
        // Two items before any delivery choice come to ￥33.80.
        assertEquals("￥33.80", ((TextView) buy.findViewById(R.id.tv_buy_total_price)).getText().toString());

        Screens.click(buy, R.id.layout_select_addr);
        Intent pickAddress = Screens.nextStarted(buy);
        MyAddressActivity addresses = Screens.start(MyAddressActivity.class, pickAddress);
        Screens.waitFor(() -> text(addresses, "李四") != null);
        // Walks up two levels from the name to the row, then ticks the row's checkbox.
        Screens.click(((View) text(addresses, "李四").getParent().getParent()).findViewById(R.id.checkbox));
        // Hands the address screen's result back to the buy screen, as the framework would on
        // return.
        shadowOf(buy).receiveResult(pickAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertNotNull(text(buy, "李四"));

        Screens.click(buy, R.id.layout_distribution_mode);
        Intent pickDelivery = Screens.nextStarted(buy);
        SelectDistributionActivity delivery = Screens.start(SelectDistributionActivity.class, pickDelivery);
        RecyclerView choices = delivery.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> choices.getChildCount() == 2);
        // The second delivery option changes the total from ￥33.80 to ￥25.80, a difference of
        // ￥8.00.
        Screens.click(choices.getChildAt(1).findViewById(R.id.layout_distribution));
        shadowOf(buy).receiveResult(pickDelivery, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
        assertEquals("￥25.80", ((TextView) buy.findViewById(R.id.tv_buy_total_price)).getText().toString());

        Screens.click(buy, R.id.btn_submit_order);
        // Submitting places the order on the server, then opens the pay hub with type 5.
        Intent pay = started(buy);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("type", 0));
        OrderListItemData o = details(pay.getStringExtra("orderNo"));
        assertEquals("待支付", o.getStatus());
        assertEquals("李四", o.getSendee());
        assertEquals(25.8, o.getCharge(), 0.001);
        // Placing the order takes stock right away: group K2 goes from 10 to 8 for two items,
        // while the order is still unpaid.
        assertEquals(8, stock("G2", "K2"));
    }

    @Test
    public void job59TheWalletPaysAMallOrderWithThePaymentPassword() throws Exception {
        State.Account a = signIn();
        wallet(a, 100);
        // Two of G1 at 20 each, hence the 40.0 shown on the hub.
        String no = order("G1", 2, "", "");
        SelectPayTypeActivity hub = payHub(no, 40.0);
        Screens.click(hub, R.id.selectpaytype_qianbao);
        // The wallet screen shows the same amount the hub passed in its money extra.
        BalancePaymentActivity pay = Screens.start(BalancePaymentActivity.class, started(hub));
        assertEquals("￥40.00", ((TextView) pay.findViewById(R.id.balancepayment_money)).getText().toString());
        payWithPassword(pay);
        Intent main = started(pay);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("order_page", main.getStringExtra("page"));
        assertEquals("待发货", details(no).getStatus());
        // The balance drops from 100 to 60, the order price of 40.
        assertEquals(60, a.account_balance, 0.001);
    }

    @Test
    public void thePayStandInsLeaveTheOrderUnpaidAndUnionPayOpensItsPage() throws Exception {
        signIn();
        String no = order("G1", 1, "", "");
        SelectPayTypeActivity hub = payHub(no, 20.0);
        // Each tap waits a second first, so the two buttons are not taken as a double tap.
        tap(hub, R.id.selectpaytype_zhifubao);
        tap(hub, R.id.selectpaytype_weixin);
        assertEquals("待支付", details(no).getStatus());
        // Neither of the first two buttons starts a screen or pays, and the order stays unpaid.
        assertNull(Screens.nextStarted(hub));
        tap(hub, R.id.selectpaytype_yinlian);
        Intent web = Screens.nextStarted(hub);
        assertEquals(WebMainActivity.class.getName(), web.getComponent().getClassName());
        // The third button opens the web pay page. The url is relative and carries the order type
        // and number as query parameters.
        assertEquals("view/web/page/app_zffs.html?type=cmbc&order_type=goods&order_no=" + no, web.getStringExtra("url"));
    }

    @Test
    public void aWrongPaymentPasswordTakesNothing() throws Exception {
        State.Account a = signIn();
        wallet(a, 100);
        String no = order("G1", 1, "", "");
        SelectPayTypeActivity hub = payHub(no, 20.0);
        Screens.click(hub, R.id.selectpaytype_qianbao);
        BalancePaymentActivity pay = Screens.start(BalancePaymentActivity.class, started(hub));
        Screens.waitFor(() -> Screens.fieldOf(pay, "payData") != null);
        ((GridPasswordView) pay.findViewById(R.id.balancepayment_password)).setPassword("111111");
        Screens.waitFor(() -> "支付密码错误".equals(toast()));
        assertEquals(100, a.account_balance, 0.001);
        assertEquals("待支付", details(no).getStatus());
    }

    @Test
    public void anAlipayPaymentThatATestMarksPaidMovesTheOrderOn() throws Exception {
        signIn();
        String no = order("G1", 1, "", "");
        SelectPayTypeActivity hub = payHub(no, 20.0);
        // Sets a static flag on PayTask so the next payment reports success.
        Field paid = PayTask.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            tap(hub, R.id.selectpaytype_zhifubao);
            assertEquals("order_page", started(hub).getStringExtra("page"));
        } finally {
            // Reset in finally so the static flag does not carry into other tests when an
            // assertion fails.
            paid.setBoolean(null, false);
        }
        assertEquals("待发货", details(no).getStatus());
        // The order records how it was paid, shown as "支付宝".
        assertEquals("支付宝", details(no).getPay_type());
    }

    @Test
    public void aPaidOrderIsNotPaidAgainAndAShortWalletIsRefused() throws Exception {
        State.Account a = signIn();
        // 10 in the wallet against a price of 20 means the wallet button is refused at once with a
        // toast, before any payment screen opens.
        wallet(a, 10);
        String no = order("G1", 1, "", "");
        SelectPayTypeActivity hub = payHub(no, 20.0);
        Screens.click(hub, R.id.selectpaytype_qianbao);
        assertEquals("余额不足，请选择其它支付方式", toast());
        // Marked paid on the server behind the hub's back.
        server.state.paid(server.state.order(no), "wallet");
        tap(hub, R.id.selectpaytype_zhifubao);
        // Tapping another pay method on an order that is already paid shows the warning dialog
        // instead of paying again.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已进行过支付操作，为避免重复支付，请返回首页确认订单是否支付成功。") != null);
    }

    @Test
    public void job60OrderListsByTabAndTypePaged() throws Exception {
        signIn();
        // One recharge order, one paid goods order and ten unpaid ones give twelve orders in all.
        String card = rechargeOrder("30");
        String paid = order("G1", 1, "", "");
        server.state.paid(server.state.order(paid), "zhifubao");
        for (int i = 0; i < 10; i++) {
            order("G1", 1, "", "");
        }
        MainActivity main = Screens.start(MainActivity.class);
        // Tab 3 is the orders page.
        main.mTabLayout.getTabAt(3).select();
        OrderFormFragment orders = (OrderFormFragment) Screens.fieldOf(main, "orderFormFragment");
        RecyclerView all = list(orders, "allOrdersFragment");
        RecyclerView valid = list(orders, "validOrdersFragment");
        // The valid tab holds the paid order. The all tab's first count must be reached before
        // scrolling.
        waitAWhile(() -> all.getAdapter().getItemCount() == 11 && valid.getAdapter().getItemCount() == 2);
        assertNotNull(text(valid, "待发货"));
        // Scrolling to the end of the first load makes the list fetch more, and its count grows
        // from 11 to 13.
        all.scrollToPosition(10);
        waitAWhile(() -> all.getAdapter().getItemCount() == 13);
        // The first row of the valid tab opens the detail of the paid goods order.
        Screens.click(valid.getChildAt(0));
        Intent detail = Screens.nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid, detail.getStringExtra("orderNo"));

        Screens.click(orders.getView().findViewById(R.id.orderform_title));
        View types = ((PopupWindow) Screens.fieldOf(orders, "topPopup")).getContentView();
        // Filtering by "卡充值" reloads the all tab. Its first row then opens the card order screen
        // for the recharge order, not the goods detail.
        Screens.click(text(types, "卡充值"));
        // Both the adapter and the laid-out rows are awaited, because the click below needs a
        // child view.
        waitAWhile(() -> all.getAdapter().getItemCount() == 2 && all.getChildCount() == 2);
        Screens.click(all.getChildAt(0));
        detail = Screens.nextStarted(main);
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(card, detail.getStringExtra("orderNo"));

    }

    @Test
    public void job61RemindShippingFollowTheParcelAndConfirmReceipt() throws Exception {
        signIn();
        String no = paidOrder();
        OrderDetailActivity d = detail(no, "待发货");
        Screens.click(d, R.id.btn_status_show);
        // The toast only appears after the server answers, so it is waited for rather than read at
        // once.
        Screens.waitFor(() -> "提醒发货成功".equals(toast()));

        // Ships the order with the courier details that shop sends.
        shop("send", no);
        // A fresh detail screen is started because the first still shows the old status.
        OrderDetailActivity shipped = detail(no, "待收货");
        Screens.waitFor(() -> text(shipped, "【SF】已揽收，运单号：SF1001") != null);
        // The parcel row opens the tracking screen, which shows the same first tracking line.
        Screens.click(shipped, R.id.layout_order_logistics);
        WuliuOrRefundDetailActivity parcel = follow(shipped, WuliuOrRefundDetailActivity.class);
        Screens.waitFor(() -> text(parcel, "【SF】已揽收，运单号：SF1001") != null);

        // On a shipped order the status button confirms receipt after a dialog.
        Screens.click(shipped, R.id.btn_status_show);
        confirm();
        assertEquals("order_page", started(shipped).getStringExtra("page"));
        assertEquals("确认收货成功", toast());
        // Confirming receipt moves the order on to awaiting a review.
        assertEquals("待评价", details(no).getStatus());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job61ReviewAReceivedOrderWithAPhoto() throws Exception {
        signIn();
        String no = paidOrder();
        shop("send", no);
        // Confirms receipt through the API, so the detail opens straight on the review state.
        ApiClient.getApi().orderQrsh(token(), no).toBlocking().first();
        OrderDetailActivity d = detail(no, "待评价");
        Screens.click(d, R.id.btn_status_show);
        OrderEvaluateActivity review = follow(d, OrderEvaluateActivity.class);
        ((EditText) review.findViewById(R.id.order_evaluate_editText)).setText("颜色正，挂绳结实");
        Screens.click(review, R.id.imgAdd);
        Intent selector = Screens.nextStarted(review);
        ImageSelectorActivity picker = Screens.start(ImageSelectorActivity.class, selector);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 600×400 image saved in the app's cache as the picked photo.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker gets back the file Uri from the intent it started itself, then returns its
        // own result to the review screen.
        shadowOf(picker).receiveResult(Screens.nextStarted(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(review).receiveResult(selector, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.click(review, R.id.order_evaluate_commit);
        assertEquals("order_page", started(review).getStringExtra("page"));
        assertEquals("已完成", details(no).getStatus());
        // The review stored on the server for G2 carries the text and exactly one image path.
        GoodsCommentData c = ApiClient.getApi().getEvaluate("G2", "20", "1").toBlocking().first().getData().getList().get(0);
        assertEquals("颜色正，挂绳结实", c.getBbs_text());
        assertEquals(1, c.getBbs_img().split(",").length);
    }

    @Test
    public void job61AskForARefundWithAReason() throws Exception {
        State.Account a = signIn();
        String no = paidOrder();
        OrderDetailActivity d = detail(no, "待发货");
        Screens.click(d, R.id.order_mode);
        // The refund entry sits in a popup held in the screen's modePopup field.
        Screens.click(((PopupWindow) Screens.fieldOf(d, "modePopup")).getContentView().findViewById(R.id.orderdetailmode_backmoney));
        GoodRefundActivity refund = follow(d, GoodRefundActivity.class);
        Screens.click(refund, R.id.goodrefund_ok);
        // An empty reason is refused before any request is sent.
        assertEquals("请填写您的申请退款理由", toast());
        ((EditText) refund.findViewById(R.id.goodrefund_text)).setText("拍错颜色了");
        Screens.click(refund, R.id.goodrefund_ok);
        // The screen finishes after the server accepts the refund request.
        Screens.waitFor(refund::isFinishing);
        assertEquals("申请退款成功", toast());
        assertEquals("退款中", details(no).getStatus());
        // Grants the refund on the server, as the merchant would.
        shop("refund", no);
        OrderDetailActivity refunded = detail(no, "已退款");
        // A refunded order offers no status action.
        assertTrue(refunded.findViewById(R.id.btn_status_show).getVisibility() != View.VISIBLE);
        // The refund returns the one item to group K1: paidOrder took it from 20 to 19, and it is
        // back to 20.
        assertEquals(20, stock("G2", "K1"));
    }

    @Test
    public void job61PayOrDeleteAnUnpaidOrder() throws Exception {
        signIn();
        // Two items of K1 with delivery D1 come to 27.8, the amount the status button passes to
        // the pay hub.
        String no = order("G2", 2, "K1", "D1");
        OrderDetailActivity d = detail(no, "待支付");
        Screens.click(d, R.id.btn_status_show);
        Intent pay = Screens.nextStarted(d);
        assertEquals(SelectPayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(27.8, pay.getDoubleExtra("money", 0), 0.001);
        // Stock K1 falls from 20 to 18 while the order is unpaid.
        assertEquals(18, stock("G2", "K1"));
        Screens.click(d, R.id.order_delete);
        confirm();
        assertEquals("order_page", started(d).getStringExtra("page"));
        assertEquals("删除成功", toast());
        // Deleting the unpaid order puts both items back, so K1 is at 20 again.
        assertEquals(20, stock("G2", "K1"));
        // The first page of the status "0" list comes back empty once the order is gone.
        assertEquals(0, ApiClient.getApi().orderList(token(), "0", null, 1, 10).toBlocking().first().getData().getList().size());
    }

    @Test
    public void job62PayARechargeOrderFromTheWalletThenWriteOrRefundIt() throws Exception {
        State.Account a = signIn();
        wallet(a, 100);
        String no = rechargeOrder("30");
        CardDetailActivity d = cardOrder(cardOrder(no), "待支付");
        Screens.click(d, R.id.btn_status_show);
        SelectPayTypeActivity hub = follow(d, SelectPayTypeActivity.class);
        // A recharge order reaches the hub with type 2, not the 5 of goods orders.
        assertEquals(2, hub.getIntent().getIntExtra("type", 0));
        Screens.click(hub, R.id.selectpaytype_qianbao);
        BalancePaymentActivity pay = Screens.start(BalancePaymentActivity.class, started(hub));
        payWithPassword(pay);
        // After paying, the wallet screen starts the card order screen, which now waits for the
        // card to be written.
        CardDetailActivity paid = cardOrder(started(pay), "待写卡");
        // 100 minus the 30 recharge leaves 70.
        assertEquals(70, a.account_balance, 0.001);
        Screens.click(paid, R.id.rechardcardresultstatus_nfc);
        Intent write = Screens.nextStarted(paid);
        assertEquals(NFCWriteActivity.class.getName(), write.getComponent().getClassName());
        // The card-writing intent carries both the card number and the order number.
        assertEquals(CARD, write.getStringExtra("cardNo"));
        assertEquals(no, write.getStringExtra("orderNo"));

        Screens.click(paid, R.id.cardorder_mode);
        Screens.click(((PopupWindow) Screens.fieldOf(paid, "modePopup")).getContentView().findViewById(R.id.orderdetailmode_backmoney));
        // The refund asks for confirmation in its own dialog, then the screen updates in place to
        // refunded.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.refundhint_dialg_ok));
        Screens.waitFor(() -> text(paid, "已退款") != null);
        assertEquals("申请退款成功", toast());
        // The refund returns the 30, so the balance is back to 100.
        assertEquals(100, a.account_balance, 0.001);
    }

    @Test
    public void job62DeleteAnUnpaidRechargeOrder() throws Exception {
        signIn();
        String no = rechargeOrder("30");
        CardDetailActivity d = cardOrder(cardOrder(no), "待支付");
        Screens.click(d, R.id.cardorder_delete);
        confirm();
        assertEquals("order_page", started(d).getStringExtra("page"));
        assertEquals("删除成功", toast());
        // After deletion the server reports the recharge order as missing.
        assertEquals("订单不存在", ApiClient.getApi().rechargeDetails(token(), no).toBlocking().first().getMsg());
    }

    @Test
    public void job63TheBankPageReportsAPaidOrder() throws Exception {
        signIn();
        String no = order("G1", 1, "", "");
        SelectPayTypeActivity hub = payHub(no, 20.0);
        tap(hub, R.id.selectpaytype_yinlian);
        WebMainActivity bank = follow(hub, WebMainActivity.class);
        // Marked paid on the server before the page reports it, as the bank would have done.
        server.state.paid(server.state.order(no), "cmbc");
        BridgeWebView page = bank.findViewById(R.id.test_webView);
        // Calls the page's "goods_zfcg" handler with the order number in JSON, as the page's
        // script would, and gives no callback.
        page.new Native().callHandler("goods_zfcg", "{\"order_no\":\"" + no + "\"}", null);
        // The handler opens the pay success screen.
        PaySuccessActivity done = Screens.start(PaySuccessActivity.class, started(bank));
        Screens.click(done, R.id.tv_review_order);
        // "Review order" opens the order's detail, which loads the paid status from the server.
        OrderDetailActivity d = Screens.start(OrderDetailActivity.class, started(done));
        Screens.waitFor(() -> text(d, "待发货") != null);
    }
}

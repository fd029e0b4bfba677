/*
 * Robolectric tests that drive the app's transit-card screens against a test server, a simulated
 * Bluetooth card box and simulated NFC tags, then check the results on screen, in the server
 * account and in the card's balance. setUp starts the server and signs the user in. It then starts
 * the simulated Bluetooth services, turns on the NFC feature, grants the location permissions and
 * puts the card on the box. The helpers open, next and started build each screen from the intent
 * the previous one launched. They keep each screen's controller so that a screen which finished
 * can be paused, stopped and destroyed. Server state is read back through the app's own ApiClient,
 * and the box's card can be lifted during a write through an EventBus subscription.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.bleNfc.BleNfcDeviceService;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.junkchen.blelib.BleService;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.card.AutoBindingCardActivity;
import com.prisavo.prisavo.activity.card.BindingCardStatusActivity;
import com.prisavo.prisavo.activity.card.BluetoothReadInfoActivity;
import com.prisavo.prisavo.activity.card.BluetoothRepairActivity;
import com.prisavo.prisavo.activity.card.BluetoothWriteActivity;
import com.prisavo.prisavo.activity.card.CradTransactionHistoryActivity;
import com.prisavo.prisavo.activity.card.CradTransactionHistoryOneActivity;
import com.prisavo.prisavo.activity.card.OutCardActivity;
import com.prisavo.prisavo.activity.card.ReadCardActivity;
import com.prisavo.prisavo.activity.card.RechargeCardActivity;
import com.prisavo.prisavo.activity.card.RechargeCardOneActivity;
import com.prisavo.prisavo.activity.card.RechargeCardOneForNFCActivity;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.activity.card.WriteCardStatusActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.order.BalancePaymentActivity;
import com.prisavo.prisavo.activity.order.CardDetailActivity;
import com.prisavo.prisavo.activity.order.SelectPayTypeActivity;
import com.prisavo.prisavo.adapter.CradTransactionHistoryListAdapter;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.api.ApiService;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.CardRepairData;
import com.prisavo.prisavo.bean.CradTransactionHistoryData;
import com.prisavo.prisavo.card.ShadowSimIsoDep;
import com.prisavo.prisavo.card.SimDevices;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.model.PageStart;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.server.Server;
import com.prisavo.server.State;
import com.prisavo.sim.DkBox;
import com.prisavo.sim.TransitCard;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Transit cards — bind, read, query, my cards, history (jobs 40–42, 47, 48); recharge, write
 * over a DK Bluetooth box, repair (43, 45, 46). The NFC write and repair (44, NFCRepairActivity) and the ATS box
 * cannot reach a card: the app's card commands are hidden (blank) in NfcCardReader and BleRechargeTask.
 */
@Config(shadows = ShadowSimIsoDep.class, qualifiers = "w360dp-h760dp")
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * PHONE signs the account in. PASSWORD becomes the account's payment password in wallet() and
     * is also what the wallet payment test types into the password grid.
     */
    private static final String PHONE = "13700000001";
    private static final String PASSWORD = "246810";
    /** Seeded 不记名卡, 15.00, and the same card in hand. */
    private static final String CARD = "3100123456789012345";
    /** Seeded 记名卡 of HOLDER, 32.50. */
    private static final String NAMED = "3100450103000000017";
    /**
     * With this ID number in realName, the home read button leads to AutoBindingCardActivity,
     * which lists one card (NAMED). With another ID number it leads to ReadCardActivity and a
     * toast that no card is bound.
     */
    private static final String HOLDER = "450103199003072413";
    /** As the NFC SDK's CardReader reads: select, info file, balance. */
    private static final TransitCard.Read[] SDK_READ = {TransitCard.Read.SELECT, TransitCard.Read.ISSUE_FILE, TransitCard.Read.BALANCE};

    /**
     * A new server per test from TestServer.start(). wallet() credits its state directly.
     */
    private Server server;
    /**
     * The signed-in account on the server side. Tests set its fields directly (verification, keys,
     * payment password) and read its cards and balance back to see what the app did.
     */
    private State.Account account;
    /**
     * Balance is in cents: 1500 shows as 15.00. Tests set it before a read and assert it after a
     * write, for example 1500 + 5000 = 6500 after a 50 yuan write.
     */
    private final TransitCard card = new TransitCard(CARD, "1122334455667788", 1500);
    /**
     * Whatever card sits on the box is what a Bluetooth read or write reaches. Setting box.card to
     * null or to another TransitCard simulates lifting or swapping the card.
     */
    private final DkBox box = new DkBox();
    /**
     * Registered in setUp with a fixed address. Tests pass it as the "device" extra and advertise
     * it in pickBox.
     */
    private BluetoothDevice dk;
    /** Takes the card off the box once the load is started (event 12), as a user lifting it mid-write. */
    private boolean liftAtLoad;
    /**
     * Filled by open(). next(), writeOverDk and the repair test look a screen up here to take it
     * through pause, stop and destroy once it has moved on.
     */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The helper state is reset before the server starts and the user signs in. signIn needs
        // the running server.
        Screens.reset();
        server = TestServer.start();
        account = Screens.signIn(server, PHONE);
        SimDevices.serve(BleService.class);
        SimDevices.serve(BleNfcDeviceService.class);
        // The NFC feature is enabled so NfcAdapter.getDefaultAdapter returns an adapter for the
        // NFC tab and tap tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Location permissions are granted up front, so the Bluetooth screens' scans do not stop
        // at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The card is placed on the box before the box is registered as a device, so the first
        // scan or read already finds it.
        box.card = card;
        dk = SimDevices.box("C0:11:22:33:44:01", box);
        // Registers onCardEvent with the process-wide default EventBus. tearDown unregisters it,
        // or this test instance would keep receiving PageStart events in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus needs this method to be public. It runs on whichever thread posts the event, so
     * box.card can change in the middle of the write flow.
     */
    @Subscribe
    public void onCardEvent(PageStart event) {
        // Only event page 12 with liftAtLoad set clears the box. For example, in the lifted-card
        // test the write reaches page 12, the card vanishes, and writeOverDk comes back to
        // BluetoothWriteActivity with errType 1.
        if (event.page == 12 && liftAtLoad) {
            box.card = null;
        }
    }

    /** The user's real name was checked with this ID number; the app reads the user again. */
    private void realName(String idCard) {
        // Sets the verification fields on the server account, then fetches the user through the
        // API and stores it in BaseApplication. Screens opened afterwards therefore show the name,
        // for example "持卡人：张三", so it must run before tab() or open().
        account.auth_flag = "已认证";
        account.card_id = idCard;
        account.user_name = "张三";
        // toBlocking().first() waits for the single response, so the user data is set before this
        // method returns.
        BaseApplication.getInstance().setUserData(api().getUserInfo(account.token).toBlocking().first().getData());
    }

    /**
     * Tests call the app's own ApiClient, so they use the same account token and response types as
     * the screens.
     */
    private static ApiService api() {
        return ApiClient.getApi();
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the screen lacks the view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Builds the screen as Android would; kept to close it once it finishes. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // controller is stored so the screen can be closed later.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** Waits for the activity to start the next screen and builds it; a screen that finished meanwhile is closed. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The started intent is awaited first, because the activity may call finish right after
        // starting the next screen. Only after that is isFinishing checked.
        Intent intent = started(from, type);
        ActivityController<?> screen = screens.get(from);
        // A screen that stays open is left alive, for example MainActivity after a tab button, or
        // a screen not built through open(), which has no controller here.
        if (screen != null && from.isFinishing()) {
            screen.pause().stop().destroy();
        }
        return open(type, intent);
    }

    /** The next screen the activity starts (a runtime-permission request is the system's, not a screen). */
    private static Intent started(Activity from, Class<?> type) throws Exception {
        // A one-element array lets the polling lambda keep the intent it found. The wait ends only
        // at an intent with a component, so permission requests and other componentless intents
        // are passed over.
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = Screens.nextStarted(from)) != null && started[0].getComponent() != null);
        // A null type skips the class check. writeOverDk uses this because its screen goes back to
        // different activities depending on the outcome.
        if (type != null) {
            assertEquals(type.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    /** A button of a main tab, once the tab has loaded. */
    private <T extends Activity> T tab(int page, int button, Class<T> type) throws Exception {
        // The tab is shown by setting the pager item. The wait needs the button to exist and, on
        // page 0, the city count text to start with "全国", which marks the home tab's data as
        // loaded. Only then is the button clicked and the next screen chained.
        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(page);
        Screens.waitFor(() -> main.findViewById(button) != null && (page != 0 || text(main, R.id.tvCityCount).startsWith("全国")));
        Screens.click(main, button);
        return next(main, type);
    }

    /** The data row at position once the list shows it. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Each poll needs enough items, a laid-out holder at that position after scrolling, and
        // view type 1. Only type 1 counts as a data row here, in rows() and in recharges().
        Screens.waitFor(() -> list.getAdapter().getItemCount() > position && scrolledTo(list, position) != null
                && list.getAdapter().getItemViewType(position) == 1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The scroll is applied and the main looper idled so layout and binding run. A null holder
     * means not laid out yet, and waitFor polls again.
     */
    private static RecyclerView.ViewHolder scrolledTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Recharge rows in the list's data. */
    private static int recharges(RecyclerView list) {
        // Counts data rows whose item has type 1. In the thirty-day test this goes from 0 in the
        // default range to 1 once the 10.00 recharge appears.
        CradTransactionHistoryListAdapter adapter = (CradTransactionHistoryListAdapter) list.getAdapter();
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += adapter.getItemViewType(i) == 1 && adapter.getItem(i).getType() == 1 ? 1 : 0;
        }
        return n;
    }

    /**
     * 最近30天 from the history screen's title popup. The user looks a moment first: the list's load-more check (1 s
     * after its footer shows) has run. Chosen sooner, that check's request takes the presenter's one callback while
     * the refresh is under way.
     */
    private static void pickThirtyDays(Activity history) throws Exception {
        // Two seconds of looper time is past the 1 s load-more check, with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.click(history, R.id.card_ll_title);
        // The title click shows a popup window. Its list is found through the application's latest
        // popup window, not through the activity's views.
        RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_lv);
        // Four choices in the popup. Index 1 is the one the thirty-day test then sees as the title
        // "最近30天".
        Screens.waitFor(() -> choices.getChildCount() == 4);
        Screens.click(choices.getChildAt(1).findViewById(R.id.popup_tv));
    }

    /** The money column of the list's rows, top to bottom. */
    private static String moneys(RecyclerView list) throws InterruptedException {
        // rows() gives the count of data rows, and row() waits for each position in turn. The
        // result is List.toString, for example "[+20.00, -1.50]".
        List<String> shown = new ArrayList<>();
        for (int i = 0, n = rows(list); i < n; i++) {
            shown.add(text(row(list, i), R.id.cradtransactionhistory_item_money));
        }
        return shown.toString();
    }

    private static int rows(RecyclerView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            n += list.getAdapter().getItemViewType(i) == 1 ? 1 : 0;
        }
        return n;
    }

    /**
     * Types the number into the manual-entry field, presses the button and builds whatever screen
     * the read screen starts, checking its class.
     */
    private <T extends Activity> T typeCardNo(ReadCardActivity read, String cardNo, Class<T> type) throws Exception {
        ((EditText) read.findViewById(R.id.commonreadcard_edit)).setText(cardNo);
        Screens.click(read, R.id.commonreadcard_button);
        return next(read, type);
    }

    private State.Card bound(String cardNo) {
        // Null when the account has no card with that number, which the binding tests reject with
        // assertNotNull.
        return account.cards.stream().filter(c -> c.card_no.equals(cardNo)).findFirst().orElse(null);
    }

    /** The tag of the card held to the phone; the card answers in the order the NFC SDK reads. */
    private Tag tapped() {
        // The session starts right after the tag is built, so the card answers the reads in the
        // SDK's order. Calling this more than once in a test would start a new session each time.
        Tag tag = SimDevices.tag(card);
        card.startSession(SDK_READ);
        return tag;
    }

    /** The box in range of the screen's scan (after its first-scan delay); picks it in the list. */
    private void pickBox(Activity screen, int list) throws Exception {
        // Three seconds of looper time passes the screen's first-scan delay before the box is
        // advertised. The wait then needs at least one device row, and the row's button is clicked
        // to pick the box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SimDevices.advertise(dk, box);
        ViewGroup found = screen.findViewById(list);
        Screens.waitFor(() -> found.getChildCount() > 0);
        Screens.click(found.findViewById(R.id.base_bluetooth_item_button));
    }

    /** The wallet key, payment password and balance set up (WalletApi), the app holding the private key. */
    private void wallet(double money) {
        // The public key goes to the server account and the private key, Base64-encoded, into the
        // default preferences under AppSetData.privatekey. commit() writes synchronously, so the
        // key is stored before any payment screen reads it.
        KeyPair pair = KeyHelper.generateKeyPair();
        account.publicKey = pair.getPublic();
        account.payPassword = PASSWORD;
        // Credits the server-side balance directly with transaction id "T1". In the wallet payment
        // test, wallet(80) and a 50 yuan order leave 30.0.
        server.state.credit(account, money, "T1", "钱包充值");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppSetData.privatekey, Base64Util.encode(pair.getPrivate().getEncoded())).commit();
        // Refetches the user so BaseApplication holds the new balance and key state before the
        // payment screens open.
        BaseApplication.getInstance().setUserData(api().getUserInfo(account.token).toBlocking().first().getData());
    }

    /** A recharge order of the card paid through the provider (pay data handed out, the app's update after its success). */
    private String paidOrder(String yuan) {
        // Creates the order for CARD, then both the pay-data call with "zhifubao" and the update
        // call must answer state 200. The order number is returned for writeOverDk and status().
        String order = api().rechargeCreate(account.token, CARD, yuan).toBlocking().first().getData().getOrder_no();
        assertEquals(200, api().recPayApp(order, "zhifubao").toBlocking().first().getState());
        assertEquals(200, api().rechargeUpdate(order, account.token).toBlocking().first().getState());
        return order;
    }

    private String status(String order) {
        // Status strings seen in these tests: "待支付" after creation, "待写卡" once paid, and "已完成"
        // after a successful write.
        return api().rechargeDetails(account.token, order).toBlocking().first().getData().getStatus();
    }

    /** BluetoothReadInfoActivity as BluetoothWriteActivity opens it for the DK box; the screen it goes back to. */
    private Intent writeOverDk(String order, double money) throws Exception {
        // The extras match what BluetoothWriteActivity puts for the DK box; money is in yuan, for
        // example 8.2. The screen runs the write on its own, and the first screen it starts, of
        // any class, is the outcome.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothReadInfoActivity.class).putExtra("type", 2)
                .putExtra("bluetype", 1).putExtra("device", dk).putExtra("cardNo", CARD).putExtra("money", money).putExtra("orderNo", order);
        BluetoothReadInfoActivity write = open(BluetoothReadInfoActivity.class, intent);
        Intent back = started(write, null);
        // The write screen is destroyed before returning, so a second writeOverDk in the same test
        // starts from a fresh screen.
        screens.get(write).pause().stop().destroy();
        return back;
    }

    // ---- binding, query, my cards, history (jobs 40-42, 47, 48) ----------------------------

    @Test
    public void job40BindByTypedCardNumber() throws Exception {
        // This is not HOLDER's ID number, so the read screen opens with the no-card toast and
        // manual entry. Typing CARD binds it, and the account's binding_flag becomes "0".
        realName("450103199201010011");
        ReadCardActivity read = tab(0, R.id.home_readcard_button, ReadCardActivity.class);
        assertEquals("您名下未绑定桂民卡", ShadowToast.getTextOfLatestToast());
        assertEquals("持卡人：张三", text(read, R.id.commonreadcard_name));
        typeCardNo(read, CARD, BindingCardStatusActivity.class);
        assertEquals("0", account.binding_flag);
        assertNotNull(bound(CARD));
    }

    @Test
    public void job40AutoBindTheHoldersCard() throws Exception {
        realName(HOLDER);
        AutoBindingCardActivity auto = tab(0, R.id.home_readcard_button, AutoBindingCardActivity.class);
        ListView list = (ListView) auto.findViewById(R.id.autobindingcard_list);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        // The one listed card is clicked as the ListView would, which binds NAMED and shows the
        // binding status screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next(auto, BindingCardStatusActivity.class);
        assertNotNull(bound(NAMED));
    }

    @Test
    public void job40BindByNfcReadTellsTheCardsBalance() throws Exception {
        realName("450103199201010011");
        // A balance of 1234 cents is expected back as charge 12.34 in the server's card list after
        // the NFC bind.
        card.balance = 1234;
        ActivityController<ReadCardActivity> screen = Robolectric.buildActivity(ReadCardActivity.class).setup();
        // The wait for bleService comes before switching to the NFC tab (page 1). The next test
        // covers switching before it connects.
        Screens.waitFor(() -> screen.get().bleService != null);
        ((ViewPager) screen.get().findViewById(R.id.readcard_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The NFC tab must have enabled foreground dispatch for this very activity before a tag
        // intent is delivered through newIntent.
        assertSame(screen.get(), shadowOf(NfcAdapter.getDefaultAdapter(screen.get())).getEnabledActivity());
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tapped()));
        next(screen.get(), BindingCardStatusActivity.class);
        assertNotNull(bound(CARD));
        assertEquals(12.34, api().myCardList(account.token).toBlocking().first().getData().getList().get(0).getCharge(), 0.001);
    }

    @Test
    public void switchingToTheNfcTabBeforeTheBluetoothServiceConnects() throws Exception {
        // Resumed without waiting, so bleService is still null when the NFC tab is chosen.
        // Foreground dispatch must still be enabled for this activity.
        ActivityController<ReadCardActivity> screen = Robolectric.buildActivity(ReadCardActivity.class).create().start().postCreate(null).resume();
        assertNull(screen.get().bleService);
        ((ViewPager) screen.get().findViewById(R.id.readcard_viewpager)).setCurrentItem(1);
        assertSame(screen.get(), shadowOf(NfcAdapter.getDefaultAdapter(screen.get())).getEnabledActivity());
    }

    @Test
    public void job41ReadToQueryAndToRecharge() throws Exception {
        realName(HOLDER);
        // With HOLDER verified but no card bound, the home transaction button opens the read
        // screen titled "查询". With a bound card the same button opens
        // CradTransactionHistoryActivity, as in job47.
        ReadCardActivity query = tab(0, R.id.home_transaction_button, ReadCardActivity.class);
        assertEquals("查询", text(query, R.id.readcard_title_name));
        CradTransactionHistoryOneActivity history = typeCardNo(query, CARD, CradTransactionHistoryOneActivity.class);
        assertEquals(CARD, text(history, R.id.cradtransactionhistory_one_card));
        assertEquals("15.00", text(history, R.id.cradtransactionhistory_one_money));

        // The home recharge button opens the read screen titled "充值". Typing NAMED shows its 32.50
        // balance on RechargeCardOneActivity.
        ReadCardActivity recharge = tab(0, R.id.home_recharge_button, ReadCardActivity.class);
        assertEquals("充值", text(recharge, R.id.readcard_title_name));
        RechargeCardOneActivity one = typeCardNo(recharge, NAMED, RechargeCardOneActivity.class);
        assertEquals("32.50", text(one, R.id.rechargecard_one_money));
    }

    @Test
    public void job41HistoryOpensUnderACommaLocale() throws Exception {
        Locale saved = Locale.getDefault();
        // The German default locale uses a comma decimal separator, yet the money 15.0 must still
        // show as "15.00".
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CradTransactionHistoryOneActivity.class)
                    .putExtra("cardNo", CARD).putExtra("money", 15.0);
            assertEquals("15.00", text(open(CradTransactionHistoryOneActivity.class, intent), R.id.cradtransactionhistory_one_money));
        } finally {
            // Restored in finally so later tests in the same JVM do not run under the German
            // locale.
            Locale.setDefault(saved);
        }
    }

    @Test
    public void job41QueryThroughTheBluetoothTabsDkBox() throws Exception {
        // 880 cents must show as "8.80" after a read through the Bluetooth tab.
        card.balance = 880;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadCardActivity.class).putExtra("type", 3);
        ReadCardActivity read = open(ReadCardActivity.class, intent);
        Screens.waitFor(() -> read.bleService != null);
        ((ViewPager) read.findViewById(R.id.readcard_viewpager)).setCurrentItem(2);
        pickBox(read, R.id.bluetoothreadcard_device_ll);
        BluetoothReadInfoActivity reader = next(read, BluetoothReadInfoActivity.class);
        CradTransactionHistoryOneActivity history = next(reader, CradTransactionHistoryOneActivity.class);
        assertEquals(CARD, text(history, R.id.cradtransactionhistory_one_card));
        assertEquals("8.80", text(history, R.id.cradtransactionhistory_one_money));
    }

    @Test
    public void job42MyCardsAndRenamingAnOthersCard() throws Exception {
        realName(HOLDER);
        // NAMED is bound as the user's own card. A recharge order is created for the unbound CARD,
        // and the test then expects CARD on the second tab with a nickname stored in otherCards.
        assertEquals(200, api().simpleBinding(account.token, NAMED, null).toBlocking().first().getState());
        assertEquals(200, api().rechargeCreate(account.token, CARD, "20").toBlocking().first().getState());
        OutCardActivity cards = open(OutCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), OutCardActivity.class));
        ViewPager pager = (ViewPager) cards.findViewById(R.id.outcard_viewpager);
        View mine = row((RecyclerView) pager.getChildAt(0).findViewById(R.id.base_list_recyclerview), 0);
        assertEquals("卡号：" + NAMED, text(mine, R.id.outcard_item_cardno));
        assertEquals("32.50", text(mine, R.id.outcard_item_money));

        pager.setCurrentItem(1);
        // The second page's view is added to the pager only after switching, so the test waits for
        // two children.
        Screens.waitFor(() -> pager.getChildCount() == 2);
        View other = row((RecyclerView) pager.getChildAt(1).findViewById(R.id.base_list_recyclerview), 0);
        assertEquals("卡号：" + CARD, text(other, R.id.outcard_item_cardno));
        Screens.click(other.findViewById(R.id.outcard_item_button2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text_modify)).setText("妈妈的卡");
        Screens.click(dialog.findViewById(R.id.dialog_btn_confirm));
        // The rename is sent to the server, and the row updates asynchronously, so the test polls
        // before checking the server-side nickname.
        Screens.waitFor(() -> "妈妈的卡".equals(text(other, R.id.outcard_item_cardname)));
        assertEquals("妈妈的卡", account.otherCards.get(0).card_nick);
    }

    @Test
    public void job47HistoryOfMyCardsFromHome() throws Exception {
        realName(HOLDER);
        // With CARD bound, the default range lists exactly two data rows, -3.00 then -2.00.
        assertEquals(200, api().simpleBinding(account.token, CARD, null).toBlocking().first().getState());
        CradTransactionHistoryActivity history = tab(0, R.id.home_transaction_button, CradTransactionHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.cradtransactionhistory_listview);
        assertEquals("-3.00", text(row(list, 0), R.id.cradtransactionhistory_item_money));
        assertEquals("-2.00", text(row(list, 1), R.id.cradtransactionhistory_item_money));
        assertEquals(2, rows(list));
    }

    @Test
    public void job47EachRangeListsItsRechargesAndSpendingOnce() throws Exception {
        realName(HOLDER);
        assertEquals(200, api().simpleBinding(account.token, NAMED, null).toBlocking().first().getState());
        CradTransactionHistoryActivity history = tab(0, R.id.home_transaction_button, CradTransactionHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.cradtransactionhistory_listview);
        // NAMED's default range shows two rows. After picking thirty days the same two stay first,
        // with no duplicates, followed by the older -2.20 and +50.00.
        Screens.waitFor(() -> rows(list) == 2);
        assertEquals("[+20.00, -1.50]", moneys(list));
        pickThirtyDays(history);
        // Lets the refresh's requests finish before the rows are read, so the four-row list is
        // complete.
        Screens.settle();
        assertEquals("[+20.00, -1.50, -2.20, +50.00]", moneys(list));
    }

    @Test
    public void job47ThirtyDaysAddTheOlderRecharge() throws Exception {
        // Opened directly with the card number, balance and "comm" type, as the query flow does.
        // The default range holds no recharge, only spending.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CradTransactionHistoryOneActivity.class)
                .putExtra("cardNo", CARD).putExtra("money", 15.0).putExtra("type", "comm");
        CradTransactionHistoryOneActivity history = open(CradTransactionHistoryOneActivity.class, intent);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.cradtransactionhistory_one_listview);
        assertEquals("-3.00", text(row(list, 0), R.id.cradtransactionhistory_item_money));
        assertEquals(0, recharges(list));
        pickThirtyDays(history);
        assertEquals("最近30天", text(history, R.id.cradtransactionhistory_one_title_name));
        // The thirty-day range adds one recharge, for 3 data rows in all. The last row is that
        // recharge: money "10.00", type 1.
        Screens.waitFor(() -> recharges(list) == 1);
        assertEquals(3, rows(list));
        CradTransactionHistoryData oldest = ((CradTransactionHistoryListAdapter) list.getAdapter()).getItem(rows(list) - 1);
        assertEquals("10.00", oldest.getMoney());
        assertEquals(1, oldest.getType());
    }

    @Test
    public void job48TapToRechargeReadsTheCardAndOrders() throws Exception {
        // Opened as the system would on a tag tap, with the tech-discovered action and the tag in
        // the intent.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), RechargeCardOneForNFCActivity.class)
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tapped());
        RechargeCardOneForNFCActivity screen = open(RechargeCardOneForNFCActivity.class, tap);
        assertEquals(CARD, text(screen, R.id.rechargecard_one_card));
        // This screen shows the read balance as "15.0", with one decimal, unlike the "15.00" on
        // other screens.
        assertEquals("15.0", text(screen, R.id.rechargecard_one_money));
        Screens.click(screen, R.id.rechargecard_one_ok);
        // Pressing OK creates an order for 50.0 and opens the pay hub with type 2. The order is
        // still "待支付" on the server.
        Intent pay = started(screen, SelectPayTypeActivity.class);
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals(50.0, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals("待支付", status(pay.getStringExtra("orderNo")));
    }

    // ---- recharge and card writes (jobs 43-46) -------------------------------------------

    @Test
    public void job43RechargeOpenedDirectlyShowsTheBoundCard() throws Exception {
        realName(HOLDER);
        assertEquals(200, api().simpleBinding(account.token, CARD, null).toBlocking().first().getState());
        RechargeCardActivity recharge = open(RechargeCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeCardActivity.class));
        // Opened directly rather than from home, so the bound card's balance arrives
        // asynchronously and is polled for.
        Screens.waitFor(() -> "15.00".equals(text(recharge, R.id.rachargecardout_money)));
    }

    @Test
    public void job43RechargeFromHomePaidFromTheWallet() throws Exception {
        realName(HOLDER);
        // The wallet gets 80 before the card is bound and the recharge screen opens. Paying the
        // default 50 then leaves 80 - 50 = 30.0.
        wallet(80);
        assertEquals(200, api().simpleBinding(account.token, CARD, null).toBlocking().first().getState());
        RechargeCardActivity recharge = tab(0, R.id.home_recharge_button, RechargeCardActivity.class);
        assertEquals("15.00", text(recharge, R.id.rachargecardout_money));
        assertEquals(View.GONE, recharge.findViewById(R.id.rachargecardout_nocard_ll).getVisibility());
        assertEquals("50", text(recharge, R.id.rachargecardout_buy2_denomination));
        Screens.click(recharge, R.id.rachargecardout_ok);
        SelectPayTypeActivity payType = next(recharge, SelectPayTypeActivity.class);
        Screens.click(payType, R.id.selectpaytype_qianbao);
        BalancePaymentActivity wallet = open(BalancePaymentActivity.class, started(payType, BalancePaymentActivity.class));
        Intent[] shown = new Intent[1];
        ((GridPasswordView) wallet.findViewById(R.id.balancepayment_password)).setPassword(PASSWORD);
        // Pay is clicked on every poll until a started intent for CardDetailActivity appears. An
        // intent with a component is kept across polls, while null or componentless results leave
        // the previous one.
        Screens.waitFor(() -> {
            wallet.findViewById(R.id.balancepayment_pay).performClick();
            Intent started = Screens.nextStarted(wallet);
            shown[0] = started != null && started.getComponent() != null ? started : shown[0];
            return shown[0] != null && shown[0].getComponent().getClassName().equals(CardDetailActivity.class.getName());
        });
        CardDetailActivity detail = open(CardDetailActivity.class, shown[0]);
        // After a wallet payment the detail screen must reach "待写卡" and show the write-card
        // section.
        Screens.waitFor(() -> "待写卡".equals(text(detail, R.id.tv_order_status)));
        assertEquals(30.0, account.account_balance, 0.001);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_write_card).getVisibility());
    }

    /** The pay hub as the recharge screens open it for a new order of the card. */
    private SelectPayTypeActivity payHub(String yuan) {
        // The order is created through the API, then the pay hub opens with the same extras the
        // recharge screens use. For example, "20" becomes money 20.0.
        String order = api().rechargeCreate(account.token, CARD, yuan).toBlocking().first().getData().getOrder_no();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPayTypeActivity.class).putExtra("type", 2)
                .putExtra("orderNo", order).putExtra("money", Double.parseDouble(yuan)).putExtra("cardNo", CARD);
        return open(SelectPayTypeActivity.class, intent);
    }

    @Test
    public void job43PayStandInsLeaveTheOrderUnpaid() throws Exception {
        SelectPayTypeActivity payType = payHub("20");
        String order = payType.getIntent().getStringExtra("orderNo");
        Screens.click(payType, R.id.selectpaytype_weixin);
        // WeChat pay only shows the "未安装微信!" toast. The looper is advanced two seconds before
        // Alipay is tried.
        Screens.waitFor(() -> "未安装微信!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Screens.click(payType, R.id.selectpaytype_zhifubao);
        // Real time and then the looper are given to the Alipay attempt. Neither starts a screen,
        // and the order stays "待支付".
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, Screens.nextStarted(payType));
        assertEquals("待支付", status(order));
    }

    @Test
    public void job45PaidThenWrittenOverTheDkBox() throws Exception {
        SelectPayTypeActivity payType = payHub("50");
        String order = payType.getIntent().getStringExtra("orderNo");
        // A static boolean field on the PayTask class is set through reflection, so the Alipay
        // click takes its paid path.
        Field paid = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        RechargeCardStatusActivity waiting;
        try {
            Screens.click(payType, R.id.selectpaytype_zhifubao);
            waiting = next(payType, RechargeCardStatusActivity.class);
        } finally {
            // Reset in finally even if the next screen never comes, so later tests see the field
            // false again.
            paid.setBoolean(null, false);
        }
        // The waiting screen names the card, and the server already marks the order "待写卡".
        assertTrue(text(waiting, R.id.rechardcardresultstatus_hint).contains(CARD));
        assertEquals("待写卡", status(order));

        // The full chain is waiting screen, box list, pick the DK box, write screen, result. The
        // card goes from 1500 to 6500 and the order to "已完成".
        Screens.click(waiting, R.id.rechardcardresultstatus_bluetooth);
        BluetoothWriteActivity boxes = next(waiting, BluetoothWriteActivity.class);
        pickBox(boxes, R.id.bluetoothwirte_device_ll);
        BluetoothReadInfoActivity write = next(boxes, BluetoothReadInfoActivity.class);
        WriteCardStatusActivity done = next(write, WriteCardStatusActivity.class);
        assertEquals("写卡成功", text(done, R.id.resultstatus_title_name));
        assertEquals(6500, card.balance);
        assertEquals("已完成", status(order));
    }

    @Test
    public void job45AnAmountWithCentsIsWrittenWhole() throws Exception {
        String order = paidOrder("8.20");
        assertEquals(WriteCardStatusActivity.class.getName(), writeOverDk(order, 8.2).getComponent().getClassName());
        // Cents are written in full: 1500 + 820 = 2320.
        assertEquals(2320, card.balance);
        assertEquals("已完成", status(order));
    }

    @Test
    public void job45ACardLiftedMidWriteIsRepairedOnTheNextWrite() throws Exception {
        String order = paidOrder("20");
        liftAtLoad = true;
        // The card is lifted at the load step. The write screen goes back to the box list with
        // errType 1, and while that order is unwritten, a new order answers state 700, not 200.
        Intent back = writeOverDk(order, 20);
        assertEquals(BluetoothWriteActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("errType", 0));
        assertEquals(700, api().rechargeCreate(account.token, CARD, "50").toBlocking().first().getState());

        liftAtLoad = false;
        // The card is back and the same order is written again: 1500 + 2000 = 3500, and the order
        // is completed.
        box.card = card;
        assertEquals(WriteCardStatusActivity.class.getName(), writeOverDk(order, 20).getComponent().getClassName());
        assertEquals(3500, card.balance);
        assertEquals("已完成", status(order));
    }

    @Test
    public void job46RepairFromTheRechargeScreensFailureState() throws Exception {
        realName(HOLDER);
        assertEquals(200, api().simpleBinding(account.token, CARD, null).toBlocking().first().getState());
        String order = paidOrder("20");
        // Leaves a failed write of a paid order, with the card back on the box, as the starting
        // state for the recharge screen.
        liftAtLoad = true;
        writeOverDk(order, 20);
        liftAtLoad = false;
        box.card = card;

        RechargeCardActivity recharge = tab(0, R.id.home_recharge_button, RechargeCardActivity.class);
        Screens.click(recharge, R.id.rachargecardout_ok);
        // Pressing recharge with that order pending shows an error dialog. Its Bluetooth button
        // leads to the box list titled "蓝牙修复" with the card number.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.carderr4_bluetooth) != null);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.carderr4_bluetooth));
        BluetoothWriteActivity boxes = next(recharge, BluetoothWriteActivity.class);
        assertEquals("卡号:" + CARD, text(boxes, R.id.cardnumber));
        assertEquals("蓝牙修复", text(boxes, R.id.bluetoothwirte_title));
        pickBox(boxes, R.id.bluetoothwirte_device_ll);
        BluetoothRepairActivity repair = next(boxes, BluetoothRepairActivity.class);
        // The repair screen finishes by itself. The card balance stays 1500 and the order returns
        // to "待写卡", after which a new order answers 200 again.
        Screens.waitFor(repair::isFinishing);
        assertEquals("修复完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1500, card.balance);
        assertEquals("待写卡", status(order));
        assertEquals(200, api().rechargeCreate(account.token, CARD, "50").toBlocking().first().getState());
    }

    @Test
    public void job46AnotherCardOnTheBoxIs701() throws Exception {
        String order = paidOrder("20");
        liftAtLoad = true;
        writeOverDk(order, 20);
        liftAtLoad = false;
        // A different card, with balance 0, is put on the box after the failed write.
        box.card = new TransitCard("3100000000000000033", "99887766554433AA", 0);
        // The 700 answer carries fail data. It is parsed into CardRepairData and passed to the
        // repair screen as "data".
        CardRepairData data = new Gson().fromJson(api().rechargeCreate(account.token, CARD, "50").toBlocking().first().getFailData(), CardRepairData.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothRepairActivity.class).putExtra("bluetype", 1)
                .putExtra("device", dk).putExtra("cardNo", CARD).putExtra("data", data);
        BluetoothRepairActivity repair = open(BluetoothRepairActivity.class, intent);
        // The repair screen goes back to BluetoothWriteActivity with errType 3. That screen then
        // shows a dialog, and new orders still answer 700 because the order was not repaired.
        Intent back = started(repair, BluetoothWriteActivity.class);
        screens.get(repair).pause().stop().destroy();
        assertEquals(3, back.getIntExtra("errType", 0));
        open(BluetoothWriteActivity.class, back);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(700, api().rechargeCreate(account.token, CARD, "50").toBlocking().first().getState());
    }
}

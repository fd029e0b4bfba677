/*
 * Drives the app's home-side screens under Robolectric against a local test server. It covers
 * start-up, update offers, the home and discover entries, metro and branch lists, news, bus and
 * pay codes, web page bridge handlers, push notifications and the message center. Each test starts
 * from a cleared Screens helper and a fresh server, starts activities through Screens or
 * Robolectric, clicks views, then checks what the screens show or which intents they start. Many
 * tests change the server's seeded state before a screen loads, so the screen's requests see the
 * changed data. Loaded data reaches the views only after the main looper runs, so helpers such as
 * started, row and Screens.waitFor keep idling it until the expected state appears.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.activity.card.RechargeCardStatusActivity;
import com.prisavo.prisavo.activity.highway.HighWayActivity;
import com.prisavo.prisavo.activity.carticket.CarTicketOrderDetailsActivity;
import com.prisavo.prisavo.activity.home.BannerActivity;
import com.prisavo.prisavo.activity.home.BranchActivity;
import com.prisavo.prisavo.activity.home.BranchDetailActivity;
import com.prisavo.prisavo.activity.home.BusActivity;
import com.prisavo.prisavo.activity.home.FuKunMaActivity;
import com.prisavo.prisavo.activity.home.InformationActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.MetroActivity;
import com.prisavo.prisavo.activity.home.MetroDetailActivity;
import com.prisavo.prisavo.activity.home.NoTitleWebMainActivity;
import com.prisavo.prisavo.activity.home.QrCodePaySuccessActivity;
import com.prisavo.prisavo.activity.home.WebMain2Activity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.home.WelcomeActivity;
import com.prisavo.prisavo.activity.mall.GoodsDetailsActivity;
import com.prisavo.prisavo.activity.mall.GoodsListActivity;
import com.prisavo.prisavo.bean.CardGoodsTypeListItemData;
import com.prisavo.prisavo.activity.order.MessageCenterActivity;
import com.prisavo.prisavo.activity.order.MessageDetailActivity;
import com.prisavo.prisavo.activity.order.PaySuccessActivity;
import com.prisavo.prisavo.activity.user.MyPurseActivity;
import com.prisavo.prisavo.activity.user.SetActvity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.receiver.JPushReceiver;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, discover, information, messages, web pages and push (jobs 1-10, 64). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Base the web screens put before relative mall paths. An expected URL is this value followed
     * by the page path, so the path news_web/affiche?id=N1 is expected as MALL plus that path.
     */
    private static final String MALL = "http://mall.example:2080/malls/";

    /**
     * A new server is made for each test. Tests change its state (seeded lists, account fields) in
     * place, and the app's next request reads the changed values.
     */
    private Server server;

    /**
     * Runs before each test: clears the Screens helper, starts a new server, then grants the
     * runtime permissions on the application shadow.
     */
    @Before
    public void setUp() throws Exception {
        Screens.reset();
        server = TestServer.start();
        // The user allows what MainActivity asks for at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.VIBRATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Runs the main looper, letting time pass, until the activity starts another; that intent. */
    private static Intent started(Activity from) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time. Each round advances the main looper by
        // 100 ms of simulated time, so delayed posts such as a welcome screen's timer can fire,
        // and then asks Screens for the next intent started from the given activity.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Screens.nextStarted(from);
            if (next != null) {
                return next;
            }
            // The short real sleep gives work on other threads, such as server replies, time to
            // arrive before the looper is idled again.
            Thread.sleep(20);
        }
        // Fails the test rather than returning null, so callers can use the result directly.
        throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
    }

    /**
     * Compares the component's full class name. An intent without an explicit component, or a null
     * intent, makes this throw instead of failing the comparison.
     */
    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The row at position once the list shows it. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Waits until the list has bound a holder at that position and the adapter reports view
        // type 1 there. A position holding a row of any other view type keeps the wait going.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.getAdapter().getItemViewType(position) == 1);
        // The holder is looked up again because the wait only checks a condition and keeps no
        // reference.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as above, but searches inside a row or dialog view instead of an activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Calls a handler of the page's JS bridge as the page's script would. */
    private static void pageCalls(BridgeWebView web, String handler, String data) throws Exception {
        // Fetches the object the web view registered under the bridge's native name, which is what
        // page script would reach.
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        // The method is looked up by reflection with the three-string signature, so the call goes
        // through the same entry the page would use.
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        // Passes no callback id, so the handler gets no reply channel.
        call.invoke(bridge, handler, data, null);
        // Idles the main looper so anything the handler posts, such as starting a screen or
        // finishing, runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The url extra may be a full address or a relative path. The tests below rely on relative
     * paths being joined to MALL.
     */
    private static Intent web(Class<? extends Activity> type, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url);
    }

    /**
     * Kept so a test can send a new intent to the same MainActivity instance that main() created.
     */
    private ActivityController<MainActivity> mainScreen;

    private MainActivity main() throws InterruptedException {
        // setup() moves the activity through create, start, resume and visible in one call.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // A non-empty city count text is used as the sign that the home page data has arrived.
        Screens.waitFor(() -> text(main, R.id.tvCityCount).length() > 0);
        return main;
    }

    /** The update offer on screen, or null. */
    private static AlertDialog offer() {
        // ProgressDialog extends AlertDialog, so a progress dialog shown during a check would
        // otherwise be taken for the update offer. It is reported as null instead.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d instanceof ProgressDialog ? null : d;
    }

    private static int tab(MainActivity main) {
        // Tab indices as the tests use them: 0 for the main page, 1 for bus tickets and 3 for
        // orders.
        return ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).getCurrentItem();
    }

    // ---- job 1: start -----------------------------------------------------------------------

    @Test
    public void startShowsThePromotionOnceAndItsGoButtonOpensBusTickets() throws Exception {
        // The welcome screen starts the main screen on its own. started() waits for that intent,
        // and the main screen is then launched with it.
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        MainActivity main = Screens.start(MainActivity.class, started(welcome));
        // The promotion shows as the newest dialog as soon as the main screen starts.
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals("购汽车票送红包", ((TextView) promo.findViewById(R.id.dialog_carticketint_title)).getText().toString());
        // The go button must close the promotion and switch the pager to tab 1.
        Screens.click(promo.findViewById(R.id.carticketint_go));
        assertFalse(promo.isShowing());
        assertEquals(1, tab(main));

        // A second start still shows a new promotion, because the go button does not set the
        // preference that suppresses it.
        Screens.start(MainActivity.class);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != promo && again.isShowing());
        // The no button stores the flag read below, which suppresses later promotions.
        Screens.click(again.findViewById(R.id.carticketint_no));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("shouTongZhi", false));
        Screens.start(MainActivity.class);
        // After the flag is set, a third start creates no dialog, so the newest dialog is still
        // the one from the second start.
        assertTrue(ShadowDialog.getLatestDialog() == again);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsIsForgottenAtStart() throws Exception {
        // commit() writes synchronously, so the stale token is stored before the welcome screen
        // reads it. The test server has no account with this token.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", "stale").commit();
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class);
        assertOpens(MainActivity.class, started(welcome));
        // Both the application's login state and the stored token must be cleared by the time the
        // main screen is started.
        assertFalse(BaseApplication.getInstance().isLogin());
        assertNull(PreferenceManager.getDefaultSharedPreferences(welcome).getString("token", null));
    }

    // ---- job 2: update check ----------------------------------------------------------------

    @Test
    public void aForcedNewerVersionIsOfferedAtStartAndCannotBeDismissed() throws Exception {
        // The seeded version entry is changed in place: its code is raised to 2 and it is marked
        // forced. The app's next version request returns it.
        JsonObject version = server.state.seed("appVersions").get(0).getAsJsonObject();
        version.addProperty("code", 2);
        version.addProperty("force", 1);
        Screens.start(MainActivity.class);
        // The version check answers asynchronously, so the test waits for a non-progress alert.
        Screens.waitFor(() -> offer() != null);
        AlertDialog offer = offer();
        assertEquals("当前版本已停止使用，请更新后继续使用", shadowOf(offer).getMessage().toString());
        // A forced offer cannot be cancelled, and its negative button exits the app instead of
        // postponing.
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals("退出应用", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void settingsCheckSaysUpToDateOrOffersTheNewerVersion() throws Exception {
        SetActvity settings = Screens.start(SetActvity.class);
        Screens.click(settings, R.id.set_activity_updata);
        // With the seeded version unchanged, the check only shows the up-to-date toast and no
        // offer.
        Screens.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(offer());

        // Raising the code to 2 without force makes the next check offer an update that can be
        // cancelled.
        server.state.seed("appVersions").get(0).getAsJsonObject().addProperty("code", 2);
        Screens.click(settings, R.id.set_activity_updata);
        Screens.waitFor(() -> offer() != null);
        AlertDialog offer = offer();
        assertTrue(shadowOf(offer).isCancelable());
        Screens.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button starts a view intent on the download address. The test expects the
        // relative path exactly as given.
        Intent download = Screens.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("app_down/prisavo.apk", download.getDataString());
    }

    // ---- job 3: home page -------------------------------------------------------------------

    @Test
    public void homeShowsCityCountNoticesAndFeaturedGoods() throws Exception {
        MainActivity main = main();
        // The city count text is built from the number the server returns for cities.
        assertEquals("全国8多个城市互联互通", text(main, R.id.tvCityCount));
        ViewFlipper notices = main.findViewById(R.id.marquee_view_home_fragmen_main);
        // The flipper holds one child per notice, so two children mean both seeded notices are
        // loaded.
        Screens.waitFor(() -> notices.getChildCount() == 2);
        assertEquals("春节期间网点营业时间调整", text(notices.getChildAt(0), R.id.tv_marquee_item_view_home_fragmen_main));
        ViewGroup goods = main.findViewById(R.id.home_onsale);
        Screens.waitFor(() -> goods.getChildCount() > 0);
        // The first featured product's name must equal the first seeded mall product's name.
        assertEquals(server.state.seed("mallGoods").get(0).getAsJsonObject().get("goods_name").getAsString(),
                text(goods, R.id.goods_base_item_left_name));
    }

    @Test
    public void homeItemsOpenWhatTheirTypeSays() throws Exception {
        MainActivity main = main();
        ViewGroup goods = main.findViewById(R.id.home_onsale);
        // Imagethree gets a tag once the special items load, so waiting for it avoids clicking
        // before its target is known.
        Screens.waitFor(() -> goods.getChildCount() > 0 && main.findViewById(R.id.Imagethree).getTag() != null);

        // The banner container's first child is the ViewPager that holds the pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.rollpagerview_home_fragmen_main)).getChildAt(0);
        // Clicks whichever page is in view, since the pager may have several pages laid out side
        // by side.
        Screens.click(findPage(banner));
        Intent broad = Screens.nextStarted(main);
        assertOpens(GoodsDetailsActivity.class, broad);
        assertEquals("G1", broad.getStringExtra("goodsNo"));

        Screens.click(main, R.id.marquee_view_home_fragmen_main);
        Intent notice = Screens.nextStarted(main);
        assertOpens(BannerActivity.class, notice);
        // A notice click joins MALL, the notice path and the notice id into one URL.
        assertEquals(MALL + "news_web/affiche?id=N1", notice.getStringExtra("url"));

        Screens.click(main, R.id.Imagethree);
        assertEquals(MALL + "web_index/getgoodstxt?id=S3", Screens.nextStarted(main).getStringExtra("url"));
        Screens.click(main, R.id.Imagefour);
        // Imagefour's item starts nothing, so no intent is queued.
        assertNull(Screens.nextStarted(main));

        Screens.click(goods.findViewById(R.id.goods_base_item_left));
        Intent detail = Screens.nextStarted(main);
        assertOpens(GoodsDetailsActivity.class, detail);
        // The product row opens details with the seeded goods number, so the expected value is
        // read back from the server state.
        assertEquals(server.state.seed("mallGoods").get(0).getAsJsonObject().get("goods_no").getAsString(),
                detail.getStringExtra("goodsNo"));
    }

    /** The banner page shown now. */
    private static View findPage(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is the one in view. With a
        // scroll of 1080 px, a page laid out at left 1080 matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        // Falls back to the first child when no page lines up exactly.
        return pager.getChildAt(0);
    }

    // ---- job 4: metro -----------------------------------------------------------------------

    @Test
    public void metroLineOpensItsStations() throws Exception {
        MainActivity main = main();
        // The metro entry on the home page starts MetroActivity, and the started intent is used to
        // launch it.
        Screens.click(main, R.id.home_retro);
        MetroActivity metro = Screens.start(MetroActivity.class, Screens.nextStarted(main));
        // The first line's row shows its terminus pair as the station label.
        View line = row(metro.findViewById(R.id.home_metro_recyclerview), 0);
        assertEquals("石埠-火车东站", text(line, R.id.metro_station));
        Screens.click(line);
        MetroDetailActivity detail = Screens.start(MetroDetailActivity.class, Screens.nextStarted(metro));
        assertEquals("1号线", text(detail, R.id.metrodetail_name));
        assertEquals("火车东站", text(detail, R.id.metrodetail_start2));
        // The test subtracts one from the adapter's count, so five items are expected in the
        // station list.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.metrodetail_recyclerview)).getAdapter().getItemCount() - 1);
    }

    // ---- job 5: branches --------------------------------------------------------------------

    @Test
    public void branchShowsDistanceAndCallsSharesAndNavigates() throws Exception {
        MainActivity main = main();
        // The branch entry on the home page opens the branch list.
        Screens.click(main, R.id.home_wangdian_button);
        BranchActivity list = Screens.start(BranchActivity.class, Screens.nextStarted(main));
        Screens.click(row(list.findViewById(R.id.home_branch_recyclerview), 0));
        BranchDetailActivity detail = Screens.start(BranchDetailActivity.class, Screens.nextStarted(list));
        assertEquals("朝阳服务网点", text(detail, R.id.branch_name));
        // The distance appears only after a location is worked out, so the test waits for a value
        // ending in metres.
        Screens.waitFor(() -> text(detail, R.id.branch_distance).endsWith("m"));

        Screens.click(detail, R.id.branch_call);
        Intent call = Screens.nextStarted(detail);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Calling opens the dialler with the branch's phone number rather than placing the call.
        assertEquals("tel:0000-1234567", call.getDataString());

        Screens.click(detail, R.id.branch_share);
        Intent chooser = Screens.nextStarted(detail);
        // Sharing is wrapped in a chooser, and the inner send intent is carried in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("朝阳路1号"));

        Screens.click(detail, R.id.branch_go);
        // No map app is installed in the test environment, so navigating only shows the
        // missing-app toast.
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void branchListLoadsTheNextPageAtItsEnd() throws Exception {
        // Adds thirty copies of the first branch. deepCopy makes each copy its own object, so
        // renaming one does not rename the seed or the other copies.
        for (int i = 0; i < 30; i++) {
            JsonObject b = server.state.seed("branches").get(0).getAsJsonObject().deepCopy();
            b.addProperty("serv_name", "网点" + i);
            server.state.seed("branches").add(b);
        }
        BranchActivity list = Screens.start(BranchActivity.class);
        RecyclerView rows = list.findViewById(R.id.home_branch_recyclerview);
        // Thirty-one rows on screen means the first page holds the original branch plus the thirty
        // copies.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 31);
        // Scrolling to the last row is what makes the list ask for more.
        rows.scrollToPosition(30);
        long end = System.currentTimeMillis() + 10000;
        // Idles the looper in 200 ms steps under a ten-second real deadline until the count
        // reaches 33 or time runs out. The assertion below reports the count if it never does.
        while (rows.getAdapter().getItemCount() != 33 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(33, rows.getAdapter().getItemCount());
    }

    // ---- job 6: information -----------------------------------------------------------------

    @Test
    public void newsTabsListTheirArticlesAndAnArticleOpensItsPage() throws Exception {
        MainActivity main = main();
        Screens.click(main, R.id.home_information);
        InformationActivity info = Screens.start(InformationActivity.class, Screens.nextStarted(main));
        // The tabs adapter is set only after the news categories load.
        ViewPager tabs = info.findViewById(R.id.goods_list_viewpager);
        Screens.waitFor(() -> tabs.getAdapter() != null);
        assertEquals("公告", tabs.getAdapter().getPageTitle(0));
        assertEquals("出行资讯", tabs.getAdapter().getPageTitle(1));
        // The first tab's page is the pager's first child, and its list is found inside it.
        RecyclerView first = (RecyclerView) tabs.getChildAt(0).findViewById(R.id.info_recyclerview);
        View newest = row(first, 0);
        // The first tab lists three articles.
        assertEquals(3, first.getAdapter().getItemCount());
        Screens.click(newest);
        Intent page = Screens.nextStarted(info);
        assertOpens(BannerActivity.class, page);
        // Article pages use the portal host rather than MALL, and append the article id.
        assertEquals("http://portal.example:2080/malls/news_web/info?id=W3", page.getStringExtra("url"));
    }

    // ---- job 7: bus QR and pay code ---------------------------------------------------------

    @Test
    public void busRideAndPayCodePagesOpenAndClose() throws Exception {
        MainActivity main = main();
        Screens.click(main, R.id.home_gongjiaoshengche);
        // Robolectric does not deliver window focus by itself, so it is sent explicitly after
        // setup.
        BusActivity bus = Robolectric.buildActivity(BusActivity.class, Screens.nextStarted(main)).setup().windowFocusChanged(true).get();
        Screens.click(bus, R.id.bt_back);
        // The back button finishes the screen instead of starting another.
        assertTrue(bus.isFinishing());
        Screens.click(main, R.id.home_saomazhifu);
        FuKunMaActivity pay = Robolectric.buildActivity(FuKunMaActivity.class, Screens.nextStarted(main)).setup().windowFocusChanged(true).get();
        Screens.click(pay, R.id.bt_back);
        assertTrue(pay.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void busRideAndPayCodesShowTheSignedInUsersNumber() throws Exception {
        State.Account account = Screens.signIn(server, "13800000021");
        // The window gains focus once shown, as Android tells the screen.
        BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().windowFocusChanged(true).get();
        // Both codes must encode the signed-in account's user number.
        assertEquals(account.user_no, Screens.qrText(bus.findViewById(R.id.erweima_image)));
        FuKunMaActivity pay = Robolectric.buildActivity(FuKunMaActivity.class).setup().windowFocusChanged(true).get();
        assertEquals(account.user_no, Screens.qrText(pay.findViewById(R.id.erweima_image)));
    }

    // ---- job 8: discover --------------------------------------------------------------------

    @Test
    public void discoverBannerTravelPagesAndHighwayForCmmUsers() throws Exception {
        // Signs in an account whose data opens the highway entry below.
        Screens.signIn(server, "13800000009");
        MainActivity main = main();
        // The banner's tag is set when its target loads, so the test waits for it before clicking.
        Screens.waitFor(() -> main.findViewById(R.id.find_banner1).getTag() != null);
        Screens.click(main, R.id.find_banner1);
        Intent goods = Screens.nextStarted(main);
        assertOpens(GoodsDetailsActivity.class, goods);
        assertEquals("G1", goods.getStringExtra("goodsNo"));

        Screens.click(main, R.id.find_guiminka);
        Intent cards = Screens.nextStarted(main);
        assertOpens(GoodsListActivity.class, cards);
        // The card list receives the category object as a serializable extra, and the test checks
        // its tree name.
        assertEquals("桂民卡产品", ((CardGoodsTypeListItemData) cards.getSerializableExtra("data")).getTree_name());

        Screens.click(main, R.id.find_show);
        Intent show = Screens.nextStarted(main);
        assertOpens(WebMainActivity.class, show);
        // The show entry passes its full URL to the web screen.
        assertEquals("http://portal.example/show", show.getStringExtra("url"));

        Screens.click(main, R.id.find_highway);
        assertOpens(HighWayActivity.class, Screens.nextStarted(main));
        Screens.click(main, R.id.find_train);
        // The train entry is not built yet and only shows a toast.
        assertEquals("功能建设中", ShadowToast.getTextOfLatestToast());
        Screens.click(main, R.id.find_bus);
        // The bus entry switches to tab 1 instead of starting a screen.
        assertEquals(1, tab(main));
    }

    @Test
    public void highwayStaysClosedForOtherUsers() throws Exception {
        State.Account account = Screens.signIn(server, "13800000010");
        // Clears the flag on the server's account, which disables the highway entry.
        account.cmm = 0;
        // Fetches user info again and blocks for the first reply, so the app holds the changed
        // flag before the main screen reads it.
        BaseApplication.getInstance().setUserData(ApiClient.getApi().getUserInfo(account.token).toBlocking().first().getData());
        MainActivity main = main();
        Screens.click(main, R.id.find_highway);
        // Closed access starts nothing and shows the internal-testing toast instead.
        assertNull(Screens.nextStarted(main));
        assertEquals("功能内测中", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 9: web pages -------------------------------------------------------------------

    /** Opens a web screen on a page, lets the page call handler with data; what the screen opened, once it closed. */
    private static Intent pageOpens(Class<? extends Activity> type, int webId, String handler, String data) throws Exception {
        // Every screen is opened on the same full page URL; only the handler and data differ.
        Activity page = Screens.start(type, web(type, "http://portal.example/p"));
        pageCalls((BridgeWebView) page.findViewById(webId), handler, data);
        // Each handler under test is expected to finish the web screen.
        assertTrue(page.isFinishing());
        // Returns null if the handler finished the screen without starting another.
        return Screens.nextStarted(page);
    }

    @Test
    public void webPageLoadsTheMallPathWithTheUsersToken() throws Exception {
        Screens.signIn(server, "13800000011");
        // Passes a relative page path.
        WebMainActivity page = Screens.start(WebMainActivity.class, web(WebMainActivity.class, "view/web/page/fwxy_app.html"));
        BridgeWebView web = page.findViewById(R.id.test_webView);
        // The loaded URL is MALL followed by the relative path.
        assertEquals(MALL + "view/web/page/fwxy_app.html", shadowOf(web).getLastLoadedUrl());
        // The page is requested with the user's token as an extra HTTP header.
        assertEquals(BaseApplication.getInstance().getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void webPageHandlersOpenTheResultScreens() throws Exception {
        int web = R.id.test_webView;
        // goods_zfcg opens the payment result with the order number from the page data.
        Intent paid = pageOpens(WebMainActivity.class, web, "goods_zfcg", "{\"order_no\":\"O1\"}");
        assertOpens(PaySuccessActivity.class, paid);
        assertEquals("O1", paid.getStringExtra("orderNo"));
        Intent charged = pageOpens(WebMainActivity.class, web, "czcg", "{\"order_no\":\"O2\",\"card_no\":\"C1\",\"charge_order\":\"50.5\"}");
        assertOpens(RechargeCardStatusActivity.class, charged);
        // charge_order arrives as the string "50.5" and is passed on as a double extra.
        assertEquals(50.5, charged.getDoubleExtra("money", 0), 0);
        // With no card or amount, czcg goes back to the main screen on the orders page instead.
        assertEquals("order_page", pageOpens(WebMainActivity.class, web, "czcg", "{}").getStringExtra("page"));
        assertOpens(CarTicketOrderDetailsActivity.class, pageOpens(WebMainActivity.class, web, "car_zfcg", "{\"order_no\":\"O3\"}"));
        // cmbc_czcg is called with no data at all and still opens the purse.
        assertOpens(MyPurseActivity.class, pageOpens(WebMainActivity.class, web, "cmbc_czcg", null));
        assertEquals("carticket", pageOpens(WebMainActivity.class, web, "carticket", "{}").getStringExtra("page"));
        // integralMoney passes its params string through unchanged as the money extra.
        assertEquals("50", pageOpens(WebMainActivity.class, web, "integralMoney", "{\"params\":\"50\"}").getStringExtra("money"));
        assertOpens(MyPurseActivity.class, pageOpens(WebMainActivity.class, web, "integralResult", "{\"params\":\"success\"}"));
        // A successful integral result also shows the recharge-success toast.
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerAndOtherPagesSendResultsInTheFormTheirScreensRead() throws Exception {
        // The banner screen joins relative paths to MALL in the same way as the main web screen.
        BannerActivity banner = Screens.start(BannerActivity.class, web(BannerActivity.class, "news_web/affiche?id=N1"));
        assertEquals(MALL + "news_web/affiche?id=N1", shadowOf((BridgeWebView) banner.findViewById(R.id.banner_webView)).getLastLoadedUrl());
        String charge = "{\"card_no\":\"C1\",\"charge_order\":\"50\"}";
        // Banner and no-title screens share the same handler rules but host the web view under
        // different ids.
        for (Class<? extends Activity> type : Arrays.asList(BannerActivity.class, NoTitleWebMainActivity.class)) {
            int web = type == BannerActivity.class ? R.id.banner_webView : R.id.test_webView;
            assertEquals("order_page", pageOpens(type, web, "order", null).getStringExtra("page"));
            Intent charged = pageOpens(type, web, "czcg", charge);
            // Starting the result screen with the page's intent checks that the screen accepts it.
            // A whole amount such as "50" must come out as the double 50.0.
            RechargeCardStatusActivity result = Screens.start(RechargeCardStatusActivity.class, charged);
            assertEquals(50.0, result.getIntent().getDoubleExtra("money", 0), 0);
            assertEquals(50.5, pageOpens(type, web, "czcg", "{\"card_no\":\"C1\",\"charge_order\":\"50.5\"}").getDoubleExtra("money", 0), 0);
        }
        // The second web screen sends the order handler to the orders page in the same way.
        assertEquals("order_page", pageOpens(WebMain2Activity.class, R.id.test_webView, "order", null).getStringExtra("page"));
    }

    @Test
    public void mainShowsTheTabItIsSentTo() throws Exception {
        Screens.signIn(server, "13800000012");
        MainActivity main = main();
        // Pages and expected tabs are paired by index: order_page goes to 3, carticket to 1 and
        // main_page to 0. Ending on main_page checks the return from another tab.
        String[] pages = {"order_page", "carticket", "main_page"};
        int[] tabs = {3, 1, 0};
        for (int i = 0; i < pages.length; i++) {
            // Sends the new intent to the existing instance, as a relaunch of a running screen
            // would.
            mainScreen.newIntent(new Intent(main, MainActivity.class).putExtra("page", pages[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], tab(main));
        }
    }

    // ---- job 10: push -----------------------------------------------------------------------

    private static Intent push(String action, String extra) {
        // The notification id is an arbitrary value. The extra carries the push payload as a JSON
        // string.
        return new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
    }

    private static void foreground(boolean running) {
        // Sets the task list the activity manager returns: one task based on MainActivity when
        // running, otherwise empty. Tests use this to present the app as open or closed.
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf(am).setTasks(running ? Collections.singletonList(task) : Collections.emptyList());
    }

    @Test
    public void aSystemPushWithoutATagOpensNothing() throws Exception {
        foreground(true);
        // A system message without a tag must start nothing, even with the app open.
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"type\":\"系统消息\",\"plateNo\":\"桂A12345\"}"));
        // The receiver starts screens through the application context, so started intents are read
        // from the application's shadow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A toll deduction payload. The ets value NO_ets has no entry station, and the result screen
     * shows its no-entry text for it.
     */
    private static final String TOLL = "{\"type\":\"高速通行扣款\",\"tag\":\"扣款成功\",\"payItem\":\"通行费\",\"plateNo\":\"桂A12345\","
            + "\"PayFee\":\"35.00\",\"ets\":\"NO_ets\",\"exit\":\"南宁东\",\"payTime\":\"2024-05-01 10:00:00\"}";

    @Test
    public void tollPushInTheForegroundShowsTheTollResult() throws Exception {
        foreground(true);
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, TOLL));
        // Received in the foreground, the payload opens the toll result screen directly.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QrCodePaySuccessActivity screen = Screens.start(QrCodePaySuccessActivity.class, result);
        assertEquals("桂A12345", text(screen, R.id.qrcode_pay_success_car));
        // The NO_ets entry value is replaced by the no-entry text.
        assertEquals("无入口信息", text(screen, R.id.qrcode_pay_success_ets));
        assertEquals("扣款成功", text(screen, R.id.qrcode_pay_state));
        assertNotNull(((ImageView) screen.findViewById(R.id.qrcode_pay_state_icon)).getDrawable());
        Screens.click(screen, R.id.backtomain);
        // Going back reopens the main screen on its main page.
        assertEquals("main_page", Screens.nextStarted(screen).getStringExtra("page"));
    }

    @Test
    public void tollPushForAFailedChargeShowsTheReasonInRed() throws Exception {
        foreground(true);
        // Only the status tag is changed, so every other field matches the successful case.
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, TOLL.replace("扣款成功", "余额不足")));
        QrCodePaySuccessActivity screen = Screens.start(QrCodePaySuccessActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView state = screen.findViewById(R.id.qrcode_pay_state);
        assertEquals("余额不足", state.getText().toString());
        // A status other than the success text is drawn in the app's red.
        assertEquals(screen.getResources().getColor(R.color.text_red), state.getCurrentTextColor());
    }

    @Test
    public void entryPushOpensTheMessageCenterWithThePlateDialog() throws Exception {
        Screens.signIn(server, "13800000013");
        foreground(true);
        // A screen is already open, as when the user is in the app.
        Screens.start(MainActivity.class); // the screen the user is on
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"type\":\"系统消息\",\"tag\":\"高速入口通知\",\"plateNo\":\"桂A12345\",\"ets\":\"南宁收费站\"}"));
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An entry notice opens the message center rather than a result screen.
        assertOpens(MessageCenterActivity.class, center);
        MessageCenterActivity shown = Screens.start(MessageCenterActivity.class, center);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The plate dialog must belong to the message center that was just shown, not to the
        // earlier main screen.
        assertSame(shown, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // The dialog shows the entry station from the payload.
        assertEquals("南宁收费站", ((TextView) dialog.findViewById(R.id.highwayetspop_ets)).getText().toString());
    }

    @Test
    public void tollPushOpenedInTheBackgroundStartsTheAppAndReachesTheResult() throws Exception {
        // With no running task, an opened notification has to start the app from the welcome
        // screen.
        foreground(false);
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push(JPushInterface.ACTION_NOTIFICATION_OPENED, TOLL));
        Intent welcomeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(WelcomeActivity.class, welcomeIntent);
        // The receiver queues two screens in this order: the welcome screen, then the message
        // center.
        assertOpens(MessageCenterActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WelcomeActivity welcome = Screens.start(WelcomeActivity.class, welcomeIntent);
        // The welcome screen starts the toll result first, then the main screen.
        Intent result = started(welcome);
        assertOpens(QrCodePaySuccessActivity.class, result);
        assertOpens(MainActivity.class, Screens.nextStarted(welcome));
        // The fee from the push payload reaches the result screen unchanged as a string extra.
        assertEquals("35.00", result.getStringExtra("PayFee"));
    }

    // ---- job 64: message center -------------------------------------------------------------

    @Test
    public void messageCenterSplitsMessagesAndReadingOneMarksItRead() throws Exception {
        State.Account account = Screens.signIn(server, "13800000013");
        MainActivity main = main();
        // The notification row on the home page opens the message center.
        Screens.click(main, R.id.user_rl_notify_massage);
        MessageCenterActivity center = Screens.start(MessageCenterActivity.class, Screens.nextStarted(main));
        View message = row(center.findViewById(R.id.rv_message), 0);
        // Messages and notices are split into two separate lists.
        View notice = row(center.findViewById(R.id.rv_notice), 0);
        assertEquals("欢迎使用", text(message, R.id.tv_info));
        assertEquals("购汽车票送红包", text(notice, R.id.tv_info));
        // An unread message shows its marker view.
        assertEquals(View.VISIBLE, message.findViewById(R.id.view).getVisibility());

        Screens.click(message.findViewById(R.id.ll_center));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageDetailActivity detail = Screens.start(MessageDetailActivity.class, open);
        assertTrue(text(detail, R.id.tv_context).endsWith("实名认证后可绑定桂民卡、开通出行钱包。"));
        // The server's account holds the message. Its status changes when the detail screen
        // reports the read.
        State.Message read = account.messages.stream().filter(m -> m.msg_title.equals("欢迎使用")).findFirst().get();
        // Marking it read is asynchronous, so the test waits for the read status instead of
        // asserting at once.
        Screens.waitFor(() -> "已读".equals(read.status));
    }
}

/*
 * Drives the wallet screens end to end under Robolectric against a local server, with one test per
 * user job plus checks for validation and failure paths. Each test signs in an account in setUp
 * and reaches screens the way a user does: a tab of the main screen, then clicks. next() follows
 * each launched intent, builds the target activity and stops the screen left behind. Server-side
 * state sits in account and server.state. Tests seed it before opening a screen and read it back
 * after the UI acts, while SMS codes are read from the server's record by purpose. Results that
 * depend on server replies are polled through Screens.waitFor rather than checked once.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jungly.gridpasswordview.GridPasswordView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.order.TransactionDetailsActivity;
import com.prisavo.prisavo.activity.user.MyPurseActivity;
import com.prisavo.prisavo.activity.user.MyPurseChargeActivity;
import com.prisavo.prisavo.activity.user.MyPurseTradeActivity;
import com.prisavo.prisavo.activity.user.QRCodeActivity;
import com.prisavo.prisavo.activity.user.SelectPursePayTypeActivity;
import com.prisavo.prisavo.activity.user.pay.ExemptedBuckleBindcarActivity;
import com.prisavo.prisavo.activity.user.pay.ExemptedBuckleThruwayActivity;
import com.prisavo.prisavo.activity.user.pay.ModifyingPaymentPasswordActivity;
import com.prisavo.prisavo.activity.user.pay.ModifyingPaymentPasswordNextActivity;
import com.prisavo.prisavo.activity.user.pay.NonSecretPaymentActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentBindcarActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentThruwayActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordActivity;
import com.prisavo.prisavo.activity.user.pay.PaymentPasswordAddActivity;
import com.prisavo.prisavo.activity.user.pay.RetrievePaymentPasswordActivity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.server.Server;
import com.prisavo.server.State;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet jobs 24–32: balance, top-up, transactions, scan to pay, the signing key, the payment password, password-free pay. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Sign-in number; smsCode looks messages up by it, and the retrieve screen shows it with only
     * the first three and last four digits visible.
     */
    private static final String PHONE = "13600000001";

    /**
     * Controller of each activity built by next(), plus the one the highway test puts in, keyed by
     * the activity. This lets a later next() from that screen pause and stop it. MainActivity
     * comes from Screens.start and is not in the map, so it is never stopped here.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private Server server;
    /**
     * Set by changeScreen so that job30 can check the old-password screen also finished once the
     * change went through.
     */
    private ModifyingPaymentPasswordActivity oldScreen;
    /**
     * The server's record of the signed-in user. Tests write its fields (balance, payPassword) to
     * seed state and read them to see what the screens sent.
     */
    private State.Account account;

    @Before
    public void setUp() throws Exception {
        // Order matters: reset first, then start the server, then sign in against it; signIn needs
        // the running server and returns the record the tests change.
        Screens.reset();
        server = TestServer.start();
        account = Screens.signIn(server, PHONE);
    }

    /**
     * The cast throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills a GridPasswordView in one call rather than digit by digit.
     */
    private static void grid(Activity a, int id, String password) {
        ((GridPasswordView) a.findViewById(id)).setPassword(password);
    }

    /**
     * Comparing this inside a waited condition is how tests catch toasts raised by asynchronous
     * server replies.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start a screen of that type and builds it; the one left behind is stopped, as on a device. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Blocks until from launches an intent for type; launches of other screens seen meanwhile
        // are passed over.
        Intent intent = started(from, type);
        ActivityController<?> left = screens.get(from);
        // A finishing screen is left alone. Otherwise it is paused and stopped, and the highway
        // test later brings such a stopped screen back with start().resume().
        if (left != null && !from.isFinishing()) {
            left.pause().stop();
        }
        // setup() runs create, start and resume and makes the activity visible, using the captured
        // intent so its extras reach the new screen. The controller is stored so this screen can
        // be stopped in turn.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    private static Intent started(Activity from, Class<?> type) throws Exception {
        // A one-element array lets the lambda keep the match, since a lambda cannot assign a
        // local.
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> {
            // Each poll asks Screens.nextStarted for an intent from the launcher. One with no
            // component or for another class is not kept, so only a matching intent ends the wait.
            Intent i = Screens.nextStarted(from);
            if (i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                started[0] = i;
            }
            // Once set, the slot keeps the match, so the condition stays true on later polls.
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * page is the ViewPager index on the main screen: 0 holds the top-up button and 4 the wallet
     * entry.
     */
    private <T extends Activity> T tab(int page, int button, Class<T> type) throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(page);
        // The tab's view may not exist right after setCurrentItem, so the click waits until the
        // button can be found.
        Screens.waitFor(() -> main.findViewById(button) != null);
        Screens.click(main, button);
        return next(main, type);
    }

    /** 我的 tab, 钱包. */
    private MyPurseActivity openPurse() throws Exception {
        return tab(4, R.id.my_purse, MyPurseActivity.class);
    }

    /**
     * purpose selects which sent code: walletKey for the key dialog, and walletKey01 to
     * walletKey03 for setting, changing and retrieving the password.
     */
    private String smsCode(String purpose) {
        return server.sms.last(PHONE, purpose);
    }

    /** Job 28 as the user does it: 支付密码 with no key, the SMS dialog, the code; answers the screen the check opens. */
    private PaymentPasswordAddActivity setUpKey(MyPurseActivity purse) throws Exception {
        // With no signing key stored, the password button shows the SMS dialog instead of opening
        // a settings screen.
        Screens.click(purse, R.id.out_purse_password);
        keyDialog(purse, true);
        return next(purse, PaymentPasswordAddActivity.class);
    }

    /** The SMS dialog the screen shows: 获取验证码, then the code sent (or a wrong one), 确定. Answers the dialog. */
    private Dialog keyDialog(Activity screen, boolean rightCode) throws Exception {
        // The dialog is taken as the latest one shown, so a caller must trigger it just before
        // calling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.click(dialog.findViewById(R.id.lll_login_getsms));
        // smsData is read by field name. The code is fetched only after it becomes non-null, once
        // the screen has the send reply.
        Screens.waitFor(() -> Screens.fieldOf(screen, "smsData") != null);
        String code = smsCode("walletKey");
        ((EditText) dialog.findViewById(R.id.sms_login_sms)).setText(rightCode ? code : code.equals("000000") ? "111111" : "000000");
        Screens.click(dialog.findViewById(R.id.sms_commit));
        return dialog;
    }

    @Test
    public void job24WalletBalanceFromTheMeTab() throws Exception {
        // 12.5f must show as 12.50元, two decimals plus the yuan sign, once the purse has loaded
        // the balance.
        account.account_balance = 12.5f;
        MyPurseActivity purse = openPurse();
        Screens.waitFor(() -> "12.50元".equals(text(purse, R.id.out_purse_money)));
    }

    @Test
    public void job25TopUpStaysUnpaidWithThePayStandIns() throws Exception {
        MyPurseChargeActivity charge = tab(0, R.id.home_qianbaochongzhi, MyPurseChargeActivity.class);
        type(charge, R.id.out_purse_charge_edittext, "50");
        Screens.click(charge, R.id.out_purse_charge_edit);
        SelectPursePayTypeActivity pay = next(charge, SelectPursePayTypeActivity.class);

        Screens.click(pay, R.id.selectpursepaytype_zhifubao);
        Screens.waitFor(() -> "支付失败".equals(toast()));
        // The failed Alipay attempt still left one order of 50, UNPAID, and the balance stays 0:
        // nothing was credited.
        State.Order order = server.state.orders(account).get(0);
        assertEquals(50, order.amount, 0.001);
        assertEquals(State.UNPAID, order.status);
        assertEquals(0, account.account_balance, 0.001);

        Screens.click(pay, R.id.selectpursepaytype_weixin);
        // The WeChat button reports WeChat is not installed and opens nothing.
        Screens.waitFor(() -> "未安装微信!".equals(toast()));

        Screens.click(pay, R.id.selectpursepaytype_yinlian);
        // UnionPay opens a web screen instead; its URL carries the amount as 50.0, the pay type
        // and the user's token.
        WebMainActivity web = next(pay, WebMainActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.test_webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("web/pay/getUrlToken_apphtml?rechargeAmount=50.0&payType=yinlian&token=" + account.token));
    }

    @Test
    public void job26TransactionsPagedWithDetails() throws Exception {
        // One credit of 30, then a debit of 12.5. The list shows newest first, so child 0 is the
        // debit, shown as -12.50.
        server.state.credit(account, 30, "T1", "钱包充值");
        server.state.debit(account, 12.5, "T2", "车票");
        MyPurseActivity purse = openPurse();
        Screens.click(purse, R.id.out_purse_trade);
        MyPurseTradeActivity trades = next(purse, MyPurseTradeActivity.class);
        RecyclerView list = trades.findViewById(R.id.out_purse_trade_recyclerview);
        Screens.waitFor(() -> trades.pageDataList.size() == 2);
        // Rows exist as children only after the list is measured and laid out, here at 480x800.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("-12.50", ((TextView) list.getChildAt(0).findViewById(R.id.tradeamount)).getText().toString());

        // Child 1 is the credit of 30. Its details show +30.0, the number T1 and the balance after
        // it, 30.00.
        Screens.click(list.getChildAt(1));
        TransactionDetailsActivity details = next(trades, TransactionDetailsActivity.class);
        assertEquals("+30.0", text(details, R.id.transaction_details_tv_money));
        assertEquals("T1", text(details, R.id.transaction_details_tv_number));
        assertEquals("30.00", text(details, R.id.transaction_details_tv_balance));
    }

    @Test
    public void job27ScannedCodeOpensTheWebScreen() throws Exception {
        MyPurseActivity purse = openPurse();
        Screens.click(purse, R.id.out_purse_pay);
        QRCodeActivity camera = next(purse, QRCodeActivity.class);
        // The QR matrix is painted pixel by pixel into a 200x200 bitmap, black where a module is
        // set and white elsewhere. The capture fragment then decodes it with no camera.
        BitMatrix code = new QRCodeWriter().encode("https://pay.example/m/123", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ((CaptureFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).decode(picture);
        // A decoded code makes the camera screen finish with a result.
        assertTrue(camera.isFinishing());
        // The result is delivered to the wallet as if its start-for-result call returned; the
        // camera's own intent identifies which request it answers.
        shadowOf(purse).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The wallet responds by opening a web screen titled 扫码支付 that loads the decoded text as
        // its URL.
        WebMainActivity web = next(purse, WebMainActivity.class);
        assertEquals("扫码支付", text(web, R.id.banner_title));
        assertEquals("https://pay.example/m/123", shadowOf((WebView) web.findViewById(R.id.test_webView)).getLastLoadedUrl());
    }

    @Test
    public void job28SigningKeySetUpBySmsCode() throws Exception {
        MyPurseActivity purse = openPurse();
        setUpKey(purse);
        // Both halves are checked: the server holds a public key, and the prefs hold a Base64
        // private key that parses.
        assertNotNull(account.publicKey);
        assertNotNull(KeyHelper.parsePrivateKey(Base64Util.decode(prefs().getString(AppSetData.privatekey, ""))));
    }

    @Test
    public void job29SetPaymentPassword() throws Exception {
        MyPurseActivity purse = openPurse();
        PaymentPasswordAddActivity add = setUpKey(purse);
        ApiClient.setBaseUrl("http://127.0.0.1:1/malls/"); // no network: the loading dialog goes away
        Screens.click(add, R.id.btn_getsms);
        // The loading dialog is captured right after the click, while the request to the refused
        // port is pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> !loading.isShowing());
        // Restore the server's address before retrying; the second SMS request succeeds.
        ApiClient.setBaseUrl(server.url());
        Screens.click(add, R.id.btn_getsms);
        Screens.waitFor(() -> "验证码获取成功".equals(toast()));
        grid(add, R.id.pay_number_comm, "258013");
        grid(add, R.id.pay_number_comm_agin, "258013");
        // Both grids hold 258013, and the SMS field gets the code sent for walletKey01.
        type(add, R.id.et_sms, smsCode("walletKey01"));
        Screens.click(add, R.id.pay_btn_submit);
        Screens.waitFor(() -> "258013".equals(account.payPassword));
        Screens.waitFor(add::isFinishing);
        assertEquals("设置成功！", toast());
        // On success the screen launches PaymentPasswordActivity as it finishes.
        assertEquals(PaymentPasswordActivity.class.getName(), Screens.nextStarted(add).getComponent().getClassName());
    }

    /** 支付密码 (key set up, password set) → 修改支付密码 → the old password → the next screen with an SMS code sent. */
    private ModifyingPaymentPasswordNextActivity changeScreen(String oldPassword) throws Exception {
        MyPurseActivity purse = openPurse();
        setUpKey(purse);
        // payPassword is set straight on the server after the key exists, so the second click
        // opens the settings screen rather than the add screen.
        account.payPassword = "258013";
        Screens.click(purse, R.id.out_purse_password);
        PaymentPasswordActivity settings = next(purse, PaymentPasswordActivity.class);
        Screens.click(settings, R.id.pay_ll_modify_password);
        oldScreen = next(settings, ModifyingPaymentPasswordActivity.class);
        // The old password is not checked at this step. The next screen opens for any value, and a
        // wrong one is refused on submit, as changeRefusesAWrongOldPasswordThenAWrongCode shows.
        grid(oldScreen, R.id.pay_number_comm, oldPassword);
        Screens.click(oldScreen, R.id.pay_btn_next);
        ModifyingPaymentPasswordNextActivity change = next(oldScreen, ModifyingPaymentPasswordNextActivity.class);
        // The caller types the SMS code; here it is only requested, and the new password 369147
        // fills both grids.
        Screens.click(change, R.id.btn_getsms);
        Screens.waitFor(() -> "验证码获取成功".equals(toast()));
        grid(change, R.id.pay_number_comm, "369147");
        grid(change, R.id.pay_number_comm_agin, "369147");
        return change;
    }

    @Test
    public void job30ChangePaymentPassword() throws Exception {
        ModifyingPaymentPasswordNextActivity change = changeScreen("258013");
        type(change, R.id.et_sms, smsCode("walletKey02"));
        Screens.click(change, R.id.pay_btn_submit);
        // Submitting with the walletKey02 code changes the server password from 258013 to 369147.
        Screens.waitFor(() -> "369147".equals(account.payPassword));
        Screens.waitFor(change::isFinishing);
        // The old-password screen behind it finishes too.
        assertTrue(oldScreen.isFinishing());
    }

    @Test
    public void job31RetrievePaymentPasswordBySms() throws Exception {
        MyPurseActivity purse = openPurse();
        setUpKey(purse);
        account.payPassword = "258013";
        Screens.click(purse, R.id.out_purse_password);
        PaymentPasswordActivity settings = next(purse, PaymentPasswordActivity.class);
        Screens.click(settings, R.id.pay_ll_forget_password);
        RetrievePaymentPasswordActivity retrieve = next(settings, RetrievePaymentPasswordActivity.class);
        // The middle four digits of the phone are masked.
        assertEquals("136****0001", text(retrieve, R.id.tv_phone));
        Screens.click(retrieve, R.id.btn_getsms);
        Screens.waitFor(() -> "验证码获取成功".equals(toast()));
        type(retrieve, R.id.et_sms, smsCode("walletKey03"));
        Screens.click(retrieve, R.id.pay_btn_next);
        // Retrieval reuses the new-password screen, reached without an old password and with no
        // SMS field typed there.
        ModifyingPaymentPasswordNextActivity change = next(retrieve, ModifyingPaymentPasswordNextActivity.class);
        grid(change, R.id.pay_number_comm, "470258");
        grid(change, R.id.pay_number_comm_agin, "470258");
        Screens.click(change, R.id.pay_btn_submit);
        Screens.waitFor(() -> "470258".equals(account.payPassword));
        // Success finishes the retrieve screen, two screens back.
        Screens.waitFor(retrieve::isFinishing);
    }

    @Test
    public void job32PasswordFreePayOnAndOff() throws Exception {
        MyPurseActivity purse = openPurse();
        Screens.click(purse, R.id.out_purse_freepay);
        NonSecretPaymentActivity settings = next(purse, NonSecretPaymentActivity.class);
        // Scan-code free pay starts off, so its button offers 开通免密支付.
        Screens.waitFor(() -> "开通免密支付".equals(text(settings, R.id.pay_btn_open_secret_payment_thruway)));

        Screens.click(settings, R.id.rl_scan);
        OpenSecretPaymentThruwayActivity scanOn = next(settings, OpenSecretPaymentThruwayActivity.class);
        ((CheckBox) scanOn.findViewById(R.id.checkbox)).setChecked(true);
        // The box is ticked before the open button is pressed.
        Screens.click(scanOn, R.id.pay_btn_open_secret_payment);
        // Opening returns to a new settings screen; the server flag is 1 before the button text
        // turns to 关闭免密支付.
        NonSecretPaymentActivity again = next(scanOn, NonSecretPaymentActivity.class);
        assertEquals("1", account.no_passwd_by_scancode);
        Screens.waitFor(() -> "关闭免密支付".equals(text(again, R.id.pay_btn_open_secret_payment_thruway)));

        Screens.click(again, R.id.rl_scan);
        ExemptedBuckleThruwayActivity scanOff = next(again, ExemptedBuckleThruwayActivity.class);
        // The close screen shows the opening time the server stored.
        assertEquals(account.opening_time_by_scancode, text(scanOff, R.id.tv_time));
        Screens.click(scanOff, R.id.pay_btn_close_service);
        NonSecretPaymentActivity third = next(scanOff, NonSecretPaymentActivity.class);
        assertEquals("0", account.no_passwd_by_scancode);

        // Plate auto-pay has its own switch and button, also starting off.
        Screens.waitFor(() -> "开通免密支付".equals(text(third, R.id.pay_btn_open_secret_payment_bindcar)));
        Screens.click(third, R.id.rl_auto);
        OpenSecretPaymentBindcarActivity autoOn = next(third, OpenSecretPaymentBindcarActivity.class);
        ((CheckBox) autoOn.findViewById(R.id.checkbox)).setChecked(true);
        Screens.click(autoOn, R.id.pay_btn_open_secret_payment);
        NonSecretPaymentActivity fourth = next(autoOn, NonSecretPaymentActivity.class);
        assertEquals("1", account.no_passwd_by_autopay);
        Screens.waitFor(() -> "关闭免密支付".equals(text(fourth, R.id.pay_btn_open_secret_payment_bindcar)));
        Screens.click(fourth, R.id.rl_auto);
        ExemptedBuckleBindcarActivity autoOff = next(fourth, ExemptedBuckleBindcarActivity.class);
        Screens.click(autoOff, R.id.pay_btn_close_service);
        next(autoOff, NonSecretPaymentActivity.class);
        assertEquals("0", account.no_passwd_by_autopay);
        // Closing auto-pay also clears its opening time.
        assertNull(account.opening_time_by_autopay);
    }

    private static SharedPreferences prefs() {
        // The private key lives here under AppSetData.privatekey; tests read a missing entry as an
        // empty string.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void topUpAmountMustBeGivenAndNotZero() throws Exception {
        MyPurseChargeActivity charge = tab(0, R.id.home_qianbaochongzhi, MyPurseChargeActivity.class);
        EditText amount = charge.findViewById(R.id.out_purse_charge_edittext);
        // With the field empty, the click sets an error on the EditText instead of moving on.
        Screens.click(charge, R.id.out_purse_charge_edit);
        // String.valueOf turns the CharSequence error into a String for comparison.
        assertEquals("请输入金额", String.valueOf(amount.getError()));
        // An amount of 0 gets its own error.
        amount.setText("0");
        Screens.click(charge, R.id.out_purse_charge_edit);
        assertEquals("金额不能为零", String.valueOf(amount.getError()));
    }

    @Test
    public void transactionsLoadTheSecondPage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // 25 credits T1 to T25 with amounts 1 to 25. The first page holds 20, newest first, so
            // T25 heads it.
            server.state.credit(account, i, "T" + i, "钱包充值");
        }
        MyPurseActivity purse = openPurse();
        Screens.click(purse, R.id.out_purse_trade);
        MyPurseTradeActivity trades = next(purse, MyPurseTradeActivity.class);
        Screens.waitFor(() -> trades.pageDataList.size() == 20);
        assertEquals("T25", trades.pageDataList.get(0).getBankTrxNo());
        RecyclerView list = trades.findViewById(R.id.out_purse_trade_recyclerview);
        list.measure(0, 0);
        // The very tall layout brings the list's end into view.
        list.layout(0, 0, 480, 100000);
        // Runs main-looper tasks posted up to one second ahead, so a delayed load can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.waitFor(() -> trades.pageDataList.size() == 25);
        // The second page adds the remaining 5, ending with the oldest, T1.
        assertEquals("T1", trades.pageDataList.get(24).getBankTrxNo());
    }

    @Test
    public void keySetUpRefusesAWrongCodeAndReplacesAKeyTheServerRejects() throws Exception {
        MyPurseActivity purse = openPurse();
        Screens.click(purse, R.id.out_purse_password);
        // A wrong code gives an error toast; the server has no public key and nothing is stored
        // locally.
        Dialog dialog = keyDialog(purse, false);
        Screens.waitFor(() -> "验证码错误，请重新获取".equals(toast()));
        assertNull(account.publicKey);
        assertEquals("", prefs().getString(AppSetData.privatekey, ""));

        // Stores a locally made private key whose public half the server never received.
        prefs().edit().putString(AppSetData.privatekey, Base64Util.encode(KeyHelper.generateKeyPair().getPrivate().getEncoded())).commit();
        Screens.click(purse, R.id.out_purse_password);
        // A new SMS dialog: the check's progress dialog shows first, before the server's answer.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().getClass() == dialog.getClass()
                && ShadowDialog.getLatestDialog().isShowing());
        // The mismatched key has been removed from the prefs by the time the new dialog shows.
        assertEquals("", prefs().getString(AppSetData.privatekey, ""));
    }

    @Test
    public void newPasswordMustBeRepeatedAndNotSimple() throws Exception {
        PaymentPasswordAddActivity add = setUpKey(openPurse());
        grid(add, R.id.pay_number_comm, "123456");
        grid(add, R.id.pay_number_comm_agin, "123456");
        // Any SMS code will do; these refusals are checked without waiting, so they happen on the
        // click itself.
        type(add, R.id.et_sms, "000000");
        Screens.click(add, R.id.pay_btn_submit);
        // 123456 entered twice is refused as too simple.
        assertEquals("支付密码过于简单！", toast());
        // Grids that differ get their own toast.
        grid(add, R.id.pay_number_comm_agin, "123457");
        Screens.click(add, R.id.pay_btn_submit);
        assertEquals("两次支付密码不一致！", toast());
    }

    @Test
    public void changeRefusesAWrongOldPasswordThenAWrongCode() throws Exception {
        // The old password entered is 111111, while the stored one is 258013.
        ModifyingPaymentPasswordNextActivity change = changeScreen("111111");
        String code = smsCode("walletKey02");
        type(change, R.id.et_sms, code);
        // The right SMS code is given, so this refusal comes from the old password.
        Screens.click(change, R.id.pay_btn_submit);
        Screens.waitFor(() -> "旧密码错误！".equals(toast()));
        // Next, a code other than the sent one, by the same rule as keyDialog, gets the re-fetch
        // toast.
        type(change, R.id.et_sms, "000000".equals(code) ? "111111" : "000000");
        Screens.click(change, R.id.pay_btn_submit);
        Screens.waitFor(() -> "请重新获取短信！".equals(toast()));
        // Neither attempt changed the stored password.
        assertEquals("258013", account.payPassword);
    }

    /** The highway screen opens plate auto-pay with type 1: the key and the payment password come first. */
    @Test
    public void plateAutoPayFromHighwaySetsUpKeyAndPasswordFirst() throws Exception {
        // Built directly with extra type 1, without the settings screen, and registered in screens
        // so next() can stop it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenSecretPaymentBindcarActivity.class).putExtra("type", 1);
        ActivityController<OpenSecretPaymentBindcarActivity> c = Robolectric.buildActivity(OpenSecretPaymentBindcarActivity.class, intent).setup();
        OpenSecretPaymentBindcarActivity autoOn = c.get();
        screens.put(autoOn, c);
        ((CheckBox) autoOn.findViewById(R.id.checkbox)).setChecked(true);
        Screens.click(autoOn, R.id.pay_btn_open_secret_payment);
        // With no key yet, opening first runs the SMS key dialog and then the add-password screen;
        // auto-pay stays off.
        keyDialog(autoOn, true);
        next(autoOn, PaymentPasswordAddActivity.class);
        assertEquals("0", account.no_passwd_by_autopay);

        account.payPassword = "258013";
        // Returning brings the stopped screen back through start and resume.
        c.start().resume();
        Screens.click(autoOn, R.id.pay_btn_open_secret_payment);
        Screens.waitFor(autoOn::isFinishing);
        // With the key and password in place, opening finishes the screen with result code 2 and
        // turns auto-pay on.
        assertEquals(2, shadowOf(autoOn).getResultCode());
        assertEquals("1", account.no_passwd_by_autopay);
    }
}

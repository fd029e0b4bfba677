/*
 * Robolectric tests that drive the highway screens through their real views against an in-process
 * test server. setUp resets Screens, starts the server and signs in one account. Tests then set
 * fields on that server-side account before opening a screen, so the app loads them. Helpers build
 * on each other: openHighway reaches the highway home, openAddCar taps its first tile and keeps
 * the controller in addScreen, addCar walks the form, and validate opens the validation screen and
 * keeps its intent in validation for a later result. Outcomes are checked both on the views and
 * through blocking ApiClient calls such as cars.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.highway.GaoSuTongXingActivity;
import com.prisavo.prisavo.activity.highway.HighWayActivity;
import com.prisavo.prisavo.activity.highway.HighWayAddCarActivity;
import com.prisavo.prisavo.activity.highway.HighWayCarDetailActivity;
import com.prisavo.prisavo.activity.highway.HighWayCompanyVerificationActivity;
import com.prisavo.prisavo.activity.highway.HighWayCompanyVerificationSuccessActivity;
import com.prisavo.prisavo.activity.highway.HighWayOrderDetailsActivity;
import com.prisavo.prisavo.activity.highway.HighWayRangeActivity;
import com.prisavo.prisavo.activity.highway.HighWayValidationBindingActivity;
import com.prisavo.prisavo.activity.highway.HighWayVehicleManagementActivity;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentBindcarActivity;
import com.prisavo.prisavo.activity.user.pay.OpenSecretPaymentThruwayActivity;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.BaseAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.CarData;
import com.prisavo.prisavo.dialog.SmsCodeDialog;
import com.prisavo.prisavo.helper.Base64Util;
import com.prisavo.prisavo.helper.KeyHelper;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Highway jobs 49–55: home, adding a vehicle, vehicles, the pass QR code, cities, toll orders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighwayJobsTest {

    /**
     * Account used to sign in; job53 also reads the SMS code sent to this number from the server's
     * SMS log.
     */
    private static final String PHONE = "13700000001";
    /**
     * Plate bound by bindCar and expected again in the car lists, the order detail and the gate
     * request of passGate.
     */
    private static final String PLATE = "桂A12345";
    /**
     * Image payload passed for every photo argument of the direct bind calls, so those binds need
     * no real picture.
     */
    private static final String IMG = "/9j/4AAQSkZJRg==";

    /**
     * A fresh server per test; its state holds the accounts that tests edit and register.
     */
    private Server server;
    /**
     * Signed-in account whose fields tests change before opening screens, so the app reads the new
     * values from the server.
     */
    private State.Account account;
    /**
     * Set only by openAddCar; validate and the job50 tests need it to stop, restart, resume or
     * recreate the add-car screen.
     */
    private ActivityController<HighWayAddCarActivity> addScreen;
    /**
     * Set by validate; job50APlateBoundElsewhereMovesAfterThePersonalCheck passes it back as the
     * request intent when it delivers the validation screen's result.
     */
    private Intent validation;

    @Before
    public void setUp() throws Exception {
        // Order matters: Screens is reset before a new server starts, and signIn needs that
        // running server.
        Screens.reset();
        server = TestServer.start();
        account = Screens.signIn(server, PHONE);
    }

    /** A car bound beforehand, owner real-named as the licence says. */
    private void bindCar() {
        // Sets the account as verified with the same name as the owner passed below, so the bind
        // goes through without the validation path the job50 tests reach.
        account.auth_flag = "已认证";
        account.user_name = "张三";
        // toBlocking().first() waits for the reply, so the car is on the server before any screen
        // asks for it.
        ApiClient.getApi().userCarBind(account.token, PLATE, "0000", IMG, "0003", "1", "张三", "LSVAU2180N2123456",
                IMG, IMG, "0", "0").toBlocking().first();
    }

    /**
     * Casts to TextView, so it throws if the id is missing or names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** MainActivity, tab 发现, 高速. */
    private HighWayActivity openHighway() throws Exception {
        // The highway entry sits on page 2 of the main pager, and the wait covers that page being
        // built after the switch.
        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(2);
        Screens.waitFor(() -> main.findViewById(R.id.find_highway) != null);
        // Starting HighWayActivity with the intent the app fired keeps whatever extras the app
        // puts on it.
        Screens.click(main, R.id.find_highway);
        Intent next = Screens.nextStarted(main);
        return Screens.start(HighWayActivity.class, next);
    }

    @Test
    public void job49HomeShowsBalanceAndCarsAndSwitchesAutoPay() throws Exception {
        // A bound car plus the add tile gives the item count of 2 awaited below.
        bindCar();
        account.account_balance = 12.5f;
        // With password-free auto pay allowed, the switch turns auto pay on, whereas
        // autoPayWaitsForPasswordFreePayAndTheBalanceMaskIsKept shows the redirect taken without
        // it.
        account.no_passwd_by_autopay = "1";
        HighWayActivity home = openHighway();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        // The float balance 12.5 must show with two decimals as 12.50; waiting on both conditions
        // covers the list and the balance arriving at different times.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && "12.50".equals(text(home, R.id.highway_tv_money)));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(PLATE, ((TextView) row.findViewById(R.id.carplate)).getText().toString());
        assertEquals("关闭", ((TextView) row.findViewById(R.id.autopay)).getText().toString());

        Screens.click(row.findViewById(R.id.highway_switch));
        // The row is looked up again instead of reusing row, because the adapter may rebind or
        // replace that view after the switch changes.
        Screens.waitFor(() -> "已开启".equals(((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.autopay)).getText().toString()));
    }

    /** The view of the add-car step now showing (the activity's layout repeats some of its ids). */
    private static <T extends View> T step(Activity a, int id) {
        // Searching inside highway_fl_content first avoids matching a view with the same id
        // elsewhere in the layout.
        return a.findViewById(R.id.highway_fl_content).findViewById(id);
    }

    /** Types on the app's plate keyboard, each character on the key the keyboard now shows for it. */
    private static void typePlate(Activity a, String plate) throws Exception {
        XKeyboardView keyboard = step(a, R.id.view_keyboard);
        // getOnKeyboardActionListener is not public on KeyboardView, so reflection is the way to
        // reach the listener and press keys as the view would.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        // For each character the current keyboard's keys are searched again, so a layout the
        // keyboard switches to after one key is used for the next.
        for (char c : plate.toCharArray()) {
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                // A character with no key of that label is skipped without error, and break sends
                // at most one key press per character.
                if (String.valueOf(c).equals(String.valueOf(key.label))) {
                    ((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard)).onKey(key.codes[0], key.codes);
                    break;
                }
            }
        }
    }

    /** Taps an item of the bottom sheet now showing. */
    private static void pick(String item) throws Exception {
        // Items are found by a tag equal to their text; an unknown item gives a null view to
        // click.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(item));
    }

    /** A test image (licence.png, idcard.png) as a gallery file. */
    private static File imageFile(String name) throws Exception {
        // Copies the classpath resource /youtu/<name> into the app's cache dir, overwriting
        // earlier copies; a missing resource leaves in null and Files.copy throws.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (InputStream in = HighwayJobsTest.class.getResourceAsStream("/youtu/" + name)) {
            Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return f;
    }

    private static void photo(Activity a, int slot, boolean camera) throws Exception {
        // Uses licence.png, the picture whose OCR result addCar expects.
        photo(a, slot, camera, "licence.png");
    }

    /** Taps a photo slot, chooses 拍照 or 选择本地照片, and hands the image back as the camera or gallery would. */
    private static void photo(Activity a, int slot, boolean camera, String image) throws Exception {
        Screens.click(step(a, slot));
        // The chooser lists the gallery at item 0 and the camera at item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        Screens.waitFor(() -> true);
        // The app starts the picker for a result, and that request intent is passed back below so
        // the result matches the request.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent data = null;
        if (camera) {
            // The camera app writes the picture where EXTRA_OUTPUT points (the provider's external-cache path).
            Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(imageFile(image).toPath(), new File(a.getExternalCacheDir(), out.getLastPathSegment()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } else {
            // A gallery result carries the chosen file's Uri as its data.
            data = new Intent().setData(Uri.fromFile(imageFile(image)));
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        Screens.waitFor(() -> true);
    }

    @Test
    public void job49HomeOpensUnderACommaLocale() throws Exception {
        account.account_balance = 12.5f;
        // The default locale is saved first and restored in finally, so a failing wait still
        // leaves later tests under their original locale.
        Locale saved = Locale.getDefault();
        // GERMANY formats decimals with a comma, yet the balance must still read 12.50.
        Locale.setDefault(Locale.GERMANY);
        try {
            HighWayActivity home = openHighway();
            Screens.waitFor(() -> "12.50".equals(text(home, R.id.highway_tv_money)));
        } finally {
            Locale.setDefault(saved);
        }
    }

    /** Home "+" tile (the carousel's last tile; the only one without cars). */
    private HighWayAddCarActivity openAddCar() throws Exception {
        // With no car bound, position 0 holds the add tile, the only tile in the carousel.
        HighWayActivity home = openHighway();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        Screens.waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        Screens.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.car));
        // buildActivity(...).setup() runs create, start and resume; the controller is kept so
        // later steps can drive the lifecycle by hand.
        addScreen = Robolectric.buildActivity(HighWayAddCarActivity.class, Screens.nextStarted(home)).setup();
        return addScreen.get();
    }

    /** Steps one and two with the plate, the licence read by OCR, and the photos; submits. */
    private HighWayAddCarActivity addCar(String plate) throws Exception {
        HighWayAddCarActivity add = openAddCar();
        // The first step is on screen: the plate field, then the keyboard it opens.
        assertTrue(step(add, R.id.activity_high_way_addcar_number_comm).getGlobalVisibleRect(new Rect()));
        Screens.click(step(add, R.id.activity_high_way_addcar_number_comm));
        assertTrue(step(add, R.id.view_keyboard).getGlobalVisibleRect(new Rect()));
        typePlate(add, plate);
        // The typed plate must appear in the display field before step two can be reached.
        assertEquals(plate, ((TextView) step(add, R.id.plate_number_sel)).getText().toString());
        Screens.click(step(add, R.id.highway_ll_car_color));
        pick("蓝色");
        Screens.click(step(add, R.id.highway_ll_car_type));
        pick("七座及七座以下客车");
        Screens.click(step(add, R.id.activity_high_way_addcar_car_next));
        // Waiting for the front photo slot marks that step two has replaced step one in
        // highway_fl_content.
        Screens.waitFor(() -> step(add, R.id.highway_two_img_front_photo) != null);

        // Permissions are granted before the first photo so the app's permission checks do not
        // stop the camera and gallery flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // The front licence photo goes through the camera path and OCR; the wait is for the owner
        // name field to fill, then the identification number read from the same picture is
        // checked.
        photo(add, R.id.highway_two_img_front_photo, true);
        Screens.waitFor(() -> "李明华".equals(((TextView) step(add, R.id.highway_two_et_car_user)).getText().toString()));
        assertEquals("LSVAB2BR5EN123456", ((TextView) step(add, R.id.highway_two_et_car_number)).getText().toString());
        photo(add, R.id.highway_two_img_second_photo, false);
        photo(add, R.id.highway_two_img_car_photo, false);
        Screens.click(step(add, R.id.high_way_addcar_car_ok));
        // highway_tv_msg exists only on step three, so it marks that the submit finished; callers
        // check its text.
        Screens.waitFor(() -> step(add, R.id.highway_tv_msg) != null);
        return add;
    }

    private List<CarData> cars(State.Account a) {
        // Blocking fetch of the server's car list for that account's token; callers using get(0)
        // throw when the list is empty.
        return ApiClient.getApi().getcarlist(a.token).toBlocking().first().getData().getList();
    }

    @Test
    public void job50AddACarInThreeStepsWithTheLicenceReadByOcr() throws Exception {
        account.auth_flag = "已认证";
        // Real name equals the owner the OCR reads from licence.png, so the bind succeeds at once.
        account.user_name = "李明华";
        HighWayAddCarActivity add = addCar("桂B67890");
        assertEquals("绑定成功", ((TextView) step(add, R.id.highway_tv_msg)).getText().toString());
        assertEquals("桂B67890", ((TextView) step(add, R.id.highway_th_tv_carplate)).getText().toString());
        assertEquals("车辆添加成功", text(add, R.id.tv_error));
        CarData car = cars(account).get(0);
        // The three fields are joined so a single assertion reports all of them; is_check comes
        // back 1 after a direct bind.
        assertEquals("桂B67890|蓝色|1", car.getNumber() + "|" + car.getCar_color() + "|" + car.getIs_check());
    }

    /** Step three's 继续验证绑定: the validation screen opens over the add-car screen, which stops. */
    private HighWayValidationBindingActivity validate(HighWayAddCarActivity add) throws Exception {
        // Precondition: step three must be in its failed state, which offers the validation
        // button.
        assertEquals("车辆添加失败", text(add, R.id.tv_error));
        Screens.click(step(add, R.id.highway_th_btn_return));
        validation = shadowOf(add).getNextStartedActivityForResult().intent;
        // The controller stops the add-car screen as the system would once another activity covers
        // it, so the test can later restart it in the right order.
        addScreen.pause().stop();
        HighWayValidationBindingActivity v = Screens.start(HighWayValidationBindingActivity.class, validation);
        assertEquals("桂B67890", text(v, R.id.highway_tv_carplate));
        return v;
    }

    @Test
    public void job50AddCarTakesALateResultAfterARecreate() throws Exception {
        openAddCar();
        // recreate replaces the instance, so the late result goes to addScreen.get(), the new
        // activity, which must not finish because of it.
        addScreen.recreate();
        shadowOf(addScreen.get()).callOnActivityResult(0, 110, null);
        assertFalse(addScreen.get().isFinishing());
    }

    @Test
    public void job50APlateBoundElsewhereMovesAfterThePersonalCheck() throws Exception {
        // A second account binds the same plate first, as a company, so adding it here fails as
        // already bound elsewhere.
        State.Account other = server.state.register("13700000002", "secret1");
        server.state.signIn(other);
        ApiClient.getApi().userCarBindEnterprise(other.token, "桂B67890", "0000", IMG, "0003", "1", "某公司",
                "LSVAB2BR5EN123456", IMG, IMG, "0", IMG).toBlocking().first();
        account.auth_flag = "已认证";
        account.user_name = "李明华";
        HighWayAddCarActivity add = addCar("桂B67890");
        assertEquals("该车辆已被其他账户绑定，请验证绑定", ((TextView) step(add, R.id.highway_tv_msg)).getText().toString());

        HighWayValidationBindingActivity v = validate(add);
        // Choosing the personal check finishes the validation screen right away with a result.
        Screens.click(v, R.id.highway_ll_personal);
        assertTrue(v.isFinishing());
        // Restart, then the result, then resume follows the platform's order: a returning activity
        // gets onActivityResult before onResume.
        addScreen.restart();
        shadowOf(add).receiveResult(validation, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        addScreen.resume();
        Screens.waitFor(() -> "绑定成功".equals(((TextView) step(add, R.id.highway_tv_msg)).getText().toString()));
        // Both lists are checked: the plate has left the other account and now sits on this one.
        assertTrue(cars(other).isEmpty());
        assertEquals("桂B67890", cars(account).get(0).getNumber());
    }

    @Test
    public void job50AnOwnerNotNamedOnTheAccountGoesToCompanyReview() throws Exception {
        // No verified name is set on the account, so the licence owner does not match and step
        // three sends the user to validate.
        HighWayAddCarActivity add = addCar("桂B67890");
        assertEquals("行驶证所有人与账户实名信息不一致，请验证绑定", ((TextView) step(add, R.id.highway_tv_msg)).getText().toString());

        HighWayValidationBindingActivity v = validate(add);
        Screens.click(v, R.id.highway_ll_company);
        HighWayCompanyVerificationActivity company = Screens.start(HighWayCompanyVerificationActivity.class, Screens.nextStarted(v));
        // Submitting before a licence picture is chosen must be refused with a toast.
        Screens.click(company, R.id.high_way_addcar_car_ok);
        assertEquals("公司营业执照不能为空！", ShadowToast.getTextOfLatestToast());
        Screens.click(company, R.id.highway_img_photo);
        ShadowActivity.IntentForResult picker = shadowOf(company).getNextStartedActivityForResult();
        // The picker is answered as a gallery would, with the file Uri as data.
        shadowOf(company).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile("licence.png"))));
        Screens.click(company, R.id.high_way_addcar_car_ok);
        Screens.waitFor(company::isFinishing);
        HighWayCompanyVerificationSuccessActivity done = Screens.start(HighWayCompanyVerificationSuccessActivity.class,
                Screens.nextStarted(company));
        assertEquals("桂B67890", text(done, R.id.highway_tv_carplate));
        // After company review the car is listed with is_check 0, unlike the 1 of a direct bind.
        assertEquals("0", cars(account).get(0).getIs_check());
    }

    @Test
    public void job51VehicleListDetailAndUnbind() throws Exception {
        bindCar();
        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(4);
        Screens.waitFor(() -> main.findViewById(R.id.user_ll_usual_car) != null);
        Screens.click(main, R.id.user_ll_usual_car);
        ActivityController<HighWayVehicleManagementActivity> carsScreen =
                Robolectric.buildActivity(HighWayVehicleManagementActivity.class, Screens.nextStarted(main)).setup();
        HighWayVehicleManagementActivity cars = carsScreen.get();
        RecyclerView list = cars.findViewById(R.id.highway_vehicle_management_recyclerview);
        // Waits until row 0 is laid out and holds the plate view, since an empty or loading row
        // lacks it.
        Screens.waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.highway_tv_carplate) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(PLATE, ((TextView) row.findViewById(R.id.highway_tv_carplate)).getText().toString());
        // The list shows colour and type joined by a bar.
        assertEquals("蓝色|七座及七座以下客车", ((TextView) row.findViewById(R.id.highway_tv_car_color_type)).getText().toString());

        Screens.click(row.findViewById(R.id.highway_tv_detail));
        HighWayCarDetailActivity detail = Screens.start(HighWayCarDetailActivity.class, Screens.nextStarted(cars));
        assertEquals(PLATE + "|蓝色|七座及七座以下客车", text(detail, R.id.car_number) + "|" + text(detail, R.id.car_color)
                + "|" + text(detail, R.id.car_type));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_check).getVisibility());
        Screens.click(detail, R.id.cardetail_delete);
        // Unbinding needs the confirmation dialog; the detail screen then finishes and the server
        // list is empty.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        Screens.waitFor(detail::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cars(account).isEmpty());

        // Back in the list (its spinner turning, as after a pull), the last car is gone and the spinner stops.
        SwipeRefreshLayout refresh = cars.findViewById(R.id.highway_vehicle_management_swiperefreshlayout);
        // The spinner is set running first so the test can check that the reload after pause and
        // resume stops it.
        refresh.setRefreshing(true);
        carsScreen.pause().resume();
        // With no cars left, the adapter's first item becomes the NO_DATA view type.
        Screens.waitFor(() -> list.getAdapter().getItemViewType(0) == BaseAdapter.ViewType.NO_DATA.ordinal());
        assertFalse(refresh.isRefreshing());
    }

    /** The pay code's last part: HmacSHA256 under the auth-code secret the app keeps (RSA-encrypted) in its settings. */
    private static String mac(String code) throws Exception {
        // Both the encrypted secret and the private key sit Base64-encoded in default preferences;
        // the key decrypts the secret.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        byte[] secret = KeyHelper.decrypt(Base64Util.decode(prefs.getString(AppSetData.ecard_authCodeSecret, "")),
                KeyHelper.parsePrivateKey(Base64Util.decode(prefs.getString(AppSetData.privatekey, ""))));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        // Signs the code up to and including its last bar, so every field but the final one is
        // covered: for a|b|c the signed text is a|b|.
        for (byte b : mac.doFinal(code.substring(0, code.lastIndexOf('|') + 1).getBytes(StandardCharsets.UTF_8))) {
            // b & 0xFF turns the signed byte into 0 to 255, so byte -1 prints as FF; Locale.US
            // keeps the hex independent of the default locale.
            hex.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return hex.toString();
    }

    @Test
    public void job53PassQrCodeAfterTheWalletKeySetUpRefreshesEvery50Seconds() throws Exception {
        // Scan-code password-free pay is on, so the pass screen asks for the SMS code that sets up
        // the wallet key rather than redirecting.
        account.no_passwd_by_scancode = "1";
        account.payPassword = "258013";
        HighWayActivity home = openHighway();
        // Waits until the app's cached user data holds the flag, since the pass screen checks that
        // copy.
        Screens.waitFor(() -> "1".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_scancode()));
        Screens.click(home, R.id.highway_ll_qrcode);
        GaoSuTongXingActivity pass = Screens.start(GaoSuTongXingActivity.class, Screens.nextStarted(home));

        Dialog sms = ShadowDialog.getLatestDialog();
        Screens.click(sms.findViewById(R.id.lll_login_getsms));
        // The code sent for walletKey is read back from the server's SMS log and typed into the
        // dialog.
        Screens.waitFor(() -> server.sms.last(PHONE, "walletKey") != null);
        ((EditText) sms.findViewById(R.id.sms_login_sms)).setText(server.sms.last(PHONE, "walletKey"));
        Screens.click(sms.findViewById(R.id.sms_commit));
        ImageView image = pass.findViewById(R.id.erweima_image);
        Screens.waitFor(() -> Screens.qrText(image) != null);
        String code = Screens.qrText(image);
        String[] parts = code.split("\\|");
        // The first three fields of the bar-separated code are checked, and the last field must
        // equal the HMAC of the rest.
        assertEquals("01|" + account.userindex + "|1", parts[0] + "|" + parts[1] + "|" + parts[2]);
        assertEquals(mac(code), parts[5]);

        // Advancing the main looper 50 seconds must bring a new code whose field 4 differs and
        // that still carries a valid HMAC.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        Screens.waitFor(() -> Screens.qrText(image) != null && !code.equals(Screens.qrText(image)));
        String next = Screens.qrText(image);
        assertNotEquals(parts[4], next.split("\\|")[4]);
        assertEquals(mac(next), next.split("\\|")[5]);
    }

    @Test
    public void job53PassCodeClosesWhenPasswordFreePayIsLeftOff() throws Exception {
        account.no_passwd_by_scancode = "0";
        HighWayActivity home = openHighway();
        Screens.waitFor(() -> "0".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_scancode()));
        Screens.click(home, R.id.highway_ll_qrcode);
        GaoSuTongXingActivity pass = Screens.start(GaoSuTongXingActivity.class, Screens.nextStarted(home));
        // With password-free pay off, the pass screen at once opens the screen for turning it on.
        Intent open = Screens.nextStarted(pass);
        assertEquals(OpenSecretPaymentThruwayActivity.class.getName(), open.getComponent().getClassName());
        // Cancelling that screen makes the pass screen finish, so no code is shown.
        shadowOf(pass).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertTrue(pass.isFinishing());
    }

    @Test
    public void job54SupportedCities() throws Exception {
        HighWayActivity home = openHighway();
        Screens.click(home, R.id.highway_tv_range);
        HighWayRangeActivity range = Screens.start(HighWayRangeActivity.class, Screens.nextStarted(home));
        RecyclerView list = range.findViewById(R.id.hignwag_range_recyclerView);
        // Waiting for row 2 means rows 0 and 1 are laid out too before all three are read.
        Screens.waitFor(() -> rowText(list, 2) != null);
        assertEquals("广西壮族自治区全境高速公路|南宁、柳州、桂林、梧州、北海收费站|广东省、贵州省部分联网收费站",
                rowText(list, 0) + "|" + rowText(list, 1) + "|" + rowText(list, 2));
    }

    private static String rowText(RecyclerView list, int position) {
        // Returns null when the row is not laid out or lacks the text view, which lets callers use
        // it as a wait condition.
        View row = list.getLayoutManager().findViewByPosition(position);
        TextView text = row == null ? null : row.findViewById(R.id.highwayrange_item_tv);
        return text == null ? null : text.getText().toString();
    }

    /** The toll gate stand-in: the car leaves at 柳州 after entering at 南宁东 and owes the amount. */
    private void passGate(String amount) throws Exception {
        // Posts a gate pass for PLATE to the test server: entry, exit and the amount owed.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "gate/thruway/pass").openConnection();
        // setDoOutput makes HttpURLConnection send the form body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Plate and station names are URL-encoded as UTF-8 because they hold non-ASCII
            // characters; the amount is sent as given.
            out.write(("plateNumber=" + URLEncoder.encode(PLATE, "UTF-8") + "&entry=" + URLEncoder.encode("南宁东", "UTF-8")
                    + "&exit=" + URLEncoder.encode("柳州", "UTF-8") + "&amount=" + amount).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Closing the input stream finishes the exchange after the status check.
        c.getInputStream().close();
    }

    @Test
    public void job55TollOrderFromTheOrdersTab() throws Exception {
        bindCar();
        // Password-free auto pay plus enabling auto pay for the car lets the gate charge the
        // balance.
        account.no_passwd_by_autopay = "1";
        account.account_balance = 50f;
        String carNo = cars(account).get(0).getCar_no();
        ApiClient.getApi().setAutoPay(account.token, carNo, "1").toBlocking().first();
        passGate("35.50");

        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(3);
        Screens.waitFor(() -> main.findViewById(R.id.orderform_title) != null);
        Screens.click(main, R.id.orderform_title);
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_lv);
        // Entry 5 of the title popup is the order type that lists toll orders.
        Screens.waitFor(() -> types.getLayoutManager().findViewByPosition(5) != null);
        Screens.click(types.getLayoutManager().findViewByPosition(5).findViewById(R.id.popup_tv));
        RecyclerView orders = main.findViewById(R.id.orderform_recyclerview);
        // Waits until row 0 is a real order row rather than a loading or empty row.
        Screens.waitFor(() -> orders.findViewHolderForAdapterPosition(0) != null
                && orders.findViewHolderForAdapterPosition(0).getItemViewType() == BaseAdapter.ViewType.DATA.ordinal());
        Screens.click(orders.findViewHolderForAdapterPosition(0).itemView);

        HighWayOrderDetailsActivity detail = Screens.start(HighWayOrderDetailsActivity.class, Screens.nextStarted(main));
        Screens.waitFor(() -> PLATE.equals(text(detail, R.id.tv_order_car_number)));
        assertEquals("南宁东|柳州|35.50|出行钱包", text(detail, R.id.tv_order_high_speed_entrance) + "|"
                + text(detail, R.id.tv_order_high_speed_export) + "|" + text(detail, R.id.buyorder_goods_money) + "|"
                + text(detail, R.id.tv_order_pay_show));
        // The charge came from the balance: 50 minus 35.50 leaves 14.5 on the server account.
        assertEquals(14.5f, account.account_balance, 0.001);
    }

    @Test
    public void autoPayWaitsForPasswordFreePayAndTheBalanceMaskIsKept() throws Exception {
        bindCar();
        HighWayActivity home = openHighway();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without password-free auto pay set, the switch opens the screen for turning it on and
        // leaves the server value unchanged.
        Screens.click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.highway_switch));
        assertEquals(OpenSecretPaymentBindcarActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());
        assertEquals("关闭", cars(account).get(0).getAuto_pay());

        // Hiding masks the balance, and a second HighWayActivity also shows the mask, so the
        // choice outlives the screen.
        Screens.click(home, R.id.highway_cb_hide);
        assertEquals("****", text(home, R.id.highway_tv_money));
        assertEquals("****", text(Screens.start(HighWayActivity.class), R.id.highway_tv_money));
    }

    @Test
    public void addCarStepsRefuseIncompleteInput() throws Exception {
        HighWayAddCarActivity add = openAddCar();
        // Each next-step tap is refused with a toast naming the first missing or invalid field.
        Screens.click(step(add, R.id.activity_high_way_addcar_car_next));
        assertEquals("车牌号码不能为空", ShadowToast.getTextOfLatestToast());
        // After switching to the other plate field, the same seven characters are refused, and the
        // eighth typed below lets the plate pass.
        Screens.click(step(add, R.id.highway_checknew));
        Screens.click(step(add, R.id.activity_high_way_addcar_number_new));
        typePlate(add, "桂A12345");
        Screens.click(step(add, R.id.activity_high_way_addcar_car_next));
        assertEquals("请填写正确的车牌号码", ShadowToast.getTextOfLatestToast());
        typePlate(add, "6");
        Screens.click(step(add, R.id.activity_high_way_addcar_car_next));
        assertEquals("请选择车辆颜色", ShadowToast.getTextOfLatestToast());
        Screens.click(step(add, R.id.highway_ll_car_color));
        pick("白色");
        Screens.click(step(add, R.id.highway_ll_car_type));
        pick("两吨及以下货车");
        Screens.click(step(add, R.id.activity_high_way_addcar_car_next));
        // Step two is reached only after colour and type are both picked.
        Screens.waitFor(() -> step(add, R.id.high_way_addcar_car_ok) != null);

        Screens.click(step(add, R.id.high_way_addcar_car_ok));
        assertEquals("行驶证正页照片不能为空!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        photo(add, R.id.highway_two_img_front_photo, true, "idcard.png");
        // idcard.png is not a licence, so OCR fails with a toast and the identification number
        // stays empty.
        Screens.waitFor(() -> "识别失败，请稍后重试或手动输入".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(step(add, R.id.high_way_addcar_car_ok));
        // The submit then fails on that empty number, showing that the photo alone is not enough.
        assertEquals("车牌识别号不能为空!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passCodeRenewsAWalletKeyTheServerRejects() throws Exception {
        account.no_passwd_by_scancode = "1";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A freshly generated private key is stored so the secret the app reads for it cannot be
        // decrypted with that key.
        prefs.edit().putString(AppSetData.privatekey, Base64Util.encode(KeyHelper.generateKeyPair().getPrivate().getEncoded()))
                .commit();
        HighWayActivity home = openHighway();
        Screens.waitFor(() -> "1".equals(BaseApplication.getInstance().getUserData().getNo_passwd_by_scancode()));
        Screens.click(home, R.id.highway_ll_qrcode);
        Screens.start(GaoSuTongXingActivity.class, Screens.nextStarted(home));
        // The app falls back to the SMS dialog to set up a new wallet key.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmsCodeDialog);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The generated key is removed, so the next setup starts from an empty key slot.
        assertEquals("", prefs.getString(AppSetData.privatekey, ""));
    }
}

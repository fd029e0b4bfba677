/*
 * Drives the account screens end to end under Robolectric against the test server started before
 * each test. The tests seed its State (accounts, addresses) and afterwards read the same records
 * back: passwords, tokens, nicknames, flags and the SMS log. Screens are reached either directly
 * through Screens.start or as a user would: fromMeTab opens MainActivity's fifth page and clicks a
 * button, and next/started wait for the intent an activity launched, check its class and build
 * that screen. Results travel between screens through receiveResult or newIntent on kept
 * controllers. CameraWithPicture replaces the device camera with bytes the test prepares, and
 * idCardPhoto renders those bytes from a card image.
 */
package com.prisavo.prisavo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.Screens;
import com.prisavo.prisavo.TestServer;
import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WelcomeActivity;
import com.prisavo.prisavo.activity.home.WebMainActivity;
import com.prisavo.prisavo.activity.user.AddressAddActivity;
import com.prisavo.prisavo.activity.user.AddressEditActivity;
import com.prisavo.prisavo.activity.user.CommonProblemActivity;
import com.prisavo.prisavo.activity.user.CooperateActivity;
import com.prisavo.prisavo.activity.user.ForgetPasswordActivity;
import com.prisavo.prisavo.activity.user.IDCardCameraActivity;
import com.prisavo.prisavo.activity.user.LoginActivity;
import com.prisavo.prisavo.activity.user.MyAddressActivity;
import com.prisavo.prisavo.activity.user.NewLoginActivity;
import com.prisavo.prisavo.activity.user.NickNameActivity;
import com.prisavo.prisavo.activity.user.PasswordChangeActivity;
import com.prisavo.prisavo.activity.user.RealNameAuthenticationActivity;
import com.prisavo.prisavo.activity.user.RegisterAcitity;
import com.prisavo.prisavo.activity.user.SetActvity;
import com.prisavo.prisavo.activity.user.SettingFeedBackActivity;
import com.prisavo.prisavo.activity.user.UserInfoActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AddressData;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** Account jobs 11–23: log in, register, passwords, log out, profile, real name, addresses, help, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The number most tests register or sign in with; the known-phone case uses a second one,
     * 13700000002.
     */
    private static final String PHONE = "13700000001";

    private Server server;

    @Before
    public void setUp() throws Exception {
        // The server started here is the one each test seeds through server.state and reads back
        // afterwards, including its SMS log.
        Screens.reset();
        server = TestServer.start();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Null when no toast has been shown, which the waits on toast() != null rely on.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String pref(String key) {
        // Reads the default shared preferences and returns null when the key is absent, as after a
        // log-out removes the token.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /** Builds the screen and keeps its controller (for a resume, a new intent). */
    private static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible. Keeping
        // the controller lets a test later pause and resume the screen or hand it a new intent.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Intent started(Activity from, Class<?> type) throws Exception {
        // A one-cell array because the lambda cannot assign a local. The wait ends once the
        // activity has started any screen, and the assert then fails the test if that screen is
        // not of the expected class.
        Intent[] started = new Intent[1];
        Screens.waitFor(() -> (started[0] = Screens.nextStarted(from)) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Waits for the activity to start the next screen and builds it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Screens.start(type, started(from, type));
    }
    private static void grant(String... permissions) {
        // Granted up front so the screens' runtime permission checks pass without a request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = AccountJobsTest.class.getResourceAsStream(name)) {
            // getResourceAsStream returns null for a missing resource, so a wrong name fails here
            // with a NullPointerException.
            return in.readAllBytes();
        }
    }


    /** 我的 tab, then one of its buttons. */
    private static <T extends Activity> T fromMeTab(int button, Class<T> type) throws Exception {
        MainActivity main = Screens.start(MainActivity.class);
        ((NoScrollViewPager) main.findViewById(R.id.tab_main_vp)).setCurrentItem(4);
        // Page 4, the fifth, was just selected; its buttons exist only once that page's fragment
        // has built its view, hence the wait before the click.
        Screens.waitFor(() -> main.findViewById(button) != null);
        Screens.click(main, button);
        return next(main, type);
    }

    /** Asks for the code of that SMS type on the screen and types what the phone received. */
    private String smsCode(Activity a, int button, String phone, String smsType) throws Exception {
        Screens.click(a, button);
        // The code reaches the test only through the server's SMS log, keyed by phone and type.
        // The tests use type 1 to register, 2 to reset a password and 3 to log in.
        Screens.waitFor(() -> server.sms.last(phone, smsType) != null);
        return server.sms.last(phone, smsType);
    }

    // Job 11
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // Seeds the account before any screen runs. The returned object is the server's live
        // record, so its token and fields show what later requests did.
        State.Account account = server.state.register(PHONE, "secret1");
        NewLoginActivity login = fromMeTab(R.id.user_rl_person_header_login, NewLoginActivity.class);
        type(login, R.id.common_login_user, PHONE);
        type(login, R.id.common_login_password, "secret1");
        Screens.click(login, R.id.common_login_login);
        // The test takes the screen finishing as a completed login.
        Screens.waitFor(login::isFinishing);

        // A good login leaves three traces: the server's token in the default preferences, the
        // user in BaseApplication, and the account's user_no as the alias in the jpush
        // preferences.
        assertEquals(account.token, pref("token"));
        assertEquals(PHONE, BaseApplication.getInstance().getUserData().getMobile());
        assertEquals(account.user_no, RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void logInRefusesAWrongPasswordAndShortInput() throws Exception {
        server.state.register(PHONE, "secret1");
        NewLoginActivity login = Screens.start(NewLoginActivity.class);
        type(login, R.id.common_login_user, PHONE);
        // Five characters fail the screen's own length check, which sets an error on the field at
        // once; no wait is needed.
        type(login, R.id.common_login_password, "12345");
        Screens.click(login, R.id.common_login_login);
        assertEquals("密码不能小于6位", ((EditText) login.findViewById(R.id.common_login_password)).getError().toString());

        // Six characters pass the local check, so the request reaches the server. It refuses the
        // wrong password with a toast, the screen stays open and nobody is signed in.
        type(login, R.id.common_login_password, "secret2");
        Screens.click(login, R.id.common_login_login);
        Screens.waitFor(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    // Job 12
    @Test
    public void registerWithAnSmsCode() throws Exception {
        NewLoginActivity login = Screens.start(NewLoginActivity.class);
        Screens.click(login, R.id.common_login_register);
        // Taken right after the click with no wait, and kept so the register screen's result can
        // be fed back to this login screen.
        Intent asked = Screens.nextStarted(login);
        RegisterAcitity register = Screens.start(RegisterAcitity.class, asked);
        type(register, R.id.register_phone, PHONE);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // With the checkbox ticked, the code read from the server's SMS log goes into the code
        // field.
        type(register, R.id.register_sms, smsCode(register, R.id.register_getsms, PHONE, "1"));
        type(register, R.id.register_password, "secret1");
        Screens.click(register, R.id.register_register);
        Screens.waitFor(register::isFinishing);

        // The server now holds the account with the password typed here.
        assertEquals("secret1", server.state.account(PHONE).password);
        // Delivers the register screen's result as the system would; the login screen then shows
        // the new phone in its user field.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(PHONE, text(login, R.id.common_login_user));
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownPhone() throws Exception {
        RegisterAcitity register = Screens.start(RegisterAcitity.class);
        type(register, R.id.register_phone, PHONE);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        String code = smsCode(register, R.id.register_getsms, PHONE, "1");
        // Picks a code certain to differ from the real one: 1111 if the real one is 0000,
        // otherwise 0000.
        type(register, R.id.register_sms, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.register_password, "secret1");
        Screens.click(register, R.id.register_register);
        Screens.waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code creates no account.
        assertNull(server.state.account(PHONE));

        // A phone the server already knows, so asking for a code for it is refused with a toast.
        server.state.register("13700000002", "secret1");
        type(register, R.id.register_phone, "13700000002");
        Screens.click(register, R.id.register_getsms);
        Screens.waitFor(() -> "该手机号已注册".equals(toast()));
    }

    // Job 13
    @Test
    public void resetThePasswordBySmsFromSettings() throws Exception {
        // Screens.signIn leaves a signed-in account whose password is secret1, which the password
        // tests compare against.
        Screens.signIn(server, PHONE);
        SetActvity settings = Screens.start(SetActvity.class);
        Screens.click(settings, R.id.set_activity_password);
        ForgetPasswordActivity reset = next(settings, ForgetPasswordActivity.class);
        // Opened from settings, the reset screen carries the change-password title.
        assertEquals("修改密码", text(reset, R.id.title));
        type(reset, R.id.forget_phone, PHONE);
        type(reset, R.id.forget_sms, smsCode(reset, R.id.forget_getsms, PHONE, "2"));
        type(reset, R.id.forget_password, "newpass1");
        Screens.click(reset, R.id.forget_commit);
        Screens.waitFor(reset::isFinishing);

        assertEquals("newpass1", server.state.account(PHONE).password);
        assertEquals("重置成功", toast());

        // The next start signs in with the saved token.
        BaseApplication.getInstance().setUserData(null);
        // With only the saved token left, the welcome screen restores the session from the server.
        Screens.start(WelcomeActivity.class);
        Screens.waitFor(() -> BaseApplication.getInstance().isLogin());
        assertEquals(PHONE, BaseApplication.getInstance().getUserData().getMobile());
    }

    // Job 14
    @Test
    public void logInWithAnSmsCode() throws Exception {
        State.Account account = server.state.register(PHONE, "secret1");
        LoginActivity login = Screens.start(LoginActivity.class);
        type(login, R.id.sms_login_phone, PHONE);
        type(login, R.id.sms_login_sms, smsCode(login, R.id.sms_login_getsms, PHONE, "3"));
        Screens.click(login, R.id.sms_login_login);
        Screens.waitFor(login::isFinishing);

        // The SMS login makes the server issue a token, and the app holds that same token.
        assertNotNull(account.token);
        assertEquals(account.token, BaseApplication.getInstance().getToken());
    }

    // Job 15
    @Test
    public void changeThePasswordWithTheOldOne() throws Exception {
        Screens.signIn(server, PHONE);
        PasswordChangeActivity change = Screens.start(PasswordChangeActivity.class);
        type(change, R.id.passwordchange_activity_old, "secret1");
        type(change, R.id.passwordchange_activity_new, "newpass1");
        // The repeat differs from the new password, so the screen sets an error on the new field
        // at once, with no wait.
        type(change, R.id.passwordchange_activity_newagain, "newpass2");
        Screens.click(change, R.id.passwordchange_activity_confirm);
        assertEquals("两次输入密码不一致", ((EditText) change.findViewById(R.id.passwordchange_activity_new)).getError().toString());

        type(change, R.id.passwordchange_activity_newagain, "newpass1");
        // With the two entries matching, the change goes through and the server holds newpass1
        // once the screen finishes.
        Screens.click(change, R.id.passwordchange_activity_confirm);
        Screens.waitFor(change::isFinishing);
        assertEquals("newpass1", server.state.account(PHONE).password);
    }

    @Test
    public void changeThePasswordRefusesAWrongOldOne() throws Exception {
        Screens.signIn(server, PHONE);
        PasswordChangeActivity change = Screens.start(PasswordChangeActivity.class);
        // Wrong old password with matching new ones: the server's refusal shows as a toast, the
        // screen stays open and the password remains secret1.
        type(change, R.id.passwordchange_activity_old, "wrong12");
        type(change, R.id.passwordchange_activity_new, "newpass1");
        type(change, R.id.passwordchange_activity_newagain, "newpass1");
        Screens.click(change, R.id.passwordchange_activity_confirm);
        Screens.waitFor(() -> toast() != null);
        assertFalse(change.isFinishing());
        assertEquals("secret1", server.state.account(PHONE).password);
    }

    // Job 16
    @Test
    public void logOut() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        String token = account.token;
        SetActvity settings = Screens.start(SetActvity.class);
        Screens.click(settings, R.id.set_activity_loginout);
        // The log-out has reached the server once the token no longer maps to an account; only
        // after that are the local checks below meaningful.
        Screens.waitFor(() -> server.state.byToken(token) == null);

        assertNull(pref("token"));
        assertFalse(BaseApplication.getInstance().isLogin());
        // Logging out opens the login screen.
        assertEquals(NewLoginActivity.class.getName(), Screens.nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void aSignInElsewhereEndsThisSession() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        // Signs the same account in again on the server side, so the token the app holds is no
        // longer the account's. The next authenticated request, the nickname save, makes the app
        // drop its session and open the login screen.
        server.state.signIn(account);
        NickNameActivity nick = Screens.start(NickNameActivity.class);
        type(nick, R.id.nickname_activity_editText, "阿明");
        Screens.click(nick, R.id.nickname_activity_edit);
        Screens.waitFor(() -> !BaseApplication.getInstance().isLogin());

        assertNull(pref("token"));
        assertEquals(NewLoginActivity.class.getName(), Screens.nextStarted(nick).getComponent().getClassName());
    }

    // Job 17
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheUserAndTakesAnAvatarFromTheGallery() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        // The storage permissions let the screen read the picked photo.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = fromMeTab(R.id.user_rl_person_header, UserInfoActivity.class);
        assertEquals(account.nick_name, text(info, R.id.nickname));
        assertEquals(PHONE, text(info, R.id.telephone));
        assertEquals("未认证", text(info, R.id.certification));
        assertEquals("请实名认证", text(info, R.id.gender));

        Screens.click(info, R.id.my_head);
        // Item 0 of the avatar dialog is the gallery; item 1 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = Screens.nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver will return the test PNG for this URI, as if the gallery had
        // provided it.
        shadowOf(info.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(resource("/youtu/idcard.png")));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Done when the server stores a file under the account's user_photo and the app's user
        // data shows the same photo path.
        Screens.waitFor(() -> server.state.file(account.user_photo) != null
                && account.user_photo.equals(BaseApplication.getInstance().getUserData().getUser_photo()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheCamera() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        // Camera, storage and phone-state permissions are granted before the screen asks for them.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        UserInfoActivity info = Screens.start(UserInfoActivity.class);
        Screens.click(info, R.id.my_head);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = Screens.nextStarted(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must name an output location, because the photo comes back through it
        // rather than in the result.
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // the camera app writes the photo behind EXTRA_OUTPUT: the app's shared cache file
        Files.write(new File(info.getExternalCacheDir(), "head.jpg").toPath(), resource("/youtu/idcard.png"));
        // A null data intent: the screen must take the photo from the written file.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        // The upload has reached the server once a file exists for the account's user_photo.
        Screens.waitFor(() -> server.state.file(account.user_photo) != null);
    }

    // Job 18
    @Test
    public void changeTheNickname() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        // Built with a controller so the screen can be paused and resumed after the nickname
        // changes.
        ActivityController<UserInfoActivity> info = build(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        Screens.click(info.get(), R.id.my_nickname);
        NickNameActivity nick = next(info.get(), NickNameActivity.class);
        type(nick, R.id.nickname_activity_editText, "阿明");
        Screens.click(nick, R.id.nickname_activity_edit);
        Screens.waitFor(nick::isFinishing);

        // The server's account record already holds the new nickname.
        assertEquals("阿明", account.nick_name);
        // Resuming makes the profile screen show the nickname saved on the server.
        info.pause().resume();
        assertEquals("阿明", text(info.get(), R.id.nickname));
    }

    @Test
    public void nicknameRefusesEmptyAndTooLong() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        String before = account.nick_name;
        NickNameActivity nick = Screens.start(NickNameActivity.class);
        // An empty field is refused at once with a toast.
        Screens.click(nick, R.id.nickname_activity_edit);
        assertEquals("不能为空哦!", toast());

        // Seventeen characters, one over the 16 the toast names. The refusal arrives after a wait,
        // the screen stays open and the nickname stays as it was.
        type(nick, R.id.nickname_activity_editText, "一二三四五六七八九十一二三四五六七");
        Screens.click(nick, R.id.nickname_activity_edit);
        Screens.waitFor(() -> "昵称为1到16个字".equals(toast()));
        assertFalse(nick.isFinishing());
        assertEquals(before, account.nick_name);
    }

    /** The device camera: hands the picture the test put before it to the screen that takes one. */
    @Implements(Camera.class)
    public static class CameraWithPicture extends ShadowCamera {
        /**
         * Static because Robolectric, not the test, creates the shadow; shoot sets it just before
         * the shutter click.
         */
        static byte[] picture;
        @RealObject
        private Camera real;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback runs, at once and on the calling thread, with the test's
            // bytes; the shutter and raw callbacks get nothing.
            jpeg.onPictureTaken(picture, real);
        }
    }

    /** The ID card held before the camera in portrait, as the sensor (turned a quarter) takes it, as JPEG. */
    private static byte[] idCardPhoto() throws Exception {
        byte[] png = resource("/youtu/idcard.png");
        Bitmap card = BitmapFactory.decodeByteArray(png, 0, png.length);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The card fills 85% of the width, and the height keeps the screen's aspect. For example,
        // a 425-pixel card gives w = 500, and on a 480 by 800 screen h = 500 * 800 / 480 = 833 by
        // integer division.
        int w = card.getWidth() * 100 / 85;
        int h = w * screen.heightPixels / screen.widthPixels;
        Bitmap view = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(view);
        canvas.drawColor(Color.WHITE);
        // The card is centred, and the rest of the frame stays white.
        canvas.drawBitmap(card, (w - card.getWidth()) / 2f, (h - card.getHeight()) / 2f, null);
        Matrix sensor = new Matrix();
        // A quarter turn, the way the sensor records a portrait frame; the filter flag passed
        // below smooths the rotated bitmap.
        sensor.setRotate(-90);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(view, 0, 0, w, h, sensor, true).compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return jpeg.toByteArray();
    }

    /** The preview surface comes up, then the user takes the picture. */
    private static void shoot(IDCardCameraActivity camera, byte[] picture) throws Exception {
        SurfaceView preview = camera.findViewById(R.id.idcardcamera_activity_cameraSurfaceView);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : surface.getCallbacks()) {
            // As on a device, the preview only runs once the surface exists and has a size, so
            // both callbacks fire before the shot.
            c.surfaceCreated(surface);
        }
        surface.emitSurfaceChanged(0, preview.getWidth(), preview.getHeight());
        // Set before the click so the shadowed takePicture hands these bytes to the screen.
        CameraWithPicture.picture = picture;
        Screens.click(camera, R.id.idcardcamera_activity_takePic);
    }

    /** Waits up to a minute (the OCR replacement runs tesseract). */
    private static void waitLong(BooleanSupplier condition) throws Exception {
        Screens.waitFor(60000, condition);
    }

    // Job 19
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = CameraWithPicture.class)
    public void realNameCheckWithIdCardOcr() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserInfoActivity info = Screens.start(UserInfoActivity.class);
        Screens.click(info, R.id.my_certification);
        ActivityController<RealNameAuthenticationActivity> auth = build(RealNameAuthenticationActivity.class,
                started(info, RealNameAuthenticationActivity.class));
        Screens.click(auth.get(), R.id.realnameauthentication_camera);
        IDCardCameraActivity camera = next(auth.get(), IDCardCameraActivity.class);

        shoot(camera, idCardPhoto());
        Intent[] result = new Intent[1];
        // The camera screen answers by starting a screen with the OCR result. That intent goes to
        // the authentication screen as a new intent, which fills the name and ID fields from it.
        waitLong(() -> (result[0] = Screens.nextStarted(camera)) != null);
        auth.newIntent(result[0]);
        assertEquals("李明华", text(auth.get(), R.id.realnameauthentication_name));
        assertEquals("450103199003072413", text(auth.get(), R.id.realnameauthentication_idcard));
        ((EditText) auth.get().findViewById(R.id.realnameauthentication_name)).setText("李明");

        // The name was corrected by hand just above, so the submit carries the edited name, not
        // the OCR one.
        Screens.click(auth.get(), R.id.realnameauthentication_onclick);
        // Confirms the dialog that the submit raises.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(auth.get()::isFinishing);
        // The server now marks the account as authenticated with the card number and the edited
        // name, and the app reports the same.
        assertEquals("已认证", account.auth_flag);
        assertEquals("450103199003072413", account.card_id);
        assertEquals("李明", account.user_name);
        assertTrue(BaseApplication.getInstance().isAuthenticated());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = CameraWithPicture.class)
    public void aPictureWithoutACardIsRefused() throws Exception {
        Screens.signIn(server, PHONE);
        IDCardCameraActivity camera = Screens.start(IDCardCameraActivity.class);
        // A white page with no card: OCR finds nothing, a toast says no ID card was detected, and
        // no screen starts.
        Bitmap blank = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shoot(camera, jpeg.toByteArray());
        waitLong(() -> toast() != null && toast().startsWith("未检测到身份证"));
        assertNull(Screens.nextStarted(camera));
    }

    /**
     * Adds the address straight into the server's record. addr_no is "A" plus the name, and the
     * region is comma-separated, the form the server keeps.
     */
    private static State.Address address(State.Account a, String name, String flag) {
        State.Address d = new State.Address();
        d.addr_no = "A" + name;
        d.dak_name = name;
        d.dak_phone = "13911112222";
        d.dak_no = "广西壮族自治区,南宁市,青秀区";
        d.dak_addr = "民族大道1号";
        d.dak_flag = flag;
        a.addresses.add(d);
        return d;
    }

    /** The list's row views, laid out. */
    private static View row(ListView list, int position) {
        // populateItems lays out the adapter's rows so that getChildAt returns a view.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    // Job 20
    @Test
    public void addEditDeleteAndSetDefaultAddresses() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        MyAddressActivity mine = fromMeTab(R.id.out_fragment_usual_address, MyAddressActivity.class);
        // With no addresses, the screen shows its empty-list indicator.
        Screens.waitFor(() -> mine.findViewById(R.id.address_shortof).getVisibility() == View.VISIBLE);
        Screens.click(mine, R.id.address_add);
        AddressAddActivity add = next(mine, AddressAddActivity.class);
        type(add, R.id.address_receiver, "李明");
        type(add, R.id.address_telephone, "13911112222");
        type(add, R.id.address_detail, "民族大道100号");
        Screens.click(add, R.id.address_pick);
        ArrayList<View> ok = new ArrayList<>();
        // Finds the region picker's confirm button by its text. Confirming the default selection
        // fills the field with the region names run together.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        Screens.click(ok.get(0));
        assertEquals("广西壮族自治区南宁市青秀区", text(add, R.id.address_pickd));
        Screens.click(add, R.id.out_fragment_addressadd_save);
        Screens.waitFor(add::isFinishing);
        assertEquals(1, account.addresses.size());
        State.Address first = account.addresses.get(0);
        assertEquals("广西壮族自治区,南宁市,青秀区", first.dak_no);
        // The region is saved with commas, and the only address becomes the default.
        assertEquals("默认", first.dak_flag);

        // Added on the server only; the freshly built list screen loads both addresses.
        address(account, "王芳", "");
        ActivityController<MyAddressActivity> list = build(MyAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class));
        ListView rows = list.get().findViewById(R.id.listView_address);
        Screens.waitFor(() -> rows.getAdapter().getCount() == 2);
        // Ticking the second row's box makes that address the default on the server and clears the
        // flag on the first.
        Screens.click(row(rows, 1).findViewById(R.id.checkbox));
        Screens.waitFor(() -> "默认".equals(account.addresses.get(1).dak_flag));
        assertEquals("", first.dak_flag);

        Screens.click(row(rows, 0).findViewById(R.id.address_edit));
        AddressEditActivity edit = next(list.get(), AddressEditActivity.class);
        type(edit, R.id.address_receiver, "李明华");
        Screens.click(edit, R.id.out_fragment_addressedit_save);
        Screens.waitFor(edit::isFinishing);
        // The edit changed only the name; the region keeps its saved, comma-separated form.
        assertEquals("李明华", first.dak_name);
        assertEquals("广西壮族自治区,南宁市,青秀区", first.dak_no);

        Screens.click(row(rows, 0).findViewById(R.id.address_edit));
        edit = next(list.get(), AddressEditActivity.class);
        // Delete asks for confirmation in a support-library dialog; its positive button removes
        // the address on the server.
        Screens.click(edit, R.id.address_delete);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(edit::isFinishing);
        assertEquals(1, account.addresses.size());
        // Pausing and resuming makes the list reload, now with a single row.
        list.pause().resume();
        Screens.waitFor(() -> rows.getAdapter().getCount() == 1);
    }

    @Test
    public void pickAnAddressForAnOrder() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        address(account, "李明", "默认");
        State.Address second = address(account, "王芳", "");
        // With two addresses listed, pressing back returns the second one.
        assertEquals(second.addr_no, ((AddressData) backFromPickerAtSecond(2).getSerializableExtra("data")).getAddr_no());

        // whichPageEnter 1 opens the list as a picker: ticking a row's box finishes the screen at
        // once, with that address as the result.
        MyAddressActivity pick = Screens.start(MyAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("whichPageEnter", 1));
        ListView again = pick.findViewById(R.id.listView_address);
        Screens.waitFor(() -> again.getAdapter().getCount() == 2);
        Screens.click(row(again, 1).findViewById(R.id.checkbox));
        assertTrue(pick.isFinishing());
        assertEquals(second.addr_no, ((AddressData) shadowOf(pick).getResultIntent().getSerializableExtra("data")).getAddr_no());
    }

    @Test
    public void backFromTheAddressPickerWithAPositionNoLongerListedGivesNoAddress() throws Exception {
        State.Account account = Screens.signIn(server, PHONE);
        address(account, "李明", "默认");
        // With a single address there is no position 1, so back returns no address.
        assertNull(backFromPickerAtSecond(1).getSerializableExtra("data"));
    }

    /** The result of the address picker an order opens at position 1, left with back once it lists that many addresses. */
    private static Intent backFromPickerAtSecond(int listed) throws Exception {
        // A plain activity calls startForResult with 5 and position 1; the picker is then built
        // from the intent that call started.
        Activity order = Robolectric.buildActivity(Activity.class).setup().get();
        MyAddressActivity.startForResult(order, 5, 1);
        MyAddressActivity pick = Screens.start(MyAddressActivity.class, Screens.nextStarted(order));
        ListView rows = pick.findViewById(R.id.listView_address);
        Screens.waitFor(() -> rows.getAdapter().getCount() == listed);
        // Pressing back sets the result that the launching screen would receive.
        pick.onBackPressed();
        return shadowOf(pick).getResultIntent();
    }

    // Job 21
    @Test
    public void readTheFaqTabsAndAskForTheChat() throws Exception {
        CommonProblemActivity faq = fromMeTab(R.id.out_fragment_problem, CommonProblemActivity.class);
        // The three tabs' fragments, in order.
        List<Fragment> tabs = faq.getSupportFragmentManager().getFragments();
        String[] first = {"桂民卡如何充值？", "如何退票？", "如何开通扫码通行？"};
        for (int i = 0; i < 3; i++) {
            RecyclerView list = tabs.get(i).getView().findViewById(R.id.mecyclerView);
            // Rows are bound only after the list loads, so the wait lasts until the first row has
            // its text view.
            Screens.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.listview_menu_item_txt) != null);
            assertEquals(first[i], ((TextView) list.getChildAt(0).findViewById(R.id.listview_menu_item_txt)).getText().toString());
        }

        Screens.click(faq, R.id.commonproblem_contact);
        // Asking for the chat while signed out opens the login screen.
        assertEquals(NewLoginActivity.class.getName(), Screens.nextStarted(faq).getComponent().getClassName());
    }

    // Job 22
    @Test
    public void sendFeedback() throws Exception {
        SetActvity settings = Screens.start(SetActvity.class);
        Screens.click(settings, R.id.set_activity_feedback);
        SettingFeedBackActivity feedback = next(settings, SettingFeedBackActivity.class);
        type(feedback, R.id.feedback_activity_editText, "abc");
        // Three characters are too few, and the screen refuses them at once with a toast.
        Screens.click(feedback, R.id.feedback_activity_edit);
        assertEquals("多说点吧", toast());

        type(feedback, R.id.feedback_activity_editText, "希望增加夜班车次");
        Screens.click(feedback, R.id.feedback_activity_edit);
        Screens.waitFor(feedback::isFinishing);
        // A longer text is accepted: the screen finishes and thanks the user with a toast.
        assertEquals("感谢您的宝贵意见", toast());
    }

    // Job 23
    @Test
    public void aboutPageAndCooperationPhone() throws Exception {
        WebMainActivity about = fromMeTab(R.id.out_fragment_aboutus, WebMainActivity.class);
        assertEquals("关于我们", text(about, R.id.banner_title));
        // The web view's last load ends with the about page path.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.test_webView)).getLastLoadedUrl().endsWith("/malls/view/web/page/about_app.html"));

        CooperateActivity cooperate = Screens.start(CooperateActivity.class);
        Screens.click(cooperate, R.id.cooperate_edit);
        // Confirming the dialog opens the dialer with the cooperation number.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm));
        Intent dial = Screens.nextStarted(cooperate);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000000", dial.getDataString());
    }
}

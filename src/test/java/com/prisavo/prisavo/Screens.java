package com.prisavo.prisavo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.AppSetData;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.prisavo.helper.ClickGuard;
import com.prisavo.prisavo.helper.throttle.BoundedQueue;
import com.prisavo.prisavo.helper.throttle.RateLimiter;
import com.prisavo.prisavo.youtu.TecentHttpUtil;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/** What the job tests share: a clean start, a signed-in user, and waiting for the server's answers. */
public final class Screens {

    /** One test's rx work (requests and their answers), and how much of it has not run yet. */
    private static final class Run {
        final AtomicInteger pending = new AtomicInteger();
    }

    private static volatile Run current = new Run();
    private static final ThreadLocal<Run> runningFor = new ThreadLocal<>();

    private Screens() {
    }

    /**
     * Call first in each job test's @Before. Each test gets a new application, but statics live on in the
     * sandbox: ButterKnife's debounce, EventBus's subscribers (activities of earlier tests are never stopped),
     * FileProvider's roots (each test has its own cache dir), the pay screens' double-tap guards, the app's
     * open-activity list and key names. And answers to an earlier test's requests would arrive in this one and
     * act on the static application (its user, its token): rx work started before this call is dropped, OCR
     * uploads are cancelled.
     */
    public static void reset() throws Exception {
        current = new Run();
        RxJavaHooks.setOnScheduleAction(Screens::owned);
        OkHttpClient ocr = (OkHttpClient) field(TecentHttpUtil.class, "CLIENT").get(null);
        ocr.dispatcher().cancelAll();
        for (long end = System.currentTimeMillis() + 5000; ocr.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        ((Handler) field(TecentHttpUtil.class, "MAIN").get(null)).removeCallbacksAndMessages(null);
        resetClickDebounce();
        field(EventBus.class, "defaultInstance").set(null, null);
        ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        field(RateLimiter.class, "recentCalls").set(null, new BoundedQueue<>(20));
        field(ClickGuard.class, "lastTime").setLong(null, -1000);
        BaseApplication.activities.clear();
        AppSetData.PHONE = "";
        AppSetData.setData("");
    }

    /** The value of an object's own (declared) field, as the screens keep it. */
    public static Object fieldOf(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Ties rx work to the test that started it (or to the work it runs within); it runs only in that test. */
    private static Action0 owned(Action0 action) {
        Run owner = runningFor.get() != null ? runningFor.get() : current;
        owner.pending.incrementAndGet();
        return () -> {
            Run outer = runningFor.get();
            try {
                if (owner == current) {
                    runningFor.set(owner);
                    action.call();
                }
            } finally {
                runningFor.set(outer);
                owner.pending.decrementAndGet();
            }
        };
    }

    /** Runs the main looper until every request of this test is answered and its answer handled, at most 10 s. */
    public static void settle() throws InterruptedException {
        Run run = current;
        waitFor(() -> run.pending.get() == 0);
    }

    /** ButterKnife 8 re-arms its static click debounce with a posted task that Robolectric drops between tests. */
    public static void resetClickDebounce() throws Exception {
        field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
    }

    /** Registers an account on the server, signs it in and logs the app in with it, as the start's auto-login does. */
    public static State.Account signIn(Server server, String phone) {
        State.Account account = server.state.register(phone, "secret1");
        String token = server.state.signIn(account);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", token).commit();
        ApiResponse<UserData> answer = ApiClient.getApi().getUserInfo(token).toBlocking().first();
        BaseApplication.getInstance().setUserData(answer.getData());
        BaseApplication.updateAppSetData();
        return account;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Runs the main looper until the condition holds (answers arrive from a background thread), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(10000, condition);
    }

    /** Runs the main looper until the condition holds, at most the given milliseconds. */
    public static void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    public static void click(View view) throws Exception {
        resetClickDebounce();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The text of the QR code the image view shows, or null. The app draws a pure code (modules and a quiet zone
     * only); read as such, since the finder-pattern search misses about one code in 200 at 3-pixel modules.
     */
    public static String qrText(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }
}

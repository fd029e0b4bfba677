package com.prisavo.prisavo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.prisavo.prisavo.api.ApiClient;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.bean.UserData;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the job tests share: ButterKnife's click debounce, a signed-in user, and waiting for the server's answers. */
public final class Screens {

    private Screens() {
    }

    /** ButterKnife 8 re-arms its static click debounce with a posted task that Robolectric drops between tests. */
    public static void resetClickDebounce() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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
        long end = System.currentTimeMillis() + 10000;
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
}

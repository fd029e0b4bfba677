/*
 * Checks the app's start through AppLauncher.run. On a fresh server with no saved token, the app
 * rests on MainActivity's first tab logged out. With a token saved beforehand, it rests there
 * logged in as that account.
 */
package com.prisavo.prisavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.prisavo.prisavo.activity.home.MainActivity;
import com.prisavo.prisavo.activity.home.WelcomeActivity;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.widget.NoScrollViewPager;
import com.prisavo.server.Server;
import com.prisavo.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, as the launcher does it: WelcomeActivity, then MainActivity, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts at WelcomeActivity directly, rather than resolving the manifest's launcher as
     * AppLauncher.launch does.
     */
    private Activity start() throws Exception {
        return AppLauncher.run(WelcomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
    }

    @Test
    public void freshInstallRestsOnTheHomeTab() throws Exception {
        TestServer.start();
        Activity resting = start();
        assertTrue(resting instanceof MainActivity);
        // Item 0 of the main pager is the tab the app rests on after a fresh start.
        assertEquals(0, ((NoScrollViewPager) resting.findViewById(R.id.tab_main_vp)).getCurrentItem());
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void savedTokenLogsTheUserInOnTheWay() throws Exception {
        Server server = TestServer.start();
        State.Account account = server.state.register("13800000001", "secret1");
        String token = server.state.signIn(account);
        // commit writes synchronously, so the token is stored under "token" before WelcomeActivity
        // is built; register and signIn on the server make it a token the server accepts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("token", token).commit();

        Activity resting = start();
        assertTrue(resting instanceof MainActivity);
        assertTrue(BaseApplication.getInstance().isLogin());
        assertEquals("13800000001", BaseApplication.getInstance().getUserData().getMobile());
        // The app ends up holding exactly the token that was saved.
        assertEquals(token, BaseApplication.getInstance().getToken());
    }
}

/*
 * Robolectric builds the application named in the manifest and runs its onCreate before the test.
 * The test checks that onCreate set both static accessors to that instance and its context, loaded
 * the recharge tiers and left no user signed in.
 */
package com.prisavo.prisavo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void manifestApplicationStartsAndCompletesOnCreate() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertSame(app.getApplicationContext(), BaseApplication.getAppContext());
        // the last steps of onCreate: the six recharge tiers, in order
        assertEquals(6, app.getTierAmounts().size());
        // A delta of 0 means the sixth tier must equal 800 exactly.
        assertEquals(800, app.getTierAmounts().get(5), 0);
        assertFalse(app.isLogin());
    }
}

/*
 * Checks CoverActivity's timed hand-off to MainActivity and its first-launch setup, moving only
 * the main looper's clock, so the three-second delay is measured without real waiting.
 */
package com.belrerel.radiationdefender.business.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrerel.radiationdefender.AppTestBase;
import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.service.beforeCallService;
import com.belrerel.radiationdefender.common.service.lowSingleService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

public class CoverActivityTest extends AppTestBase {

    @Test
    public void coverGoesToHomeAfterThreeSecondsAndLeavesTheBackStack() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        ShadowApplication android = shadowOf(app);
        // At 2900 ms nothing has started; 200 ms more passes the 3000 ms mark and MainActivity
        // starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(android.getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), android.getNextStartedActivity().getComponent().getClassName());
        assertTrue(cover.isFinishing());
    }

    @Test
    public void tapGoesToHomeAtOnceAndTheTimerDoesNotGoAgain() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        // A tap starts MainActivity before any looper time passes.
        cover.findViewById(R.id.cover).performClick();
        ShadowApplication android = shadowOf(app);
        assertEquals(MainActivity.class.getName(), android.getNextStartedActivity().getComponent().getClassName());
        assertTrue(cover.isFinishing());
        // Four seconds take it past the three-second mark, and nothing else is started.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(android.getNextStartedActivity());
    }

    @Test
    public void firstLaunchSeedsTheTimeKeysAndStartsBothServicesOnce() {
        Robolectric.buildActivity(CoverActivity.class).setup();
        // Every time key is seeded as the string "0", not as a number.
        for (String key : new String[]{"screenon", "spantime", "time", "timecheck", "updatetime", "unlocktime"}) {
            assertEquals(key, "0", prefs().getString(key, null));
        }
        assertEquals(1, prefs().getInt("firstopen", 0));
        ShadowApplication android = shadowOf(app);
        // Services must start in this order: beforeCallService, then lowSingleService.
        assertEquals(beforeCallService.class.getName(), android.getNextStartedService().getComponent().getClassName());
        assertEquals(lowSingleService.class.getName(), android.getNextStartedService().getComponent().getClassName());

        // A changed value survives a second launch, so seeding happens only on the first one.
        prefs().edit().putString("time", "123").commit();
        Robolectric.buildActivity(CoverActivity.class).setup();
        assertEquals("123", prefs().getString("time", null));
        assertFalse(hasStarted(android, beforeCallService.class));
    }

    private static boolean hasStarted(ShadowApplication android, Class<?> service) {
        // Returns at the first match; any intents before it are consumed from the queue.
        for (Intent intent; (intent = android.getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }
}

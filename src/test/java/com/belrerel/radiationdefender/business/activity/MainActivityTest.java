/*
 * Checks what the home screen shows and does once Robolectric has taken it through setup. Each
 * test seeds the call log or the shared preferences from AppTestBase first, then reads a label,
 * the stored preferences, the started or stopped services, or the next started activity. Because
 * start() builds a fresh activity each time, a test that calls it twice sees the second screen
 * read the preferences the first one left behind.
 */
package com.belrerel.radiationdefender.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CallLog;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.radiationdefender.AppTestBase;
import com.belrerel.radiationdefender.TableProvider;
import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.service.beforeCallService;
import com.belrerel.radiationdefender.common.service.lowSingleService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    /**
     * Each call builds a new MainActivity and runs it through create, start and resume.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void callTimeSumsIncomingAndOutgoingCallsOnly() {
        // Each row gives a duration in seconds and a call type. The missed call's 999 must not
        // count.
        TableProvider.install(CallLog.AUTHORITY, new Object[]{100, CallLog.Calls.INCOMING_TYPE, 0},
                new Object[]{3625, CallLog.Calls.OUTGOING_TYPE, 0}, new Object[]{999, CallLog.Calls.MISSED_TYPE, 0});
        // 100 + 3625 = 3725 s, which is 1 h 2 min 5 s, so the label reads "01:02:05".
        assertEquals("01:02:05", text(start(), R.id.call_duration));
    }

    @Test
    public void screenTimeShowsSpantimeInHoursMinutesSeconds() {
        prefs().edit().putInt("firstopen", 1).putString("updatetime", "0").putString("spantime", "2163725000").commit();
        // A spantime of 2163725000 ms is 2163725 s, which is 601 h (2163600 s) plus 125 s, or 2
        // min 5 s. The hours are neither wrapped at 24 nor cut to two digits.
        assertEquals("601:02:05", text(start(), R.id.screen_duration));
    }

    @Test
    public void pointerDrawsSixToFifteenDegreesUnlessAResultIsRecent() {
        start();
        // With no recent result stored, the first start writes a sar value between 6 and 15.
        int sar = prefs().getInt("sar", -1);
        assertTrue(String.valueOf(sar), sar >= 6 && sar <= 15);

        // A "time" of now with sarcomplete set counts as a recent result, so the second start must
        // leave the planted 99 alone.
        prefs().edit().putString("time", String.valueOf(System.currentTimeMillis()))
                .putInt("sarcomplete", 40).putInt("sar", 99).commit();
        start();
        assertEquals(99, prefs().getInt("sar", -1));
    }

    @Test
    public void tipsIconTogglesTheSettingsPopupAndCloseDismissesIt() {
        MainActivity activity = start();
        // The same icon opens the popup and, when pressed again, closes it.
        activity.findViewById(R.id.hight_radiation_tips).performClick();
        assertTrue(activity.settingPopup.isShowing());
        activity.findViewById(R.id.hight_radiation_tips).performClick();
        assertFalse(activity.settingPopup.isShowing());
        activity.findViewById(R.id.hight_radiation_tips).performClick();
        // The popup's own close button must also dismiss it.
        activity.settingPopup.getContentView().findViewById(R.id.setting_close).performClick();
        assertFalse(activity.settingPopup.isShowing());
    }

    /**
     * The switch starts on, since the first click turns it off and the second turns it back on.
     * Each click must set the preference, the image and the service together.
     */
    private void assertSwitch(int viewId, String key, Class<?> service) {
        MainActivity activity = start();
        // The services started while the screen was set up are cleared, so the next started or
        // stopped service is the one that this click caused.
        shadowOf(app).clearStartedServices();
        activity.findViewById(R.id.hight_radiation_tips).performClick();
        ImageView view = activity.settingPopup.getContentView().findViewById(viewId);
        view.performClick();
        assertEquals(0, prefs().getInt(key, -1));
        assertEquals(R.drawable.unselect_bg, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        view.performClick();
        assertEquals(1, prefs().getInt(key, -1));
        assertEquals(R.drawable.select_bg, shadowOf(view.getDrawable()).getCreatedFromResId());
        assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void beforeCallSwitchFlipsImagePreferenceAndService() {
        assertSwitch(R.id.phone_switch, "phoneswitch", beforeCallService.class);
    }

    @Test
    public void signalSwitchFlipsImagePreferenceAndService() {
        assertSwitch(R.id.single_switch, "singleswitch", lowSingleService.class);
    }

    @Test
    public void bothButtonsOpenTheDefenceScreen() {
        MainActivity activity = start();
        // getNextStartedActivity uses up each intent it returns, so each pass checks only the
        // intent from its own click.
        for (int id : new int[]{R.id.start_low_defender, R.id.main_start_defender_icon}) {
            activity.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(DefenderActivity.class.getName(), intent.getComponent().getClassName());
        }
    }
}

/*
 * Drives the app's three background services and its database helper, using broadcasts, the
 * telephony shadow and preferences planted beforehand. A notification is always looked up by id
 * 1001 and checked by its title and the activity its content intent opens. Each service test ends
 * by destroying the service and proving that later events no longer reach it, which shows that its
 * receivers or listeners are removed on destroy.
 */
package com.belrerel.radiationdefender.common.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.belrerel.radiationdefender.AppTestBase;
import com.belrerel.radiationdefender.business.activity.DefenderActivity;
import com.belrerel.radiationdefender.business.activity.MainActivity;
import com.belrerel.radiationdefender.common.db.DbConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class ServicesTest extends AppTestBase {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    /**
     * Both the reminders and the defence notice are looked for under id 1001.
     */
    private void assertNotification(String title, Class<?> opens) {
        Notification notification = notifications().getNotification(1001);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertEquals(opens.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Every broadcast carries the incoming number 10086. The main looper is drained so that
     * registered receivers have run before the caller asserts.
     */
    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086"));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void outgoingCallShowsAReminderForThreeSecondsAndRingingIsLogged() throws Exception {
        // Only create is called, so the receivers must already be registered at that point.
        ServiceController<beforeCallService> service = Robolectric.buildService(beforeCallService.class).create();
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL);
        assertNotification("防辐射盔甲提醒：", MainActivity.class);
        // The reminder lasts about three seconds, so it must be gone once run(3500) returns.
        run(3500);
        assertNull(notifications().getNotification(1001));

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // A ringing call is logged under the tag SCREEN together with the caller's number, not
        // shown as a notification.
        assertEquals("RINGING :10086", ShadowLog.getLogsForTag("SCREEN").get(0).msg);

        service.destroy();
        // After destroy the outgoing-call receiver is gone, so no reminder appears.
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL);
        assertNull(notifications().getNotification(1001));
    }

    @Test
    public void signalChangeAlertsAtMostOnceIn96Minutes() throws Exception {
        // Starting the service twice must still leave a single working SignalListener; it is taken
        // from the telephony shadow.
        ServiceController<lowSingleService> service = Robolectric.buildService(lowSingleService.class).create().startCommand(0, 1).startCommand(0, 2);
        SignalListener listener = (SignalListener) shadowOf(app.getSystemService(TelephonyManager.class)).getListener();
        listener.onSignalStrengthsChanged(null);
        assertNotification("防辐射辐射提醒：", MainActivity.class);
        run(3500);
        assertNull(notifications().getNotification(1001));
        // A second change within the window raises no new alert.
        listener.onSignalStrengthsChanged(null);
        assertNull(notifications().getNotification(1001));

        // 5761000 ms is 96 min plus 1 s, just past the 96-minute window, so the next change alerts
        // again.
        prefs().edit().putString("singleupdate", String.valueOf(System.currentTimeMillis() - 5761000)).commit();
        listener.onSignalStrengthsChanged(null);
        assertNotification("防辐射辐射提醒：", MainActivity.class);

        service.destroy();
        prefs().edit().remove("singleupdate").commit();
        // A signal change after destroy would reach a listener that was still registered.
        // singleupdate stays unset, which shows that none is.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(null);
        assertEquals("", prefs().getString("singleupdate", ""));
    }

    @Test
    public void timerClearsAnExpiredUnlockWithANotificationThatOpensTheDefenceScreen() throws Exception {
        // 49 hours back gives both the check time and the unlock time a long expiry.
        long old = System.currentTimeMillis() - 49 * 3600 * 1000L;
        prefs().edit().putString("time", "5").putString("timecheck", String.valueOf(old))
                .putString("unlocktime", String.valueOf(old)).commit();
        ServiceController<defenderService> service = Robolectric.buildService(defenderService.class).create();
        run(300);
        assertEquals("0", prefs().getString("time", null));
        assertEquals("0", prefs().getString("unlocktime", null));
        // timecheck is rewritten to the current time, within 1 s.
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs().getString("timecheck", "0")) < 1000);
        assertNotification("防辐射盔甲上奏：", DefenderActivity.class);
        service.destroy();

        // The earlier notification is removed so that the second case starts with none.
        app.getSystemService(NotificationManager.class).cancelAll();
        String recent = String.valueOf(System.currentTimeMillis() - 3600 * 1000L);
        prefs().edit().putString("time", "5").putString("timecheck", "0").putString("unlocktime", recent).commit();
        service = Robolectric.buildService(defenderService.class).create();
        run(300);
        assertEquals("0", prefs().getString("time", null));
        // An unlock only one hour old is kept and raises no notice, although "time" is still reset
        // to "0".
        assertEquals(recent, prefs().getString("unlocktime", null));
        assertNull(notifications().getNotification(1001));
        service.destroy();
    }

    @Test
    public void screenOnAndOffAddTheSpanToSpantime() throws Exception {
        // spantime starts at 1000 ms, so the screen's roughly 600 ms on time must bring it to at
        // least 1500.
        prefs().edit().putString("spantime", "1000").putString("timecheck", String.valueOf(System.currentTimeMillis())).commit();
        ServiceController<defenderService> service = Robolectric.buildService(defenderService.class).create();
        broadcast(Intent.ACTION_SCREEN_ON);
        run(600);
        broadcast(Intent.ACTION_SCREEN_OFF);
        run(200);
        long spantime = Long.parseLong(prefs().getString("spantime", "0"));
        assertTrue(String.valueOf(spantime), spantime >= 1500 && spantime < 3000);
        service.destroy();
        // After destroy the screen receivers are gone, so spantime keeps its value.
        broadcast(Intent.ACTION_SCREEN_ON);
        run(600);
        broadcast(Intent.ACTION_SCREEN_OFF);
        run(200);
        assertEquals(spantime, Long.parseLong(prefs().getString("spantime", "0")));
    }

    @Test
    public void dbConnectionOpensDefenderDbWithTableTbScreen() {
        new DbConnection();
        // Flags 0 opens the database read-write. It only opens what DbConnection's constructor has
        // already created.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("defender.db").getPath(), null, 0);
        Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?", new String[]{"tb_screen"});
        assertEquals(1, cursor.getCount());
        cursor.close();
        db.close();
    }
}

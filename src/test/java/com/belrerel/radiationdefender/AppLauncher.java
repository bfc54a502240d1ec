/*
 * Acts as a small Android runtime: it keeps its own back stack of activity controllers and a map
 * of live services, then every 100 ms of real time drains the activity and service intents the app
 * has queued and drives the matching controllers through their lifecycles. The main looper
 * advances in step with the wall clock, so posted delays and background threads both make
 * progress. Notifications are tracked by id between passes so that each posting prints once.
 */
package com.belrerel.radiationdefender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app as Android would, under Robolectric: the manifest's launcher activity, then each
 * activity and service that the app asks for, while the main looper runs for -Dseconds (default
 * 5). It prints each notification when posted and, at the end, the screen now shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Back stack; the last entry is the activity in front and the only one left resumed.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Keyed by service class name, so a second start of the same service reuses its controller and
     * only delivers another start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Ids already printed that were still posted at the last pass.
     */
    private final Set<Integer> notified = new HashSet<>();

    @Test
    public void start() throws Exception {
        // Registers the call log authority with no rows, so queries on it return an empty cursor.
        TableProvider.install(CallLog.AUTHORITY);
        // With the default of 5, end is now + 5000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "5"));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowApplication android = shadowOf(app);
        while (System.currentTimeMillis() < end) {
            // Sleeping lets background threads run in real time while idleFor moves the looper's
            // clock by the same 100 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Drains every start queued during this step, in order, so an activity started from
            // onCreate is opened in the same pass.
            for (Intent intent; (intent = android.getNextStartedActivity()) != null; ) {
                open(intent);
            }
            for (Intent intent; (intent = android.getNextStartedService()) != null; ) {
                startService(intent);
            }
            for (Intent intent; (intent = android.getNextStoppedService()) != null; ) {
                // Stopping a service never started here finds no controller and is ignored.
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            closeFinished();
            printNotifications();
        }
        printScreen();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // Intents with no component, or for another package, can't be built here, so they are only
        // logged.
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            System.out.println("Intent for another app: " + intent + " " + intent.getExtras());
            return;
        }
        if (!activities.isEmpty()) {
            // The previous front activity is paused and stopped but stays on the stack so it can
            // be returned to.
            activities.get(activities.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible in one call.
        activities.add(Robolectric.buildActivity(type, intent).setup());
        System.out.println("Started " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            // create runs only on the first start; every start, the first included, then gets
            // startCommand.
            service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, service);
            System.out.println("Started service " + name.substring(name.lastIndexOf('.') + 1));
        }
        // Flags are 0 and the start id is the map size, for example 2 once two services exist.
        service.startCommand(0, services.size());
    }

    private void closeFinished() {
        // Walks from the top down, so removing index i leaves the lower indexes still to visit
        // unchanged.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                // Only the front activity is still resumed, so only it needs pause and stop before
                // destroy.
                boolean top = i == activities.size() - 1;
                if (top) {
                    controller.pause().stop();
                }
                controller.destroy();
                activities.remove(i);
                System.out.println("Finished " + controller.get().getClass().getSimpleName());
                if (top && !activities.isEmpty()) {
                    // The newly exposed activity runs restart, start and resume, as when the user
                    // returns to it.
                    activities.get(activities.size() - 1).restart().start().resume();
                }
            }
        }
    }

    private void printNotifications() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Set<Integer> shown = new HashSet<>();
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            shown.add(posted.getId());
            // add returns false for an id already printed, so only new postings print.
            if (notified.add(posted.getId())) {
                Notification n = posted.getNotification();
                System.out.println("Notification " + posted.getId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Forgets cancelled ids, so a notification cancelled and later posted again under the same
        // id prints again.
        notified.retainAll(shown);
    }

    private void printScreen() {
        if (activities.isEmpty()) {
            System.out.println("No screen is shown");
            return;
        }
        Activity top = activities.get(activities.size() - 1).get();
        System.out.println("Screen: " + top.getClass().getSimpleName());
        printViews(top.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is checked, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printViews(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void printViews(View view, String indent) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views with no id (getId of 0 or below) get no name.
        String line = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // A view with neither name nor text prints nothing, but its children are still visited.
        if (!line.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line.trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children reuse the same indent, so the output is a flat list rather than a
                // nested tree.
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

/*
 * Checks the shared top bar, the quit dialog that the back key opens on the home screen, and the
 * desktop shortcut that the launcher screen adds. The shortcut test runs the launcher screen
 * twice. The first time it runs with no launcher provider. The second time a fake launcher package
 * exposes a favourites table that already lists the app's name, and no shortcut may be sent.
 */
package com.belrerel.radiationdefender.business.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.view.KeyEvent;

import com.belrerel.radiationdefender.AppTestBase;
import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.TableProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class TopBarAndPluginsTest extends AppTestBase {

    @Test
    public void topBarBackClosesTheScreenAndHomeOpensTheHomeScreen() {
        // Both screens share the top bar through BaseActivity, so the same checks run on each.
        for (Class<? extends BaseActivity> type : List.of(DefenderActivity.class, MainActivity.class)) {
            BaseActivity activity = Robolectric.buildActivity(type).setup().get();
            activity.findViewById(R.id.btn_home).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // Going home must not finish the current screen; only back does.
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.btn_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backOnTheHomeScreenAsksWhetherToQuit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The key press returns false, yet it still shows the dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The later presses reuse this dialog reference, so the test depends on the activity
        // showing the same AlertDialog again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        // A second back press while the dialog is up dismisses it instead of quitting.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(dialog.isShowing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The main looper is drained so that the work the button posts has run before the asserts.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Only the launcher's install-shortcut action is kept, because the app may send other
     * broadcasts.
     */
    private List<Intent> shortcutBroadcasts() {
        List<Intent> shortcuts = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                shortcuts.add(intent);
            }
        }
        return shortcuts;
    }

    @Test
    public void launcherScreenMakesADesktopShortcutUntilTheLauncherListsIt() {
        // The launcher screen's first run happens with no launcher provider installed, and it must
        // send one shortcut broadcast.
        Robolectric.buildActivity(CoverActivity.class).setup();
        Intent shortcut = shortcutBroadcasts().get(0);
        assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.icon), icon.resourceName);
        Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(CoverActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opens.getAction());

        // The fake launcher package declares a provider with the authority and read permission
        // that the launcher screen queries.
        ProviderInfo favorites = new ProviderInfo();
        favorites.authority = "launcher.settings";
        favorites.readPermission = "com.android.launcher.permission.READ_SETTINGS";
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "launcher";
        launcher.providers = new ProviderInfo[]{favorites};
        shadowOf(app.getPackageManager()).installPackage(launcher);
        // The table holds one row with the app's name, so the shortcut already counts as listed.
        TableProvider.install("launcher.settings", new Object[]{app.getString(R.string.app_name), 0});
        // Earlier broadcasts are cleared so that only the second run's broadcasts are checked.
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildActivity(CoverActivity.class).setup();
        assertTrue(shortcutBroadcasts().isEmpty());
    }
}

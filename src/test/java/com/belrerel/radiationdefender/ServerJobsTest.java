/*
 * Each test writes the server's data file, builds MainActivity and lets 500 ms pass so the
 * requests it makes are answered and their dialogs appear. Assertions then read the stored
 * preferences, the latest alert dialog and the intents started.
 */
package com.belrerel.radiationdefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.belrerel.radiationdefender.business.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class ServerJobsTest extends AppTestBase {

    /**
     * Template with %d for the version code; per the tests below, 2 counts as newer and 1 does
     * not.
     */
    private static final String VERSION = "version.radiationdefender.code=%d\nversion.radiationdefender.name=1.1\n"
            + "version.radiationdefender.detail=新版本\nversion.radiationdefender.file=test-update.apk\n";

    private Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 500 ms lets the server requests the activity makes come back and be handled.
        run(500);
        return activity;
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) throws Exception {
        dialog.getButton(button).performClick();
        // Gives the click's background work 500 ms to finish.
        run(500);
    }

    @Test
    public void everyScreenStoresTheServersAdwallSwitchUnlessItAnswersFailure() throws Exception {
        writeData("adwall.radiationdefender.default=1\n");
        start();
        assertEquals(1, prefs().getInt("adwall_onoff", -1));
        // A key for another market leaves the stored 1 untouched.
        writeData("adwall.radiationdefender.other=0\n");
        start();
        assertEquals(1, prefs().getInt("adwall_onoff", -1));
        writeData("adwall.radiationdefender.default=0\n");
        start();
        assertEquals(0, prefs().getInt("adwall_onoff", -1));
    }

    @Test
    public void newerVersionIsConfirmedDownloadedAndInstalled() throws Exception {
        // 20000 zero bytes; only the length of the downloaded file is checked.
        byte[] apk = new byte[20000];
        Files.write(new File(DATA.getParentFile(), "test-update.apk").toPath(), apk);
        writeData(String.format(VERSION, 2));
        Activity activity = start();
        assertEquals("新版本", shadowOf(dialog()).getMessage().toString());
        // The check stores a positive updatetime even before the dialog is answered.
        assertTrue(Long.parseLong(prefs().getString("updatetime", "0")) > 0);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, whose length must equal what the
        // server sent.
        assertEquals(apk.length, new File(install.getData().getPath()).length());
        assertFalse(dialog().isShowing());

        // A second launch must not start another install.
        start();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNewerVersionOrAFailingServerShowsNoDialog() throws Exception {
        writeData(String.format(VERSION, 1));
        start();
        writeData("");
        // Resetting updatetime makes the second launch check again, this time against an empty
        // data file; the latest dialog being the progress one shows that no update dialog
        // followed.
        prefs().edit().putString("updatetime", "0").commit();
        start();
        assertTrue(dialog() instanceof ProgressDialog);
    }

    @Test
    public void cancelledDownloadOffersARetry() throws Exception {
        // 50000000 bytes keeps the download running when it is cancelled 100 ms after it starts.
        Files.write(new File(DATA.getParentFile(), "test-update.apk").toPath(), new byte[50000000]);
        writeData(String.format(VERSION, 2));
        start();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(100);
        // The positive button of the progress dialog cancels the download.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("本次下载已经被取消，是否重新下载？", shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void failedDownloadShowsAnErrorWithRetry() throws Exception {
        // Naming a file the server lacks makes the download fail.
        writeData(String.format(VERSION, 2).replace("test-update.apk", "missing.apk"));
        start();
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog error = dialog();
        assertEquals("错误", shadowOf(error).getTitle().toString());
        click(error, AlertDialog.BUTTON_POSITIVE);
        // Retrying fails the same way and brings up a new error dialog.
        assertTrue(dialog() != error && "错误".equals(shadowOf(dialog()).getTitle().toString()));
    }
}

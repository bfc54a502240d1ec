/*
 * Tests DefenderActivity's basic and golden runs, the stored result shown instead of a new run,
 * the points rules of the golden run and sharing. Each test starts from a launched-before state
 * with zero offer points and sar 10, then sets level and time to choose which screen appears.
 * Timed runs use run, so the task threads' real sleeps and the looper's messages advance together.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.belrerel.radiationdefender.AppTestBase;
import com.belrerel.radiationdefender.R;
import com.belrerel.ym.offers.PointsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DefenderActivityTest extends AppTestBase {

    private final PointsManager points = PointsManager.getInstance(app);

    @Before
    public void launchedBefore() {
        // Spending the whole balance starts each test at zero points.
        points.spendPoints(points.queryPoints());
        // firstopen 1 skips first-launch seeding, and time 0 makes the last result old, so a
        // launch begins a basic run.
        prefs().edit().putInt("firstopen", 1).putString("updatetime", "0").putString("unlocktime", "0")
                .putString("time", "0").putInt("sar", 10).commit();
    }

    private ActivityController<DefenderActivity> start() {
        return Robolectric.buildActivity(DefenderActivity.class).setup();
    }

    private void finishedLevel(int level) {
        // A time of now marks the level as just finished, so a launch shows that stored result
        // instead of a new run.
        prefs().edit().putString("time", String.valueOf(System.currentTimeMillis())).putInt("level", level).commit();
    }

    private static boolean shown(DefenderActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int image(DefenderActivity activity, int id) {
        // Returns the resource id the drawable came from, comparable to R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void basicRunShowsThreeTextsAndEndsInLevelOne() throws Exception {
        DefenderActivity activity = start().get();
        assertTrue(shown(activity, R.id.pd_green));
        assertEquals(R.drawable.bd_green_us, image(activity, R.id.pd_green));
        // At 1 s the first text shows and at 3 s the second; by 6.5 s the three two-second texts
        // (6000 ms) have passed and message 1 has ended the run.
        run(1000);
        assertEquals("正在平稳接受功率...", activity.processText.getText().toString());
        run(2000);
        assertEquals("正在稳定发射功率...", activity.processText.getText().toString());
        run(3500);
        assertFalse(shown(activity, R.id.process_text));
        assertFalse(shown(activity, R.id.pd_green));
        assertTrue(shown(activity, R.id.defender_success));
        // The sar shown after a basic run lies between 0.20 and 0.28.
        assertTrue(activity.sarText.getText().toString().matches("0\\.2[0-8]"));
        assertEquals(1, prefs().getInt("level", 0));
        int sarcomplete = prefs().getInt("sarcomplete", 0);
        // sarcomplete falls within 30 to 59.
        assertTrue(sarcomplete >= 30 && sarcomplete <= 59);
        // time is stamped again at the end of the run, within two seconds of now.
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs().getString("time", "0")) < 2000);
        // After level 1 the golden button is enabled and shows the high-defender image.
        assertTrue(activity.defenderLogoText.isEnabled());
        assertEquals(R.drawable.start_high_defender_bg, image(activity, R.id.defender_logo_text));
    }

    @Test
    public void recentResultIsShownAgainInsteadOfARerun() throws Exception {
        finishedLevel(1);
        DefenderActivity activity = start().get();
        assertFalse(shown(activity, R.id.pd_green));
        assertTrue(shown(activity, R.id.high_defender_text));
        assertTrue(activity.defenderLogoText.isEnabled());
        assertTrue(activity.sarText.getText().toString().matches("0\\.2[0-8]"));

        // Level 2 shows the golden logo, disables the button and gives a sar of 0.50 to 0.58.
        finishedLevel(2);
        activity = start().get();
        assertTrue(shown(activity, R.id.defender_success));
        assertEquals(R.drawable.defender_golden, image(activity, R.id.defender_logo));
        assertFalse(activity.defenderLogoText.isEnabled());
        assertTrue(activity.sarText.getText().toString().matches("0\\.5[0-8]"));
    }

    @Test
    public void goldenRunIsFreeWithTheSwitchOffAndEndsInLevelTwo() throws Exception {
        finishedLevel(1);
        DefenderActivity activity = start().get();
        // adwall_onoff is unset here and counts as off, so the click starts the golden run without
        // asking for points.
        activity.defenderLogoText.performClick();
        assertTrue(shown(activity, R.id.pd_green));
        assertEquals(R.drawable.bd_golden_us, image(activity, R.id.pd_green));
        assertFalse(activity.defenderLogoText.isEnabled());
        // 10800 ms covers the golden task's 10000 ms sleep plus looper time to handle message 2.
        run(10800);
        assertEquals(2, prefs().getInt("level", 0));
        // A finished golden run stamps unlocktime again.
        assertTrue(System.currentTimeMillis() - Long.parseLong(prefs().getString("unlocktime", "0")) < 2000);
        // The offers-wall tip stays hidden while the switch is off.
        assertFalse(shown(activity, R.id.adwall_tips));
        assertTrue(activity.sarText.getText().toString().matches("0\\.5[0-8]"));
    }

    @Test
    public void goldenRunWithTheSwitchOnNeedsNetworkAndAHundredPoints() {
        prefs().edit().putInt("adwall_onoff", 1).commit();
        finishedLevel(1);
        DefenderActivity activity = start().get();
        assertTrue(shown(activity, R.id.adwall_tips));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // With no active network the click stops at a toast and opens no points dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        activity.defenderLogoText.performClick();
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void notEnoughPointsShowsTheDialogWhoseButtonOpensTheOffersWall() {
        prefs().edit().putInt("adwall_onoff", 1).commit();
        finishedLevel(1);
        DefenderActivity activity = start().get();
        activity.defenderLogoText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With zero points the click asks for 100.
        assertEquals("您的积分不足100，请先获取积分！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's dismissal is posted to the looper, so it has to run before isShowing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Opening the offers wall spends nothing and leaves the golden button enabled.
        assertEquals(0, points.queryPoints());
        assertTrue(activity.defenderLogoText.isEnabled());
    }

    @Test
    public void offerPointsAreReadOnResumeAndPushedAndSpentOnTheGoldenRun() {
        prefs().edit().putInt("adwall_onoff", 1).commit();
        finishedLevel(1);
        points.awardPoints(100);
        DefenderActivity activity = start().get();
        activity.defenderLogoText.performClick();
        // The click spends 100 points and the run starts.
        assertEquals("已消耗100积分", ShadowToast.getTextOfLatestToast());
        assertEquals(0, points.queryPoints());
        assertTrue(shown(activity, R.id.pd_green));

        finishedLevel(1);
        ActivityController<DefenderActivity> controller = start();
        // Points awarded after launch still count at the click: 150 - 100 leaves 50.
        points.awardPoints(150);
        controller.get().defenderLogoText.performClick();
        assertEquals(50, points.queryPoints());
    }

    @Test
    public void unlockWithinFortyEightHoursMakesTheGoldenRunFree() {
        prefs().edit().putInt("adwall_onoff", 1).commit();
        finishedLevel(1);
        // 47 hours ago, 47 × 3600 × 1000 = 169200000 ms, is inside the 48-hour window, so no
        // points are asked for.
        prefs().edit().putString("unlocktime", String.valueOf(System.currentTimeMillis() - 47 * 3600 * 1000L)).commit();
        DefenderActivity activity = start().get();
        activity.defenderLogoText.performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(shown(activity, R.id.pd_green));
    }

    @Test
    public void shareNeedsARecentWeChatAndSendsAWebpageWithAThumbnail() {
        DefenderActivity activity = start().get();
        View share = activity.findViewById(R.id.btn_share);
        share.performClick();
        // With no WeChat package installed, the click gives the not-installed toast.
        assertEquals(app.getString(R.string.weixin_app_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Version code 1 is too old to share with; 100000 is accepted.
        wechat.versionCode = 1;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        share.performClick();
        assertEquals(app.getString(R.string.weixin_app_not_support), ShadowToast.getTextOfLatestToast());

        wechat.versionCode = 100000;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        share.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        // The share goes out as an intent addressed to the WeChat package, carrying text, subject
        // and a thumbnail.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(app.getString(R.string.weixin_download_url), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.weixin_default_content), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        byte[] thumb = sent.getByteArrayExtra("thumbData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        // The thumbnail decodes to a bitmap 150 pixels wide.
        assertEquals(150, bitmap.getWidth());
    }
}

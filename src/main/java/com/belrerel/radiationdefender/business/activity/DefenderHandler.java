/*
 * Applies DefenderActivity's result screens on the thread that owns this handler. Messages 1 and 2
 * end a defence run at level one or level two, and messages 3 and 4 carry the progress text sent
 * by MessageSender. Both levels hide the green screen and show the success layout. Each level also
 * puts a random SAR reading in sarText, turns the SAR dial by a random amount added to the stored
 * "sar" preference, and saves that amount, the level and the current time in preferences. The
 * handler writes the activity's view fields directly, so those fields must be set before any
 * message arrives.
 */
package com.belrerel.radiationdefender.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

import java.util.Random;

class DefenderHandler extends Handler {

    final DefenderActivity activity;

    DefenderHandler(DefenderActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 设置可用屏幕绿色背景不可见
                activity.pdGreenView.setVisibility(View.GONE);

                activity.successLayout.setVisibility(View.VISIBLE);

                // The ad-wall tip appears only when the stored switch equals 1; an unset key reads
                // as DEFAULT_LEVEL, which is 0, so the tip is left as it was.
                if (PrefsUtil.getInt(activity, AppConfig.ADWALL_SWITCH_KEY,
                        AppConfig.DEFAULT_LEVEL) == 1) {
                    activity.adwallTips.setVisibility(View.VISIBLE);
                }

                // 设置更新sar
                Random random = new Random();
                // nextInt(9) gives 0 to 8, so the text runs from "0.20" to "0.28".
                activity.sarText.setText("0.2" + random.nextInt(9));

                activity.defenderLogo.setVisibility(View.GONE);

                activity.highDefenderText.setVisibility(View.VISIBLE);

                activity.defenderLogoText.setImageResource(R.drawable.start_high_defender_bg);
                activity.defenderLogoText.setEnabled(true);

                // nextInt(30) gives 0 to 29, so with a stored "sar" of 10 and a draw of 5 the turn
                // is 5 + 20 + 10 = 35; the dial rotates by -35 and 35 is saved as "sarcomplete".
                float r = new Random().nextInt(30) + 20
                        + PrefsUtil.getInt(activity.getApplicationContext(), "sar", 0);
                activity.rotateSar(-r);
                PrefsUtil.putInt(activity.getApplicationContext(), "sarcomplete", (int) r);
                PrefsUtil.putInt(activity.getApplicationContext(), "level", AppConfig.LEVEL_ONE);
                PrefsUtil.putString(activity.getApplicationContext(), "time",
                        String.valueOf(System.currentTimeMillis()));

                break;

            // Level two hides the high-defence text and the ad tip, and shows the golden logo
            // instead.
            case 2:
                // 设置可用屏幕绿色背景不可见
                activity.pdGreenView.setVisibility(View.GONE);

                activity.successLayout.setVisibility(View.VISIBLE);

                activity.highDefenderText.setVisibility(View.GONE);
                activity.adwallTips.setVisibility(View.GONE);

                activity.defenderLogo.setVisibility(View.VISIBLE);
                activity.defenderLogo.setImageResource(R.drawable.defender_golden);
                // 设置更新sar
                Random random2 = new Random();
                // Same pattern as level one, giving "0.50" to "0.58".
                activity.sarText.setText("0.5" + random2.nextInt(9));

                // The turn is 60 to 79 plus the stored "sar", above level one's 20 to 49.
                float r2 = new Random().nextInt(20) + 60
                        + PrefsUtil.getInt(activity.getApplicationContext(), "sar", 0);

                activity.rotateSar(-r2);

                PrefsUtil.putInt(activity.getApplicationContext(), "sarcomplete", (int) r2);
                PrefsUtil.putInt(activity.getApplicationContext(), "level", AppConfig.LEVEL_TWO);
                PrefsUtil.putString(activity.getApplicationContext(), "time",
                        String.valueOf(System.currentTimeMillis()));

                // Only level two records "unlocktime".
                PrefsUtil.putString(activity.getApplicationContext(), "unlocktime",
                        String.valueOf(System.currentTimeMillis()));

                break;
            case 3:
                // msg.obj must be a String or the cast throws; MessageSender sends each text this
                // way.
                String text = (String) msg.obj;
                activity.processText.setText(text);

                break;

            case 4:
                // MessageSender sends this after the pause that follows its last text.
                activity.processText.setVisibility(View.GONE);

                break;
        }

    }

}

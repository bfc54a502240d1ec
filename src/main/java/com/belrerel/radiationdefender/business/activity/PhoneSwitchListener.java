/*
 * Flips the "phoneswitch" preference on each click and keeps the switch image and
 * beforeCallService's running state in step with it.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.service.beforeCallService;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

class PhoneSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    PhoneSwitchListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // An unset key reads as 1, so the first tap on a fresh install turns the switch off and
        // stops the service; any stored value other than 1 counts as off.
        int phoneSwitchValue = PrefsUtil.getInt(activity.getApplicationContext(), "phoneswitch", 1);
        if (phoneSwitchValue == 1) {
            activity.phoneSwitch.setImageResource(R.drawable.unselect_bg);
            PrefsUtil.putInt(activity.getApplicationContext(), "phoneswitch", 0);
            Intent phoneIntent = new Intent(activity, beforeCallService.class);
            // Stopping a service that is not running has no effect.
            activity.stopService(phoneIntent);
        } else {
            activity.phoneSwitch.setImageResource(R.drawable.select_bg);
            PrefsUtil.putInt(activity.getApplicationContext(), "phoneswitch", 1);
            Intent phoneIntent = new Intent(activity, beforeCallService.class);
            activity.startService(phoneIntent);
        }
    }
}

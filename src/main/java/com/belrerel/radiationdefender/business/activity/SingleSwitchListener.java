/*
 * Flips the "singleswitch" preference on each click and keeps the switch image and
 * lowSingleService's running state in step with it.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.service.lowSingleService;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

class SingleSwitchListener implements View.OnClickListener {

    final MainActivity activity;

    SingleSwitchListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // An unset key reads as 1, so the first tap on a fresh install turns the switch off and
        // stops the service; any stored value other than 1 counts as off.
        int singleSwitchValue = PrefsUtil.getInt(activity.getApplicationContext(), "singleswitch", 1);
        if (singleSwitchValue == 1) {
            activity.singleSwitch.setImageResource(R.drawable.unselect_bg);
            PrefsUtil.putInt(activity.getApplicationContext(), "singleswitch", 0);
            Intent singleIntent = new Intent(activity, lowSingleService.class);
            // Stopping a service that is not running has no effect.
            activity.stopService(singleIntent);
        } else {
            activity.singleSwitch.setImageResource(R.drawable.select_bg);
            PrefsUtil.putInt(activity.getApplicationContext(), "singleswitch", 1);
            Intent singleIntent = new Intent(activity, lowSingleService.class);
            activity.startService(singleIntent);
        }
    }
}

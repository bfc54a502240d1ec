/*
 * Handles taps on the defence logo text. With the ad-wall switch off, or within 48 hours of the
 * stored unlock time, it starts the golden run directly. Otherwise it needs a network and goes
 * through onDefendClick, which charges points.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;
import android.widget.Toast;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.config.AppConfig;
import com.belrerel.radiationdefender.common.util.NetworkUtil;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

class DefenderLogoListener implements View.OnClickListener {

    final DefenderActivity activity;

    DefenderLogoListener(DefenderActivity defenderActivity) {
        this.activity = defenderActivity;
    }

    @Override
    public void onClick(View view) {
        if(PrefsUtil.getInt(activity, AppConfig.ADWALL_SWITCH_KEY, AppConfig.DEFAULT_LEVEL) == 1){
            long unlockTime = Long.parseLong(PrefsUtil.getString(activity.getApplicationContext(), "unlocktime"));
            // 172800000 ms is 48 hours. With unlocktime seeded as "0", the first tap takes the
            // points path.
            if(System.currentTimeMillis()-unlockTime>172800000){
                if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    Toast.makeText(activity.getApplicationContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.onDefendClick();
            }else{
                activity.showGoldenState();
            }
        }else{
            activity.showGoldenState();
        }
    }
}

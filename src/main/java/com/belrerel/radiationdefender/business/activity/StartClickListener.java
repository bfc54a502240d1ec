package com.belrerel.radiationdefender.business.activity;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final MainActivity activity;

    StartClickListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // This toggles the popup, so a second click closes it.
        activity.toggleSettingPopup();
    }
}

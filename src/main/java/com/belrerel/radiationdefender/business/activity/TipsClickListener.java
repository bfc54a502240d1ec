/*
 * Keeps the MainActivity it was built with and forwards every click, whatever the clicked view, to
 * that activity's toggleSettingPopup.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;

class TipsClickListener implements View.OnClickListener {

    final MainActivity activity;

    TipsClickListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        // This toggles the popup, so a second click closes it.
        activity.toggleSettingPopup();
    }
}

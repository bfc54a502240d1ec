/*
 * Closes MainActivity's settingPopup when the view is tapped, and changes nothing else.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MainActivity activity;

    DismissClickListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        activity.settingPopup.dismiss();
    }
}

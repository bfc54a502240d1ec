/*
 * Back button listener for the defence screen; it closes the screen in place of the top bar's
 * default back handler.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;

class DefenderFinishListener implements View.OnClickListener{

    final DefenderActivity activity;

    DefenderFinishListener(DefenderActivity defenderActivity) {
        this.activity = defenderActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

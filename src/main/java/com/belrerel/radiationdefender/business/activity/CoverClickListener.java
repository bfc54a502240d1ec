/*
 * Click listener for the cover image that jumps straight to the main screen without waiting for
 * the timer.
 */
package com.belrerel.radiationdefender.business.activity;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

    final CoverActivity activity;

    CoverClickListener(CoverActivity coverActivity) {
        this.activity = coverActivity;
    }

    @Override
    public void onClick(View view) {
        activity.goToMain();
    }
}

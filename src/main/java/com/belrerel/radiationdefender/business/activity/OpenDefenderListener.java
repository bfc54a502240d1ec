/*
 * Starts DefenderActivity from MainActivity whenever its view is clicked, passing no extras and
 * keeping no state.
 */
package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.view.View;

class OpenDefenderListener implements View.OnClickListener {

    final MainActivity activity;

    OpenDefenderListener(MainActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DefenderActivity.class);
        activity.startActivity(intent);
    }
}

package com.belrerel.radiationdefender.business.activity;

import android.view.View;

/**
 * Set by BaseActivity.initTopBar on the top-bar back button.
 */
class BackClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BackClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
	public void onClick(View view) {
        // Closes this screen, going back to whatever started it.
        activity.finish();
    }

}

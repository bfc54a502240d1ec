package com.belrerel.radiationdefender.business.activity;

import android.content.Intent;
import android.view.View;

/**
 * Set by BaseActivity.initTopBar on the top-bar home button.
 */
class HomeClickListener implements View.OnClickListener {

	final BaseActivity activity;
	
    HomeClickListener(BaseActivity baseActivity) {
    	this.activity = baseActivity;
	}
    
	@Override
    public void onClick(View view) {
        // Goes back to the home screen already open instead of stacking a second one.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}

package com.belrerel.radiationdefender.business.activity;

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
    }
}

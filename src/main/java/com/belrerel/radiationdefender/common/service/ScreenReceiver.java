package com.belrerel.radiationdefender.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver{
	// ScreenOnThread and ScreenOffThread read the preferences through it.
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context=context;
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			new ScreenOnThread(this).start();
		}else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
			new ScreenOffThread(this).start();
		}
	}
}

/*
 * Turns screen-on and screen-off broadcasts into ScreenOnThread and ScreenOffThread jobs, each
 * built around this receiver, and queues them on one executor that all instances share; other
 * actions are dropped.
 */
package com.belrerel.radiationdefender.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ScreenReceiver extends BroadcastReceiver{
	// On and off run one after the other, in the order the events came.
	private static final Executor SCREEN_EVENTS=Executors.newSingleThreadExecutor();
	// ScreenOnThread and ScreenOffThread read the preferences through it.
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Overwritten on each broadcast, so jobs still queued see the latest context.
		this.context=context;
		if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			SCREEN_EVENTS.execute(new ScreenOnThread(this));
		}else if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
			SCREEN_EVENTS.execute(new ScreenOffThread(this));
		}
	}
}

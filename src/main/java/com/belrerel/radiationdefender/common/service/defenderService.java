/*
 * Started service that owns two background sources while it lives: a ScreenReceiver for screen on
 * and off, and a Timer thread running CheckTimerTask; onCreate starts both and onDestroy stops
 * both.
 */
package com.belrerel.radiationdefender.common.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Timer;

public class defenderService extends Service{
	ScreenReceiver screenReceiver;
	Timer timer;
	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding is not supported.
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		// Screen on and off add up the screen-on time in "spantime".
		screenReceiver=new ScreenReceiver();
		IntentFilter filter=new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
		// CheckTimerTask runs at once and then every minute.
		timer=new Timer();
		timer.schedule(new CheckTimerTask(this), 0, 60*1000);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		// Stops future runs; a CheckTimerTask already running is left to finish.
		timer.cancel();
	}
}

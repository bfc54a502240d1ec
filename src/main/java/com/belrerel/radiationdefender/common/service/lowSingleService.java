/*
 * Registers a SignalListener with TelephonyManager for signal-strength changes. It also owns the
 * NotificationHelper that the listener and SignalAlertThread post and cancel through. onCreate
 * creates the notifier before any start command registers a listener, and onDestroy unregisters
 * the current one.
 */
package com.belrerel.radiationdefender.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belrerel.radiationdefender.common.helper.NotificationHelper;

public class lowSingleService extends Service{
	TelephonyManager telephonyManager;
	SignalListener signalListener;
	NotificationHelper notifier;
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		notifier=new NotificationHelper(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command replaces the listener registered for signal-strength callbacks.
		if(signalListener!=null){
			// Without this the previous listener would keep receiving callbacks alongside the new
			// one.
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
		signalListener=new SignalListener(this);
		telephonyManager=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		if(signalListener!=null){
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}

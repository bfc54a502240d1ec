/*
 * Started service whose only job is to hold a DefenderReceiver registered at runtime for unlock,
 * outgoing-call and phone-state broadcasts; onCreate registers it and onDestroy removes it, so
 * those broadcasts reach the receiver only while the service exists.
 */
package com.belrerel.radiationdefender.common.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.belrerel.radiationdefender.common.broadcastreceiver.DefenderReceiver;

public class beforeCallService extends Service{
	DefenderReceiver defenderReceiver;
	@Override
	public IBinder onBind(Intent intent) {
		// Started only; binding is not supported.
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		// The actions DefenderReceiver.onReceive handles: unlock, outgoing call and call state.
		defenderReceiver=new DefenderReceiver();
		IntentFilter filter=new IntentFilter(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(defenderReceiver, filter);
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Must be given the same instance registered in onCreate; unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		unregisterReceiver(defenderReceiver);
	}
}

/*
 * Posts notification 1001 on signal-strength changes, at most once per 5760000 ms window, using
 * the singleupdate stamp.
 */
package com.belrerel.radiationdefender.common.service;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.business.activity.MainActivity;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

class SignalListener extends PhoneStateListener{
	final lowSingleService service;
	SignalListener(lowSingleService service){
		this.service=service;
	}
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength){
		super.onSignalStrengthsChanged(signalStrength);
		long ntime=System.currentTimeMillis();
		long ltime=0;
		if(PrefsUtil.getString(service.getApplicationContext(), "singleupdate").equals("")){
			ltime=0;
		}else{
			ltime=Long.parseLong(PrefsUtil.getString(service.getApplicationContext(), "singleupdate"));
		}
		// 5760000 ms is 96 minutes. With no stored stamp ltime is 0, so the first callback
		// notifies.
		if(ntime-ltime>5760000){
			service.notifier.showNotification(1001, 
					R.drawable.icon, 
					"防辐射盔甲提醒：信号不稳，注意辐射防护", 
					System.currentTimeMillis(), 
					"防辐射辐射提醒：", 
					"信号不稳，注意辐射防护", 
					MainActivity.class);
			PrefsUtil.putString(service.getApplicationContext(), "singleupdate", String.valueOf(ntime));
			// The thread removes the notification three seconds after it is shown.
			new SignalAlertThread(this).start();
		}
	}
}

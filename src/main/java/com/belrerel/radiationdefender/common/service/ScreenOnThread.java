/*
 * Stores the current time as screenon, which ScreenOffThread later uses as the start of the
 * interval it adds to spantime.
 */
package com.belrerel.radiationdefender.common.service;

import android.util.Log;

import com.belrerel.radiationdefender.common.util.PrefsUtil;

class ScreenOnThread extends Thread{
	final ScreenReceiver receiver;
	
	ScreenOnThread(ScreenReceiver receiver){
		this.receiver=receiver;
	}
	
	@Override
	public void run(){
				//当屏幕亮起时,记录当前时间
				PrefsUtil.putString(receiver.context.getApplicationContext(), 
						"screenon", String.valueOf(System.currentTimeMillis()));
				Log.d("SCREEN", "screen is on... time:"+System.currentTimeMillis());
	}
}

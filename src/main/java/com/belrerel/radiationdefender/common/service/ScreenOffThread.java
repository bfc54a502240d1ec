/*
 * When the screen turns off, adds the time since the stored screenon stamp to the running spantime
 * total, then stores the off time as screenon.
 */
package com.belrerel.radiationdefender.common.service;

import android.util.Log;

import com.belrerel.radiationdefender.common.util.PrefsUtil;

class ScreenOffThread extends Thread{
	final ScreenReceiver receiver;
		
	ScreenOffThread(ScreenReceiver receiver){
			this.receiver=receiver;
	}
		
	@Override
	public void run(){
			//当屏幕暗下时，计算屏幕亮起时间总和
			long offtime=System.currentTimeMillis();
			long ontime=0;
			long sumtime=0;
		    if(PrefsUtil.getString(receiver.context.getApplicationContext(), "screenon").equals("")){
		    	ontime=0;
		    }else{
		    	ontime= Long.parseLong(PrefsUtil.getString(receiver.context.getApplicationContext(), "screenon"));
		    }
		    if(PrefsUtil.getString(receiver.context.getApplicationContext(), "spantime").equals("")){
		    	sumtime=0;
		    }else{
		    	sumtime= Long.parseLong(PrefsUtil.getString(receiver.context.getApplicationContext(), "spantime"));
		    }
		    // A missing or zero screenon adds nothing. Example: screenon 1000, spantime 500, off
		    // at 4000 gives 500 + 3000 = 3500.
		    if(ontime!=0){
		    	sumtime+=offtime-ontime;
		    }
		    PrefsUtil.putString(receiver.context.getApplicationContext(), "spantime", String.valueOf(sumtime));
		    PrefsUtil.putString(receiver.context.getApplicationContext(), 
					"screenon", String.valueOf(offtime));
		    Log.d("SCREEN", "screen is off... time:"+sumtime);
		    
	}
}

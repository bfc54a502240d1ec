/*
 * Timer task that checks the stored timecheck stamp on each run. Once 172800000 ms (48 hours) have
 * passed, it resets time to 0 and restamps timecheck with the current time. If unlocktime is also
 * more than 48 hours old, it writes unlocktime as 0 and posts notification 1001, which opens
 * DefenderActivity.
 */
package com.belrerel.radiationdefender.common.service;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.business.activity.DefenderActivity;
import com.belrerel.radiationdefender.common.application.MyApplication;
import com.belrerel.radiationdefender.common.helper.NotificationHelper;
import com.belrerel.radiationdefender.common.util.PrefsUtil;

import java.util.TimerTask;

class CheckTimerTask extends TimerTask{
	final defenderService service;
	CheckTimerTask(defenderService service){
		this.service=service;
	}
	@Override
	public void run() {
		long ctime=System.currentTimeMillis();
		long ttime=0;
		if(PrefsUtil.getString(service.getApplicationContext(), "timecheck")!=""){
			ttime=Long.parseLong(PrefsUtil.getString(service.getApplicationContext(), "timecheck"));
		}
		// With ttime left at 0, the difference is the full current epoch time, far above the
		// 48-hour limit.
		if(ctime-ttime>172800000){
			PrefsUtil.putString(service.getApplicationContext(), "time", String.valueOf(0));
			PrefsUtil.putString(service.getApplicationContext(), "timecheck", String.valueOf(ctime));
			long lst=Long.parseLong(PrefsUtil.getString(service.getApplicationContext(), "unlocktime"));
			if(ctime-lst>172800000){
				PrefsUtil.putString(service.getApplicationContext(), "unlocktime", String.valueOf(0));
				//warn time is out
				NotificationHelper helper=new NotificationHelper(MyApplication.getInstance());
				helper.showNotification(1001, 
						R.drawable.icon, 
						"高级降幅盔甲即将失效，快去查看!", 
						System.currentTimeMillis(), 
						"防辐射盔甲上奏：", 
						"主子，辐射正在增强，小甲子告急", 
						DefenderActivity.class);
			}
		}
	}
}

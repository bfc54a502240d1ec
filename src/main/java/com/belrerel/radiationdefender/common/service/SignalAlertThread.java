/*
 * Waits three seconds and then cancels notification 1001; an interrupt skips the cancel.
 */
package com.belrerel.radiationdefender.common.service;

class SignalAlertThread extends Thread{
	final SignalListener listener;
	
	SignalAlertThread(SignalListener listener){
		this.listener=listener;
	}
	@Override
	public void run(){
		try {
			Thread.sleep(3000);
			listener.service.notifier.cancelNotification(1001);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

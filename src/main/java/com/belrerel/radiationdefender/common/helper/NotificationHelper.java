/*
 * Wraps the system NotificationManager to post and remove notifications by integer id.
 * showNotification first fills a bare Notification through buildNotification. It then copies that
 * notification's icon, ticker and time into a Notification.Builder, which adds the title, the text
 * and a tap action before the notification is posted.
 */
package com.belrerel.radiationdefender.common.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {
	private Context context;


	private NotificationManager notificationManager;

	/**
	 * 取得 NotificationManager
	 */
	public NotificationHelper(Context context) {
		this.context = context;

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * build 一个 notification
	 */
	public Notification buildNotification(int icon, String message, long when) {
		Notification notification = new Notification();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.icon = icon;
		// A null or empty message leaves the ticker unset.
		if (message != null && !"".equals(message))
			notification.tickerText = message;
		notification.when = when;

		return notification;
	}

	public void cancelNotification(int notificationId) {
		// Notification(id) 是 notificationId。
		notificationManager.cancel(notificationId);
	}

	/**
	 * 显示 手机的通知栏
	 */
	public void showNotification(
			int notificationId,
			int icon,
			String message,
			long when,
			String title,
			String tip,
			Class clazz) {
		Intent intent = new Intent(context, clazz);

		// Request code 0 and no flags; the pending intent launches clazz when the notification is
		// tapped.
		PendingIntent pIntent = PendingIntent.getActivity(context,
				0, intent, 0);

		Notification notification = buildNotification(icon, message, when);

		notification = new Notification.Builder(context).setSmallIcon(notification.icon)
				.setTicker(notification.tickerText).setWhen(notification.when).setAutoCancel(true)
				.setContentTitle(title).setContentText(tip).setContentIntent(pIntent).build();

		// Posting again with the same id replaces the earlier notification instead of adding a
		// second one.
		notificationManager.notify(notificationId, notification);
	}

}

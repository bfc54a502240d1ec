/*
 * Checks for and creates launcher home-screen shortcuts. hasShortcut finds a content provider
 * guarded by a launcher settings permission and queries its favorites table for rows titled with
 * the app name. createShortcut broadcasts an install-shortcut intent that relaunches the calling
 * context's class with ACTION_MAIN.
 */
package com.belrerel.radiationdefender.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class ShortcutUtil {
	/**
	 * Scans the providers of every installed package. Returns the authority of the first provider
	 * whose read or write permission equals the given one, or null when the permission is null or
	 * nothing matches.
	 */
	private static String getProviderAuthority(Context context, String permission) {
		String authority = null;
		if (permission != null) {
			List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(
					PackageManager.GET_PROVIDERS);
			if (apps != null) {
				for (PackageInfo packageInfo : apps) {
					ProviderInfo[] providerInfos = packageInfo.providers;
					if (providerInfos != null) {
						for (ProviderInfo provider : providerInfos) {
							if (permission.equals(provider.readPermission)) {
								return provider.authority;
							}
							if (permission.equals(provider.writePermission)) {
								return provider.authority;
							}
						}
					}
				}
			}
		}
		return authority;
	}

	/**
	 * 创建快捷方式
	 */
	public static void createShortcut(final Context context, final int appNameResId,
			final int appIconResId) {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 不允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 获取应用的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appNameResId));
		// 应用图标
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
				.fromContext(context, appIconResId));
		// 启动应用的程序
		Intent intent = new Intent(context, context.getClass()).setAction(Intent.ACTION_MAIN);
		// The shortcut targets context.getClass(), so it launches the component that passed itself
		// in as the context.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 广播通知系统创建快捷方式
		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * 快捷方式是否存在
	 */
	public static boolean hasShortcut(final Context context, final int appNameResId) {
		String authority = getProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
		if (authority == null) {
			// Falls back to the write permission when no provider declares the read one.
			authority = getProviderAuthority(context, "com.android.launcher.permission.WRITE_SETTINGS");
		}
		Uri CONTENT_URI = Uri.parse("content://" + authority	+ "/favorites?notify=true");
		Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
		    new String[] { context.getString(appNameResId).trim() }, null);
		// A null cursor counts as no shortcut, the same as an empty result.
		boolean exists = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return exists;
	}
}

/*
 * Adds a launcher shortcut on start when ShortcutUtil finds none titled with the app name.
 */
package com.belrerel.radiationdefender.common.plugin.activity.impl;

import android.app.Activity;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.util.ShortcutUtil;

/**
 * 桌面快捷方式添加
 */
public class ShortcutPlugin extends ActivityPluginAdapter {
	private Activity activity;

	public ShortcutPlugin(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on every onStart, so the lookup repeats each time; creation happens only while the
	 * lookup still reports no shortcut.
	 */
	@Override
	public void onStart() {
		if (!ShortcutUtil.hasShortcut(activity, R.string.app_name)) {
			ShortcutUtil.createShortcut(activity, R.string.app_name, R.drawable.icon);
		}
	}

}

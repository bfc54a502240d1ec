/*
 * Builds an exit confirmation dialog once, at construction, and toggles it on each back key press.
 */
package com.belrerel.radiationdefender.common.plugin.activity.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;

/**
 * 按返回键弹出窗口
 */
public class QuitPlugin extends ActivityPluginAdapter {
	private AlertDialog dialog;

	public QuitPlugin(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("退出", new QuitClickListener(activity));
		builder.setNegativeButton("取消", null);
		dialog = builder.create();
	}

	/**
	 * Returns false for the back key and true for any other key.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean propagate = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			} else {
				dialog.show();
			}
			propagate = false;
		}
		return propagate;
	}
}

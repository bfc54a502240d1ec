package com.belrerel.radiationdefender.common.plugin.activity.impl;

import android.app.AlertDialog;
import android.view.KeyEvent;

/**
 * 按返回键弹出窗口
 */
public class QuitPlugin extends ActivityPluginAdapter {
	private AlertDialog dialog;

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean propagate = true;
		// Back toggles the dialog and returns false so the activity skips the key; other keys pass
		// through.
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

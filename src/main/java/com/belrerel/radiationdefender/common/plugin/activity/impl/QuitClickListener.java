/*
 * Dialog button listener that ignores the dialog and the button index and always finishes the
 * activity it was built with.
 */
package com.belrerel.radiationdefender.common.plugin.activity.impl;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 退出对话框的确定按钮：关闭插件所服务的activity
 */
class QuitClickListener implements DialogInterface.OnClickListener {

	final Activity activity;

	QuitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

package com.belrerel.radiationdefender.common.plugin.activity;

import android.view.KeyEvent;

/**
 * activity插件
 */
public interface ActivityPlugin {

	/**
	 * 相当于activity的onStart方法
	 */
	void onStart();

	/**
	 * 相当于activity的onStop方法
	 */
	void onStop();

	/**
	 * 相当于activity的onKeyDown方法
	 */
	boolean onKeyDown(final int keyCode, KeyEvent event);
}

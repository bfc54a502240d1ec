/*
 * Gives every ActivityPlugin callback a no-op body and makes onKeyDown return true, so subclasses
 * override only the hooks they need.
 */
package com.belrerel.radiationdefender.common.plugin.activity.impl;

import android.view.KeyEvent;

import com.belrerel.radiationdefender.common.plugin.activity.ActivityPlugin;

/**
 * activity插件适配器
 */
public abstract class ActivityPluginAdapter implements ActivityPlugin {

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}

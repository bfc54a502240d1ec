/*
 * Maps each activity plugin kind to a numeric status, a display tip and the plugin class to
 * instantiate. getValue returns the status and toString returns the tip, so the tip is what shows
 * when the constant is printed.
 */
package com.belrerel.radiationdefender.common.plugin.activity;

import com.belrerel.radiationdefender.common.plugin.activity.impl.QuitPlugin;
import com.belrerel.radiationdefender.common.plugin.activity.impl.ShortcutPlugin;

/**
 * 提供Activity扩展，扩展类访问Activity对象
 */
public enum ActivityPluginType {
	QUIT(1, "增加返回监听，弹出对话框", QuitPlugin.class),
	SHORTCUT(2, "桌面快捷方式创建", ShortcutPlugin.class);

	private int status;

	// 提示
	private String tip;

	// 插件类
	private Class activityPluginClass;

	ActivityPluginType(int status, String tip, Class activityPluginClass) {
		this.status = status;
		this.tip = tip;
		this.activityPluginClass = activityPluginClass;
	}

	public Class getActivityPluginClass() {
		return activityPluginClass;
	}

	public int getValue() {
		return status;
	}

	@Override
	public String toString() {
		return tip;
	}
}

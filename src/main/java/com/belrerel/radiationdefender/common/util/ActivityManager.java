/*
 * Single shared instance, built when the class loads, that appends every activity it is given;
 * nothing here removes one, and duplicates are kept.
 */
package com.belrerel.radiationdefender.common.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存应用打开过的activity
 */
public class ActivityManager {

	private static final ActivityManager instance = new ActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}

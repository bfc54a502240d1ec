/*
 * Reads and writes values in the private sp_info SharedPreferences file, committing each write
 * synchronously. Keys that StringUtil.isEmpty rejects make getters return null and setters do
 * nothing.
 */
package com.belrerel.radiationdefender.common.util;

import android.content.Context;

public class PrefsUtil {

	public static String getString(final Context context, final String key) {
		if(StringUtil.isEmpty(key)) {
			return null;
		}
		// A missing key returns an empty string rather than null.
		return context.getSharedPreferences("sp_info", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putString(final Context context, final String key, final String value) {
		// Values rejected by StringUtil.isEmpty are also ignored, so an existing string can't be
		// overwritten with such a value through this method.
		if(StringUtil.isEmpty(key) || StringUtil.isEmpty(value)) {
			return;
		}
		context.getSharedPreferences("sp_info", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
	

	public static void putInt(final Context context, final String key, final int value) {
		if(StringUtil.isEmpty(key)) {
			return;
		}
		context.getSharedPreferences("sp_info", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static Integer getInt(final Context context, final String key, final Integer defValue) {
		if(StringUtil.isEmpty(key)) {
			return null;
		}
		return context.getSharedPreferences("sp_info", Context.MODE_PRIVATE).getInt(key, defValue);
	}
}

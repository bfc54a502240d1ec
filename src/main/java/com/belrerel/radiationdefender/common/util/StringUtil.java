/*
 * Static string helper; a string made only of spaces counts as not empty.
 */
package com.belrerel.radiationdefender.common.util;

public class StringUtil {

	/**
	 * null和""都算空
	 */
	public static boolean isEmpty(final String str) {
		return str == null || str.length() == 0;
	}
}

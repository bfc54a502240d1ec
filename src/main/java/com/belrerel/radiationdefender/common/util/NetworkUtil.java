/*
 * Reports whether the active network is available. A missing active network, or any exception
 * during the check, yields false.
 */
package com.belrerel.radiationdefender.common.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络工具类
 */
public class NetworkUtil {
	public static String proxyHost = "10.0.0.200";
	public static int networkType = 0;
	public static String apnUri = "content://telephony/carriers";

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(final Context context) {
		boolean network = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (cm.getActiveNetworkInfo() != null)
				network = cm.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return network;
	}

}

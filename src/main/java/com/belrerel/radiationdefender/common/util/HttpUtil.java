/*
 * Sends form-encoded POST requests and returns the response body. openConnection picks a direct or
 * proxied connection based on the active network. postRequest then writes the data, reads the
 * reply line by line, and closes the reader and disconnects in finally. A MalformedURLException or
 * IOException is swallowed, so a null result signals failure.
 */
package com.belrerel.radiationdefender.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * 网络请求工具类
 */
public class HttpUtil {

	private static final String requestId = UUID.randomUUID().toString();

	/**
	 * post请求
	 */
	public static String postRequest(Context context, String url, String data) {
		StringBuilder sb = new StringBuilder();
		HttpURLConnection conn = null;
		BufferedReader br = null;
		String res = null;

		try {
			conn = openConnection(context, url);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// 请求编码
			conn.setRequestProperty("Charset", "UTF-8");
			// 请求type
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			// 请求超时时间
			conn.setConnectTimeout(10 * 1000);
			// 读取超时时间
			conn.setReadTimeout(15 * 1000);

			conn.connect();

			// Closing the stream finishes sending the body before the response is read.
			PrintStream posts = new PrintStream(conn.getOutputStream());
			posts.print(data);
			posts.flush();
			posts.close();

			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));

			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine drops line breaks, so a body of two lines "a" and "b" comes back as
				// "ab".
				sb.append(line);
			}
			res = sb.toString();
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Null when the request failed; otherwise the body, which may be empty.
		return res;
	}

	public static HttpURLConnection openConnection(Context context, String url) throws IOException {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();

		HttpURLConnection conn;
		// A WIFI network connects directly. Any other network, or no active network, uses the
		// platform default proxy host and port when one is set.
		if (info != null && "WIFI".equals(info.getTypeName())) {
			// WIFI网络
			URL newUrl = new URL(url);
			conn = (HttpURLConnection) newUrl.openConnection();
		} else {
			if (android.net.Proxy.getDefaultHost() != null) {
				// 移动网络代理设置
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(
				    android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
				conn = (HttpURLConnection) new URL(url).openConnection(proxy);
			} else {
				// 移动网络无代理
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
		}

		return conn;
	}
}

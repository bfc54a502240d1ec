/*
 * Drives an in-app update. checkUpdate reads the installed version code and starts
 * VersionCheckThread, which fills the latest-version fields and sends message 1. If the server's
 * code is higher, a dialog offers the update, and confirming opens a progress dialog and starts
 * DownloadThread. Worker threads only write fields and post to updateHandler, so all dialogs and
 * the install intent run on the handler's thread. The package-private fields are the state these
 * classes share. The cancel, retry and failure dialogs all loop back into showDownloadDialog.
 */
package com.belrerel.radiationdefender.common.helper.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.belrerel.radiationdefender.common.config.AppConfig;

import java.io.File;

public class UpdateManager {

	private ProgressDialog progressDialog; // 下载进度条显示

	Context context; // activity上下文
	protected String updateUrl; // 向服务器请求更新信息的url

	// 用于存储版本信息的变量
	int currentVersionCode;// 当前版本号
	int latestVersionCode; // 最新版本号

	String latestVersionName; // 最新版本号，显示名称
	String downloadUrl;
	String latestVersionDetail; // 最新版本的详细信息
	String latestFileName; // 保存apk文件的文件名
	/**
	 * Reset by checkUpdate and set to true only when the server reports a higher version code.
	 */
	Boolean updateAvailable = false;
	/**
	 * Written by DownloadThread before each message 2 and read by the handler.
	 */
	int downloadProgress; // 当前下载的进度乘以100。取值在0-100之间
	/**
	 * Set by the cancel button and cleared at the start of each download run.
	 */
	Boolean downloadCancelled = false;

	/**
	 * Read once when the class loads; DownloadThread saves into this directory and installApk
	 * reads from it.
	 */
	static final String storageDir = Environment.getExternalStorageDirectory()
			.getPath();
	/**
	 * Created along with the manager, so it binds to the looper of the thread that constructs
	 * UpdateManager.
	 */
	Handler updateHandler = new UpdateHandler(this);

	private String updateLabel = "更新";
	private String newVersionPrefix = "发现新版本：";
	private String confirmUpdatePrompt = "是否立即更新";
	private String okLabel = "确定";
	private String laterLabel = "下次再说";
	private String downloadingMessage = "正在下载更新。。。";
	private String cancelDownloadLabel = "取消下载";
	private String warningTitle = "警告";
	private String downloadCancelledMessage = "本次下载已经被取消，是否重新下载？";
	private String errorTitle = "错误";
	private String downloadFailedMessage = "下载更新失败，是否重试？";
	private String retryLabel = "重新下载";
	private String skipLabel = "以后再说";


	public UpdateManager(Context context, String updateUrl) {
		this.context = context;
		this.updateUrl = updateUrl;
	}


	final void setProgress(int progress) {
		// Progress that arrives after the dialog was dismissed is dropped.
		if (progressDialog == null || !progressDialog.isShowing())
			return;
		progressDialog.setProgress(progress);
	}

	/**
	 * 需要更新时弹出消息框，显示版本的详细信息，
	 * 点击“确定”后开始下载
	 */
	final void showMessageDialog(Boolean needToConfirm, CharSequence title,
			CharSequence message) {
		// False when the check failed or found no newer version, so nothing is shown.
		if (!needToConfirm)
			return;
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(newVersionPrefix + title);
		b.setMessage(message);
		b.setPositiveButton(okLabel, new StartDownloadListener(this));
		b.create().show();
	}

	
	final void onDownloadFinished(boolean succ, CharSequence message) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// On success the saved file goes to the package installer; on failure the error text is
		// shown above the retry prompt.
		if (succ)
			installApk();
		else {
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setMessage(message + "\n" + this.downloadFailedMessage);
			b.setTitle(errorTitle);
			b.setPositiveButton(retryLabel, new RetryAfterErrorListener(this));
			b.setNegativeButton(skipLabel, null);
			b.create().show();
		}
	}

	// 取得apk包的当前版本号
	private void readCurrentVersionCode() {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			currentVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());
			// Falls back to version 1 when the app's own package cannot be found, so any server
			// code above 1 counts as newer.
			currentVersionCode = 1;
		}
	}



	final void showDownloadDialog() {
		// A new dialog is built every time, so a retry replaces the reference to the previous one.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(downloadingMessage);
		progressDialog.setIndeterminate(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(AppConfig.MAX_PERCENT);
		progressDialog.setProgress(0);
		progressDialog.setButton(cancelDownloadLabel, new CancelDownloadListener(this));
		progressDialog.show();
		startDownloadThread();
	}


	private void startDownloadThread() {
		new DownloadThread(this).start();
	}


	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Same directory and file name that DownloadThread wrote to.
		intent.setDataAndType(Uri.fromFile(new File(storageDir, latestFileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	final void showRetryDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setMessage(downloadCancelledMessage);
		b.setTitle(warningTitle);
		b.setPositiveButton(retryLabel, new RetryAfterCancelListener(this));
		b.setNegativeButton(skipLabel, null);
		b.create().show();
	}

	/**
	 * 检查更新：在线程中向服务器请求最新版本信息
	 * Json字段为：versionCode, versionName, versionDetail, versionFilename, versionPath
	 */

	public void checkUpdate() {
		// Must run before the thread starts, because the thread compares the server's code against
		// currentVersionCode.
		readCurrentVersionCode();
		updateAvailable = false; // 先嘗試連接服務器，發現新版本updateAvailable才會為true
		new VersionCheckThread(this).start();
	}

}

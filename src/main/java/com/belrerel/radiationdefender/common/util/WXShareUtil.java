/*
 * Shares the app's download page to the WeChat timeline through the WeChat SDK. The API object is
 * created and registered with the app id once, when the class loads. shareToWeixin stops with a
 * toast if WeChat is missing or does not support the API. Otherwise sendWebpage builds a webpage
 * message with the download URL, a title and a 150x150 PNG thumbnail, then sends it.
 */
package com.belrerel.radiationdefender.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.belrerel.radiationdefender.R;
import com.belrerel.radiationdefender.common.application.MyApplication;
import com.belrerel.radiationdefender.common.config.AppConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具类
 */
public class WXShareUtil {
	private static IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), AppConstants.WX_APP_ID);

	static {
		api.registerApp(AppConstants.WX_APP_ID);
	}

	/**
	 * Returns the current millis prefixed by type, for example "webpage" followed by the millis,
	 * or the bare millis when type is null.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	public static void shareToWeixin() {
		if (!api.isWXAppInstalled()) {
			Toast.makeText(MyApplication.getInstance(), R.string.weixin_app_not_installed, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (!api.isWXAppSupportAPI()) {
			Toast.makeText(MyApplication.getInstance(), R.string.weixin_app_not_support, Toast.LENGTH_SHORT).show();
			return;
		}
		sendWebpage();
	}

	/**
	 * 分享网页内容到朋友圈
	 */
	private static void sendWebpage() {
		String content = MyApplication.getInstance().getResources().getString(R.string.weixin_default_content);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = MyApplication.getInstance().getResources().getString(R.string.weixin_download_url);
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = content;

		Bitmap bmp = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.icon_share);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
		// The full-size bitmap is released once scaled. The thumbnail is released inside
		// bitmapToBytes because needRecycle is true.
		bmp.recycle();
		msg.thumbData = bitmapToBytes(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		api.sendReq(req);
	}

	/**
	 * 将Bitmap转换成字节数组
	 */
	public static byte[] bitmapToBytes(final Bitmap bitmap, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling after compress is safe for the result, because the pixels are already encoded
		// into the stream.
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

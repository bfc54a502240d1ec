// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI looks the WeChat app up through the
// PackageManager and hands a request to it with an Intent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    // The lowest WeChat versionCode that this stand-in lets share to the timeline.
    public static final int TIMELINE_SUPPORTED_VERSION = 700;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored in this stub, while the WeChat SDK uses it to decide whether to
     * verify the installed WeChat app's signature.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredId = appId;

            public boolean registerApp(String id) {
                registeredId = id;
                return true;
            }

            private PackageInfo wechat() {
                try {
                    return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            public boolean isWXAppInstalled() {
                return wechat() != null;
            }

            public boolean isWXAppSupportAPI() {
                PackageInfo info = wechat();
                return info != null && info.versionCode >= TIMELINE_SUPPORTED_VERSION;
            }

            public boolean sendReq(SendMessageToWX.Req req) {
                WXWebpageObject page = (WXWebpageObject) req.message.mediaObject;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
                        .setType("text/plain").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", registeredId).putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene).putExtra(Intent.EXTRA_SUBJECT, req.message.title)
                        .putExtra(Intent.EXTRA_TEXT, page.webpageUrl).putExtra("thumbData", req.message.thumbData);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
